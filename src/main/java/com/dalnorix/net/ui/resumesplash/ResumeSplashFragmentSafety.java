/*
 * Shows a splash screen while an app-open ad is offered, then returns to the previous screen. init
 * hides the loading text, registers a callback that shows whatever ad the provider passes in, and
 * starts the view model's timer. An ad being shown, dismissed or failing to show also finishes
 * that timer. initObservers watches the timer flag, and onTimerFinished stops observing, cancels
 * the provider and navigates back once it reads true.
 */
package com.dalnorix.net.ui.resumesplash;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dalnorix.net.App;
import com.dalnorix.net.common_safety.BaseFragment;
import com.dalnorix.net.databinding.SafetyFragSplashBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResumeSplashFragmentSafety extends BaseFragment<SafetyFragSplashBinding, ResumeSplashViewModelSafety> {

    @Override
    public SafetyFragSplashBinding getViewBinding() {
        return SafetyFragSplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<ResumeSplashViewModelSafety> getViewModelClass() {
        return ResumeSplashViewModelSafety.class;
    }

    @Override
    public OnBackPressedCallback getOnBackPressedCallback() {
        // The callback is enabled and its handler is empty, so once registered it consumes back
        // presses and the user stays on this screen until the timer finishes.
        return new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        };
    }

    @Override
    public void init() {
        getBinding().tvLoading.setVisibility(View.GONE);
        App.Companion.getInstance().getAd().getAppOpenProvider().showOnLoaded(requireContext(), new Function1<AppOpenAd, Unit>() {
            @Override
            public Unit invoke(AppOpenAd it) {
                it.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        getViewModel().finishTimer();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        getViewModel().finishTimer();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Because finishing also happens on show, not only on dismiss, the
                        // fragment can go back while the ad still covers the screen.
                        getViewModel().finishTimer();
                    }
                });
                // requireActivity throws IllegalStateException if this callback runs after the
                // fragment has been detached.
                it.show(requireActivity());
                return Unit.INSTANCE;
            }
        });
        // The timer is started whether or not an ad arrives. Its value drives the exit in
        // onTimerFinished.
        getViewModel().startTimer();
    }

    @Override
    public void initObservers() {
        super.initObservers();
        // Observing with the view lifecycle owner ties the subscription to the fragment's view, so
        // it ends when that view is destroyed.
        getViewModel().getTimerLiveData().observe(getViewLifecycleOwner(), it -> onTimerFinished(this, it));
    }

    public static final void onTimerFinished(ResumeSplashFragmentSafety fragment, Boolean finished) {
        if (finished) {
            // Each ad event finishes the timer again: only the first one goes back.
            fragment.getViewModel().getTimerLiveData().removeObservers(fragment.getViewLifecycleOwner());
            App.Companion.getInstance().getAd().getAppOpenProvider().cancel();
            fragment.getMainNavigator().goBack();
        }
    }
}
