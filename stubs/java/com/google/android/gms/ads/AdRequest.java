// Stand-in for Google Mobile Ads' AdRequest (the ad service can't run here): a request with no
// extra settings.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
