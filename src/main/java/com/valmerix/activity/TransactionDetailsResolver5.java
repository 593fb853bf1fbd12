/*
 * Turns the post-payment transaction lookup for RecommendedDocActivity into the success screen or
 * a failure record. For a pending transaction, it logs the purchase when the response is
 * successful, stops loading and calls the activity's success handler. For a settled, successful
 * one, it logs the purchase, fills and shows the success layout and refreshes the cached user
 * profile. It also lists any bundle courses, broadcasts the purchase locally and moves on to phone
 * verification. A settled, unsuccessful response only stops loading; an API error stops loading
 * and dismisses the progress dialog.
 */
package com.valmerix.activity;

import android.app.Activity;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Objects;

/**
 * Handles the transaction details returned after a payment.
 */
public final class TransactionDetailsResolver5 extends ResponseResolver<PaymentResponse> {
    public final RecommendedDocActivity activity;
    public final String amount;
    public final boolean skipStatusCheck;
    public final String statusFlag;
    public final String transactionId;

    /**
     * activity1 is the context handed to ResponseResolver, and tag is passed as its last argument.
     * skipStatusCheck and statusFlag are fixed here, not taken from the caller.
     */
    public TransactionDetailsResolver5(RecommendedDocActivity activity, Activity activity1, String tag, String amount, String transactionId) {
        super(activity1, true, true, "GetTransactionDetailsAfterPayment", tag);
        this.activity = activity;
        this.amount = amount;
        // Because this is false, the pending branch below calls handleTransactionSuccess directly.
        this.skipStatusCheck = false;
        this.statusFlag = "true";
        this.transactionId = transactionId;
    }

    @Override
    public void success(PaymentResponse response) {
        // The amount string is rounded to whole units for display: "499.5" becomes 500 and "499.4"
        // becomes 499. A null or empty amount shows 0, and a non-numeric one makes parseFloat
        // throw.
        long finalAmount = 0;
        if (amount != null && !amount.isEmpty()) {
            float floatingPrice = Float.parseFloat(amount);
            finalAmount = Math.round(floatingPrice);
        }
        // A null title or image becomes an empty string, so the prefs and intent extras below
        // receive empty values instead of null.
        String bundleTitle = "";
        if (response.getBundleTitle() != null) {
            bundleTitle = response.getBundleTitle();
        }
        String bundleImage = "";
        if (response.getBundleImage() != null) {
            bundleImage = response.getBundleImage();
        }

        RecommendedDocActivity act = activity;
        String transId = transactionId;
        // Pending transactions take this branch even when isSuccessful is false. In that case
        // nothing is logged, but the success handler still runs.
        if (response.isPendingTransaction()) {
            if (response.isSuccessful()) {
                // Amount and currency are read from prefs, not from this response. The stored
                // amount must parse as a double, and the upper-cased currency must be a valid ISO
                // 4217 code, or parseDouble or Currency.getInstance throws.
                act.paymentAmount = act.prefs.getString("payment_final_amount", "");
                act.currencyType = act.prefs.getString("payment_currency_type", "");
                act.purchaseLogger.c(BigDecimal.valueOf(Double.parseDouble(act.paymentAmount)), Currency.getInstance(act.currencyType.toUpperCase()), act.purchaseParams);
                act.firebaseAnalytics.logEvent("purchase", act.purchaseBundle);
            }

            act.stopLoading();
            // The progress dialog is dismissed only while its host activity is alive, which avoids
            // window errors on a closed screen.
            if (ProgressDialogHelper.isShowing() && !act.isFinishing() && !act.isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }

            if (!skipStatusCheck) {
                RecommendedDocActivity.handleTransactionSuccess(act, response, bundleTitle);
            } else if (statusFlag.equalsIgnoreCase("true")) {
                RecommendedDocActivity.handleTransactionSuccess(act, response, bundleTitle);
            } else {
                // Records the failed bundle's id, image and title in prefs and through
                // PaymentUtil, then shows a failed status carrying the transaction id.
                androidx.compose.foundation.v.putBooleanPref(act.prefs, "failed_status", true);
                act.prefs.edit().putInt("failed_bundle_id", act.bundleId).apply();
                androidx.compose.animation.core.f.putStringPref(act.prefs, "failed_bundle_image", bundleImage);

                if (bundleTitle != null && !bundleTitle.isEmpty()) {
                    act.bundleTitle = bundleTitle;
                } else {
                    // An empty title falls back to the Infinity label string, and that fallback is
                    // what goes into prefs.
                    act.bundleTitle = act.getString(R.string.valmerix_infinity);
                }
                act.prefs.edit().putString("failed_bundle_title", act.bundleTitle).apply();

                PaymentUtil paymentUtil = new PaymentUtil(act);
                // saveFailedBundle receives the raw title, which may be empty, while prefs hold
                // the fallback.
                paymentUtil.saveFailedBundle(act.bundleId, bundleTitle);
                paymentUtil.showTransactionStatus("Transaction Failed", transId);
            }
        } else {
            act.stopLoading();
            if (ProgressDialogHelper.isShowing() && !act.isFinishing() && !act.isDestroyed()) {
                ProgressDialogHelper.dismiss();
            }
            if (response.isSuccessful()) {
                act.paymentAmount = act.prefs.getString("payment_final_amount", "");
                act.currencyType = act.prefs.getString("payment_currency_type", "");
                act.purchaseLogger.c(BigDecimal.valueOf(Double.parseDouble(act.paymentAmount)), Currency.getInstance(act.currencyType.toUpperCase()), act.purchaseParams);
                act.firebaseAnalytics.logEvent("purchase", act.purchaseBundle);

                Toast.makeText(act, "Transaction Successful", Toast.LENGTH_LONG).show();

                // These defaults are used when the activity has no currency symbol or support
                // number.
                String currencyCode = "₹";
                if (!TextUtils.isEmpty(act.currencySymbol)) {
                    currencyCode = act.currencySymbol;
                }
                String mobileNo = "9000000000";
                if (!TextUtils.isEmpty(act.supportNumber)) {
                    mobileNo = act.supportNumber;
                }
                act.binding.successLayout.tvTransactionId.setText(String.format(act.getString(R.string.transaction_id) + ": %s", transId));
                // For example, symbol ₹ and amount "499.5" end this line with ₹500, because
                // finalAmount was rounded above.
                act.binding.successLayout.tvAmount.setText(String.format(act.getString(R.string.amount) + ": %s%s", currencyCode, finalAmount));

                act.binding.successLayout.tvSuccessStatement.setText(CommonUtil.Companion.fromHtml(act.getString(R.string.success_statement, mobileNo)));

                ((NestedScrollView) act.binding.successLayout.successScrollView).setVisibility(View.VISIBLE);
                act.stopLoading();
                // A profile in the response replaces the cached one, and its extras are nulled
                // before saving. Without a profile, the activity refetches user info, passing the
                // content and infinite purchase flags.
                if (response.getUserProfile() != null) {
                    if (act.userCacheManager.getUserProfile() != null) {
                        // clear() runs only when a profile is already cached; the new profile is
                        // saved either way.
                        act.userCacheManager.clear();
                    }

                    if (response.getUserProfile().getExtras() != null) {
                        response.getUserProfile().setExtras(null);
                    }
                    act.userCacheManager.saveUserProfile(response.getUserProfile());
                } else {
                    RecommendedDocActivity.fetchUserInfo(act, response.isContentPurchase(), response.isInfinitePurchase());
                }

                // Posts a follow-up task holding this resolver and the response to the current
                // thread's looper, to run after 5000 ms.
                new Handler().postDelayed(new androidx.room.p(1, this, response), 5000);

                String bundleName = response.getBundleTitle();
                String bundleImageUrl = response.getBundleImage();
                ArrayList<Course> listBundleCourse = response.getCourses();
                boolean hideCourses = response.isHideCourses();
                boolean isContentPurchase = response.isContentPurchase();
                boolean isInfinitePurchase = response.isInfinitePurchase();

                if (!isInfinitePurchase) {
                    act.binding.successLayout.tvBundleTitle.setText(R.string.valmerix_infinity);
                    ((RoundedImageView) act.binding.successLayout.ivBundleImage).setImageResource(R.mipmap.ic_infinity_newer);
                } else {
                    if (bundleName != null && !bundleName.isEmpty()) {
                        act.binding.successLayout.tvBundleTitle.setText(bundleName);
                    }
                    // The bundle image loads only while the activity is alive and a URL is
                    // present; otherwise the view keeps its previous image.
                    if (!act.isFinishing() && !act.isDestroyed() && bundleImageUrl != null) {
                        CommonUtil.Companion.loadImage(act, (RoundedImageView) act.binding.successLayout.ivBundleImage, bundleImageUrl, bundleImageUrl, "c", true);
                    }
                }

                if (bundleName != null && !bundleName.isEmpty()) {
                    // Appends the bundle name, quoted and in bold, after the purchase message.
                    // With no name, the message view keeps its existing text.
                    androidx.compose.animation.core.f.setHtmlText(act.getString(R.string.successful_purchase) + "<br><b>“%s”</b>", new Object[]{bundleName}, act.binding.successLayout.tvPurchaseMessage);
                }

                // Content or non-infinite purchases always list their courses with RecommendedDoc
                // click handling and broadcast content_purchased. Infinite bundle purchases honour
                // hideCourses, use PaymentBase click handling and broadcast
                // partner_course_purchased with the bundle id.
                if (isContentPurchase || !isInfinitePurchase) {
                    if (listBundleCourse != null && listBundleCourse.size() != 0) {
                        // The list is shown with nested scrolling off, so inside the success
                        // NestedScrollView it scrolls with the page rather than on its own.
                        act.binding.successLayout.llCourses.setVisibility(View.VISIBLE);
                        ((RecyclerView) act.binding.successLayout.rvCourses).setNestedScrollingEnabled(false);
                        android.support.v4.media.a.setLinearLayout(1, (RecyclerView) act.binding.successLayout.rvCourses);
                        ArrayList<Course> bundleCourseList = listBundleCourse;
                        ((RecyclerView) act.binding.successLayout.rvCourses).setAdapter(new CourseAdapter(act, bundleCourseList, new RecommendedDocClickListener(act, bundleCourseList)));
                    } else {
                        act.binding.successLayout.llCourses.setVisibility(View.GONE);
                    }
                    Intent successIntent = new Intent("content_purchased");
                    // LocalBroadcastManager delivers only inside this app process, to receivers
                    // registered for this action.
                    LocalBroadcastManager.getInstance(act).sendBroadcast(successIntent);
                } else {
                    if (!hideCourses && listBundleCourse != null && listBundleCourse.size() != 0) {
                        act.binding.successLayout.llCourses.setVisibility(View.VISIBLE);
                        ((RecyclerView) act.binding.successLayout.rvCourses).setNestedScrollingEnabled(false);
                        android.support.v4.media.a.setLinearLayout(1, (RecyclerView) act.binding.successLayout.rvCourses);
                        ArrayList<Course> bundleCourseList = listBundleCourse;
                        ((RecyclerView) act.binding.successLayout.rvCourses).setAdapter(new CourseAdapter(act, bundleCourseList, new PaymentBaseClickListener(act, bundleCourseList)));
                    } else {
                        act.binding.successLayout.llCourses.setVisibility(View.GONE);
                    }
                    Intent successIntent = new Intent("partner_course_purchased");
                    successIntent.putExtra("bundleId", act.bundleId);
                    LocalBroadcastManager.getInstance(act).sendBroadcast(successIntent);
                }

                Bundle bundle = new Bundle();
                bundle.putString("CatName", act.catName);
                act.firebaseAnalytics.logEvent("Success_Screen_Visit", bundle);

                UserProfile userProfile = act.userCacheManager.getUserProfile();
                // Verification is offered when the user is missing or unverified and the
                // number_already_verified flag is unset: Truecaller if usable, otherwise
                // PhoneVerifyActivity. In every other case PhoneVerifyActivity opens with the same
                // extras, so both paths that skip Truecaller reach the same screen.
                if ((userProfile == null || !userProfile.isVerified()) && !act.prefs.getBoolean("number_already_verified", false)) {
                    // The SDK instance is stored on the activity before its usability is checked
                    // and the profile request is made.
                    if ((act.truecallerSdk = TruecallerClient.getInstance(act)).isUsable()) {
                        act.firebaseAnalytics.logEvent("Phone_truecaller_view", null);
                        act.truecallerSdk.getUserProfile(act);
                    } else {
                        Intent phoneVerifyIntent = new Intent(act, PhoneVerifyActivity.class);
                        phoneVerifyIntent.putExtra("isSuccess", true);
                        phoneVerifyIntent.putExtra("header", "Please share your contact details to receive the confirmation message");
                        phoneVerifyIntent.putExtra("BundleTitle", bundleTitle);
                        phoneVerifyIntent.putExtra("BundleIcon", bundleImage);
                        act.startActivity(phoneVerifyIntent);
                    }
                } else {
                    Intent phoneVerifyIntent = new Intent(act, PhoneVerifyActivity.class);
                    phoneVerifyIntent.putExtra("isSuccess", true);
                    phoneVerifyIntent.putExtra("header", "Please share your contact details to receive the confirmation message");
                    phoneVerifyIntent.putExtra("BundleTitle", bundleTitle);
                    phoneVerifyIntent.putExtra("BundleIcon", bundleImage);
                    act.startActivity(phoneVerifyIntent);
                }
            }
        }
    }

    /**
     * On error only the loading state and progress dialog are cleared; no message is shown to the
     * user.
     */
    @Override
    public void onError(APIError error) {
        Objects.toString(error);
        activity.stopLoading();
        ProgressDialogHelper.dismiss();
    }
}
