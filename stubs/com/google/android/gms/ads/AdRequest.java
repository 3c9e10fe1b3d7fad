// Stand-in for Google's Mobile Ads SDK (not on Maven Central): a request for one ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
