/*
 * Checks the consent contract. When VpnService.prepare returns an intent, createIntent returns
 * that same intent. When it returns null, createIntent gives an intent for StubActivitySafety,
 * which finishes at once with a result that parseResult reads as true. parseResult gives false for
 * RESULT_CANCELED and RESULT_FIRST_USER.
 */
package com.dalnorix.net.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/** The system consent intent while consent is missing, else the stub that answers OK. */
@RunWith(RobolectricTestRunner.class)
public class VpnContractSafetyTest {
    @Test
    public void consentIntentOrStubThatReturnsOk() {
        Context context = RuntimeEnvironment.getApplication();
        VpnContractSafety contract = new VpnContractSafety();
        Intent consent = new Intent("consent");
        // setPrepareResult fixes what VpnService.prepare returns, which chooses the branch
        // createIntent takes.
        ShadowVpnService.setPrepareResult(consent);
        assertSame(consent, contract.createIntent(context, Unit.INSTANCE));

        ShadowVpnService.setPrepareResult(null);
        Intent intent = contract.createIntent(context, Unit.INSTANCE);
        assertEquals(StubActivitySafety.class.getName(), intent.getComponent().getClassName());
        // setup runs the stub through its lifecycle, after which it has already finished and set
        // its result.
        Activity stub = Robolectric.buildActivity(StubActivitySafety.class, intent).setup().get();
        assertTrue(stub.isFinishing());
        assertTrue(contract.parseResult(shadowOf(stub).getResultCode(), null));
        assertFalse(contract.parseResult(Activity.RESULT_CANCELED, null));
        assertFalse(contract.parseResult(Activity.RESULT_FIRST_USER, null));
    }
}
