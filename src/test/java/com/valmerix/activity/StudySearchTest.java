/*
 * Tests the study search. Content the user has spent time on becomes findable by its title, and a
 * match opens its course. A query with no match shows the no-results panel, and a query under four
 * characters is refused with a toast before anything is sent. The two searchFor overloads type
 * into the search field and tap the search icon. The server is reset before each test because time
 * spent is stored on it.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.StartDriver;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Search what you studied (home drawer, "Search your study"); a matching course opens. */
@RunWith(AppTestRunner.class)
public class StudySearchTest extends AppTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /** Every test starts from the seed data (other classes change enrolments, views and saves). */
    @Before
    public void seed() {
        StubServer.reset();
    }

    /**
     * Launches the search screen directly, without going through home.
     */
    static SearchStudyAcivity searchFor(String text) throws Exception {
        return searchFor(launch(screen(SearchStudyAcivity.class)), text);
    }

    /**
     * Types the query into etSearch and taps ivSearch, which submits it; it returns the same
     * screen so callers can read the results.
     */
    static SearchStudyAcivity searchFor(SearchStudyAcivity screen, String text) {
        ((TextView) screen.findViewById(R.id.etSearch)).setText(text);
        screen.findViewById(R.id.ivSearch).performClick();
        return screen;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash GIF plays before home
    public void aStudiedDocIsFoundByItsTitle() throws Exception {
        String token = signInSeedUser("asha@example.com");
        // Recording 40 seconds on content 3001 makes it studied, so a search can find it.
        post("saveContentTimeSpent", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3001", "timeSpent", "40");
        // "formula" has at least four characters and matches the title of 3001, so it is sent.
        SearchStudyAcivity screen = searchFor(launch(StartDriver.fromHomeDrawer(home -> home.binding.navContent.tvSearchStudy)), "formula");
        RecyclerView results = screen.findViewById(R.id.rvResults);
        // Exactly one result is expected; the adapter may still be null until the first response
        // arrives.
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1, "the search results");
        waitUntil(() -> results.findViewHolderForAdapterPosition(0) != null, "the result row");
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        // 3001 "Kinematics formula sheet" belongs to the sub-course Kinematics (202).
        assertEquals("Kinematics", ((TextView) row.findViewById(R.id.tvCourseTitle)).getText().toString());
        row.performClick();
        Intent next = nextStarted();
        assertEquals("com.valmerix.Course.CourseActivity", next.getComponent().getClassName());
        // The result opens the sub-course the content belongs to (202), not the parent course.
        assertEquals("202", next.getStringExtra("courseId"));
    }

    @Test
    public void nothingStudiedMatchesShowsNoResults() throws Exception {
        signInSeedUser("asha@example.com");
        // The user has studied nothing that matches "thermodynamics", so the search returns no
        // results.
        SearchStudyAcivity screen = searchFor("thermodynamics");
        waitUntil(() -> screen.findViewById(R.id.llNoResults).getVisibility() == View.VISIBLE, "the no-results panel");
        // The results container is hidden while the no-results panel shows.
        assertEquals(View.GONE, screen.findViewById(R.id.rlResults).getVisibility());
    }

    @Test
    public void aQueryUnderFourCharactersIsNotSent() throws Exception {
        signInSeedUser("asha@example.com");
        // "kin" has only three characters, so the screen refuses it.
        SearchStudyAcivity screen = searchFor("kin");
        assertEquals("Please enter atleast four character.", ShadowToast.getTextOfLatestToast());
        // An empty query field shows that the refused text was never taken up as the search query.
        assertEquals("", screen.query);
    }
}
