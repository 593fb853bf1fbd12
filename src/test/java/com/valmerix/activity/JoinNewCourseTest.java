package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valmerix.activity.EnrolTestSupport.*;

import android.content.Intent;

import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 11: a new user picks an exam on the course choice screen and is enrolled in it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinNewCourseTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /** The start opens course choice for a user without courses. */
    static JoinNewCourseActivity startAsNewUser(String email) throws Exception {
        signUpNewUser(email);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher);
        Intent next = nextStarted();
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        JoinNewCourseActivity screen = launch(next);
        waitUntil(() -> screen.categoryList.size() == 3, "the main categories");
        return screen;
    }

    /** Taps the row of the category grid that shows the name. */
    static void tapCategory(JoinNewCourseActivity screen, String name) {
        int position = -1;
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
        waitUntil(() -> screen.categoryList.size() == 2 && screen.categoryList.get(0).getName().equals("JEE Main"), "the exams of Engineering");
        tapCategory(screen, "JEE Advanced");
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(enrolledCategories(token).contains("12"));
        assertEquals("JEE Advanced", screen.sharedPreferences.getString("catName", ""));
    }

    @Test
    public void searchCoursesByNameNeedsTwoLetters() throws Exception {
        JoinNewCourseActivity screen = startAsNewUser("nila.search@example.com");
        screen.binding.searchBar.etSearch.setText("Biology");
        waitUntil(() -> screen.courseList.size() == 1, "the courses found");
        assertEquals("Biology for NEET", screen.courseList.get(0).getTitle());
        // One letter clears the list instead of searching.
        screen.binding.searchBar.etSearch.setText("B");
        waitUntil(() -> screen.courseList.isEmpty(), "the cleared list");
    }
}
