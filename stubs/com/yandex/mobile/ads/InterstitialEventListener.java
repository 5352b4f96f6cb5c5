// Stand-in for Yandex Mobile Ads (not served here): only the members this app calls.
package com.yandex.mobile.ads;

public interface InterstitialEventListener {
    void onAdLeftApplication();

    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onAdOpened();

    void onAdClosed();
}
