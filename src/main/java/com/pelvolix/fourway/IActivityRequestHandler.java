/*
 * Platform-side ad requests: show a banner, show or preload an interstitial.
 */
package com.pelvolix.fourway;

public interface IActivityRequestHandler {

    void showBanner();

    void showInterAd(boolean deviceIsReady);

    void loadNewInterAd();
}
