/*
 * Drives the exam search screen, opened with the extras course choice uses. A first-time user who
 * picks the single match for JEE Main goes to the one-step join screen. That screen's Proceed
 * joins the category on the stub server, saves the exam name and opens home. A query that matches
 * nothing shows the no-results panel naming the query and leaves the list empty.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valmerix.activity.EnrolTestSupport.*;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Joining a category in one step, and the exam search, opened as course choice
 * opens it (JoinNewCourseActivity: CountryCode, is_first_time, isFromLeaveActivity).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamSearchTest extends AppTest {
    /**
     * Opens the search with an empty country code and the given first-time flag, then types the
     * query after the screen is resumed. Callers wait for the results themselves, and the one-step
     * backup test reuses it.
     */
    static ExamSearchActivity openSearch(boolean firstTime, String text) throws Exception {
        ExamSearchActivity search = launch(new Intent(RuntimeEnvironment.getApplication(), ExamSearchActivity.class)
                .putExtra("CountryCode", "").putExtra("is_first_time", firstTime).putExtra("isFromLeaveActivity", false));
        search.getBinding().etSearch.setText(text);
        return search;
    }

    @Test
    public void firstTimeUserJoinsExamInOneStep() throws Exception {
        signUpNewUser("nila.first@example.com");
        // The device lets the app set the join's backup alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ExamSearchActivity search = openSearch(true, "JEE Main");
        waitUntil(() -> search.getBinding().recyclerView.getAdapter().getItemCount() == 1, "the exams found");
        // row lays the list out at a fixed size first, since a RecyclerView has no view holders
        // until it is laid out.
        row(search.getBinding().recyclerView, 0).performClick();
        Intent join = nextStarted();
        // With the first-time flag set, picking an exam opens the one-step join screen instead of
        // returning a result.
        assertEquals(JoinNewCourseActivity2.class.getName(), join.getComponent().getClassName());
        JoinNewCourseActivity2 joinScreen = launch(join);
        joinScreen.joinCourseBinding.cvProceed.performClick();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(enrolledCategories(joinScreen.userCacheManager.getToken()).contains("11"));
        assertEquals("JEE Main 2025", joinScreen.prefs.getString("catName", ""));
    }

    @Test
    public void unknownExamShowsNoResults() throws Exception {
        signUpNewUser("nila.none@example.com");
        ExamSearchActivity search = openSearch(false, "Astrophysics");
        waitUntil(() -> search.getBinding().rlNoResults.getVisibility() == View.VISIBLE, "the no-results panel");
        assertTrue(search.getBinding().tvNoResults.getText().toString().contains("Astrophysics"));
        assertEquals(0, search.getBinding().recyclerView.getAdapter().getItemCount());
    }
}
