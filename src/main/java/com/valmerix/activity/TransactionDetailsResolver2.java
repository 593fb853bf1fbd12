/*
 * Handles the GetTransactionDetailsAfterPayment reply for SubscriptionPaymentActivity_Depricated
 * and drives what that screen shows next. Every outcome first calls onTransactionCheckFinished,
 * dismisses the progress dialog if the activity is still alive, and hides the loader animation and
 * overlay. A processed reply is handed to onTransactionProcessed. Otherwise useSuccessFlow decides
 * whether isSuccess picks between the success view and a saved failure record, or the success view
 * is shown directly and followed by phone contact collection. Errors request the status again
 * until a retry count kept on the activity runs out.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class TransactionDetailsResolver2 extends ResponseResolver<PaymentResponse> {
    public final SubscriptionPaymentActivity_Depricated activity;
    /**
     * Chooses how an unprocessed reply is read. When true, isSuccess picks between the success
     * view and the failure record; when false, the reply counts as a success and the amount comes
     * from amountText.
     */
    public final boolean useSuccessFlow;
    /**
     * The constructor fixes this to "true"; it is compared case-insensitively in the processed
     * branch of success.
     */
    public final String expectedStatus;
    /**
     * Amount shown on the non-success-flow path. It is parsed with Float.parseFloat, so a
     * non-numeric value throws NumberFormatException.
     */
    public final String amountText;
    /**
     * Shown after the transaction-id label in the success view.
     */
    public final String transactionId;

    public TransactionDetailsResolver2(
      SubscriptionPaymentActivity_Depricated paymentActivity,
      Activity hostActivity,
      String requestParams,
      boolean useSuccessFlow,
      String amountText,
      String transactionId
    ) {
        super(hostActivity, false, true, "GetTransactionDetailsAfterPayment", requestParams);
        this.activity = paymentActivity;
        this.useSuccessFlow = useSuccessFlow;
        this.expectedStatus = "true";
        this.amountText = amountText;
        this.transactionId = transactionId;
    }

    @Override
    public final void onError(APIError errorResponse) {
        errorResponse.getErrorMessage();
        SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity = this.activity;
        // The retry count lives on the activity. Starting from 0, errors at counts 0, 1 and 2 each
        // raise it and start a new status check; once it reaches 3, an error only cleans up.
        int i = subscriptionPaymentActivity.transactionRetryCount;
        if (i < 3) {
            subscriptionPaymentActivity.transactionRetryCount = i + 1;
            subscriptionPaymentActivity.checkTransactionStatus(subscriptionPaymentActivity.orderId, "300", false);
        }
        // Cleanup runs even right after a retry starts, so the loader is hidden while the new
        // check is in flight.
        subscriptionPaymentActivity.onTransactionCheckFinished();
        // The dialog is dismissed only while the activity is neither finishing nor destroyed, so a
        // window that is going away is not touched.
        if (ProgressDialogHelper.isShowing() && !subscriptionPaymentActivity.isFinishing() && !subscriptionPaymentActivity.isDestroyed()) {
            ProgressDialogHelper.dismiss();
        }
        subscriptionPaymentActivity.binding.loaderAnimation.cancelAnimation();
        subscriptionPaymentActivity.binding.loaderAnimation.setVisibility(View.GONE);
        subscriptionPaymentActivity.binding.loaderOverlay.setVisibility(View.GONE);
    }

    public void success(PaymentResponse paymentResponse) {
        float f;
        String currencySymbol;
        // Null or empty amountText gives 0.0. For example, "499" becomes 499.0f, which the
        // non-success-flow path later prints as 499.0 after the currency symbol.
        String amount = this.amountText;
        if (amount == null || amount.isEmpty()) {
            f = 0.0f;
        } else {
            f = Float.parseFloat(this.amountText);
        }
        // A missing bundle image or title falls back to an empty string, so the preferences and
        // intent extras below never get null from the response.
        String imageUrl2 = "";

        String title = "";
        if (paymentResponse.getBundleTitle() != null) {
            title = paymentResponse.getBundleTitle();
        }
        if (paymentResponse.getBundleImage() != null) {
            imageUrl2 = paymentResponse.getBundleImage();
        }
        // Each of the three branches below ends the check the same way first:
        // onTransactionCheckFinished, a guarded dialog dismiss, then the loader animation and
        // overlay hidden.
        if (paymentResponse.isProcessed()) {
            this.activity.onTransactionCheckFinished();
            if (ProgressDialogHelper.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }
            this.activity.binding.loaderAnimation.cancelAnimation();
            this.activity.binding.loaderAnimation.setVisibility(View.GONE);
            this.activity.binding.loaderOverlay.setVisibility(View.GONE);
            // A processed reply goes to onTransactionProcessed with the resolved title when
            // useSuccessFlow is false or expectedStatus equals "true" ignoring case.
            if (!this.useSuccessFlow) {
                this.activity.onTransactionProcessed(paymentResponse, title);
            } else if (this.expectedStatus.equalsIgnoreCase("true")) {
                this.activity.onTransactionProcessed(paymentResponse, title);
            } else {
                // Failure details go to preferences so they can be shown again later. An empty
                // title falls back to the valmerix_infinity string.
                androidx.compose.foundation.v.putBooleanPref(this.activity.preferences, "failed_status", true);
                this.activity.preferences.edit().putInt("failed_bundle_id", this.activity.bundleId).apply();
                androidx.compose.animation.core.f.putStringPref(this.activity.preferences, "failed_bundle_image", imageUrl2);
                if (title == null || title.isEmpty()) {
                    this.activity.failedBundleTitle = this.activity.getString(R.string.valmerix_infinity);
                } else {
                    this.activity.failedBundleTitle = title;
                }
                // The resolved title is saved to preferences, while showFailedBundle below
                // receives the raw title, which may be empty.
                this.activity.preferences.edit().putString("failed_bundle_title", this.activity.failedBundleTitle).apply();
                Log.d("SubscriptionPaymentActivity_Depricated", "success: ---" + this.activity.failedBundleTitle + this.activity.paymentMode);
                this.activity.showFailedBundle(title);
                this.activity.showFailureView(true);
                this.activity.setStatusTitle("Transaction Failed");
            }
        } else if (this.useSuccessFlow) {
            this.activity.onTransactionCheckFinished();
            if (ProgressDialogHelper.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }
            this.activity.binding.loaderAnimation.cancelAnimation();
            this.activity.binding.loaderAnimation.setVisibility(View.GONE);
            this.activity.binding.loaderOverlay.setVisibility(View.GONE);
            if (paymentResponse.isSuccess()) {
                this.activity.markTransactionSuccessful();
                Toast.makeText(this.activity, "Transaction Successful", Toast.LENGTH_LONG).show();
                // On this path the currency falls back to the rupee sign when the response gives
                // none, and the amount text comes from the response, not from amountText.
                String rupeeSymbol = "\u20b9";
                if (this.activity.subscriptionData != null && !TextUtils.isEmpty(this.activity.subscriptionData.getCurrencySymbol())) {
                    this.activity.subscriptionData.getCurrencySymbol();
                }
                // A non-empty support number from subscriptionData replaces the built-in default
                // in the success statement.
                String supportNumber = "5550100000";
                if (this.activity.subscriptionData != null && !TextUtils.isEmpty(this.activity.subscriptionData.getSupportNumber())) {
                    supportNumber = this.activity.subscriptionData.getSupportNumber();
                }
                // The localized label and the id are joined with a space. For example, a label
                // "ID:" and id "T1" show "ID: T1".
                this.activity.binding.successView.tvTransactionId.setText(String.format(this.activity.getString(R.string.transaction_id) + " %s", this.transactionId));
                this.activity.binding.successView.tvAmount.setText(String.format(this.activity.getString(R.string.amount) + " %s%s", !TextUtils.isEmpty(paymentResponse.getCurrencySymbol()) ? paymentResponse.getCurrencySymbol() : rupeeSymbol, paymentResponse.getAmount()));
                this.activity.binding.successView.tvSuccessStatement.setText(CommonUtil.Companion.fromHtml(this.activity.getString(R.string.success_statement, supportNumber)));
                ((NestedScrollView) this.activity.binding.successView.scrollView).setVisibility(View.VISIBLE);
                // isSuccessShown records on the activity that the success view has replaced the
                // payment layout.
                this.activity.isSuccessShown = true;
                this.activity.binding.paymentLayout.setVisibility(View.GONE);
                // A profile in the reply replaces the stored one. Any existing profile is cleared
                // first, and extra data is nulled on the reply's object before saving, so it is
                // not stored.
                if (paymentResponse.getUserProfile() != null) {
                    if (this.activity.userManager.getUserProfile() != null) {
                        this.activity.userManager.clear();
                    }
                    if (paymentResponse.getUserProfile().getExtraData() != null) {
                        paymentResponse.getUserProfile().setExtraData(null);
                    }
                    this.activity.userManager.saveUserProfile(paymentResponse.getUserProfile());
                } else {
                    // Without a profile in the reply, the activity fetches one using the returned
                    // user id and token.
                    this.activity.fetchUserProfile(paymentResponse.getUserId(), paymentResponse.getUserToken());
                }
                // After 5000 ms, a task holding this resolver and the reply runs on the looper of
                // the thread that called success.
                new Handler().postDelayed(new androidx.fragment.app.e(2, this, paymentResponse), 5000);
                SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity = this.activity;
                // The final argument is false on this path and true on the non-success-flow path
                // below.
                subscriptionPaymentActivity.trackPurchase(paymentResponse.getBundleTitle(), paymentResponse.getBundleId(), paymentResponse.getValidity(), paymentResponse.getUserId(), paymentResponse.getUserToken(), false);
                Bundle bundle = new Bundle();
                bundle.putString("CatName", this.activity.categoryName);
                this.activity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle);
            } else {
                // This is the same failure record as in the processed branch: the flag, bundle id,
                // image and resolved title go to preferences before the failure view is shown.
                androidx.compose.foundation.v.putBooleanPref(this.activity.preferences, "failed_status", true);
                this.activity.preferences.edit().putInt("failed_bundle_id", this.activity.bundleId).apply();
                androidx.compose.animation.core.f.putStringPref(this.activity.preferences, "failed_bundle_image", imageUrl2);
                if (title == null || title.isEmpty()) {
                    this.activity.failedBundleTitle = this.activity.getString(R.string.valmerix_infinity);
                } else {
                    this.activity.failedBundleTitle = title;
                }
                this.activity.preferences.edit().putString("failed_bundle_title", this.activity.failedBundleTitle).apply();
                this.activity.showFailedBundle(title);
                this.activity.showFailureView(true);
                this.activity.setStatusTitle("Transaction Failed");
            }
        } else {
            // Without useSuccessFlow, an unprocessed reply is taken as a success and isSuccess is
            // never read.
            this.activity.onTransactionCheckFinished();
            if (ProgressDialogHelper.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }
            this.activity.binding.loaderAnimation.cancelAnimation();
            this.activity.binding.loaderAnimation.setVisibility(View.GONE);
            this.activity.binding.loaderOverlay.setVisibility(View.GONE);
            this.activity.markTransactionSuccessful();
            Toast.makeText(this.activity, "Transaction Successful", Toast.LENGTH_LONG).show();
            // Here the currency comes from subscriptionData, falling back to the rupee sign, and
            // the amount is f. For example, amountText "499" shows as the amount label followed by
            // " ₹499.0".
            if (this.activity.subscriptionData != null && !TextUtils.isEmpty(this.activity.subscriptionData.getCurrencySymbol())) {
                currencySymbol = this.activity.subscriptionData.getCurrencySymbol();
            } else {
                currencySymbol = "\u20b9";
            }
            String supportNumber = "5550100000";
            if (this.activity.subscriptionData != null && !TextUtils.isEmpty(this.activity.subscriptionData.getSupportNumber())) {
                supportNumber = this.activity.subscriptionData.getSupportNumber();
            }
            this.activity.binding.successView.tvTransactionId.setText(String.format(this.activity.getString(R.string.transaction_id) + " %s", this.transactionId));
            this.activity.binding.successView.tvAmount.setText(String.format(this.activity.getString(R.string.amount) + " %s%s", currencySymbol, Float.valueOf(f)));
            this.activity.binding.successView.tvSuccessStatement.setText(CommonUtil.Companion.fromHtml(this.activity.getString(R.string.success_statement, supportNumber)));
            ((NestedScrollView) this.activity.binding.successView.scrollView).setVisibility(View.VISIBLE);
            this.activity.isSuccessShown = true;
            this.activity.binding.paymentLayout.setVisibility(View.GONE);
            if (paymentResponse.getUserProfile() != null) {
                if (this.activity.userManager.getUserProfile() != null) {
                    this.activity.userManager.clear();
                }
                if (paymentResponse.getUserProfile().getExtraData() != null) {
                    paymentResponse.getUserProfile().setExtraData(null);
                }
                this.activity.userManager.saveUserProfile(paymentResponse.getUserProfile());
            } else {
                this.activity.fetchUserProfile(paymentResponse.getUserId(), paymentResponse.getUserToken());
            }
            new Handler().postDelayed(new androidx.fragment.app.strictmode.a(2, this, paymentResponse), 5000);
            SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity2 = this.activity;
            subscriptionPaymentActivity2.trackPurchase(paymentResponse.getBundleTitle(), paymentResponse.getBundleId(), paymentResponse.getValidity(), paymentResponse.getUserId(), paymentResponse.getUserToken(), true);
            Bundle bundle2 = new Bundle();
            bundle2.putString("CatName", this.activity.categoryName);
            this.activity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle2);
            // Contact collection comes next. PhoneVerifyActivity opens when the stored profile has
            // a phone number or number_already_verified is set. Otherwise truecallerClient is
            // asked for the profile if usable, and PhoneVerifyActivity is the last fallback.
            UserProfile infinyteUser = this.activity.userManager.getUserProfile();
            if ((infinyteUser != null && infinyteUser.hasPhoneNumber()) || this.activity.preferences.getBoolean("number_already_verified", false)) {
                Intent intent = new Intent(this.activity, PhoneVerifyActivity.class);
                intent.putExtra("isSuccess", true);
                intent.putExtra("header", "Please share your contact details to receive the confirmation message");
                intent.putExtra("BundleTitle", title);
                intent.putExtra("BundleIcon", imageUrl2);
                this.activity.startActivity(intent);
            } else if (this.activity.truecallerClient.isUsable()) {
                this.activity.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                this.activity.truecallerClient.getUserProfile(this.activity);
            } else {
                Intent intent2 = new Intent(this.activity, PhoneVerifyActivity.class);
                intent2.putExtra("isSuccess", true);
                intent2.putExtra("header", "Please share your contact details to receive the confirmation message");
                intent2.putExtra("BundleTitle", title);
                intent2.putExtra("BundleIcon", imageUrl2);
                this.activity.startActivity(intent2);
            }
        }
    }
}
