/*
 * Turns a view gaining focus into a click, so focus acts like a tap.
 */
package com.valmerix.activity;

import android.view.View;

public final class FocusClickListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.performClick();
        }
    }
}
