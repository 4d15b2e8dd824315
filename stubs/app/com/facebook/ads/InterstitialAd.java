package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad service's interstitial: show marks it shown and tells the listener it was displayed. */
public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public boolean shown;

    /**
     * Both arguments are ignored in this stub.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void show() {
        shown = true;
        listener.onInterstitialDisplayed(this);
    }
}
