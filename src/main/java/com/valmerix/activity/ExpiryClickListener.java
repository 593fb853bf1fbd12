package com.valmerix.activity;

import android.view.View;

/** A tap on the card form's expiry field opens the month/year picker (its answer goes to datePickerListener). */
public final class ExpiryClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public ExpiryClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.payuWidget.isAdded()) {
            activity.payuWidget.show(activity.getSupportFragmentManager(), "expiryDate");
        }
    }
}
