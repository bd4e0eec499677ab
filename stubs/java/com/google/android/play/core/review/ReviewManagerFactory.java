// Stand-in for Play's in-app review ReviewManagerFactory (the Play Store host can't run here).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        Context applicationContext = context.getApplicationContext();
        return new ReviewManager(applicationContext != null ? applicationContext : context);
    }
}
