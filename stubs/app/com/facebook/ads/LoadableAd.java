package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's SDK, whose ads come from its servers: loadAd on an ad that is not
 * loaded posts onAdLoaded once to the main thread; on a loaded ad it does nothing.
 */
public abstract class LoadableAd<L extends AdListener> implements Ad {
    L listener;
    private boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loaded) {
            return;
        }
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(LoadableAd.this);
                }
            }
        });
    }
}
