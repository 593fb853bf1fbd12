/*
 * Processes the transaction details fetched after a payment and drives the sub-course screen from
 * them. Both outcomes first hide the progress views. A failed response is shown through
 * showTransactionResult. A successful one refreshes purchases, broadcasts the purchase locally,
 * fills and shows the success layout, updates the cached profile or the course access, lists the
 * bought courses and then moves on to phone verification. State is read and written on the
 * SubCourseActivity__ instance given as the first constructor argument.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Handles the transaction details returned after a payment and shows the failure or success state.
 */
public final class TransactionDetailsResolver4 extends ResponseResolver<PaymentResponse> {

    /**
     * Activity whose views, preferences and fields this resolver reads and updates; the base
     * resolver gets the second activity argument instead.
     */
    public final SubCourseActivity__ activity;
    public final boolean isCheckingStatus;
    public final String expectedValue;
    public final String transactionId;

    /**
     * isCheckingStatus is fixed to false and expectedValue to "true" here. txnId is kept for the
     * success layout, and courseId is passed to the base resolver as its parameter.
     */
    public TransactionDetailsResolver4(SubCourseActivity__ subCourseActivity2, SubCourseActivity__ a, String courseId, String txnId) {
        super(a, false, true, "GetTransactionDetailsAfterPayment", courseId);
        this.activity = subCourseActivity2;
        this.isCheckingStatus = false;
        this.expectedValue = "true";
        this.transactionId = txnId;
    }

    /**
     * Hides both the activity's progress view and the shared progress dialog, so a failed request
     * does not leave a spinner on screen.
     */
    @Override
    public final void failure(final APIError a) {
        Objects.toString(a);
        activity.hideProgress();
        ProgressDialogHelper.dismiss();
    }

    @Override
    public void success(PaymentResponse paymentResponse) {
        activity.hideProgress();
        final SubCourseActivity__ activity = this.activity;
        ProgressDialogHelper.dismiss();
        androidx.compose.animation.core.f.putStringPref(activity.sharedPreferences, "payment_transactionId", "");
        // price stays 0 when bundlePrice is empty or fails to parse. Otherwise it is rounded to a
        // whole number, so "499.5" gives 500 and "499.4" gives 499.
        long price = 0;
        try {
            if (!TextUtils.isEmpty(activity.bundlePrice))
                price = Math.round(Float.parseFloat(activity.bundlePrice));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PaymentResponse response = paymentResponse;
        PaymentResponse paymentResponse2 = response;
        // A null title or image becomes an empty string, and these values are also passed to
        // PhoneVerifyActivity later.
        String title =   response.getBundleTitle() != null ? paymentResponse2.getBundleTitle() : "";
        String icon = paymentResponse2.getBundleImage() != null ? paymentResponse2.getBundleImage() : "";
        // The failure check comes first, so a response that reports both failure and success takes
        // this branch, and purchases are refreshed before the result is shown.
        if (paymentResponse2.isFailed()) {
            if (response.isSuccess())
                activity.refreshPurchases();

            if (!isCheckingStatus)
                SubCourseActivity__.showTransactionResult(activity, paymentResponse2, title);
            else if (expectedValue.equalsIgnoreCase("true"))
                SubCourseActivity__.showTransactionResult(activity, paymentResponse2, title);
            else {
                androidx.compose.foundation.v.putBooleanPref(activity.sharedPreferences, "failed_status", true);
                activity.sharedPreferences.edit().putInt("failed_bundle_id", activity.bundleId).apply();
                androidx.compose.animation.core.f.putStringPref(activity.sharedPreferences, "failed_bundle_image", icon);
                if (title == null || title.isEmpty())
                    activity.failedBundleTitle = activity.getString(R.string.valmerix_infinity);
                else
                    activity.failedBundleTitle = title;
                activity.sharedPreferences.edit().putString("failed_bundle_title", activity.failedBundleTitle).apply();
                PaymentUtil paymentUtil = new PaymentUtil(activity.context);
                paymentUtil.setFailedBundle(activity.bundleId, title);
                paymentUtil.showTransactionStatus("Transaction Failed", transactionId);
            }
        } else if (response.isSuccess()) {
            // Purchases are refreshed and content_purchased is broadcast before any view is
            // filled, so screens listening through LocalBroadcastManager learn of the purchase
            // before the success layout is built.
            activity.refreshPurchases();
            final Intent intent = new Intent("content_purchased");
            LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
            String currency;
            // A missing currency symbol falls back to the rupee sign and a missing support number
            // to a fixed number. The amount line is therefore the amount label followed by text
            // such as "₹500".
            currency = !TextUtils.isEmpty(activity.currencySymbol) ? activity.currencySymbol : "₹";
            String supportNumber = !TextUtils.isEmpty(activity.supportNumber) ? activity.supportNumber : "5550100123";
            if (!TextUtils.isEmpty(transactionId))
                activity.binding.successLayout.transactionIdText.setText(String.format(activity.getString(R.string.transaction_id) + " %s", transactionId));
            // This early bundle name is overwritten below: by the Infinity text when
            // enrolledAccess is false, or by the same title when enrolledAccess is true and the
            // title is non-empty.
            if (!TextUtils.isEmpty(paymentResponse.getBundleTitle()))
                activity.binding.successLayout.bundleNameText.setText("" + paymentResponse.getBundleTitle());

            activity.binding.successLayout.amountText.setText(String.format(activity.getString(R.string.amount) + " %s%s", currency, price));
            activity.binding.successLayout.statementText.setText(CommonUtil.Companion.toHtml(activity.getString(R.string.success_statement, supportNumber)));
            ((NestedScrollView) activity.binding.successLayout.successScrollView).setVisibility(View.VISIBLE);
            Toast.makeText(activity.context, "Transaction Successful", Toast.LENGTH_LONG).show();
            // A profile in the response replaces the cached one, and its catIds are set to null
            // before saving, so the saved profile carries no category ids. Without a profile,
            // course access is updated from the single-purchase and enrolled-access flags instead.
            if (response.getUserProfile() != null) {
                if (activity.userCacheManager.getUserProfile() != null)
                    activity.userCacheManager.clearUserProfile();

                paymentResponse2 = response;
                if (paymentResponse2.getUserProfile().getCatIds() != null)
                    paymentResponse2.getUserProfile().setCatIds(null);
                activity.userCacheManager.saveUserProfile(paymentResponse2.getUserProfile());
            } else
                SubCourseActivity__.updateCourseAccess(activity, paymentResponse.isSingleCoursePurchase(), paymentResponse.isEnrolledAccess());
            // A runnable built from this resolver and the response is posted on the current
            // thread's looper to run 5000 ms later, after the success screen is already visible.
            new Handler().postDelayed(new androidx.room.p(3, this, response), 5000);
            final String bundleTitle = paymentResponse.getBundleTitle();
            final String bundleImage = paymentResponse.getBundleImage();
            final ArrayList<Course> list = paymentResponse.getCourses();
            final boolean hiddenCourses = paymentResponse.isHiddenCourses();
            final boolean singleCoursePurchase = paymentResponse.isSingleCoursePurchase();
            final boolean enrolledAccess = paymentResponse.isEnrolledAccess();
            // Without enrolled access, the header shows the Infinity title and icon instead of the
            // bundle's own title and image.
            if (!enrolledAccess) {
                activity.binding.successLayout.bundleNameText.setText(R.string.valmerix_infinity);
                ((RoundedImageView) activity.binding.successLayout.bundleImage).setImageResource(R.drawable.ic_infinity_newer);
            } else {
                if (bundleTitle != null && !bundleTitle.isEmpty())
                    activity.binding.successLayout.bundleNameText.setText(bundleTitle);
                // The image load is skipped for a finishing or destroyed activity and for a null
                // image URL.
                if (!activity.isFinishing() && !activity.isDestroyed() && bundleImage != null)
                    CommonUtil.Companion.loadImage(activity.context, (RoundedImageView) activity.binding.successLayout.bundleImage, bundleImage, bundleImage, "c", true);
            }
            // The title is inserted into the success heading as bold quoted text after a line
            // break.
            if (bundleTitle != null && !bundleTitle.isEmpty())
                androidx.compose.animation.core.f.setHtmlText(activity.getString(R.string.successful_purchase) + "<br><b>“%s”</b>", new Object[]{bundleTitle}, activity.binding.successLayout.titleText);
            // Bundle purchases with enrolled access list courses only when hiddenCourses is false,
            // use SubCourseClickListener and announce partner_course_purchased with the bundle id.
            // Every other case lists any returned courses with SubCourseItemClickListener and
            // broadcasts content_purchased.
            if (!singleCoursePurchase && enrolledAccess) {
                // A null or empty course list hides the courses container rather than showing an
                // empty recycler.
                if (list != null && list.size() != 0 && !hiddenCourses) {
                    activity.binding.successLayout.coursesContainer.setVisibility(View.VISIBLE);
                    ((RecyclerView) activity.binding.successLayout.coursesRecycler).setNestedScrollingEnabled(false);
                    android.support.v4.media.a.setLinearLayout(1, (RecyclerView) activity.binding.successLayout.coursesRecycler);
                    ((RecyclerView) activity.binding.successLayout.coursesRecycler).setAdapter(new CourseAdapter(activity.context, list, new SubCourseClickListener(activity, list)));
                } else
                    activity.binding.successLayout.coursesContainer.setVisibility(View.GONE);
                final Intent intent2 = new Intent("partner_course_purchased");
                intent2.putExtra("bundleId", activity.bundleId);
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent2);
            } else {
                if (list != null && list.size() != 0) {
                    activity.binding.successLayout.coursesContainer.setVisibility(View.VISIBLE);
                    ((RecyclerView) activity.binding.successLayout.coursesRecycler).setNestedScrollingEnabled(false);
                    android.support.v4.media.a.setLinearLayout(1, (RecyclerView) activity.binding.successLayout.coursesRecycler);
                    ((RecyclerView) activity.binding.successLayout.coursesRecycler).setAdapter(new CourseAdapter(activity.context, list, new SubCourseItemClickListener(activity, list)));
                } else
                    activity.binding.successLayout.coursesContainer.setVisibility(View.GONE);
                final Intent intent3 = new Intent("content_purchased");
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent3);
            }

            final Bundle bundle2 = new Bundle();
            bundle2.putString("CatName", activity.catName);
            activity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle2);
            final UserProfile userProfile = activity.userCacheManager.getUserProfile();
            // Truecaller is tried only when the cached profile is missing or unverified and the
            // number_already_verified preference is unset. When the SDK is unusable, or the phone
            // is already verified, PhoneVerifyActivity opens with the same extras, so that screen
            // appears in every case except a usable Truecaller.
            if ((userProfile == null || !userProfile.isPhoneVerified()) && !activity.sharedPreferences.getBoolean("number_already_verified", false)) {
                final TruecallerSDK instance = TruecallerClient.getInstance(activity.context);
                if (instance.isUsable()) {
                    activity.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                    instance.getUserProfile(activity);
                } else {
                    final Intent intent5 = new Intent(activity.context, PhoneVerifyActivity.class);
                    intent5.putExtra("isSuccess", true);
                    intent5.putExtra("header", "Please share your contact details to receive the confirmation message");
                    intent5.putExtra("BundleTitle", title);
                    intent5.putExtra("BundleIcon", icon);
                    activity.startActivity(intent5);
                }
            } else {
                final Intent intent4 = new Intent(activity.context, PhoneVerifyActivity.class);
                intent4.putExtra("isSuccess", true);
                intent4.putExtra("header", "Please share your contact details to receive the confirmation message");
                intent4.putExtra("BundleTitle", title);
                intent4.putExtra("BundleIcon", icon);
                activity.startActivity(intent4);
            }
        }
    }

}
