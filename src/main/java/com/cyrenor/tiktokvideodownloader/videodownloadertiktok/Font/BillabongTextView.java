/*
 * Text view inflated from layout XML that, when constructed, swaps its typeface for the shared
 * Billabong font from the assets.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.Font;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BillabongTextView extends AppCompatTextView{
    public BillabongTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setTypeface(BillabongTypeface.getInstance(context));
    }
}
