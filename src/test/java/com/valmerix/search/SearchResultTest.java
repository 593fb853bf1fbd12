package com.valmerix.search;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.SearchResultActivity;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.fragment.CourseListFragment;
import com.valmerix.fragment.SearchContentFragment;
import com.valmerix.fragment.SearchCoursesFragment;
import com.valmerix.fragment.SearchTestFragment;
import com.valmerix.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.valmerix.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 49: searching everything. The search screen opens the results as SearchActivity does (the
 * query and FROM_LEARN_SCR); the All tab, the Courses tab and the Docs/Videos and Tests views
 * come from the stand-in's data filtered by the query.
 */
@RunWith(AppTestRunner.class)
public class SearchResultTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    static SearchResultActivity openResults(String query) throws Exception {
        signIn("asha@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("FROM_LEARN_SCR", true);
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        waitUntil(() -> screen.adapter != null, "the result tabs");
        return screen;
    }

    static CourseListFragment allTab(SearchResultActivity screen) throws Exception {
        CourseListFragment all = (CourseListFragment) screen.adapter.getFragment(0);
        // The first-stage answer shows the docs/videos section in every case.
        waitUntil(() -> all.isAdded() && all.binding.llSearchContent.getVisibility() == View.VISIBLE, "the All tab's results");
        return all;
    }

    static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof Course) out.add(((Course) o).getTitle());
            else if (o instanceof Test) out.add(((Test) o).getQuizName());
            else if (o instanceof Content) out.add(((Content) o).getTitle());
            else out.add(String.valueOf(o));
        }
        return out;
    }

    @org.junit.Test
    public void allTabsShowWhatMatchesTheQuery() throws Exception {
        SearchResultActivity screen = openResults("Biology");
        assertEquals(2, screen.adapter.getCount());
        CourseListFragment all = allTab(screen);
        assertEquals(List.of("Cell Biology Test"), titles(all.searchTests));
        assertTrue(titles(all.searchCourses).contains("Biology for NEET"));
        assertEquals(1, all.searchContents.size());

        SearchCoursesFragment courses = (SearchCoursesFragment) screen.adapter.getFragment(1);
        waitUntil(() -> courses.isAdded() && !courses.getCourses().isEmpty(), "the Courses tab");
        assertTrue(titles(courses.getCourses()).contains("Biology for NEET"));

        // "View all" of the docs and videos opens them as the only tab.
        all.binding.cvViewAllDocVid.performClick();
        SearchContentFragment docs = (SearchContentFragment) screen.adapter.getFragment(0);
        waitUntil(() -> docs.isAdded() && !docs.getContentList().isEmpty(), "the Docs/Videos tab");
        assertEquals(List.of("Cell biology flash cards"), titles(docs.getContentList()));
        assertTrue(screen.inResultsMode);

        // Back returns to the tabs; "view all" of the tests opens the Tests tab.
        screen.onBackPressed();
        CourseListFragment again = allTab(screen);
        again.binding.cvViewAllTest.performClick();
        SearchTestFragment tests = (SearchTestFragment) screen.adapter.getFragment(0);
        waitUntil(() -> tests.isAdded() && !tests.testList.isEmpty(), "the Tests tab");
        assertEquals(List.of("Cell Biology Test"), titles(tests.testList));
    }

    @org.junit.Test
    public void anotherQueryFindsOtherResults() throws Exception {
        CourseListFragment kinematics = allTab(openResults("Kinematics"));
        List<String> first = titles(kinematics.searchTests);
        CourseListFragment cell = allTab(openResults("Cell"));
        assertEquals(List.of("Cell Biology Test"), titles(cell.searchTests));
        assertTrue(titles(cell.searchCourses).contains("Cell: The Unit of Life"));
        assertNotEquals(first, titles(cell.searchTests));
    }

    @org.junit.Test
    public void queryWithoutMatchesShowsNoResults() throws Exception {
        SearchResultActivity screen = openResults("zzqx");
        CourseListFragment all = allTab(screen);
        assertTrue(all.searchCourses.isEmpty() && all.searchContents.isEmpty() && all.searchTests.isEmpty());
        all.binding.cvViewAllDocVid.performClick();
        SearchContentFragment docs = (SearchContentFragment) screen.adapter.getFragment(0);
        // Nothing in the user's category, then nothing anywhere: the no-results placeholder.
        waitUntil(() -> docs.isAdded() && docs.binding.placeholder.rlNoResults.getVisibility() == View.VISIBLE, "the no-results state");
        assertTrue(docs.binding.placeholder.tvPlaceholderMessage.getText().toString().contains("'zzqx'"));
        assertTrue(docs.getContentList().isEmpty());
    }
}
