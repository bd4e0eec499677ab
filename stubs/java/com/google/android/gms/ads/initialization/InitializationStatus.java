// Stand-in for Google Mobile Ads' InitializationStatus (the ad service can't run here): the
// completed startup that MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
