// Stand-in for Google Mobile Ads' MediaContent (the ad service can't run here); placeholder ads
// carry none.
package com.google.android.gms.ads;

public interface MediaContent {
}
