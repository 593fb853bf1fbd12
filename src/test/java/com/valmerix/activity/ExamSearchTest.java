package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valmerix.activity.EnrolTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 13 (find an exam by typing its name) and job 12 (join a category in one step), from the
 * course choice screen the start opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamSearchTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /** Opens the exam search from course choice and types the text. */
    static ExamSearchActivity searchFrom(JoinNewCourseActivity choice, String text) throws Exception {
        choice.binding.tvSearchExam.performClick();
        Intent intent = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals(intent, nextStarted());
        ExamSearchActivity search = launch(intent);
        search.getBinding().etSearch.setText(text);
        return search;
    }

    @Test
    public void findExamByNameAndEnrol() throws Exception {
        JoinNewCourseActivity choice = JoinNewCourseTest.startAsNewUser("nila.exam@example.com");
        ExamSearchActivity search = searchFrom(choice, "NEET");
        waitUntil(() -> search.getBinding().recyclerView.getAdapter().getItemCount() == 1, "the exams found");
        row(search.getBinding().recyclerView, 0).performClick();
        // The choice goes back to course choice, which joins the exam's category.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        shadowOf(choice).receiveResult(new Intent(choice, ExamSearchActivity.class), Activity.RESULT_OK, result);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(enrolledCategories(choice.userCache.getToken()).contains("21"));
    }

    @Test
    public void unknownExamShowsNoResults() throws Exception {
        JoinNewCourseActivity choice = JoinNewCourseTest.startAsNewUser("nila.none@example.com");
        ExamSearchActivity search = searchFrom(choice, "Astrophysics");
        waitUntil(() -> search.getBinding().rlNoResults.getVisibility() == View.VISIBLE, "the no-results panel");
        assertTrue(search.getBinding().tvNoResults.getText().toString().contains("Astrophysics"));
        assertEquals(0, search.getBinding().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void firstTimeUserJoinsExamInOneStep() throws Exception {
        signUpNewUser("nila.first@example.com");
        // The device lets the app set the join's backup alarm.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A first sign-up opens course choice with is_first_time (SignUpSuccessRunnable).
        JoinNewCourseActivity choice = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JoinNewCourseActivity.class)
                .putExtra("first_name", "Nila").putExtra("is_first_time", true));
        ExamSearchActivity search = searchFrom(choice, "JEE Main");
        waitUntil(() -> search.getBinding().recyclerView.getAdapter().getItemCount() == 1, "the exams found");
        row(search.getBinding().recyclerView, 0).performClick();
        Intent join = nextStarted();
        assertEquals(JoinNewCourseActivity2.class.getName(), join.getComponent().getClassName());
        JoinNewCourseActivity2 joinScreen = launch(join);
        joinScreen.joinCourseBinding.cvProceed.performClick();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(enrolledCategories(joinScreen.userCacheManager.getToken()).contains("11"));
        assertEquals("JEE Main 2025", joinScreen.prefs.getString("catName", ""));
    }
}
