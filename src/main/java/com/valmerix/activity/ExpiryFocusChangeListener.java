package com.valmerix.activity;

import android.view.View;

/** Focus on the card form's expiry field opens the month/year picker, as a tap does. */
public final class ExpiryFocusChangeListener implements View.OnFocusChangeListener {
    public final PaymentOptionActivity activity;

    public ExpiryFocusChangeListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            new ExpiryClickListener(activity).onClick(view);
        }
    }
}
