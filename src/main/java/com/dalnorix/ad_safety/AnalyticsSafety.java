package com.dalnorix.ad_safety;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import g9.k_2;

import h9.h_2;

import j1.r_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import x6.v1_2;

/**
 * Sends named events with string attributes to Firebase Analytics.
 */
public final class AnalyticsSafety {
    private static final String TAG = "ANALYTICS_TAG";
    public static final Companion Companion = new Companion();
    private final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsSafety(FirebaseAnalytics firebaseAnalytics) {
        v1_2.f(firebaseAnalytics, "firebaseAnalytics");
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Holds no state; the private constructor allows only the single instance above.
     */
    public static final class Companion {
        private Companion() {}
    }

    public final void sendEvent(String key, HashMap<String, String> attrs) {
        v1_2.f(key, "key");
        v1_2.f(attrs, "attrs");

        // Logs the full attribute map at info level on every call.
        Log.i(AnalyticsSafety.TAG, "sendEvent: " + key + "\n" + attrs);

        try {
            Bundle bundle = new Bundle();
            for (String k : attrs.keySet()) {
                v1_2.e(k, "k");
                bundle.putString(k, h_2.k(attrs, k));
            }

            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            r_2 bundleHolder = new r_2(6);

            Collection<k_2> results = new ArrayList<>(attrs.size());
            for (Map.Entry<String, String> entry : attrs.entrySet()) {
                String key1 = entry.getKey();
                String value = entry.getValue();
                v1_2.f(key1, "key");
                v1_2.f(value, "value");
                ((Bundle) bundleHolder.a).putString(key1, value);
                results.add(k_2.a);
            }

            Bundle params = (Bundle) bundleHolder.a;
            // The event name is key and its parameters are the attrs entries.
            firebaseAnalytics.a.b(null, key, params, false, true, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(AnalyticsSafety.TAG, "sendEvent: ", e);
        }
    }
}
