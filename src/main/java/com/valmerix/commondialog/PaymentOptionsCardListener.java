/*
 * Handles a tap on the card choice in the payment options dialog. It opens payment option 0 when
 * isPhoneNumberMissing is false and otherwise shows an alert. The dialog is closed in both cases.
 */
package com.valmerix.commondialog;

import android.view.View;

import com.valmerix.util.AlertUtil;

public final class PaymentOptionsCardListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsCardListener(PaymentOptionsDialogFragment paymentOptionsDialogFragment) {
        this.fragment = paymentOptionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentOptionsDialogFragment paymentOptionsDialogFragment = this.fragment;
        if (!paymentOptionsDialogFragment.isPhoneNumberMissing()) {
            paymentOptionsDialogFragment.openPaymentOption(0);
        } else {
            AlertUtil.showMessage(paymentOptionsDialogFragment.requireActivity(), "Phone number is required to proceed with the selected payment option.");
        }
        paymentOptionsDialogFragment.closeDialog();
    }
}
