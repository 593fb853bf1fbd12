/*
 * Subclasses the AppCompat edit text without adding behaviour, offering the three standard view
 * constructors so it can be built in code or inflated from layout XML.
 */
package com.drabedor.android.twofa.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DrabedorEditText extends AppCompatEditText {
    public DrabedorEditText(Context context) {
        super(context);
    }

    public DrabedorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrabedorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
