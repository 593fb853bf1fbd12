package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.analysis.ProfileAnalysisTest;
import com.valmerix.fragment.AnalysisFragment;
import com.valmerix.fragment.ProfileFragment;
import com.valmerix.fragment.QuizScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * After test 401 the score page shows the rank among the takers and the leaderboard from
 * the stand-in, takes a rating with a comment, and shares the score with the link the stand-in
 * makes. Seed takers: Ravi 16, Meera 5; Asha's answers below give 1, so she is third.
 */
@RunWith(AppTestRunner.class)
public class ScoreScreenTest extends TestFlowBase {
    @Test
    public void rankLeaderboardRatingAndShare() {
        QuizScoreFragment score = TestFlowSupport.takeTest(new String[]{"B", "A", "A", "21"});
        assertEquals(1.0, TestFlowSupport.readScore(score), 0.001);
        assertEquals("3", score.rank);
        TestFlowSupport.waitFor("the leaderboard", () -> score.binding.rvLeaderboard.getAdapter() != null);
        QuizScoreFragment.LeaderboardAdapter board = (QuizScoreFragment.LeaderboardAdapter) score.binding.rvLeaderboard.getAdapter();
        assertEquals(3, board.getItemCount());
        assertEquals("Ravi", board.getItems().get(0).getName().split(" ")[0]);
        assertEquals("Asha", board.getItems().get(2).getName().split(" ")[0]);

        score.binding.rgRating.check(R.id.rbAverage);
        score.binding.etComment.setText("Question 2 was unclear");
        score.binding.tvSubmit.performClick();
        TestFlowSupport.waitFor("the rating's answer", () -> "Thank you for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, score.binding.llFeedback.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        score.binding.tvShareScore.performClick();
        Intent chooser = TestFlowSupport.nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches("(?s)I scored 1(\\.0)?/16 in this test!.*http.*"));
    }

    /** The learning analysis from the score page: "Analysis" opens home on its Profile tab, at the analysis page. */
    @Test
    public void analysisOpensTheProfileTabsAnalysis() throws Exception {
        QuizScoreFragment score = TestFlowSupport.takeTest(new String[]{"B", "A", "A", "21"});
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        score.binding.tvAnalysis.performClick();
        HomeActivity home = TestFlowSupport.launch(HomeActivity.class, TestFlowSupport.nextStarted());
        assertTrue(home.binding.discussTab.isSelected());
        ProfileFragment profile = ProfileAnalysisTest.profileTab(home);
        assertEquals(0, profile.viewPager.getCurrentItem());
        AnalysisFragment analysis = ProfileAnalysisTest.page(profile, 0);
        TestFlowSupport.waitFor("Asha's test summary", () -> analysis.testItems != null && !analysis.testItems.isEmpty());
    }
}
