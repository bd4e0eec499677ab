/*
 * Holds the current onboarding step as LiveData, starting at -1; onNextStep() advances it by one
 * and onStepChanged() sets it directly.
 */
package com.dalnorix.net.ui.onboarding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class OnboardingViewModelSafety extends ViewModel {
    private final MutableLiveData<Integer> _stepsLD;
    @NotNull
    private final LiveData<Integer> stepsLD;

    @NotNull
    public final LiveData<Integer> getStepsLD() {
        return this.stepsLD;
    }

    public final void onNextStep() {
        Integer currentStep = this._stepsLD.getValue();
        // A null value counts as -1, so the next step is 0; e.g. 2 becomes 3.
        this._stepsLD.setValue((currentStep == null ? -1 : currentStep) + 1);
    }

    public final void onStepChanged(int step) {
        // No range check is made; any int is stored as given.
        this._stepsLD.setValue(step);
    }

    public OnboardingViewModelSafety() {
        super();
        this._stepsLD = new MutableLiveData<>(-1);
        this.stepsLD = this._stepsLD;
    }
}
