/*
 * Tests enrolment from the course choice screen. A new account's first start lands there with
 * three main categories. Tapping Engineering refills the same categoryList with its two exams, and
 * tapping an exam joins it on the stub server and opens home. The explore variant starts from
 * categoryListView instead. The name search fills courseList only for two or more letters. The
 * exam search is started for a result, which course choice receives and uses to join that exam's
 * category.
 */
package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import static com.valmerix.activity.EnrolTestSupport.*;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A new user picks an exam on course choice and is enrolled in it; finding the
 * exam by typing its name, from course choice.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinNewCourseTest extends AppTest {
    /** The start opens course choice for a user without courses. */
    static JoinNewCourseActivity startAsNewUser(String email) throws Exception {
        signUpNewUser(email);
        android.app.Activity first = StartDriver.startToFirstScreen();
        // A user with no course is expected to land on course choice rather than home.
        assertEquals(JoinNewCourseActivity.class, first.getClass());
        JoinNewCourseActivity screen = (JoinNewCourseActivity) first;
        // Waiting for the three main categories ensures the grid has data before any tap.
        waitUntil(() -> screen.categoryList.size() == 3, "the main categories");
        return screen;
    }

    /** Taps the row of the category grid that shows the name. */
    static void tapCategory(JoinNewCourseActivity screen, String name) {
        int position = -1;
        // The last matching index wins. A name that is not listed leaves position -1, so row finds
        // no view holder and the call throws.
        for (int k = 0; k < screen.categoryList.size(); k++) {
            if (screen.categoryList.get(k).getName().equals(name)) position = k;
        }
        row(screen.binding.rvCategories, position).performClick();
    }

    @Test
    public void pickExamAndEnrol() throws Exception {
        JoinNewCourseActivity screen = startAsNewUser("nila.pick@example.com");
        String token = screen.userCache.getToken();
        tapCategory(screen, "Engineering");
        // categoryList now holds the exams of Engineering instead of the main categories, so the
        // wait checks both the size and the first name.
        waitUntil(() -> screen.categoryList.size() == 2 && screen.categoryList.get(0).getName().equals("JEE Main"), "the exams of Engineering");
        tapCategory(screen, "JEE Advanced");
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // 12 is the category id this test expects for JEE Advanced, and catName must hold the
        // exam's name.
        assertTrue(enrolledCategories(token).contains("12"));
        assertEquals("JEE Advanced", screen.sharedPreferences.getString("catName", ""));
    }

    /** Explore lists the main categories; a tap on one shows its exams, and picking one joins it. */
    @Test
    public void exploreListShowsTheExamsOfTheCategoryTapped() throws Exception {
        signUpNewUser("nila.explore@example.com");
        JoinNewCourseActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), JoinNewCourseActivity.class)
                .putExtra("default_selection", false).putExtra("show_all_courses", true).putExtra("show_category_courses", true));
        waitUntil(() -> screen.categoryList.size() == 3, "the main categories");
        int engineering = -1;
        for (int k = 0; k < screen.categoryList.size(); k++) {
            if (screen.categoryList.get(k).getName().equals("Engineering")) engineering = k;
        }
        // In explore mode the main categories are listed in categoryListView, while the exams then
        // show in rvCategories.
        row(screen.binding.categoryListView, engineering).performClick();
        waitUntil(() -> screen.categoryList.size() == 2 && screen.categoryList.get(0).getName().equals("JEE Main"), "the exams of Engineering");
        assertEquals(View.VISIBLE, screen.binding.rvCategories.getVisibility());
        tapCategory(screen, "JEE Advanced");
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(enrolledCategories(screen.userCache.getToken()).contains("12"));
    }

    @Test
    public void searchCoursesByNameNeedsTwoLetters() throws Exception {
        JoinNewCourseActivity screen = startAsNewUser("nila.search@example.com");
        // Biology is expected to match one course, Biology for NEET.
        screen.binding.searchBar.etSearch.setText("Biology");
        waitUntil(() -> screen.courseList.size() == 1, "the courses found");
        assertEquals("Biology for NEET", screen.courseList.get(0).getTitle());
        // One letter clears the list instead of searching.
        screen.binding.searchBar.etSearch.setText("B");
        waitUntil(() -> screen.courseList.isEmpty(), "the cleared list");
    }

    @Test
    public void findExamByNameAndEnrol() throws Exception {
        JoinNewCourseActivity choice = startAsNewUser("nila.exam@example.com");
        choice.binding.tvSearchExam.performClick();
        // Intent does not override equals, so this assertion holds only when the for-result record
        // and the started queue hand back the same object.
        Intent intent = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals(intent, nextStarted());
        ExamSearchActivity search = launch(intent);
        search.getBinding().etSearch.setText("NEET");
        waitUntil(() -> search.getBinding().recyclerView.getAdapter().getItemCount() == 1, "the exams found");
        row(search.getBinding().recyclerView, 0).performClick();
        // The choice goes back to course choice, which joins the exam's category.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search's result is passed to course choice by hand with receiveResult, which leads
        // to the join of the chosen exam's category.
        shadowOf(choice).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // 21 is the category id expected for NEET.
        assertTrue(enrolledCategories(choice.userCache.getToken()).contains("21"));
    }
}
