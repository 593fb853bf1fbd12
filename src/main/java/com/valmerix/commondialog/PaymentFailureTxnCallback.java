/*
 * Continues the Google Pay flow of the payment failure dialog once a transaction id exists.
 * onSuccess stores the id on the fragment and builds a request from it plus the fragment's course,
 * category, referral, currency, gift and bundle fields. It then passes the resulting map to
 * payUtilUseCases.startTransaction.
 */
package com.valmerix.commondialog;

import androidx.appcompat.widget.f1;

import com.valmerix.callback.ResultCallback;
import com.valmerix.retrofit2.CommonParams;

public final class PaymentFailureTxnCallback implements ResultCallback {

    public final PaymentFailureDialogFragment fragment;

    public PaymentFailureTxnCallback(PaymentFailureDialogFragment paymentFailureDialogFragment) {
        this.fragment = paymentFailureDialogFragment;
    }

    @Override
    public final void onSuccess(String str) {
        PaymentFailureDialogFragment paymentFailureDialogFragment = this.fragment;
        // The id is stored on the shared fragment first, and the txnid entry below reads it back
        // from there.
        paymentFailureDialogFragment.txnId = str;
        CommonParams.Builder builder = new CommonParams.Builder();
        // adds the user token and the API key
        f1.putTokenAndApiKey(paymentFailureDialogFragment.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.add(paymentFailureDialogFragment.txnId, "txnid");
        builder.add(paymentFailureDialogFragment.courseId, "CourseId");
        // contentType and ContentId are always sent as empty strings.
        builder.add("", "contentType");
        builder.add("", "ContentId");
        builder.add(paymentFailureDialogFragment.catId, "CatId");
        builder.add(paymentFailureDialogFragment.catName, "CatName");
        builder.add(paymentFailureDialogFragment.purchasedType, "PurchasedType");
        builder.add(paymentFailureDialogFragment.referralCode, "ReferralCode");
        builder.add(paymentFailureDialogFragment.currencyType, "currencyType");
        builder.add(paymentFailureDialogFragment.giftName, "GiftName");
        builder.add(paymentFailureDialogFragment.giftEmail, "GiftEmail");
        builder.add(paymentFailureDialogFragment.giftPhone, "GiftPhn");
        builder.add(paymentFailureDialogFragment.bundleId, "bundleid");
        // PaymentThrough takes the option text from paymentOption, which the Google Pay listener
        // sets to "Google pay" before creating this callback.
        CommonParams commonParams = androidx.browser.customtabs.b.addAndBuild(builder, paymentFailureDialogFragment.paymentOption, "PaymentThrough", builder);
        commonParams.getMap().toString();
        // payUtilUseCases is dereferenced here without a test, which relies on the listener
        // creating this callback only in its non-null branch.
        paymentFailureDialogFragment.payUtilUseCases.startTransaction(commonParams.getMap());
    }

    /**
     * No request is built when no transaction id is produced, and the fragment is left unchanged.
     */
    @Override
    public final void onFailure() {
    }
}
