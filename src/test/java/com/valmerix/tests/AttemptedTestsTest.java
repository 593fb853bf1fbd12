/*
 * Takes test 401 through TestFlowSupport.takeTest with fixed answers, then opens the tests hub on
 * its Attempted tab with openAttemptedTab and checks what the tab loaded. The checks cover the
 * attempted list and its row, the options dialog that opens the result or a new attempt, the weak
 * topics and incorrect questions, and the score and date sorts. Each check polls with waitFor
 * because the lists fill from network answers. One test seeds a user with two earlier attempts in
 * place of taking a test, and another marks the cached user subscribed before opening the tab.
 */
package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.adapter.ResultQuestionAdapter;
import com.valmerix.fragment.AttemptedTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * After a test with wrong answers, the tests hub's Attempted tab lists the test with the
 * score the stand-in gave it, sorts by date, its options sheet opens the result, and the wrong
 * answers come back as weak topics whose Practice re-asks the incorrect questions.
 */
@RunWith(AppTestRunner.class)
public class AttemptedTestsTest extends TestFlowBase {
    @Test
    public void attemptedTestListedWithItsScoreAndResult() {
        // The score shown after the test is kept so the list entry, which holds its score as a
        // string, can be parsed and compared with it to within 0.001.
        double score = TestFlowSupport.readScore(TestFlowSupport.takeTest(new String[]{"B", "A", "A", "21"}));
        AttemptedTestFragment tab = openAttemptedTab();
        TestFlowSupport.waitFor("the attempted tests", () -> tab.getAttemptedTests().size() == 1);
        com.valmerix.datamodels.Test attempted = tab.getAttemptedTests().get(0);
        assertEquals("401", attempted.getQuizId());
        assertEquals(score, Double.parseDouble(attempted.getScore()), 0.001);
        TestFlowSupport.waitFor("the row", () -> tab.getTestRecyclerView().getChildCount() == 1);
        assertTrue(TestFlowSupport.texts(tab.getTestRecyclerView().getChildAt(0)).contains("Kinematics"));

        // A row tap opens an options dialog. The 200 ms idle lets it show before its secondary
        // option is pressed, which starts the result screen for quiz 401.
        tab.getTestRecyclerView().getChildAt(0).performClick();
        TestFlowSupport.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.secondaryOption).performClick();
        Intent result = TestFlowSupport.nextStarted();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("401", result.getStringExtra("quizId"));
    }

    @Test
    public void wrongAnswersBecomeWeakTopicsToPractise() {
        TestFlowSupport.takeTest(new String[]{"B", "A", "A", "21"});
        AttemptedTestFragment tab = openAttemptedTab();
        // The assertions below read both lists, so the wait needs both of them filled.
        TestFlowSupport.waitFor("the weak topics", () -> !tab.getWeakTopics().isEmpty() && !tab.getIncorrectQuestions().isEmpty());
        assertEquals(401L, tab.getIncorrectQuestions().get(0).getQuizId());
        assertEquals(View.VISIBLE, tab.binding.llWeakTopics.getRoot().getVisibility());
        TestFlowSupport.waitFor("the incorrect-questions row", () -> ((android.view.ViewGroup) tab.binding.llWeakTopics.rvIncorrectQuestions).getChildCount() == 1);

        androidx.recyclerview.widget.RecyclerView topics = (androidx.recyclerview.widget.RecyclerView) tab.binding.llWeakTopics.rvWeakTopics;
        TestFlowSupport.waitFor("a weak topic row", () -> topics.getChildCount() > 0);
        // Practice on the first weak topic starts TestActivity with the "isIncorrect" flag and the
        // topic's quiz id.
        topics.getChildAt(0).findViewById(R.id.tvPractice).performClick();
        Intent practice = TestFlowSupport.nextStarted();
        assertEquals(TestActivity.class.getName(), practice.getComponent().getClassName());
        assertTrue(practice.getBooleanExtra("isIncorrect", false));
        // the topic's test: its three wrong answers are asked again
        assertEquals("401", practice.getStringExtra("quizId"));
        TestActivity test = TestFlowSupport.launch(TestActivity.class, practice);
        // The wait ends only when exactly three questions are loaded, so loading all four
        // questions of the test would time out.
        TestFlowSupport.waitFor("the incorrect questions", () -> test.questions.size() == 3);
    }

    @Test
    public void dateSortPutsTheNewestAttemptFirst() {
        // Meera (seed user 103) took 401 on 12 January and 404 on 14 January
        new com.valmerix.util.UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(new com.google.gson.Gson().fromJson(
                "{\"userId\":103,\"token\":\"seed-token-meera\",\"fullName\":\"Meera\",\"isCourseJoined\":true}", com.valmerix.datamodels.UserProfile.class));
        AttemptedTestFragment tab = openAttemptedTab();
        TestFlowSupport.waitFor("the attempted tests", () -> tab.getAttemptedTests().size() == 2);
        // The score sort is applied first, so the date sort that follows has to move 404 to the
        // top.
        tab.binding.tvScore.performClick();
        // Read right after the click with no idling: the list is reordered at once on the main
        // thread.
        assertEquals("401", tab.getAttemptedTests().get(0).getQuizId());
        tab.binding.tvDate.performClick();
        assertEquals("404", tab.getAttemptedTests().get(0).getQuizId());
    }

    @Test
    public void subscriberReattemptGoesToTheModeChooser() {
        TestFlowSupport.takeTest(new String[]{"B", "C", "AC", "20"});
        // test code marks the signed-in user subscribed (the billing stand-ins never do)
        com.valmerix.util.UserCacheManager cache = new com.valmerix.util.UserCacheManager(RuntimeEnvironment.getApplication());
        com.valmerix.datamodels.UserProfile user = cache.getUserData();
        user.initialize();
        // The changed profile takes effect only once it is saved back, and that has to happen
        // before the hub is opened.
        cache.saveUserData(user);
        AttemptedTestFragment tab = openAttemptedTab();
        TestFlowSupport.waitFor("the row", () -> tab.getTestRecyclerView().getChildCount() == 1);
        tab.getTestRecyclerView().getChildAt(0).performClick();
        TestFlowSupport.idle(200);
        // The primary option asks for another attempt.
        ShadowDialog.getLatestDialog().findViewById(R.id.primaryOption).performClick();
        // CheckOneTimeAttempt: 401 was attempted once, so the mode chooser opens as a second attempt
        Intent again = TestFlowSupport.nextStarted();
        assertEquals(com.valmerix.activity.TestModeChooseActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("401", again.getStringExtra("quizId"));
        assertTrue(again.getBooleanExtra("secondAttempt", false));
    }

    /** The tests hub as the score page's correct-answers card opens it (QuizScoreFragment: no extras), moved to its Attempted tab. */
    private static AttemptedTestFragment openAttemptedTab() {
        RecommendedTestActivity hub = TestFlowSupport.launch(RecommendedTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendedTestActivity.class));
        // Page 1 is the Attempted tab. The 300 ms idle lets the pager create its fragment before
        // the adapter is asked for it.
        hub.viewPager.setCurrentItem(1);
        TestFlowSupport.idle(300);
        // The fragment instance is taken from the pager's adapter, so the tests read the lists and
        // bindings of the tab actually shown.
        return (AttemptedTestFragment) ((ResultQuestionAdapter) hub.viewPager.getAdapter()).getFragment(1);
    }
}
