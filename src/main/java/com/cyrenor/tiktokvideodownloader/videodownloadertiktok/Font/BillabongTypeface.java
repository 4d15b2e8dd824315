/*
 * Loads the Billabong font from assets on the first call, then returns that same cached Typeface
 * on every later call.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.Font;

import android.content.Context;
import android.graphics.Typeface;

public class BillabongTypeface {
    public static Typeface instance;
    public static  Typeface getInstance(Context context){
        if(instance!=null)
            return instance;
        instance= Typeface.createFromAsset(context.getAssets(),"fonts/billabong.ttf");
        return instance;

    }
}
