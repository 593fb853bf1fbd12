/*
 * Starts home for a signed-in user and checks the Learn tab's night-mode row. It taps "No" and
 * then the sheet's change action, and checks that the saved dark-mode status now differs. The main
 * looper is then idled so the switch can recreate home. The recreated screen is found and must
 * load its streak again.
 */
package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Learn tab's night-mode row asks whether the user likes the mode; "No" opens the switch-mode sheet, whose
 * "change" flips the saved day/night choice, and the screen comes back in the new mode with the streak it had.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnDayNightTest extends AppTest {
    @Test
    public void changeFlipsTheSavedMode() throws Exception {
        HomeActivity home = HomeSupport.startToHome(null);
        LearnFragmentBinding binding = (LearnFragmentBinding) HomeSupport.learnTab(home).requireBinding();
        assertEquals(home.getString(R.string.night_mode_question), binding.learnContent.tvNightModeTitle.getText().toString());
        assertEquals(home.getString(R.string.night_mode_no), binding.learnContent.tvNightModeNo.getText().toString());
        // The first streak answer must arrive before the switch, so the later wait proves the
        // recreated tab asked for it again.
        HomeSupport.waitUntil(() -> binding.streakProgress2.tvDays.getText().length() > 0, "the streak answer");
        // Only that the status changes is checked, whichever way it flips.
        String before = CommonUtil.getDarkModeStatus(RuntimeEnvironment.getApplication());
        binding.learnContent.tvNightModeNo.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvChangeMode).performClick();
        assertNotEquals(before, CommonUtil.getDarkModeStatus(RuntimeEnvironment.getApplication()));

        // Runs the work queued on the main thread, including the recreation that the mode change
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity again = null;
        // The recreated activity is the resumed one that is not home but holds the very same
        // Intent instance.
        for (android.app.Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
            if (a != home && a.getIntent() == home.getIntent()) again = (HomeActivity) a;
        LearnFragmentBinding recreated = (LearnFragmentBinding) HomeSupport.learnTab(again).requireBinding();
        HomeSupport.waitUntil(() -> recreated.streakProgress2.tvDays.getText().length() > 0, "the streak after the switch");
    }
}
