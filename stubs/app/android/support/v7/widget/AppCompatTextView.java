package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the support library's AppCompatTextView, which no registry here serves: a plain TextView. */
public class AppCompatTextView extends TextView {
    /**
     * XML constructor only; the real class also takes a bare Context.
     */
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
