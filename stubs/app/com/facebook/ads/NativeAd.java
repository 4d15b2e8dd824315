package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad service's native ad. */
public class NativeAd extends LoadableAd<NativeAdListener> {
    /**
     * Both arguments are ignored in this stub.
     */
    public NativeAd(Context context, String placementId) {
    }
}
