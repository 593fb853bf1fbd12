package com.valmerix.home;

import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.fragment.LearnFragmentNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 20: on the Learn tab's "would you recommend us" card a score of 7 or more is sent at once
 * (saveUserRating); once the stand-in accepts it the card is not asked for again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnRateAppTest extends AppTest {
    @Test
    public void highScoreIsSentAndRemembered() throws Exception {
        HomeActivity home = HomeSupport.startToHome(null);
        LearnFragmentNew[] found = {HomeSupport.learnTab(home)};
        LearnFragmentBinding binding = (LearnFragmentBinding) found[0].requireBinding();
        binding.npsLayout.getRoot().findViewById(R.id.rbNine).performClick();
        HomeSupport.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("recommend_rating_given", false), "the rating answer");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("recommend_rating_given", false));
    }
}
