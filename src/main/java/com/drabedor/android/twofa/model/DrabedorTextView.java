/*
 * Subclasses the AppCompat text view without adding behaviour, offering the three standard view
 * constructors so it can be built in code or inflated from layout XML.
 */
package com.drabedor.android.twofa.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrabedorTextView extends AppCompatTextView {
    public DrabedorTextView(Context context) {
        super(context);
    }

    public DrabedorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrabedorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
