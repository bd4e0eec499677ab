// Stand-in for Play's in-app review ReviewInfo (the Play Store host can't run here): the
// permission to launch one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
