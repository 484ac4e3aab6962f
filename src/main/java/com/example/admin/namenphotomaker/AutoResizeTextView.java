package com.example.admin.namenphotomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view the editors create for the entered name. The editors only construct it, so it
 * is a plain TextView.
 */
public class AutoResizeTextView extends TextView {
    public AutoResizeTextView(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from a layout file, which passes the XML attributes.
     */
    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
