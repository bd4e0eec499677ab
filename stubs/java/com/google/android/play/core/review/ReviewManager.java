// Stand-in for Play's in-app review ReviewManager: the Play Store host can't run here. A request
// succeeds with a ReviewInfo; a launched flow is logged and completes, as when the user closes
// the review sheet.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Log.i("ReviewManager", "requestReviewFlow: " + context.getPackageName());
        return Task.completing(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "launchReviewFlow: " + activity.getClass().getName());
        return Task.completing(null, null);
    }
}
