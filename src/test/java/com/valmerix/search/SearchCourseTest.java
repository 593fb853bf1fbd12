package com.valmerix.search;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.valmerix.AppTestRunner;
import com.valmerix.activity.SearchCourseActivity;
import com.valmerix.datamodels.CourseItem3;
import com.valmerix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 50: searching inside one course. The screen gets the course id as its caller passes it; a
 * query sent with the keyboard's search action lists what the course holds that matches it.
 */
@RunWith(AppTestRunner.class)
public class SearchCourseTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    static SearchCourseActivity open(String courseId) throws Exception {
        signIn("asha@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCourseActivity.class).putExtra("courseId", courseId);
        return Robolectric.buildActivity(SearchCourseActivity.class, intent).setup().get();
    }

    static void search(SearchCourseActivity screen, String text) {
        screen.searchInput.setText(text);
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static List<String> titles(List<CourseItem3> items) {
        List<String> out = new ArrayList<>();
        for (CourseItem3 item : items) out.add(item.getTitle());
        return out;
    }

    @Test
    public void searchFindsTheCoursesContent() throws Exception {
        SearchCourseActivity screen = open("201");
        search(screen, "Newton");
        waitUntil(() -> !screen.searchResults.isEmpty(), "the results");
        assertEquals(List.of("Newton's three laws"), titles(screen.searchResults));

        search(screen, "Kinematics");
        waitUntil(() -> screen.searchResults.size() > 0 && !titles(screen.searchResults).contains("Newton's three laws"), "the second results");
        assertTrue(titles(screen.searchResults).contains("Kinematics Test 1"));
        assertEquals(View.GONE, screen.binding.llNoResults.getVisibility());
    }

    @Test
    public void queryOutsideTheCourseShowsNoResults() throws Exception {
        SearchCourseActivity screen = open("201");
        search(screen, "Cell organelles");
        waitUntil(() -> screen.binding.llNoResults.getVisibility() == View.VISIBLE, "the no-results view");
        assertTrue(screen.searchResults.isEmpty());
    }

    @Test
    public void shortQueriesAreNotSent() throws Exception {
        SearchCourseActivity screen = open("201");
        search(screen, "Ne");
        assertEquals("", screen.lastSearchText);
        assertEquals(View.GONE, screen.binding.rlProgress.getVisibility());
    }
}
