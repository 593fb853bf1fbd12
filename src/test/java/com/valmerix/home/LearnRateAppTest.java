package com.valmerix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
 * On the Learn tab's "would you recommend us" card a score of 7 or more is sent at once
 * (saveUserRating); once the stand-in accepts it the card is not asked for again. A lower score asks for a comment,
 * which Submit sends with it; the survey card opens the survey link.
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

        // a low score asks for a comment first: the box shows, and Submit sends it and closes it
        binding.npsLayout.getRoot().findViewById(R.id.rbThree).performClick();
        assertEquals(View.VISIBLE, binding.npsBanner.feedbackContainer.getVisibility());
        binding.recommendFeedback.etComment.setText("More mock tests, please");
        binding.recommendFeedback.tvCommentSubmit.performClick();
        assertEquals(View.GONE, binding.recommendFeedback.clRecommendFeedback.getVisibility());
        // the survey card opens the survey link the stand-in gives (GetFeedbackLink)
        binding.surveyLayout.cvStartSurvey.performClick();
        Intent[] link = {null};
        HomeSupport.waitUntil(() -> (link[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && String.valueOf(link[0].getData()).startsWith("https://feedback.example?userId=101"), "the survey link");
    }
}
