/*
 * Wraps the VPN consent step in an activity-result contract that yields true when permission is
 * held or granted. VpnService.prepare() returns a system consent intent only while consent is
 * still needed. Otherwise the stub activity is launched, so the caller still gets a RESULT_OK
 * callback.
 */
package com.dalnorix.net.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VpnContractSafety extends ActivityResultContract<Unit, Boolean> {

    @NotNull
    @Override
    public Intent createIntent(@NotNull Context context, Unit input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = VpnService.prepare(context);
        if (intent == null) {
            intent = new Intent(context, StubActivitySafety.class);
        }

        return intent;
    }

    @Override
    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
        // Cancel or any other code than RESULT_OK counts as denied.
        return resultCode == Activity.RESULT_OK;
    }
}
