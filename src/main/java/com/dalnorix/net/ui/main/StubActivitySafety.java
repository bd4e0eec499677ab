/*
 * Launched by VpnContractSafety when VpnService.prepare() returns null; it reports success and
 * closes at once without drawing a screen.
 */
package com.dalnorix.net.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StubActivitySafety extends Activity {
    private static final String TAG = "STUB_ACTIVITY";
    @NotNull
    public static final Companion Companion = new Companion();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        // VpnContractSafety reads RESULT_OK as permission granted.
        this.setResult(RESULT_OK);
        // Finishing inside onCreate sends the result back to the launcher immediately.
        this.finish();
    }

    public static final class Companion {
        private Companion() {}
    }
}
