/*
 * Lets one Observer class serve two LiveData streams of the splash fragment. Each change is routed
 * to a static fragment method chosen by kind.
 */
package com.dalnorix.net.ui.splash;

import androidx.lifecycle.Observer;

public final class SplashObserver implements Observer {
  public SplashObserver(SplashFragmentSafety fragment, int kind){
    this.kind = kind;
    this.fragment = fragment;
  }
  public final int kind;
  public final SplashFragmentSafety fragment;
  @Override
  public final void onChanged(Object it) {
    // kind 0 forwards a String, any other kind forwards a Boolean
    switch (kind) {
      case 0:
        // The cast throws ClassCastException if a kind 0 observer is attached to a stream whose
        // values are not strings.
        SplashFragmentSafety.setLoadingText(fragment, (String) it);
        return;
      default:
        SplashFragmentSafety.onTimerFinished(fragment, (Boolean) it);
        return;
    }
  }

}
