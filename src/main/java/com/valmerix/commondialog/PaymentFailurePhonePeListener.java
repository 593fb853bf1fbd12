/*
 * Handles a tap on the PhonePe choice in the payment failure dialog. Every tap records "Phonepe"
 * as the option and logs two analytics events. For a logged-in user with a phone number, it then
 * opens payment option 4 or starts the fragment's PhonePe payment, and a user without a phone
 * number gets an alert.
 */
package com.valmerix.commondialog;

import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.AlertUtil;
import com.valmerix.util.CommonUtil;

public final class PaymentFailurePhonePeListener implements View.OnClickListener {

    public final PaymentFailureDialogFragment fragment;

    public PaymentFailurePhonePeListener(PaymentFailureDialogFragment paymentFailureDialogFragment) {
        this.fragment = paymentFailureDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentFailureDialogFragment paymentFailureDialogFragment = this.fragment;
        paymentFailureDialogFragment.paymentOption = "Phonepe";
        paymentFailureDialogFragment.firebaseAnalytics.logEvent("Learn_FailPop_PhonePe", null);
        paymentFailureDialogFragment.firebaseAnalytics.logEvent("PayScr_PhonePe", null);
        if (CommonUtil.Companion.isLoggedIn(paymentFailureDialogFragment.prefs, paymentFailureDialogFragment.userCacheManager, paymentFailureDialogFragment.requireActivity())) {
            try {
                ProgressDialogHelper.show(paymentFailureDialogFragment.requireActivity());
            }catch(Exception e){
            }
            UserProfile userProfile = paymentFailureDialogFragment.userCacheManager.getUser();
            if (userProfile != null && userProfile.hasPhoneNumber()) {
                try {
                    // A defaultGatewayPhonePe of 8 goes straight to openPaymentOption(4) without
                    // starting the PhonePe payment.
                    if (paymentFailureDialogFragment.defaultGatewayPhonePe == 8) {
                        paymentFailureDialogFragment.openPaymentOption(4);
                    } else {
                        paymentFailureDialogFragment.startPhonePePayment();
                    }
                } catch (Exception e) {
                    // Any exception from either call falls back to openPaymentOption(4), so a
                    // failing startPhonePePayment still leads the user to that option.
                    paymentFailureDialogFragment.openPaymentOption(4);
                }
            } else {
                AlertUtil.showMessage(paymentFailureDialogFragment.requireActivity(), "Please enter phone number associated with PhonePe to proceed to next step");
            }
            // The dialog closes only inside the login branch, so a user who is not logged in keeps
            // it open.
            paymentFailureDialogFragment.closeDialog();
        }
    }
}
