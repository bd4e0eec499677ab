/*
 * Holds the star rating chosen on the rate-us screen, starting at 5. Observers of getStarsLD see
 * each value passed to onStarsChecked.
 */
package com.dalnorix.net.ui.rateus;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RateUsViewModelSafety extends ViewModel {

    private final MutableLiveData<Integer> _starsLD = new MutableLiveData<>(5);
    private final LiveData<Integer> starsLD = _starsLD;

    public LiveData<Integer> getStarsLD() {
        return starsLD;
    }

    public void onStarsChecked(int stars) {
        // setValue must be called on the main thread.
        _starsLD.setValue(stars);
    }

}
