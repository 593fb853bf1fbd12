/*
 * Processes the transaction details fetched after a payment on the recommended-test screen. Both
 * outcomes first hide the progress views. A failed transaction goes to the activity's failure
 * handler, or on the retry path with a non-"true" flag it is stored in preferences and reported. A
 * successful one fills the success layout, refreshes cached user data or purchase flags, lists
 * purchased courses, broadcasts a purchase event and logs analytics. It then starts phone
 * verification. The amount and the transaction id come from the constructor.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.sdkSingletonClasses.TruecallerClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;

import java.util.ArrayList;
import java.util.Objects;

public final class PaymentDetailsResolver extends ResponseResolver<PaymentResponse> {

    public final RecommendedTestActivity activity;
    /**
     * The amount arrives as a decimal string and is rounded to a whole number for display.
     */
    public final String amount;
    public final boolean isRetry;
    public final String successFlag;
    public final String transactionId;

    public PaymentDetailsResolver(RecommendedTestActivity activity, Activity mActivity,
                                  String url, String amount, String transactionId) {
        super(mActivity, true, true, "GetTransactionDetailsAfterPayment", url);
        this.activity = activity;
        this.amount = amount;
        this.isRetry = false;
        this.successFlag = "true";
        this.transactionId = transactionId;
    }

    @Override
    public final void failure(APIError mError) {
        Objects.toString(mError);
        // Both the activity's own progress view and the shared progress dialog are dismissed, so
        // the screen is not left loading after an error.
        activity.hideProgress();
        ProgressDialogHelper.dismiss();
    }

    @Override
    public void success(final PaymentResponse paymentResponse) {

        long transactionAmount = 0;
        // A null or empty amount leaves 0. For example, "499.5" parses to 499.5f and Math.round
        // gives 500. A non-numeric string throws NumberFormatException.
        if (amount != null && !amount.isEmpty()) {
            float amount1 = Float.parseFloat(amount);
            transactionAmount = Math.round(amount1);
        }

        // A missing title or image becomes an empty string, so the failure path can store them
        // without null checks.
        String bundleTitle = paymentResponse.getBundleTitle() != null ? paymentResponse.getBundleTitle() : "";
        String bundleImage = paymentResponse.getBundleImage() != null ? paymentResponse.getBundleImage() : "";
        
        if (paymentResponse.isFailed()) {
            activity.hideProgress();
            // The shared dialog is dismissed only if it is showing and the activity is neither
            // finishing nor destroyed.
            if (ProgressDialogHelper.isShowing()) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ProgressDialogHelper.dismiss();
                }
            }
            // On a first attempt the activity's handler deals with the failure. On a retry,
            // successFlag decides between that handler and storing the failure locally.
            if (!isRetry) {
                RecommendedTestActivity.handleTransactionFailure(activity, paymentResponse, bundleTitle);
            } else {
                if (successFlag.equalsIgnoreCase("true")) {
                    RecommendedTestActivity.handleTransactionFailure(activity, paymentResponse, bundleTitle);
                }else {
                    // The failure is saved under the failed_status, failed_bundle_id,
                    // failed_bundle_image and failed_bundle_title preference keys.
                    androidx.compose.foundation.v.putBooleanPref(activity.preferences, "failed_status", true);
                    activity.preferences.edit().putInt("failed_bundle_id", activity.bundleId).apply();
                    androidx.compose.animation.core.f.putStringPref(activity.preferences, "failed_bundle_image", bundleImage);
                    
                    String title = bundleTitle;
                    // The fallback title is used only for the activity field and the preference;
                    // saveFailedBundle still receives the raw title, which may be empty.
                    if (title == null || title.isEmpty()) {
                        title = activity.getResources().getString(R.string.valmerix_infinity);
                    }
                    activity.bundleTitle = title;
                    activity.preferences.edit().putString("failed_bundle_title", activity.bundleTitle).apply();
                    
                    PaymentUtil paymentUtil = new PaymentUtil(activity);
                    paymentUtil.saveFailedBundle(activity.bundleId, bundleTitle);
                    paymentUtil.reportTransactionStatus("Transaction Failed", transactionId);
                }
            }

        } else {
            activity.hideProgress();
            if (ProgressDialogHelper.isShowing()) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ProgressDialogHelper.dismiss();
                }
            }
            Toast.makeText(activity,"Transaction Successful", Toast.LENGTH_LONG).show();
            // The currency symbol and contact number start from fallbacks and are replaced by the
            // activity's values when those are non-empty.
            String amt = "₹";
            String contact = "5550100199";
            if (!TextUtils.isEmpty(activity.currencySymbol)) {
                amt = activity.currencySymbol;
            }
            if (!TextUtils.isEmpty(activity.contactNumber)) {
                contact = activity.contactNumber;
            }
            activity.binding.successLayout.tvTransactionId.setText(String.format(activity.getString(R.string.transaction_id) + " %s", this.transactionId));
            // For example, symbol "₹" with amount "499.5" shows the amount label followed by "
            // ₹500".
            activity.binding.successLayout.tvAmount.setText(String.format(activity.getString(R.string.amount) + " %s%s", amt, transactionAmount));

            Object[] extraStringsArray = {contact};
            // The contact number fills the placeholder in success_statement, and the result is
            // rendered as HTML.
            activity.binding.successLayout.tvSuccessStatement.setText(CommonUtil.Companion.fromHtml(activity.getString(R.string.success_statement, extraStringsArray)));
            activity.binding.successLayout.scrollSuccess.setVisibility(View.VISIBLE);
            activity.hideProgress();

            // A user profile in the response replaces the cached one, with its details set to null
            // before saving. Without a profile, only the pro-plan and bundle flags are updated on
            // the activity.
            if (paymentResponse.getUserData() != null){
                if (activity.userCacheManager.getUserData() != null){
                    activity.userCacheManager.clearUserData();
                }
                if (paymentResponse.getUserData().getDetails() != null) {
                    paymentResponse.getUserData().setDetails(null);
                }
                activity.userCacheManager.saveUserData(paymentResponse.getUserData());
            }else {
                RecommendedTestActivity.updatePurchaseFlags(activity, paymentResponse.isProPlan(), paymentResponse.isBundle());
            }
            new Handler().postDelayed(new androidx.room.p(2, this, paymentResponse), 5000L);
            
            String title = paymentResponse.getBundleTitle();
            String image = paymentResponse.getBundleImage();
            ArrayList<Course> courseList = paymentResponse.getCourses();
            boolean isProInCart = paymentResponse.isProInCart();
            boolean isProPlan = paymentResponse.isProPlan();
            boolean isInifinityPack = paymentResponse.isBundle();
            
            // When isBundle is false, the fixed infinity title and icon are shown. Otherwise the
            // response's own title and image are shown, each only if present.
            if (!isInifinityPack) {
                activity.binding.successLayout.tvBundleTitle.setText(R.string.valmerix_infinity);
                activity.binding.successLayout.ivBundleImage.setImageResource(R.mipmap.ic_infinity_newer);
            } else {
                if (title != null && !title.isEmpty()){
                    activity.binding.successLayout.tvBundleTitle.setText(title);
                }
                // Image loading is skipped on a finishing or destroyed activity, and also when
                // there is no image URL.
                if (!activity.isFinishing() && !activity.isDestroyed() && image != null) {
                    CommonUtil.Companion.loadImage(activity, activity.binding.successLayout.ivBundleImage, image, image, "c", true);
                }
            }
            // The purchase message puts the title in bold quotes on a new line after the
            // successful_purchase text.
            if (title != null && !title.isEmpty()){
                androidx.compose.animation.core.f.setHtmlText(activity.getString(R.string.successful_purchase) + "<br><b>“%s”</b>",
                        new Object[]{title}, activity.binding.successLayout.tvPurchaseMessage);
            }
            // Pro plans and non-bundle purchases list their courses with CourseItemClickCallback
            // and broadcast content_purchased. Other bundles use PartnerCourseItemClickCallback
            // and broadcast partner_course_purchased with the bundle id.
            if (isProPlan || !isInifinityPack) {
                if (courseList != null && courseList.size() != 0) {
                    activity.binding.successLayout.layoutCourses.setVisibility(View.VISIBLE);
                    // Nested scrolling is turned off, so the course list scrolls together with the
                    // surrounding success scroll view.
                    activity.binding.successLayout.rvCourses.setNestedScrollingEnabled(false);
                    android.support.v4.media.a.setLinearLayout(1, activity.binding.successLayout.rvCourses);
                    activity.binding.successLayout.rvCourses.setAdapter(new CourseAdapter(activity, courseList, new CourseItemClickCallback(activity, courseList)));
                } else {
                    activity.binding.successLayout.layoutCourses.setVisibility(View.GONE);
                }
                Intent intent = new Intent("content_purchased");
                // A local broadcast reaches only receivers registered inside this app's process.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            } else {
                // For bundles, the course list is hidden when the response marks the pro plan as
                // in the cart, even if it has courses.
                if (!isProInCart && courseList != null && courseList.size() != 0) {
                    activity.binding.successLayout.layoutCourses.setVisibility(View.VISIBLE);
                    activity.binding.successLayout.rvCourses.setNestedScrollingEnabled(false);
                    android.support.v4.media.a.setLinearLayout(1, activity.binding.successLayout.rvCourses);
                    activity.binding.successLayout.rvCourses.setAdapter(new CourseAdapter(activity, courseList, new PartnerCourseItemClickCallback(activity, courseList)));
                } else {
                    activity.binding.successLayout.layoutCourses.setVisibility(View.GONE);
                }
                Intent intent = new Intent("partner_course_purchased");
                intent.putExtra("bundleId", activity.bundleId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            //Log event to firebase
            Bundle bundle = new Bundle();
            bundle.putString("CatName", activity.catName);
            activity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle);
            
            UserProfile userProfile = activity.userCacheManager.getUserData();
            // Users already verified by the cached profile or by the number_already_verified
            // preference go straight to PhoneVerifyActivity. Other users are first offered the
            // Truecaller profile flow if the SDK is usable, with the same PhoneVerifyActivity
            // intent as the fallback.
            if ((userProfile != null && userProfile.isVerified()) || activity.preferences.getBoolean("number_already_verified", false)) {
                Intent intent = new Intent(activity, PhoneVerifyActivity.class);
                intent.putExtra("isSuccess", false);
                intent.putExtra("header", "Please share your contact details so that we can get back to you");
                intent.putExtra("BundleTitle", activity.bundleTitle != null ? activity.bundleTitle : "");
                intent.putExtra("BundleIcon", activity.bundleIcon != null ? activity.bundleIcon : "");
                activity.startActivity(intent);
            } else {
                // The client is kept on the activity, and its getUserProfile call is given the
                // activity.
                activity.truecallerSdk = TruecallerClient.getClient(activity);
                if (activity.truecallerSdk.isUsable()) {
                    activity.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                    activity.truecallerSdk.getUserProfile(activity);
                } else {
                    Intent intent = new Intent(activity, PhoneVerifyActivity.class);
                    intent.putExtra("isSuccess", false);
                    intent.putExtra("header", "Please share your contact details so that we can get back to you");
                    intent.putExtra("BundleTitle", activity.bundleTitle != null ? activity.bundleTitle : "");
                    intent.putExtra("BundleIcon", activity.bundleIcon != null ? activity.bundleIcon : "");
                    activity.startActivity(intent);
                }
            }
        }
    }
}
