/*
 * Handles the "more plans" tap of the payment options dialog. It logs an analytics event and sets
 * the purchase source to "Paid Content". It then starts PaymentBaseActivity with a bundle holding
 * the course, saved category, source, bundle id and an isInfinity flag of true. This listener does
 * not close the dialog.
 */
package com.valmerix.commondialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.util.CommonUtil;

public final class PaymentOptionsMorePlansListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsMorePlansListener(PaymentOptionsDialogFragment paymentOptionsDialogFragment) {
        this.fragment = paymentOptionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentOptionsDialogFragment paymentOptionsDialogFragment = this.fragment;
        paymentOptionsDialogFragment.firebaseAnalytics.logEvent("App_unlock_SubPop_More_plans", null);
        CommonUtil.Companion.setPurchaseSource(paymentOptionsDialogFragment.requireActivity(), "Paid Content");
        Bundle bundle = new Bundle();
        bundle.putString("courseId", paymentOptionsDialogFragment.courseId);
        // savedCatId and savedCatName are sent here, whereas the "others" and proceed listeners
        // send catId and catName.
        bundle.putString("catId", paymentOptionsDialogFragment.savedCatId);
        bundle.putString("catName", paymentOptionsDialogFragment.savedCatName);
        bundle.putString("source", "Paid Content");
        bundle.putInt("bundleId", paymentOptionsDialogFragment.bundleId);
        bundle.putBoolean("isInfinity", true);
        Intent intent = new Intent(paymentOptionsDialogFragment.requireActivity(), PaymentBaseActivity.class);
        intent.putExtras(bundle);
        paymentOptionsDialogFragment.requireActivity().startActivity(intent);
    }
}
