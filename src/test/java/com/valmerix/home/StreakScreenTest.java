/*
 * Follows a tap on the Learn tab's streak card to StreakDetailActivityNew and checks that both of
 * its counters show one day from the seeded activity. The tap only records an Intent, so the test
 * builds the activity from that Intent with Robolectric and then polls until the count text is
 * filled in.
 */
package com.valmerix.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.StreakDetailActivityNew;
import com.valmerix.databinding.LearnFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * A day with activity counts towards the daily streak; the streak screen (opened by a tap on the
 * Learn tab's streak card) shows it from getLastStreakData.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StreakScreenTest extends AppTest {
    @Test
    public void todaysActivityShowsAsOneDayStreak() throws Exception {
        HomeActivity home = HomeSupport.startToHome(null);
        ((LearnFragmentBinding) HomeSupport.learnTab(home).requireBinding()).streakProgress2.getRoot().performClick();
        Intent open = HomeSupport.nextStarted();
        assertEquals(StreakDetailActivityNew.class.getName(), open.getComponent().getClassName());
        StreakDetailActivityNew streak = Robolectric.buildActivity(StreakDetailActivityNew.class, open).setup().get();
        TextView count = streak.findViewById(R.id.tvStreakCount);
        // The count stays empty until the streak answer arrives, so any non-empty text marks the
        // load as finished.
        HomeSupport.waitUntil(() -> count.getText().length() > 0, "the streak answer");
        // Both expected texts come from the app's own format strings, so the check holds whatever
        // their wording; tvStreakCount is formatted with the int 1, tvLearningDays with the string
        // "1".
        assertEquals(streak.getString(R.string.streak_days, 1), count.getText().toString());
        assertEquals(streak.getString(R.string.streak_learning_days, "1"),
                ((TextView) streak.findViewById(R.id.tvLearningDays)).getText().toString());
    }
}
