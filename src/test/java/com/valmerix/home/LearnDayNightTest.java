package com.valmerix.home;

import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;


import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: the Learn tab's night-mode card opens the switch-mode sheet, whose "change" flips the saved day/night choice. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnDayNightTest extends AppTest {
    @Test
    public void changeFlipsTheSavedMode() throws Exception {
        HomeActivity home = HomeSupport.startToHome(null);
        LearnFragmentNew[] found = {HomeSupport.learnTab(home)};
        String before = CommonUtil.getDarkModeStatus(RuntimeEnvironment.getApplication());
        ((LearnFragmentBinding) found[0].requireBinding()).learnContent.tvNightModeNo.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvChangeMode).performClick();
        assertNotEquals(before, CommonUtil.getDarkModeStatus(RuntimeEnvironment.getApplication()));
    }
}
