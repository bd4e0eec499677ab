/*
 * Decides whether an app-open screen is due after the app comes back: appPaused() stamps the time
 * and appResumed() raises the LiveData flag if at least a minute has passed. Nothing in this class
 * sets the flag back to false.
 */
package com.dalnorix.net.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class MainViewModelSafety extends ViewModel {
    /**
     * 60,000 ms, one minute.
     */
    private static final int APP_OPEN_INTERVAL = 1000 * 60;
    private long timePaused;
    
    private final MutableLiveData<Boolean> _needToShowAppOpenLiveData;
    @NotNull
    private final LiveData<Boolean> needToShowAppOpenLiveData;
    @NotNull
    public static final Companion Companion = new Companion();


    public final void appPaused() {
        timePaused = System.currentTimeMillis();
    }

    public final void appResumed() {
        // Zero means no pause has been recorded yet, so the first resume after launch never raises
        // the flag.
        if (timePaused == 0L) {
            return;
        }
        // E.g. paused at 100000 and resumed at 160000 gives 60000, which meets the interval and
        // sets true.
        if (System.currentTimeMillis() - timePaused >= APP_OPEN_INTERVAL) {
            _needToShowAppOpenLiveData.setValue(true);
        }
    }

    @NotNull
    public final LiveData<Boolean> getNeedToShowAppOpenLiveData() {
        return needToShowAppOpenLiveData;
    }

    public MainViewModelSafety() {
        super();
        this._needToShowAppOpenLiveData = new MutableLiveData<>(false);
        this.needToShowAppOpenLiveData = this._needToShowAppOpenLiveData;
    }

    public static final class Companion {
        private Companion() {}
    }
}
