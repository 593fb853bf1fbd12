/*
 * Handles a tap on a payment option in a bottom sheet: the sheet is dismissed and an analytics
 * event logged, then payment starts only if the cached user profile has a phone number. Launch
 * type 8 hands the product and plan fields to a RecommendedTestActivity host; any other launch
 * type calls PaymentUtil with a price parsed from text. Both paths pass payment code 3.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.MessageUtil;
import com.valmerix.util.PaymentUtil;

public final class GpayClickListener implements View.OnClickListener {
      public final PaymentOptionsScreen holder;
      public final com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog;
      public final PaymentUtil paymentUtil;

    public GpayClickListener(PaymentOptionsScreen holder, com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog, PaymentUtil paymentUtil) {
        this.holder = holder;
        this.dialog = dialog;
        this.paymentUtil = paymentUtil;
    }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            holder.analytics.logEvent("App_unlock_SubPop_Gpay", null);
            PaymentOptionsScreen holder1 = holder;
            UserProfile profile = holder1.userCache.getUserProfile();
            // A null profile is treated like a missing phone number: only a message is shown.
            if(profile == null || !profile.hasPhoneNumber()){
                MessageUtil.showMessage(holder1.activity, "Phone number is required to proceed with the selected payment option.");
            } else {
                if (holder1.launchType == 8) {
                    Activity activity = holder1.activity;
                    // A host of any other class makes the tap end after dismissal and logging.
                    if (activity instanceof RecommendedTestActivity) {
                        RecommendedTestActivity activity1 = (RecommendedTestActivity) activity;
                        if (activity1 != null) {
                            activity1.startPayment(3, holder1.productId, holder1.productTitle, holder1.courseId, holder1.planId, holder1.planName, holder1.bundleId, holder1.validityDays, holder1.screenName, holder1.eventName, holder1.referrer);
                        }
                    }
                } else {
                    String productId = holder1.productId;
                    String productTitle = holder1.productTitle;
                    int planId = holder1.planId;
                    String planName = holder1.planName;
                    int validityDays = holder1.validityDays;
                    String couponCode = holder1.couponCode;
                    // An empty string gives 0.0 and "199.5" gives 199.5; other non-numeric text
                    // makes parseDouble throw NumberFormatException.
                    Double price = holder1.priceText.equals("") ? 0.0 : Double.parseDouble(holder1.priceText);
                    String screenName = holder1.screenName;
                    String eventName = holder1.eventName;
                    String referrer = holder1.referrer;
                    // Only this path sends couponCode and price; the other sends courseId and
                    // bundleId instead.
                    paymentUtil.startPayment(3, productId, productTitle, productTitle, planId, planName, validityDays, couponCode, price, screenName, eventName, referrer);
                }
            }
        }
    }
