/*
 * Declares a view model with no state or behaviour of its own.
 */
package com.dalnorix.net.ui.workspace;

import androidx.lifecycle.ViewModel;

public final class WorkspaceCommonViewModel extends ViewModel {

}
