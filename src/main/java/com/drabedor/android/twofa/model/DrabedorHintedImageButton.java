/*
 * Extends an image button so that a tap either runs a caller's listener or pops a toast positioned
 * near the button. The button registers itself as its own click handler and intercepts later
 * listener assignments, so its onClick decides which path runs.
 */
package com.drabedor.android.twofa.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.drabedor.android.twofa.R;

/**
 * Shows its hint text in a toast when tapped, or runs the click listener set on it instead; only
 * the two-argument constructor reads the hint and registers the handler.
 */
public class DrabedorHintedImageButton extends AppCompatImageButton implements View.OnClickListener {
    public String hintText;
    public View.OnClickListener userClickListener;

    public DrabedorHintedImageButton(Context context) {
        super(context);
    }

    public DrabedorHintedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrabedorHintedImageButton);
        // Stays null when the attribute is absent, in which case a tap with no listener shows
        // nothing.
        hintText = typedArray.getString(R.styleable.DrabedorHintedImageButton_branotia_hint);
        setOnClickListener(this);
        // The styled attribute array must be recycled once its values have been read.
        typedArray.recycle();
    }

    public DrabedorHintedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void showHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            int offsetForText = 12;
            int[] location = new int[2];
            getLocationInWindow(location);
            Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
            // Shifts left by half the text length times 12 and up by 128: a 10-character hint at
            // (300, 500) lands at (240, 372); integer division makes 11 characters shift by 60 as
            // well.
            toast.setGravity(Gravity.START | Gravity.TOP, location[0] - (text.length() / 2) * offsetForText, location[1] - 128);
            toast.show();
        }
    }

    @Override
    public final void onClick(View v) {
        if (userClickListener != null) {
            userClickListener.onClick(v);
        } else {
            showHint(hintText);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the button itself reaches the real view listener; any other listener, null
        // included, is stored instead, and null restores the hint.
        if (listener == this) {
            super.setOnClickListener(listener);
        } else {
            userClickListener = listener;
        }
    }
}
