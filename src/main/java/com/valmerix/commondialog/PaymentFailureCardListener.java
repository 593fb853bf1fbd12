/*
 * Handles a tap on the card choice in the payment failure dialog: it shows a progress dialog,
 * stores "Credit/Debit card" as the fragment's chosen option, opens payment option 0 and then
 * closes the dialog.
 */
package com.valmerix.commondialog;

import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;

public final class PaymentFailureCardListener implements View.OnClickListener {

    public final PaymentFailureDialogFragment fragment;

    public PaymentFailureCardListener(PaymentFailureDialogFragment paymentFailureDialogFragment) {
        this.fragment = paymentFailureDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentFailureDialogFragment paymentFailureDialogFragment = this.fragment;
        ProgressDialogHelper.show(paymentFailureDialogFragment.requireActivity());
        paymentFailureDialogFragment.paymentOption = "Credit/Debit card";
        paymentFailureDialogFragment.openPaymentOption(0);
        paymentFailureDialogFragment.closeDialog();
    }
}
