/*
 * Handles a tap on the PhonePe choice in the payment options dialog. It logs three analytics
 * events, one of them carrying "Phonepe" as OptionName. When a phone number is present, it either
 * opens payment option 4 or starts the fragment's PhonePe payment; otherwise it shows an alert.
 * The dialog closes in every case.
 */
package com.valmerix.commondialog;

import android.os.Bundle;
import android.view.View;

import com.valmerix.util.AlertUtil;

public final class PaymentOptionsPhonePeListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsPhonePeListener(PaymentOptionsDialogFragment paymentOptionsDialogFragment) {
        this.fragment = paymentOptionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentOptionsDialogFragment paymentOptionsDialogFragment = this.fragment;
        // logs the event and returns a new bundle
        Bundle bundleLogEventBundle = androidx.browser.customtabs.b.logEvent(paymentOptionsDialogFragment.firebaseAnalytics, "Learn_FailPop_PhonePe", null);
        paymentOptionsDialogFragment.paymentOption = "Phonepe";
        // The returned bundle is reused so that the Sub_FailPop_Option1 event carries the option
        // name.
        bundleLogEventBundle.putString("OptionName", "Phonepe");
        paymentOptionsDialogFragment.firebaseAnalytics.logEvent("Sub_FailPop_Option1", bundleLogEventBundle);
        paymentOptionsDialogFragment.firebaseAnalytics.logEvent("PayScr_PhonePe", null);
        if (!paymentOptionsDialogFragment.isPhoneNumberMissing()) {
            try {
                // A defaultGatewayPhonePe of 8 selects openPaymentOption(4) instead of starting
                // the PhonePe payment.
                if (paymentOptionsDialogFragment.defaultGatewayPhonePe == 8) {
                    paymentOptionsDialogFragment.openPaymentOption(4);
                } else {
                    paymentOptionsDialogFragment.startPhonePePayment();
                }
            } catch (Exception unused) {
                // Any exception from either call falls back to openPaymentOption(4), so the user
                // still reaches that option.
                paymentOptionsDialogFragment.openPaymentOption(4);
            }
        } else {
            AlertUtil.showMessage(paymentOptionsDialogFragment.requireActivity(), "Please enter phone number associated with PhonePe to proceed to next step");
        }
        paymentOptionsDialogFragment.closeDialog();
    }
}
