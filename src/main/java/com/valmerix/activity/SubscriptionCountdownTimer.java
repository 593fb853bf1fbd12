/*
 * Counts down an offer's remaining time once per second. It writes the time as hours, minutes and
 * seconds into the tvOfferTimer view of a PlansPurchaseFragment, then tells the fragment when the
 * count ends. The two constructors set type 0 or 1, which differ only in how the text reaches the
 * view. Type 0 uses the fragment's binding field and always sets text. Type 1 uses getBinding(),
 * sets text only when there is some, and also makes the view visible. Both types call
 * onOfferTimerFinished at the end.
 */
package com.valmerix.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.activity.PlansPurchaseFragment;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class SubscriptionCountdownTimer extends CountDownTimer {
    public final SubscriptionPaymentData responseData;
    /**
     * Held as Object and cast back to the fragment in onTick and onFinish.
     */
    public final Object target;
    /**
     * Either 0 or 1, fixed by the constructor that was used; it selects the branch in both
     * callbacks.
     */
    public final int type;

    /**
     * Type 0 timer, ticking every 1000 ms until millisInFuture ms have passed.
     */
    public SubscriptionCountdownTimer(PlansPurchaseFragment activity, long millisInFuture,
                               SubscriptionPaymentData responseData) {
        super(millisInFuture, 1000L);
        this.type = 0;
        this.target = activity;
        this.responseData = responseData;
    }

    /**
     * Type 1 timer with the same tick; only the argument order tells it apart from the type 0
     * constructor.
     */
    public SubscriptionCountdownTimer(SubscriptionPaymentData responseData, PlansPurchaseFragment fragment,
                               long millisInFuture) {
        super(millisInFuture, 1000L);
        this.type = 1;
        this.responseData = responseData;
        this.target = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String timeText = "";
        switch (type) {
            case 0:
                PlansPurchaseFragment spa =
                    (PlansPurchaseFragment) target;
                if (!TextUtils.isEmpty(responseData.getOfferText())) {
                    // Each field is the remainder after the larger unit. For 3,725,000 ms: hours
                    // 1, minutes 62 - 60 = 2, seconds 3725 - 3720 = 5, giving "... ending in 01h
                    // 02m 05s". Hours are not wrapped, so 30 hours show as 30h.
                    timeText = String.format(Locale.ENGLISH,
                        responseData.getOfferText() + " ending in %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                } else if (!TextUtils.isEmpty(responseData.getOfferText())) {
                    timeText = String.format(Locale.ENGLISH,
                        "Offer ending in %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                } else {
                    // With no offer text, a single space is written, so the view shows nothing.
                    timeText = " ";
                }
                spa.binding.tvOfferTimer.setText(timeText);
                break;
            case 1:
                PlansPurchaseFragment fragment = (PlansPurchaseFragment) target;
                if (!TextUtils.isEmpty(responseData.getOfferText())) {
                    timeText = String.format(Locale.ENGLISH,
                        responseData.getOfferText() + " ending in %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                } else if (!TextUtils.isEmpty(responseData.getOfferText())) {
                    timeText = String.format(Locale.ENGLISH,
                        "Offer ending in %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                } else {
                    // A null text leaves the type 1 view untouched, keeping its earlier text and
                    // visibility.
                    timeText = null;
                }
                if (timeText != null) {
                    fragment.getBinding().tvOfferTimer.setVisibility(View.VISIBLE);
                    fragment.getBinding().tvOfferTimer.setText(timeText);
                }
                break;
        }
    }

    @Override
    public void onFinish() {
        // Both types end the same way, by calling the fragment's onOfferTimerFinished.
        switch (type) {
            case 0:
                ((PlansPurchaseFragment) target).onOfferTimerFinished();
                break;
            case 1:
                ((PlansPurchaseFragment) target).onOfferTimerFinished();
                break;
        }
    }
}
