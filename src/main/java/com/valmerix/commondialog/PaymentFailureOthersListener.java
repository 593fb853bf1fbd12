/*
 * Handles the "others" tap in the payment failure dialog by closing it and starting
 * PaymentOptionActivity for a result with request code 101. The fragment's purchase details become
 * intent extras: course, category, amounts, currency, gift recipient and bundle. Some are renamed
 * on the way, such as referralCode as inviteCode, bundleEndDate as subscriptionValidDate and
 * giftPhone as GiftPhn.
 */
package com.valmerix.commondialog;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.PaymentOptionActivity;

public final class PaymentFailureOthersListener implements View.OnClickListener {

    public final PaymentFailureDialogFragment fragment;

    public PaymentFailureOthersListener(PaymentFailureDialogFragment paymentFailureDialogFragment) {
        this.fragment = paymentFailureDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentFailureDialogFragment paymentFailureDialogFragment = this.fragment;
        paymentFailureDialogFragment.firebaseAnalytics.logEvent("Learn_FailPop_Others", null);
        // The dialog is closed before the intent is built, yet requireActivity() is still called
        // afterwards. requireActivity() throws IllegalStateException on a detached fragment, so
        // closeDialog must leave the fragment attached at this point.
        paymentFailureDialogFragment.closeDialog();
        Intent intent = new Intent(paymentFailureDialogFragment.requireActivity(), PaymentOptionActivity.class);
        intent.putExtra("purchaseType", paymentFailureDialogFragment.purchasedType);
        intent.putExtra("courseId", paymentFailureDialogFragment.courseId);
        intent.putExtra("catId", paymentFailureDialogFragment.catId);
        intent.putExtra("catName", paymentFailureDialogFragment.catName);
        intent.putExtra("inviteCode", paymentFailureDialogFragment.referralCode);
        intent.putExtra("actualAmount", paymentFailureDialogFragment.actualAmount);
        // finalAmount is held as a string. An empty value becomes 0.0, and anything else is
        // parsed, so "499.5" becomes 499.5. A null or non-numeric value throws before the activity
        // starts.
        intent.putExtra("finalAmount", !paymentFailureDialogFragment.finalAmount.equals("") ? Double.parseDouble(paymentFailureDialogFragment.finalAmount) : 0.0d);
        intent.putExtra("currencyType", paymentFailureDialogFragment.currencyType);
        intent.putExtra("currencySymbol", paymentFailureDialogFragment.currencySymbol);
        intent.putExtra("subscriptionValidDate", paymentFailureDialogFragment.bundleEndDate);
        intent.putExtra("GiftName", paymentFailureDialogFragment.giftName);
        intent.putExtra("GiftEmail", paymentFailureDialogFragment.giftEmail);
        intent.putExtra("GiftPhn", paymentFailureDialogFragment.giftPhone);
        intent.putExtra("bundleId", paymentFailureDialogFragment.bundleId);
        intent.putExtra("bundleTitle", paymentFailureDialogFragment.bundleTitle);
        intent.putExtra("bundleImage", paymentFailureDialogFragment.bundleImage);
        intent.putExtra("defaultPaymentGateway", paymentFailureDialogFragment.defaultPaymentGateway);
        // Because startActivityForResult is called on the host activity, the result arrives in
        // that activity's onActivityResult, not in this fragment.
        paymentFailureDialogFragment.requireActivity().startActivityForResult(intent, 101);
    }
}
