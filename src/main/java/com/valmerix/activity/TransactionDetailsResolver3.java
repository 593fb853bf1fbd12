/*
 * Handles the GetTransactionDetailsAfterPayment reply for UnAttemptedTestActivity. A failed
 * transaction closes the progress indicators and goes to the activity's failure handling. A
 * successful one fills the success layout and refreshes the cached profile or purchase flags. It
 * also lists purchased courses, broadcasts the purchase and logs the visit. When the cached
 * profile's phone is unverified, it asks for the number through Truecaller or PhoneVerifyActivity.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.TransactionSuccessBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.PaymentResponse;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.PaymentUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.ArrayList;
import java.util.Objects;

public final class TransactionDetailsResolver3 extends ResponseResolver<PaymentResponse> {
    /**
     * Screen that receives all UI, preference, cache and analytics updates; the request base class
     * gets the separate activity passed to the constructor.
     */
    public final UnAttemptedTestActivity activity;
    /**
     * Paid amount as text, parsed and rounded for display only.
     */
    public final String amountText;
    /**
     * The constructor sets this to false, so a failed payment always goes to
     * handleFailedTransaction.
     */
    public final boolean checkStatus;
    /**
     * Fixed to "true" by the constructor; read only when checkStatus is set.
     */
    public final String successFlag;
    public final String transactionId;

    /**
     * A network or server error clears both the activity's progress view and the shared
     * ProgressDialogHelper, and nothing else.
     */
    @Override
    public final void onFailure(APIError error) {
        Objects.toString(error);
        this.activity.hideProgress();
        ProgressDialogHelper.dismiss();
    }

    @Override
    public void success(PaymentResponse paymentResponse) {
        // Example: "499.6" parses to 499.6f and rounds to 500, and the amount line then shows the
        // amount label, the currency symbol and 500; null or empty text gives 0, and text that is
        // not a number throws NumberFormatException from success.
        long amount = this.amountText != null && !this.amountText.isEmpty() ? Math.round(Float.parseFloat(this.amountText)) : 0;
        // A null title or image becomes "", so the failure records and the PhoneVerifyActivity
        // extras below never get null.
        String name = paymentResponse.getBundleTitle() != null ? paymentResponse.getBundleTitle() : "";
        String icon = paymentResponse.getBundleImage() != null ? paymentResponse.getBundleImage() : "";
        if (paymentResponse.isFailed()) {
            this.activity.hideProgress();
            // The shared dialog is dismissed only while it shows and the activity is still alive.
            if (ProgressDialogHelper.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }
            if (this.checkStatus) {
                if (this.successFlag.equalsIgnoreCase("true")) {
                    UnAttemptedTestActivity.handleFailedTransaction(this.activity, paymentResponse, name);
                } else {
                    // The activity's bundleId and title are saved under failed_bundle_id and
                    // failed_bundle_title, next to the failed_status and failed_bundle_image
                    // values.
                    androidx.compose.foundation.v.putBooleanPref(this.activity.preferences, "failed_status", true);
                    this.activity.preferences.edit().putInt("failed_bundle_id", this.activity.bundleId).apply();
                    androidx.compose.animation.core.f.putStringPref(this.activity.preferences, "failed_bundle_image", icon);
                    // name is never null after the fallback above, so only an empty title falls
                    // back to the valmerix_infinity string.
                    if (name == null || name.isEmpty()) {
                        this.activity.bundleTitle = this.activity.getString(R.string.valmerix_infinity);
                    } else {
                        this.activity.bundleTitle = name;
                    }
                    this.activity.preferences.edit().putString("failed_bundle_title", this.activity.bundleTitle).apply();
                    // PaymentUtil gets the raw name, which may be empty, while preferences keep
                    // the title with its fallback.
                    PaymentUtil paymentUtil = new PaymentUtil(this.activity);
                    paymentUtil.setFailedBundle(this.activity.bundleId, name);
                    paymentUtil.showFailedTransaction("Transaction Failed", this.transactionId);
                }
            } else {
                UnAttemptedTestActivity.handleFailedTransaction(this.activity, paymentResponse, name);
            }
            return;
        }
        this.activity.hideProgress();
        if (ProgressDialogHelper.isShowing() && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ProgressDialogHelper.dismiss();
        }
        Toast.makeText(this.activity, "Transaction Successful", 1).show();
        // An empty currency symbol falls back to the rupee sign and an empty contact number to a
        // fixed number, both used in the texts below.
        String currencySymbol = !TextUtils.isEmpty(this.activity.currencySymbol) ? this.activity.currencySymbol : "₹";
        String contactNumber = !TextUtils.isEmpty(this.activity.contactNumber) ? this.activity.contactNumber : "9000000000";
        ((TransactionSuccessBinding) this.activity.binding.successLayout).transactionIdText.setText(String.format(this.activity.getString(R.string.transaction_id) + " %s", this.transactionId));
        ((TransactionSuccessBinding) this.activity.binding.successLayout).amountTextView.setText(String.format(this.activity.getString(R.string.amount) + " %s%s", currencySymbol, amount));
        TextView textView = ((TransactionSuccessBinding) this.activity.binding.successLayout).successStatementText;
        // The success_statement string is formatted with the contact number and then passed
        // through CommonUtil fromHtml.
        textView.setText(CommonUtil.Companion.fromHtml(this.activity.getString(R.string.success_statement, contactNumber)));
        ((NestedScrollView) ((TransactionSuccessBinding) this.activity.binding.successLayout).scrollView).setVisibility(View.VISIBLE);
        this.activity.hideProgress();
        // A profile in the response replaces the cached one, with its extra details stripped
        // before saving; without one, only the content and bundle purchase flags go to
        // updatePurchaseStatus.
        if (paymentResponse.getUserProfile() != null) {
            if (this.activity.userCacheManager.getUserProfile() != null) {
                this.activity.userCacheManager.clearUserProfile();
            }
            if (paymentResponse.getUserProfile().getExtraDetails() != null) {
                paymentResponse.getUserProfile().setExtraDetails(null);
            }
            this.activity.userCacheManager.saveUserProfile(paymentResponse.getUserProfile());
        } else {
            UnAttemptedTestActivity.updatePurchaseStatus(this.activity, paymentResponse.isContentPurchase(), paymentResponse.isBundlePurchase());
        }
        // The Handler is tied to the calling thread's looper and runs the posted task, built with
        // this resolver and the response, after 5000 ms.
        new Handler().postDelayed(new androidx.fragment.app.strictmode.a(3, this, paymentResponse), 5000);
        String title = paymentResponse.getBundleTitle();
        String bundlePic = paymentResponse.getBundleImage();
        ArrayList<Course> courseList = paymentResponse.getCourses();
        boolean courseListHidden = paymentResponse.isCourseListHidden();
        boolean isContentPurchase = paymentResponse.isContentPurchase();
        boolean isBundlePurchase = paymentResponse.isBundlePurchase();
        // A purchase that is not a bundle shows the infinity title and icon instead of response
        // data.
        if (!isBundlePurchase) {
            ((TransactionSuccessBinding) this.activity.binding.successLayout).bundleTitleText.setText(this.activity.getString(R.string.valmerix_infinity));
            ((RoundedImageView) ((TransactionSuccessBinding) this.activity.binding.successLayout).bundleImage).setImageResource(R.mipmap.ic_infinity_newer);
        } else {
            if (title != null && !title.isEmpty()) {
                ((TransactionSuccessBinding) this.activity.binding.successLayout).bundleTitleText.setText(title);
            }
            // The image loads only for a live activity and a non-null URL; both branches load it
            // through Picasso with no_image_icon as placeholder and no callback.
            if (!this.activity.isFinishing() && !this.activity.isDestroyed() && bundlePic != null) {
                if (bundlePic.contains(".svg")) {
                    RequestCreator svgLoader = Picasso.get().load(bundlePic);
                    svgLoader.placeholder(R.mipmap.no_image_icon);
                    svgLoader.into((RoundedImageView) ((TransactionSuccessBinding) this.activity.binding.successLayout).bundleImage, null);
                } else {
                    RequestCreator svgLoader = Picasso.get().load(bundlePic);
                    svgLoader.placeholder(R.mipmap.no_image_icon);
                    svgLoader.into((RoundedImageView) ((TransactionSuccessBinding) this.activity.binding.successLayout).bundleImage, null);
                }
            }
        }
        if (title != null && !title.isEmpty()) {
            TextView textView2 = ((TransactionSuccessBinding) this.activity.binding.successLayout).purchaseMessageText;
            androidx.compose.animation.core.f.setHtmlText(this.activity.getString(R.string.successful_purchase) + "<br><b>“%s”</b>", new Object[]{title}, textView2);
        }
        // Content purchases and non-bundle purchases take this branch. Only a bundle purchase with
        // isContentPurchase false takes the else: for example, content false and bundle true lists
        // courses only when not hidden and sends partner_course_purchased with bundleId.
        if (isContentPurchase || !isBundlePurchase) {
            if (courseList == null || courseList.size() == 0) {
                ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesLayout.setVisibility(View.GONE);
            } else {
                ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesLayout.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = (RecyclerView) ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesRecyclerView;
                // Nested scrolling is off, so the list scrolls with the surrounding
                // NestedScrollView instead of on its own.
                recyclerView.setNestedScrollingEnabled(false);
                android.support.v4.media.a.setLinearLayout(1, (RecyclerView) ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesRecyclerView);
                ((RecyclerView) ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesRecyclerView).setAdapter(new CourseAdapter(this.activity, courseList, new UnAttemptedCourseClickListener(this.activity, courseList)));
            }
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("content_purchased"));
        } else {
            // Here the courses are also hidden when the response marks the list hidden, and rows
            // use CourseItemClickListener2 instead of UnAttemptedCourseClickListener.
            if (!courseListHidden && courseList != null && courseList.size() != 0) {
                ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesLayout.setVisibility(View.VISIBLE);
                RecyclerView recyclerView2 = (RecyclerView) ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesRecyclerView;
                recyclerView2.setNestedScrollingEnabled(false);
                android.support.v4.media.a.setLinearLayout(1, (RecyclerView) ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesRecyclerView);
                ((RecyclerView) ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesRecyclerView).setAdapter(new CourseAdapter(this.activity, courseList, new CourseItemClickListener2(this.activity, courseList)));
            } else {
                ((TransactionSuccessBinding) this.activity.binding.successLayout).coursesLayout.setVisibility(View.GONE);
            }
            Intent intent = new Intent("partner_course_purchased");
            intent.putExtra("bundleId", this.activity.bundleId);
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
        }
        Bundle bundle = new Bundle();
        bundle.putString("CatName", this.activity.categoryName);
        this.activity.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle);
        // The profile is read after any save above, so a profile from this response is the one
        // checked.
        UserProfile userProfile = this.activity.userCacheManager.getUserProfile();
        if (userProfile != null && !userProfile.isPhoneVerified()) {
            // When Truecaller is usable, its profile request is started and the method returns
            // without opening PhoneVerifyActivity.
            if (TruecallerSDK.getInstance().isUsable()) {
                this.activity.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                TruecallerSDK.getInstance().getUserProfile(this.activity);
                return;
            }
            // Otherwise PhoneVerifyActivity opens with isSuccess set, a header text, and the
            // bundle name and icon, which may be empty strings.
            Intent intent2 = new Intent(this.activity, PhoneVerifyActivity.class);
            intent2.putExtra("isSuccess", true);
            intent2.putExtra("header", "Please share your contact details to receive the confirmation message");
            intent2.putExtra("BundleTitle", name);
            intent2.putExtra("BundleIcon", icon);
            this.activity.startActivity(intent2);
        }
    }

    /**
     * str goes to the request base class as its parameters, str2 is the amount text and str3 the
     * transaction id.
     */
    public TransactionDetailsResolver3(UnAttemptedTestActivity unAttemptedTestActivity, Activity activity, String str, String str2, String str3) {
        super(activity, true, true, "GetTransactionDetailsAfterPayment", str);
        this.activity = unAttemptedTestActivity;
        this.amountText = str2;
        this.checkStatus = false;
        this.successFlag = "true";
        this.transactionId = str3;
    }
}
