/*
 * Stateless view model that exists only to satisfy PreSplashFragmentSafety's type parameter.
 */
package com.dalnorix.net.ui.presplash;

import androidx.lifecycle.ViewModel;

public final class PreSplashViewModelSafety extends ViewModel {
}
