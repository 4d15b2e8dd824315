package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad service's banner: a plain View that loads nothing. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
