package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad service's interstitial: show tells the listener it was displayed. */
public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
    }
}
