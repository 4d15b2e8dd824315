package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad service's native ad renderer: a plain View of the type's height. */
public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /**
     * The nativeAd argument is ignored here.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        View view = new View(context);
        view.setMinimumHeight(300);
        view.setBackgroundColor(0xFFDDDDDD);
        return view;
    }
}
