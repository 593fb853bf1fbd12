package com.valmerix.activity;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows the offer countdown, ticking once per second, and hides the text when time runs out.
 */
public final class OfferCountDownTimer2 extends CountDownTimer {
    public final ContentPageActivity_Depricated activity;

    public OfferCountDownTimer2(ContentPageActivity_Depricated activity, long millis) {
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down. For example, 3,725,400 ms gives 3725.
        long totalSeconds = millisUntilFinished / 1000L;
        ContentPageActivity_Depricated a = activity;
        a.offerSecondsLeft = totalSeconds;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Minutes and seconds are the remainders within the hour and the minute. 3,725,400 ms
        // shows "01h 02m 05s".
        String time = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                unit.toHours(millisUntilFinished),
                androidx.compose.foundation.v.minutesPastWholeHours(unit, millisUntilFinished, TimeUnit.HOURS,
                        unit.toMinutes(millisUntilFinished)),
                androidx.compose.animation.a.h(unit, millisUntilFinished, TimeUnit.MINUTES,
                        unit.toSeconds(millisUntilFinished)));
        a.offerTimerText.setText(time);
    }

    @Override
    public void onFinish() {
        ContentPageActivity_Depricated a = activity;
        a.offerTimerText.setVisibility(View.GONE);
        // Zeroed so the field reads as no time left once the offer ends.
        a.offerSecondsLeft = 0;
    }
}
