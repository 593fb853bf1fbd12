/*
 * Handles the "others" tap of the payment options dialog by closing it and starting
 * PaymentOptionActivity for a result with request code 101. The fragment's purchase details become
 * intent extras. Apart from the added plan_name extra, which repeats bundleTitle, they are the
 * same extras the failure dialog's "others" listener sends.
 */
package com.valmerix.commondialog;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.PaymentOptionActivity;

public final class PaymentOptionsOthersListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsOthersListener(PaymentOptionsDialogFragment paymentOptionsDialogFragment) {
        this.fragment = paymentOptionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentOptionsDialogFragment paymentOptionsDialogFragment = this.fragment;
        paymentOptionsDialogFragment.firebaseAnalytics.logEvent("App_unlock_SubPop_Others", null);
        // The dialog closes before the intent is built, but requireActivity() is called
        // afterwards, so closeDialog must not detach the fragment at this point.
        paymentOptionsDialogFragment.closeDialog();
        Intent intent = new Intent(paymentOptionsDialogFragment.requireActivity(), PaymentOptionActivity.class);
        intent.putExtra("purchaseType", paymentOptionsDialogFragment.purchasedType);
        intent.putExtra("courseId", paymentOptionsDialogFragment.courseId);
        intent.putExtra("catId", paymentOptionsDialogFragment.catId);
        intent.putExtra("catName", paymentOptionsDialogFragment.catName);
        intent.putExtra("inviteCode", paymentOptionsDialogFragment.referralCode);
        intent.putExtra("actualAmount", paymentOptionsDialogFragment.actualAmount);
        // An empty finalAmount string becomes 0.0, and any other value is parsed, so "1299"
        // becomes 1299.0. A null or non-numeric value throws before the activity starts.
        intent.putExtra("finalAmount", !paymentOptionsDialogFragment.finalAmount.equals("") ? Double.parseDouble(paymentOptionsDialogFragment.finalAmount) : 0.0d);
        intent.putExtra("currencyType", paymentOptionsDialogFragment.currencyType);
        intent.putExtra("currencySymbol", paymentOptionsDialogFragment.currencySymbol);
        intent.putExtra("subscriptionValidDate", paymentOptionsDialogFragment.bundleEndDate);
        intent.putExtra("GiftName", paymentOptionsDialogFragment.giftName);
        intent.putExtra("GiftEmail", paymentOptionsDialogFragment.giftEmail);
        intent.putExtra("GiftPhn", paymentOptionsDialogFragment.giftPhone);
        intent.putExtra("bundleId", paymentOptionsDialogFragment.bundleId);
        intent.putExtra("bundleTitle", paymentOptionsDialogFragment.bundleTitle);
        intent.putExtra("bundleImage", paymentOptionsDialogFragment.bundleImage);
        intent.putExtra("plan_name", paymentOptionsDialogFragment.bundleTitle);
        intent.putExtra("defaultPaymentGateway", paymentOptionsDialogFragment.defaultPaymentGateway);
        // The result returns to the host activity's onActivityResult, because the request is
        // started from requireActivity().
        paymentOptionsDialogFragment.requireActivity().startActivityForResult(intent, 101);
    }
}
