/*
 * Counts down the offer time in one-second steps on a QuestionActivity. It shares the remaining
 * seconds through the activity's remainingSeconds and writes an hours, minutes and seconds label
 * to its timer view until the time runs out, then hides the view.
 */
package com.valmerix.activity;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows the time left on the offer every second and hides it when done.
 */
public final class OfferCountdownTimer extends CountDownTimer {
    public final QuestionActivity activity;

    public OfferCountdownTimer(QuestionActivity activity, long timeMillisInFuture) {
        super(timeMillisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the partial second; for example, 3,725,400 ms gives 3725 seconds
        // and 1 hour in the label.
        long totalSeconds = millisUntilFinished / 1000;
        activity.remainingSeconds = totalSeconds;
        // Each %02d pads to at least two digits, so one hour shows as 01h, while 100 hours or more
        // shows all digits.
        String timeLeft = String.format(
                Locale.ENGLISH,
                "Offer ends in: %02dh %02dm %02ds",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                androidx.compose.foundation.v.minutesPastWholeHours(TimeUnit.MILLISECONDS, millisUntilFinished, TimeUnit.HOURS, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)),
                androidx.compose.animation.a.h(TimeUnit.MILLISECONDS, millisUntilFinished, TimeUnit.MINUTES, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
        activity.offerTimerView.setText(timeLeft);
    }

    @Override
    public void onFinish() {
        // Hiding the view and zeroing remainingSeconds both mark the offer as over for anything
        // that reads them.
        activity.offerTimerView.setVisibility(View.GONE);
        activity.remainingSeconds = 0;
    }
}
