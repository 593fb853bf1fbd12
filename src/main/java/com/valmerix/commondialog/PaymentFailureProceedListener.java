/*
 * Handles the proceed button of the payment failure dialog. It shows a progress dialog and
 * upper-cases the currency code. It then hands the fragment's course, category, referral, purchase
 * type, currency, gift and bundle fields to PaymentUtil.initiatePayment and closes the dialog.
 */
package com.valmerix.commondialog;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.PaymentUtil;

import java.util.Locale;

public final class PaymentFailureProceedListener implements View.OnClickListener {

    public final PaymentFailureDialogFragment fragment;

    public PaymentFailureProceedListener(PaymentFailureDialogFragment paymentFailureDialogFragment) {
        this.fragment = paymentFailureDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentFailureDialogFragment paymentFailureDialogFragment = this.fragment;
        ProgressDialogHelper.show(paymentFailureDialogFragment.requireActivity());
        // TextUtils.isEmpty covers both null and empty, so those values stay unchanged.
        // Locale.ROOT keeps the conversion independent of the device locale, so "usd" becomes
        // "USD" everywhere.
        if (!TextUtils.isEmpty(paymentFailureDialogFragment.currencyType)) {
            paymentFailureDialogFragment.currencyType = paymentFailureDialogFragment.currencyType.toUpperCase(Locale.ROOT);
        }
        PaymentUtil paymentUtil = new PaymentUtil(paymentFailureDialogFragment.requireActivity());
        String str = paymentFailureDialogFragment.courseId;
        String str2 = paymentFailureDialogFragment.catId;
        String str3 = paymentFailureDialogFragment.catName;
        int i = paymentFailureDialogFragment.purchasedType;
        String str4 = paymentFailureDialogFragment.referralCode;
        String str5 = paymentFailureDialogFragment.currencyType;
        // The argument order follows initiatePayment: referralCode comes fourth, before the int
        // purchase type, unlike the order the locals were read in.
        paymentUtil.initiatePayment(str, str2, str3, str4, i, str5, paymentFailureDialogFragment.giftName, paymentFailureDialogFragment.giftEmail, paymentFailureDialogFragment.giftPhone, paymentFailureDialogFragment.bundleId);
        paymentFailureDialogFragment.closeDialog();
    }
}
