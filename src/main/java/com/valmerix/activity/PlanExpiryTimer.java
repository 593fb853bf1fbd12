/*
 * Counts a plan down in one-second ticks and writes "Your Plan expires in ..." to the fragment's
 * tvPlanExpiry using the largest nonzero unit. The chosen text is also kept in the fragment's
 * planExpiryText, and the line is hidden when the count ends.
 */
package com.valmerix.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public final class PlanExpiryTimer extends CountDownTimer {
    public final PlansPurchaseFragment activity;
 public final long totalMillis;
    public PlanExpiryTimer(long millis, PlansPurchaseFragment activity) {
        // The second argument sets the tick interval to 1000 ms.
        super(millis, 1000);
        this.activity = activity;
        this.totalMillis = millis;
    }

    @Override
    public final void onTick(long l) {
        // Days come from the starting length, not from the remaining l, so a count that starts at
        // one day or more shows the same day count on every tick. Example: a 25-hour start shows
        // "1 Days" throughout.
        long days = TimeUnit.MILLISECONDS.toDays(totalMillis);
        long hours = TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(totalMillis));
        long minutes = TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l));
        // Example for a 30-minute start: days and hours are 0, so l = 600000 shows "10 Mnts" and l
        // = 45000 shows "45 Sec".
        if(days != 0) activity.planExpiryText = (days + " Days");
        else if(hours != 0) activity.planExpiryText = (hours + " Hrs");
        else if(minutes != 0) activity.planExpiryText = (minutes + " Mnts");
        else activity.planExpiryText = (seconds + " Sec");
        TextView tv = activity.binding.tvPlanExpiry;
        tv.setText("Your Plan expires in " + activity.planExpiryText);
    }

    @Override
    public final void onFinish() {
        activity.binding.tvPlanExpiry.setVisibility(View.GONE);
    }
}
