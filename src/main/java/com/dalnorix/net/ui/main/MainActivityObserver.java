/*
 * Adapts one Observer class to the two LiveData streams of MainActivitySafety, picking the handler
 * by classId and casting the value to that stream's type.
 */
package com.dalnorix.net.ui.main;

import androidx.lifecycle.Observer;

import com.dalnorix.net.core_safety.common_safety.VpnState;
import com.dalnorix.net.data_safety.mappers_safety.VpnSettingsSafety;

public final class MainActivityObserver implements Observer {
    // 0: VPN settings updates, otherwise VPN state updates
    public final int classId;
    public final MainActivitySafety activity;

    public MainActivityObserver(MainActivitySafety activity, int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // A classId that doesn't match the observed stream makes the cast throw
        // ClassCastException; any id other than 0 takes the state branch.
        switch (classId) {
            case 0:
                MainActivitySafety.onVpnSettingsChanged(activity, (VpnSettingsSafety) value);
                return;
            default:
                MainActivitySafety.onVpnStateChanged(activity, (VpnState) value);
                return;
        }
    }
}
