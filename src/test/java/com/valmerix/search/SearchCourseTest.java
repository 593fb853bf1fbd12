/*
 * Reaches the course search screen either the long way, from the launcher through Home's Learn tab
 * and the course page's callback, or directly with a course id, and then sends queries with the
 * keyboard's search action. openFromTheStart checks that the started intent carries course 201
 * before launching it, and search sets the text and then fires the editor action. Each test then
 * waits on searchResults or llNoResults, or reads lastSearchText, because results arrive after the
 * request returns. All helpers sign in first and rely on the stub server's course data.
 */
package com.valmerix.search;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.Course.CourseActivity;
import com.valmerix.Course.CourseTestSupport;
import com.valmerix.StartDriver;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SearchCourseActivity;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.CourseItem3;
import com.valmerix.fragment.LearnFragmentNew;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Searching inside one course. The course page's "Search this course" option opens the screen with the
 * course id; a query sent with the keyboard's search action lists what the course holds that matches it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchCourseTest extends AppTest {
    /** From the launcher: Home's Learn tab, the first of Asha's courses (201), its "Search this course" option. */
    static SearchCourseActivity openFromTheStart() throws Exception {
        signIn("asha@example.com");
        // Puts category 11, JEE Main, into the default shared preferences before the start screen
        // runs, so the category is already set when Home loads.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("catId", "11").putString("catName", "JEE Main").apply();
        HomeActivity home = (HomeActivity) StartDriver.startToFirstScreen();
        LearnFragmentNew[] learn = new LearnFragmentNew[1];
        // The fragments are scanned again on every poll because the Learn fragment is added later;
        // it must have a view and a non-empty course id list before its RecyclerView is used.
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments())
                if (f instanceof LearnFragmentNew && f.getView() != null) learn[0] = (LearnFragmentNew) f;
            return learn[0] != null && !learn[0].getCourseIds().isEmpty();
        }, "the Learn tab's courses");
        RecyclerView courses = ((LearnFragmentBinding) learn[0].requireBinding()).myCoursesLayout.rvCourses;
        // The first card's view holder appears only after the list has laid out its rows, so it is
        // awaited before the click.
        waitUntil(() -> courses.findViewHolderForAdapterPosition(0) != null, "the first course's card");
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        CourseActivity course = CourseTestSupport.launch(nextScreen());
        waitUntil(() -> course.getViewModel().getCourseDetails().getValue() != null, "the course details");
        // Calls the course page's callback with the tag tvSearchCourse, as the "Search this
        // course" option does, instead of tapping a view.
        course.getViewModel().getCourseCallback().onClick(0, -1, "tvSearchCourse");
        Intent search = nextScreen();
        assertEquals(SearchCourseActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("201", search.getStringExtra("courseId"));
        return CourseTestSupport.launch(search);
    }

    /** The next screen started (home's runtime permission request is no screen). */
    static Intent nextScreen() throws InterruptedException {
        // The single-element array lets the lambda keep the intent it polled. Each poll consumes
        // one started intent, so an intent without a component is dropped and the next one is
        // checked.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null, "the next screen");
        return next[0];
    }

    static SearchCourseActivity open(String courseId) throws Exception {
        signIn("asha@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCourseActivity.class).putExtra("courseId", courseId);
        // Builds the screen straight from a course id, which the tests that don't need the
        // launcher path use.
        return Robolectric.buildActivity(SearchCourseActivity.class, intent).setup().get();
    }

    static void search(SearchCourseActivity screen, String text) {
        screen.searchInput.setText(text);
        // Firing the search action on the field itself runs the screen's editor listener, just as
        // pressing the keyboard's search button does.
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static List<String> titles(List<CourseItem3> items) {
        List<String> out = new ArrayList<>();
        for (CourseItem3 item : items) out.add(item.getTitle());
        return out;
    }

    @Test
    public void searchFindsTheCoursesContent() throws Exception {
        SearchCourseActivity screen = openFromTheStart();
        search(screen, "Newton");
        waitUntil(() -> !screen.searchResults.isEmpty(), "the results");
        assertEquals(List.of("Newton's three laws"), titles(screen.searchResults));

        search(screen, "Kinematics");
        // searchResults still holds the Newton result when this wait starts, so the wait also
        // requires that result to be gone; otherwise it would pass on the old list.
        waitUntil(() -> screen.searchResults.size() > 0 && !titles(screen.searchResults).contains("Newton's three laws"), "the second results");
        assertTrue(titles(screen.searchResults).contains("Kinematics Test 1"));
        assertEquals(View.GONE, screen.binding.llNoResults.getVisibility());
    }

    @Test
    public void queryOutsideTheCourseShowsNoResults() throws Exception {
        SearchCourseActivity screen = open("201");
        search(screen, "Cell organelles");
        // "Cell organelles" matches nothing in course 201, so the no-results view shows and the
        // result list stays empty.
        waitUntil(() -> screen.binding.llNoResults.getVisibility() == View.VISIBLE, "the no-results view");
        assertTrue(screen.searchResults.isEmpty());
    }

    @Test
    public void shortQueriesAreNotSent() throws Exception {
        SearchCourseActivity screen = open("201");
        // "Ne" has only two characters and is not sent: lastSearchText keeps its empty value and
        // the progress view never appears.
        search(screen, "Ne");
        assertEquals("", screen.lastSearchText);
        assertEquals(View.GONE, screen.binding.rlProgress.getVisibility());
    }
}
