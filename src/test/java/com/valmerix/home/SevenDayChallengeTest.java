/*
 * Drives the home screen's seven-day challenge in two ways: through the goal sheet a home start
 * shows when its Intent asks for it, and through study days recorded on the test server before
 * home starts. In the sheet test, the chosen minutes sit in the activity's challengeMinutes field
 * until "Set goal" writes them to default shared preferences. The completion test waits for the
 * popup and then checks its shown flag. The @After hook resets the server so the recorded study
 * days do not carry into later tests.
 */
package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;

import androidx.preference.PreferenceManager;

import com.valmerix.stubserver.StubServer;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * After sign-up the home screen offers the 7-day challenge; picking 10 minutes a day marks that goal, and
 * "Set goal" keeps the minutes.
 * Seven days in a row with study time (GetStreakUserData's totalSeconds) complete it: the Learn tab shows the
 * completion popup once.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SevenDayChallengeTest extends AppTest {
    @Test
    public void challengeSheetPicksTenMinutes() throws Exception {
        HomeActivity home = HomeSupport.startToHome(new Intent().putExtra("tab_index", 3)
                .putExtra("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true));
        // The sheet is taken to be the latest dialog, so no other dialog may open between the home
        // start and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The click goes to the row's parent, not to the radio button, and it must both set
        // challengeMinutes and check the matching button.
        sheet.findViewById(R.id.parentTenMinutePerDay).performClick();
        assertEquals(10, home.challengeMinutes);
        assertTrue(((RadioButton) sheet.findViewById(R.id.tenMinutePerDayRadBtn)).isChecked());
        sheet.findViewById(R.id.parentFifteenMinutePerDay).performClick();
        assertEquals(15, home.challengeMinutes);
        assertTrue(((RadioButton) sheet.findViewById(R.id.fifteenMinutePerDayRadBtn)).isChecked());
        // Picking fifteen must also uncheck the ten-minute button, so the two rows behave as one
        // radio group even though their buttons sit under separate parents.
        assertTrue(!((RadioButton) sheet.findViewById(R.id.tenMinutePerDayRadBtn)).isChecked());
        sheet.findViewById(R.id.setGoalBtn).performClick();
        // Only "Set goal" saves the choice, and the stored value is the last pick, 15, not the
        // first; the default 0 would mean nothing was written.
        assertEquals(15, PreferenceManager.getDefaultSharedPreferences(home).getInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", 0));
        assertEquals("Goal set successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void sevenStudiedDaysCompleteTheChallenge() throws Exception {
        // Seven records of 600 seconds each, for today and the six days before it, form an
        // unbroken seven-day run that ends today; LocalDate.toString gives ISO yyyy-MM-dd dates.
        for (int d = 0; d < 7; d++) StubServer.recordStudy("asha@example.com", LocalDate.now().minusDays(d).toString(), 600);
        HomeActivity home = HomeSupport.startToHome(null);
        HomeSupport.learnTab(home);
        // Matching on contLearnOnSevenDayBtn tells the completion popup apart from any other
        // dialog the Learn tab may be showing.
        HomeSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.contLearnOnSevenDayBtn) != null, "the 7-day completion popup");
        // The flag is read from application-wide default preferences after the popup appears.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("IS_SEVEN_DAY_POP_SHOWN", false));
    }

    @After
    public void backToSeed() {
        StubServer.reset();
    }
}
