// Stand-in for Google's Mobile Ads SDK (not on Maven Central): a banner's size.
package com.google.android.gms.ads;

public class AdSize {
    /** As wide as the screen. */
    public static final AdSize SMART_BANNER = new AdSize();
}
