/*
 * Subclasses the AppCompat button without adding behaviour, offering the three standard view
 * constructors so it can be built in code or inflated from layout XML.
 */
package com.drabedor.android.twofa.model;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrabedorButton extends AppCompatButton {
    public DrabedorButton(Context context) {
        super(context);
    }

    public DrabedorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrabedorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
