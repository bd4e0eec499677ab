// Stand-in for Google Mobile Ads' MobileAds: the ad service can't be reached here. Startup completes
// on the main looper, and loads succeed there with a placeholder ad unless a test asks for failures.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static InitializationStatus status;
    private static Integer failingLoadCode;

    private MobileAds() {
    }

    /**
     * Reports a finished startup at once, or completes one on the main looper. Each waiting call
     * posts its own completion, so none is lost when a test host drops the looper's queue.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (status != null) {
            listener.onInitializationComplete(status);
            return;
        }
        MAIN.post(() -> {
            if (status == null) status = new InitializationStatus();
            listener.onInitializationComplete(status);
        });
    }

    /** Test hook: every later load reports onAdFailedToLoad with this error code. */
    public static void failNextLoads(int code) {
        failingLoadCode = code;
    }

    /** Test hook: loads succeed again. */
    public static void clearLoadFailures() {
        failingLoadCode = null;
    }

    /** The error a load started now reports, or null when it succeeds. */
    public static LoadAdError loadError() {
        return failingLoadCode == null ? null
                : new LoadAdError(failingLoadCode, "Ad failed to load (code " + failingLoadCode + ").", ERROR_DOMAIN);
    }

    /** Runs the SDK's callbacks on the main looper, as the real SDK does. */
    public static void runOnMain(Runnable task) {
        MAIN.post(task);
    }
}
