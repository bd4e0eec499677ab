// Stand-in for Yandex Metrica: its servers can't be reached here. It records the configuration it
// was activated with and the activities' resumes and pauses, and writes them to the log.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";
    private static final List<String> activityEvents = new ArrayList<>();
    private static YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
        Log.i(TAG, "activate: " + config);
    }

    public static void enableActivityAutoTracking(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                record("resumed " + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                record("paused " + activity.getClass().getName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static synchronized void record(String event) {
        activityEvents.add(event);
        Log.i(TAG, event);
    }

    /** The configuration of the last activate call, or null. */
    public static YandexMetricaConfig getActivatedConfig() {
        return config;
    }

    /** The tracked activity events ("resumed NAME" / "paused NAME"), oldest first. */
    public static synchronized List<String> getActivityEvents() {
        return new ArrayList<>(activityEvents);
    }
}
