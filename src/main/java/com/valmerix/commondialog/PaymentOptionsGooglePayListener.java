/*
 * Handles a tap on the Google Pay choice in the payment options dialog. With a phone number
 * present, it either opens payment option 3 or asks payUtilUseCases for a transaction id. That
 * request is built from the amount, bundle, purchase type, category and referral code, and
 * PaymentOptionsTxnCallback continues from there. Without a phone number it shows an alert. Unlike
 * the failure dialog's Google Pay listener, there is no login check, and every tap logs the option
 * and closes the dialog.
 */
package com.valmerix.commondialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.f1;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.AlertUtil;
import com.valmerix.util.PayUtilUseCases;

import java.util.HashMap;

public final class PaymentOptionsGooglePayListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsGooglePayListener(PaymentOptionsDialogFragment paymentOptionsDialogFragment) {
        this.fragment = paymentOptionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentOptionsDialogFragment paymentOptionsDialogFragment = this.fragment;
        // The progress dialog appears before any branch is chosen, including the missing-phone
        // alert path.
        ProgressDialogHelper.show(paymentOptionsDialogFragment.requireActivity());
        // PaymentOptionsTxnCallback reads paymentGateway back for its PaymentThrough entry.
        paymentOptionsDialogFragment.paymentGateway = 1;
        paymentOptionsDialogFragment.paymentOption = "Google pay";
        if (!paymentOptionsDialogFragment.isPhoneNumberMissing()) {
            // A defaultGatewayGPay of 8 bypasses transaction id generation entirely.
            if (paymentOptionsDialogFragment.defaultGatewayGPay == 8) {
                paymentOptionsDialogFragment.openPaymentOption(3);
            } else {
                CommonParams.Builder builder = new CommonParams.Builder();
                // adds the user token and the API key
                f1.putTokenAndApiKey(paymentOptionsDialogFragment.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
                builder.add(paymentOptionsDialogFragment.finalAmount, "amount");
                builder.add(paymentOptionsDialogFragment.bundleId, "bundleid");
                builder.add(paymentOptionsDialogFragment.purchasedType, "PurchasedType");
                builder.add(paymentOptionsDialogFragment.catId, "CatId");
                CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder, paymentOptionsDialogFragment.referralCode, "ReferralCode", builder);
                PayUtilUseCases payUtilUseCases = paymentOptionsDialogFragment.payUtilUseCases;
                HashMap<String, String> map = commonParams.getMap();
                int i = paymentOptionsDialogFragment.purchasedType;
                // actualAmount fills both amount arguments, while the string finalAmount travels
                // in the map under "amount".
                double d = paymentOptionsDialogFragment.actualAmount;
                payUtilUseCases.generateTransactionId(map, 3, i, d, d, paymentOptionsDialogFragment.bundleEndDate, new PaymentOptionsTxnCallback(paymentOptionsDialogFragment));
            }
        } else {
            AlertUtil.showMessage(paymentOptionsDialogFragment.requireActivity(), "Please enter phone number associated with Google Pay to proceed to next step");
        }
        Bundle bundle = new Bundle();
        bundle.putString("OptionName", paymentOptionsDialogFragment.paymentOption);
        // This event name is the same one the failure dialog's Google Pay tap logs, so the two
        // dialogs are not told apart by it.
        paymentOptionsDialogFragment.firebaseAnalytics.logEvent("Sub_FailPop_Option1", bundle);
        paymentOptionsDialogFragment.closeDialog();
    }
}
