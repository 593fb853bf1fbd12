/*
 * Bridges payment events for PaymentOptionActivity. When a transaction id arrives, it stores the
 * id on the activity and builds request parameters from the activity's course, category, referral,
 * gift and bundle fields. It then hands those parameters to the activity's payment use cases. A
 * PhonePe intent URI is opened in the PhonePe app for a result, and dismissal is ignored.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;

import com.valmerix.callback.PaymentCallback;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.CommonUtil;

public final class PaymentOptionCallback implements PaymentCallback {
    public final PaymentOptionActivity activity;
    public PaymentOptionCallback(PaymentOptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPaymentRequested(String txnId) {
        PaymentOptionActivity act = activity;
        // The id is stored first because the txnid parameter below is read back from this activity
        // field.
        act.txnId = txnId;
        String paymentThrough = CommonUtil.Companion.getPaymentThrough(act.selectedPaymentType);
        CommonParams.Builder builder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(act.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
        builder.add(act.txnId, "txnid");
        builder.add(act.courseId, "CourseId");
        // Content type and content id are always sent as empty strings from this flow.
        builder.add("", "contentType");
        builder.add("", "ContentId");
        builder.add(act.catId, "CatId");
        builder.add(act.catName, "CatName");
        builder.add(act.purchasedType, "PurchasedType");
        builder.add(act.referralCode, "ReferralCode");
        builder.add(paymentThrough, "PaymentThrough");
        builder.add(act.giftName, "GiftName");
        builder.add(act.giftEmail, "GiftEmail");
        builder.add(act.giftPhone, "GiftPhn");
        CommonParams params = androidx.compose.animation.core.h1.d(act.bundleId, builder, "bundleid", builder);
        params.getMap().toString();

        act.payUtilUseCases.startPayment(params.getMap());
    }
    @Override
    public void openPhonePeIntent(String intentURI) {

        try {
            ProgressDialogHelper.dismiss();

            // The intent is restricted to the PhonePe package, so startActivityForResult throws if
            // that app is not installed. The catch only logs it, and the progress dialog is
            // already gone.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(intentURI));
            i.setPackage("com.phonepe.app");

            // The result comes back to the activity's onActivityResult with request code 777.
            activity.startActivityForResult(i, 777);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    @Override
    public void onDismiss() {
    }
}
