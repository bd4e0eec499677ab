/*
 * Sends named events to Firebase Analytics with string parameters, first writing the key and
 * attributes to the Android log. sendEvent copies each map entry into a Bundle and hands it to the
 * FirebaseAnalytics instance passed to the constructor.
 */
package com.dalnorix.ad_safety;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsSafety {
    private static final String TAG = "ANALYTICS_TAG";
    public static final Companion Companion = new Companion();
    private final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsSafety(FirebaseAnalytics firebaseAnalytics) {
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public static final class Companion {
        private Companion() {}
    }

    public final void sendEvent(String key, Map<String, String> attrs) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(attrs, "attrs");

        Log.i(AnalyticsSafety.TAG, "sendEvent: " + key + "\n" + attrs);

        try {
            Bundle bundle = new Bundle();
            // Each entry becomes a string parameter; for example, {"placement": "home"} yields a
            // Bundle with placement=home.
            for (String k : attrs.keySet()) {
                Intrinsics.checkNotNullExpressionValue(k, "k");
                bundle.putString(k, MapsKt.getValue(attrs, k));
            }

            this.firebaseAnalytics.logEvent(key, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(AnalyticsSafety.TAG, "sendEvent: ", e);
        }
    }
}
