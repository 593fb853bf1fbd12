/*
 * Counts down an offer for the plans purchase screen, rewriting the fragment's offer timer text
 * once a second and asking the fragment to fetch payment details when time runs out. The duration
 * is in milliseconds and the tick interval is fixed at 1000.
 */
package com.valmerix.activity

import android.os.CountDownTimer
import android.text.TextUtils
import com.valmerix.datamodels.SubscriptionPaymentData
import java.util.Locale
import java.util.concurrent.TimeUnit

class BillingHelper(
    val subscription: SubscriptionPaymentData,
    val fragment: PlansPurchaseFragment,
    duration: Long
) : CountDownTimer(duration, 1000) {

    /**
     * An empty offer title leaves the timer showing a single space.
     */
    override fun onTick(millisUntilFinished: Long) {
        val diffHours: String?
        diffHours = if (!TextUtils.isEmpty(subscription.getOfferTitle())) {
            // Shows hours, then the minutes and seconds left over after whole hours and minutes:
            // 3,725,000 ms gives 1 h, 62 - 60 = 2 m and 3,725 - 3,720 = 5 s, shown as 01h 02m 05s;
            // hours do not wrap at 24.
            String.format(
                Locale.ENGLISH,
                "${subscription.getOfferTitle()} ending in %02dh %02dm %02ds",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                ),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )
            )
        } else if (!TextUtils.isEmpty(subscription.getOfferTitle())) {
            String.format(
                Locale.ENGLISH,
                "Offer ending in %02dh %02dm %02ds",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                ),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )
            )
        } else {
            " "
        }

        fragment.binding.tvOfferTimer.setText(diffHours)
    }

    override fun onFinish() {
        fragment.fetchPaymentDetails()
    }
}
