/*
 * Routes Observer change notifications to one of six owners. Each constructor stores the owner in
 * target and fixes a kind code. onChanged later casts both the owner and the incoming value to the
 * types that kind expects, then calls that owner's static handler. The kind cannot change after
 * construction, so one instance serves exactly one owner.
 */
package com.dalnorix.net.core_safety;

import androidx.lifecycle.Observer;

import com.dalnorix.net.core_safety.common_safety.VpnState;
import com.dalnorix.net.ui.connectionprogress.ConnectionProgressFragmentSafety;
import com.dalnorix.net.ui.onboarding.OnboardingContainerFragmentSafety;
import com.dalnorix.net.ui.rateus.RateUsFragmentSafety;
import com.dalnorix.net.ui.resumesplash.ResumeSplashFragmentSafety;
import com.dalnorix.net.ui.splash.SplashFragmentSafety;

// One observer type shared by several owners; kind selects which owner's callback receives the value.
public final class ObserverDispatcher implements Observer {
    /**
     * Set by the constructor: 0 service, 1 connection progress, 2 onboarding, 3 rate us, 4 resume
     * splash, 5 splash.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        // Cases are not in numeric order. Kind 5, set only by the splash constructor, matches no
        // case and lands in default, as would any other unlisted value. Each branch casts value,
        // so a value of the wrong type throws ClassCastException.
        switch (this.kind) {
            default: {
                SplashFragmentSafety.onVpnStateChanged((SplashFragmentSafety)this.target, (VpnState)value);
                return;
            }
            case 4: {
                ResumeSplashFragmentSafety.onTimerFinished((ResumeSplashFragmentSafety)this.target, (Boolean)value);
                return;
            }
            case 3: {
                RateUsFragmentSafety.onStarCheckedChanged((RateUsFragmentSafety)this.target, (Integer)value);
                return;
            }
            case 2: {
                OnboardingContainerFragmentSafety.onStepCheckedChanged((OnboardingContainerFragmentSafety)this.target, (Integer)value);
                return;
            }
            case 1: {
                ConnectionProgressFragmentSafety.onTimerChanged((ConnectionProgressFragmentSafety)this.target, (Integer)value);
                return;
            }
            case 0: {
                // Kind 0 is the only branch whose owner is the service rather than a fragment, and
                // it expects a Boolean.
                VPNService.onStatusChanged((VPNService)this.target, (Boolean)value);
                return;
            }
        }
    }

    public ObserverDispatcher(ResumeSplashFragmentSafety resumeSplashFragmentSafety) {
        this.kind = 4;
        this.target = resumeSplashFragmentSafety;
    }

    public ObserverDispatcher(ConnectionProgressFragmentSafety connectionProgressFragmentSafety) {
        this.kind = 1;
        this.target = connectionProgressFragmentSafety;
    }

    public ObserverDispatcher(OnboardingContainerFragmentSafety onboardingContainerFragmentSafety) {
        this.kind = 2;
        this.target = onboardingContainerFragmentSafety;
    }

    public ObserverDispatcher(VPNService vPNService) {
        this.kind = 0;
        this.target = vPNService;
    }

    public ObserverDispatcher(RateUsFragmentSafety rateUsFragmentSafety) {
        this.kind = 3;
        this.target = rateUsFragmentSafety;
    }

    public ObserverDispatcher(SplashFragmentSafety splashFragmentSafety) {
        this.kind = 5;
        this.target = splashFragmentSafety;
    }
}
