/*
 * A text watcher that keeps no state and changes nothing on screen; its before and during
 * callbacks are empty.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher2 implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        s.toString();
    }
}
