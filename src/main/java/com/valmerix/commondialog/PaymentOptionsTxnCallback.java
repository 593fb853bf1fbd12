/*
 * Continues the Google Pay flow of the payment options dialog once a transaction id exists.
 * onSuccess stores the id on the fragment and builds a request from it plus the fragment's course,
 * category, referral, currency, gift and bundle fields. It then passes the map to
 * payUtilUseCases.startTransaction.
 */
package com.valmerix.commondialog;

import androidx.appcompat.widget.f1;
import androidx.compose.animation.core.h1;

import com.valmerix.callback.ResultCallback;
import com.valmerix.retrofit2.CommonParams;

public final class PaymentOptionsTxnCallback implements ResultCallback {

    public final PaymentOptionsDialogFragment fragment;

    public PaymentOptionsTxnCallback(PaymentOptionsDialogFragment paymentOptionsDialogFragment) {
        this.fragment = paymentOptionsDialogFragment;
    }

    @Override // com.valmerix.callback.ResultCallback
    public final void onSuccess(String str) {
        PaymentOptionsDialogFragment paymentOptionsDialogFragment = this.fragment;
        // The id is kept on the shared fragment first, and the txnid entry below reads it back
        // from there.
        paymentOptionsDialogFragment.txnId = str;
        CommonParams.Builder builder = new CommonParams.Builder();
        // adds the user token and the API key
        f1.putTokenAndApiKey(paymentOptionsDialogFragment.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.add(paymentOptionsDialogFragment.txnId, "txnid");
        builder.add(paymentOptionsDialogFragment.courseId, "CourseId");
        // contentType and ContentId are always sent as empty strings.
        builder.add("", "contentType");
        builder.add("", "ContentId");
        builder.add(paymentOptionsDialogFragment.catId, "CatId");
        builder.add(paymentOptionsDialogFragment.catName, "CatName");
        builder.add(paymentOptionsDialogFragment.purchasedType, "PurchasedType");
        builder.add(paymentOptionsDialogFragment.referralCode, "ReferralCode");
        builder.add(paymentOptionsDialogFragment.currencyType, "currencyType");
        builder.add(paymentOptionsDialogFragment.giftName, "GiftName");
        builder.add(paymentOptionsDialogFragment.giftEmail, "GiftEmail");
        builder.add(paymentOptionsDialogFragment.giftPhone, "GiftPhn");
        builder.add(paymentOptionsDialogFragment.bundleId, "bundleid");
        // The PaymentThrough key is paired here with the int paymentGateway, which the Google Pay
        // listener set to 1. The failure dialog's callback uses the paymentOption text in this
        // place instead.
        CommonParams commonParams = h1.d(paymentOptionsDialogFragment.paymentGateway, builder, "PaymentThrough", builder);
        paymentOptionsDialogFragment.payUtilUseCases.startTransaction(commonParams.getMap());
    }

    /**
     * Nothing is built or sent when no transaction id is produced, and the fragment's fields stay
     * as they were.
     */
    @Override // com.valmerix.callback.ResultCallback
    public final void onFailure() {
    }
}
