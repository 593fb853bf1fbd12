/*
 * Handles the "Subscription_RazorPay_Complete" reply for SubCourseActivity__. Every success clears
 * the stored pending transaction id and hides progress. A code of 200 then reads the stored amount
 * and currency, logs a purchase to the Facebook app events logger and Firebase Analytics, reports
 * completion to the activity and refreshes the subscription. Other codes only dismiss the progress
 * dialog, and errors only hide progress.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.valmerix.customViews.CustomProgressDialog;
import com.valmerix.datamodels.PaymentCompleteResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.PaymentUtil;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public final class SubCourseRazorPayResolver extends ResponseResolver<PaymentCompleteResponse> {
    public final SubCourseActivity__ subCourseActivity;

    public SubCourseRazorPayResolver(Activity activity, SubCourseActivity__ subCourseActivity, String token) {
        super(activity, false, true, "Subscription_RazorPay_Complete", token);
        this.subCourseActivity = subCourseActivity;
    }

    @Override
    public void success(PaymentCompleteResponse paymentComplete) {
        // The pending id is cleared before the null check, so even a null reply discards it.
        subCourseActivity.preferences.edit().putString("payment_transactionId", "").apply();
        subCourseActivity.hideProgress();
        if (paymentComplete != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("txnId", subCourseActivity.transactionId);
            int apiResponseCode = paymentComplete.getCode();
            if (apiResponseCode == 200) {
                subCourseActivity.hideProgress();
                // Amount and currency are read again from the "payment_final_amount" and
                // "payment_currency_type" preferences, with empty strings as defaults.
                subCourseActivity.finalAmount = subCourseActivity.preferences.getString("payment_final_amount", "");
                subCourseActivity.currencyType = subCourseActivity.preferences.getString("payment_currency_type", "");
                AppEventsLogger logger = subCourseActivity.appEventsLogger;
                // finalAmount must parse as a double, and currencyType, upper-cased, must be an
                // ISO 4217 code such as "INR"; otherwise parseDouble or Currency.getInstance
                // throws before completion is reported.
                double price = Double.parseDouble(subCourseActivity.finalAmount);
                Currency currency = Currency.getInstance(subCourseActivity.currencyType.toUpperCase());
                logger.logPurchase(BigDecimal.valueOf(price), currency, subCourseActivity.purchaseParams);
                subCourseActivity.firebaseAnalytics.logEvent("purchase", subCourseActivity.purchaseBundle);
                // On API 30 and above, completion is reported at once; below that it is posted
                // 5000 ms later, and no progress dialog is shown in the meantime.
                if (Build.VERSION.SDK_INT >= 30) {
                    subCourseActivity.onPaymentComplete(subCourseActivity.transactionId, subCourseActivity.finalAmount, false);
                } else {
                    new Handler().postDelayed(() -> subCourseActivity.onPaymentComplete(subCourseActivity.transactionId, subCourseActivity.finalAmount, false), 5000);
                }
                new PaymentUtil(subCourseActivity.context).refreshSubscription();
            } else {
                subCourseActivity.hideProgress();
                if (CustomProgressDialog.isShowing() && !subCourseActivity.isFinishing() && !subCourseActivity.isDestroyed()) {
                    CustomProgressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onError(APIError error) {
        subCourseActivity.hideProgress();
    }
}
