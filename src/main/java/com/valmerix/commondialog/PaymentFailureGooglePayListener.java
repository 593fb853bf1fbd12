/*
 * Handles a tap on the Google Pay choice in the payment failure dialog, reading and writing fields
 * shared on PaymentFailureDialogFragment. For a logged-in user with a phone number, it either
 * opens payment option 3 directly or asks payUtilUseCases for a transaction id. That request
 * carries the amount, bundle, purchase type, category and referral code, and
 * PaymentFailureTxnCallback continues the payment from there. A user without a phone number gets
 * an alert instead. The chosen option is logged to analytics on every tap, whether or not the user
 * is logged in.
 */
package com.valmerix.commondialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.f1;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.AlertUtil;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PayUtilUseCases;

import java.util.HashMap;

public final class PaymentFailureGooglePayListener implements View.OnClickListener {

    public final PaymentFailureDialogFragment fragment;

    public PaymentFailureGooglePayListener(PaymentFailureDialogFragment paymentFailureDialogFragment) {
        this.fragment = paymentFailureDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentFailureDialogFragment paymentFailureDialogFragment = this.fragment;
        // Both fields are set before the login check, so they change even for a user who is not
        // logged in. The analytics event below reads paymentOption, and so does
        // PaymentFailureTxnCallback.
        paymentFailureDialogFragment.paymentGateway = 1;
        paymentFailureDialogFragment.paymentOption = "Google pay";
        if (CommonUtil.Companion.isLoggedIn(paymentFailureDialogFragment.prefs, paymentFailureDialogFragment.userCacheManager, paymentFailureDialogFragment.requireActivity())) {
            ProgressDialogHelper.show(paymentFailureDialogFragment.requireActivity());
            UserProfile userProfile = paymentFailureDialogFragment.userCacheManager.getUser();
            if (userProfile != null && userProfile.hasPhoneNumber()) {
                // A defaultGatewayGPay of 8 skips transaction id generation and hands straight off
                // to openPaymentOption(3).
                if (paymentFailureDialogFragment.defaultGatewayGPay == 8) {
                    paymentFailureDialogFragment.openPaymentOption(3);
                } else if (paymentFailureDialogFragment.payUtilUseCases != null) {
                    CommonParams.Builder builder = new CommonParams.Builder();
                    // adds the user token and the API key
                    f1.putTokenAndApiKey(paymentFailureDialogFragment.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
                    builder.add(paymentFailureDialogFragment.finalAmount, "amount");
                    builder.add(paymentFailureDialogFragment.bundleId, "bundleid");
                    builder.add(paymentFailureDialogFragment.purchasedType, "PurchasedType");
                    builder.add(paymentFailureDialogFragment.catId, "CatId");
                    CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder, paymentFailureDialogFragment.referralCode, "ReferralCode", builder);
                    PayUtilUseCases payUtilUseCases = paymentFailureDialogFragment.payUtilUseCases;
                    HashMap<String, String> map = commonParams.getMap();
                    int i = paymentFailureDialogFragment.purchasedType;
                    // actualAmount fills both amount arguments of generateTransactionId, while the
                    // string finalAmount goes into the request map under "amount".
                    double d = paymentFailureDialogFragment.actualAmount;
                    payUtilUseCases.generateTransactionId(map, 3, i, d, d, paymentFailureDialogFragment.bundleEndDate, new PaymentFailureTxnCallback(paymentFailureDialogFragment));
                }
            } else {
                AlertUtil.showMessage(paymentFailureDialogFragment.requireActivity(), "Please enter phone number associated with Google Pay to proceed to next step");
            }
            // Closing happens on every logged-in path, including the missing-phone alert. A user
            // who is not logged in leaves the dialog open.
            paymentFailureDialogFragment.closeDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("OptionName", paymentFailureDialogFragment.paymentOption);
        paymentFailureDialogFragment.firebaseAnalytics.logEvent("Sub_FailPop_Option1", bundle);
    }
}
