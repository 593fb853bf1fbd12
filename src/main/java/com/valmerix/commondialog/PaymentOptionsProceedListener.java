/*
 * Handles the proceed button of the payment options dialog, in the same steps as the failure
 * dialog's proceed listener. It shows a progress dialog, upper-cases a non-empty currency code,
 * passes the fragment's purchase, gift and bundle fields to PaymentUtil.initiatePayment and closes
 * the dialog.
 */
package com.valmerix.commondialog;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.PaymentUtil;

import java.util.Locale;

public final class PaymentOptionsProceedListener implements View.OnClickListener {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsProceedListener(PaymentOptionsDialogFragment paymentOptionsDialogFragment) {
        this.fragment = paymentOptionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentOptionsDialogFragment paymentOptionsDialogFragment = this.fragment;
        ProgressDialogHelper.show(paymentOptionsDialogFragment.requireActivity());
        // Null or empty currency values are left as they are. Locale.ROOT makes "usd" become "USD"
        // whatever the device locale is.
        if (!TextUtils.isEmpty(paymentOptionsDialogFragment.currencyType)) {
            paymentOptionsDialogFragment.currencyType = paymentOptionsDialogFragment.currencyType.toUpperCase(Locale.ROOT);
        }
        new PaymentUtil(paymentOptionsDialogFragment.requireActivity()).initiatePayment(paymentOptionsDialogFragment.courseId, paymentOptionsDialogFragment.catId, paymentOptionsDialogFragment.catName, paymentOptionsDialogFragment.referralCode, paymentOptionsDialogFragment.purchasedType, paymentOptionsDialogFragment.currencyType, paymentOptionsDialogFragment.giftName, paymentOptionsDialogFragment.giftEmail, paymentOptionsDialogFragment.giftPhone, paymentOptionsDialogFragment.bundleId);
        paymentOptionsDialogFragment.closeDialog();
    }
}
