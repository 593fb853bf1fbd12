package com.valmerix.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.HomeActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.fragment.LearnFragmentNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Learn tab asks for the user's streak (GetStreakUserData) when it resumes and shows the
 * running streak in its streak summary card; the day's study time is stored for the streak screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnStreakTest extends AppTest {
    @Test
    public void learnTabShowsTheDailyStreak() throws Exception {
        HomeActivity home = HomeSupport.startToHome(null);
        LearnFragmentNew[] found = {HomeSupport.learnTab(home)};
        LearnFragmentBinding binding = (LearnFragmentBinding) found[0].requireBinding();
        HomeSupport.waitUntil(() -> binding.streakProgress2.tvDays.getText().length() > 0, "the streak answer");
        assertEquals("1 days", binding.streakProgress2.tvDays.getText().toString());
        assertEquals(View.VISIBLE, binding.streakProgress2.getRoot().getVisibility());
        assertEquals(View.GONE, binding.streakProgress.container.getVisibility());
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong("study_duration", -1L));
    }
}
