/*
 * Opens SearchResultActivity with only a query extra, the way the forum's search answer does, and
 * checks the tabbed results built from the stub server's data. openResults waits for the tab
 * adapter and allTab waits for the All tab's docs/videos section. The tests then drive "view all",
 * back, tab selection and exam rows, and wait after each step because every view fills from an
 * answer that arrives later. titles turns the different result models into plain strings so that
 * lists can be compared directly. The stub server is started once for the whole class.
 */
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
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.fragment.CourseListFragment;
import com.valmerix.fragment.SearchQuestionsFragment;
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
 * Searching everything. The results open as the community's "Search Answer" opens them
 * (ForumDemandCallback: the query only; SearchActivity, which nothing starts, stays out); the All,
 * Courses and Questions tabs and the Docs/Videos and Tests views come from the stand-in's data
 * filtered by the query.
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
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // The adapter stays null until the tabs are built, and every helper below reads its
        // fragments through it.
        waitUntil(() -> screen.adapter != null, "the result tabs");
        return screen;
    }

    static CourseListFragment allTab(SearchResultActivity screen) throws Exception {
        // Slot 0 holds the All tab only while the screen shows its tabs; after a "view all" tap,
        // slot 0 holds the opened list instead, as the casts in the tests show.
        CourseListFragment all = (CourseListFragment) screen.adapter.getFragment(0);
        // The first-stage answer shows the docs/videos section in every case.
        waitUntil(() -> all.isAdded() && all.binding.llSearchContent.getVisibility() == View.VISIBLE, "the All tab's results");
        return all;
    }

    static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        // Each result type maps to the text shown for it: the title for courses and content, the
        // quiz name for tests and the content text for ContentItem2. Anything else goes through
        // String.valueOf, so an unexpected type still gives a string to compare instead of
        // failing.
        for (Object o : items) {
            if (o instanceof Course) out.add(((Course) o).getTitle());
            else if (o instanceof Test) out.add(((Test) o).getQuizName());
            else if (o instanceof Content) out.add(((Content) o).getTitle());
            else if (o instanceof ContentItem2) out.add(((ContentItem2) o).getContent());
            else out.add(String.valueOf(o));
        }
        return out;
    }

    @org.junit.Test
    public void allTabsShowWhatMatchesTheQuery() throws Exception {
        SearchResultActivity screen = openResults("Biology");
        // Three tabs: All, Courses and Questions.
        assertEquals(3, screen.adapter.getCount());
        CourseListFragment all = allTab(screen);
        assertEquals(List.of("Cell Biology Test"), titles(all.searchTests));
        assertTrue(titles(all.searchCourses).contains("Biology for NEET"));
        // Exactly one doc or video matches "Biology": the flash cards checked on the Docs/Videos
        // view below.
        assertEquals(1, all.searchContents.size());

        SearchCoursesFragment courses = (SearchCoursesFragment) screen.adapter.getFragment(1);
        waitUntil(() -> courses.isAdded() && !courses.getCourses().isEmpty(), "the Courses tab");
        assertTrue(titles(courses.getCourses()).contains("Biology for NEET"));

        // "View all" of the docs and videos opens them as the only tab.
        all.binding.cvViewAllDocVid.performClick();
        // After the "view all" tap, adapter slot 0 holds the docs/videos list.
        SearchContentFragment docs = (SearchContentFragment) screen.adapter.getFragment(0);
        waitUntil(() -> docs.isAdded() && !docs.getContentList().isEmpty(), "the Docs/Videos tab");
        assertEquals(List.of("Cell biology flash cards"), titles(docs.getContentList()));
        // inResultsMode marks the single-list view that the back press below leaves.
        assertTrue(screen.inResultsMode);

        // Back returns to the tabs; "view all" of the tests opens the Tests tab.
        screen.onBackPressed();
        // The All tab is awaited again because its section has to show again after the back press
        // before its "view all" card is tapped.
        CourseListFragment again = allTab(screen);
        again.binding.cvViewAllTest.performClick();
        SearchTestFragment tests = (SearchTestFragment) screen.adapter.getFragment(0);
        waitUntil(() -> tests.isAdded() && !tests.testList.isEmpty(), "the Tests tab");
        assertEquals(List.of("Cell Biology Test"), titles(tests.testList));

        // Another query finds other results, down to the Questions tab.
        SearchResultActivity kinematicsScreen = openResults("Kinematics");
        // openResults builds a new screen and signs in again rather than reusing the first one;
        // its tests must differ from the Biology tests.
        assertNotEquals(List.of("Cell Biology Test"), titles(allTab(kinematicsScreen).searchTests));
        assertEquals(List.of("Why is the slope of a v-t graph the acceleration?"), questions(kinematicsScreen));
    }

    /** The Questions tab's results (the forum questions that match). */
    static List<String> questions(SearchResultActivity screen) throws Exception {
        // Tab 2 is selected through the activity's static selectTab before slot 2 is read, and the
        // wait holds until that tab's list is filled.
        SearchResultActivity.selectTab(2);
        SearchQuestionsFragment questions = (SearchQuestionsFragment) screen.adapter.getFragment(2);
        waitUntil(() -> questions.isAdded() && !questions.getCourses().isEmpty(), "the Questions tab");
        return titles(questions.getCourses());
    }

    @org.junit.Test
    public void examsThatMatchFollowTheCourses() throws Exception {
        CourseListFragment all = allTab(openResults("NEET"));
        // More than one item means at least a course and an exam have arrived.
        waitUntil(() -> all.getSubscriptionItems().size() > 1, "the exams");
        List<String> shown = new ArrayList<>();
        for (com.valmerix.datamodels.BundleItem item : all.getSubscriptionItems()) shown.add(item.getTitle());
        // The courses found come first, then the exams whose name or description matches.
        assertTrue(shown.toString(), shown.contains("Biology for NEET"));
        // The exams follow the courses, so the matching exam is the last row, and the count check
        // allows only one title containing "2025".
        assertEquals("NEET UG 2025", shown.get(shown.size() - 1));
        assertEquals(1, shown.stream().filter(t -> t.contains("2025")).count());
        assertEquals(View.VISIBLE, all.binding.llExams.getVisibility());
    }

    /** Below four courses or more, a tapped exam opens that exam's plans: "JEE Main 2025" opens the JEE Main bundle. */
    @org.junit.Test
    public void examBelowTheCoursesOpensItsOwnPlans() throws Exception {
        SearchResultActivity screen = openResults("JEE");
        CourseListFragment all = allTab(screen);
        waitUntil(() -> all.binding.tvSeeMore.getVisibility() == View.VISIBLE, "the exams");
        // "See more" widens the exam list so the row for the exam exists in rvExam.
        all.binding.tvSeeMore.performClick();
        androidx.recyclerview.widget.RecyclerView rows = all.binding.rvExam;
        List<com.valmerix.datamodels.BundleItem> shown = ((com.valmerix.adapter.BuyTogetherAdapter) rows.getAdapter()).getItems();
        int exam = shown.size() - 1;
        while (!"JEE Main 2025".equals(shown.get(exam).getTitle())) exam--;
        // The lambdas below need an effectively final copy of the index.
        int at = exam;
        waitUntil(() -> rows.findViewHolderForAdapterPosition(at) != null, "the exam's row");
        rows.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null, "the plans");
        assertEquals("com.valmerix.activity.PaymentBaseActivity", next[0].getComponent().getClassName());
        // getIntExtra falls back to 0 when bundleId is missing, so 1 proves the exam's own bundle
        // was passed on.
        assertEquals(1, next[0].getIntExtra("bundleId", 0));
    }

    @org.junit.Test
    public void queryWithoutMatchesShowsNoResults() throws Exception {
        // "zzqx" matches nothing, so all three lists on the All tab stay empty.
        SearchResultActivity screen = openResults("zzqx");
        CourseListFragment all = allTab(screen);
        assertTrue(all.searchCourses.isEmpty() && all.searchContents.isEmpty() && all.searchTests.isEmpty());
        all.binding.cvViewAllDocVid.performClick();
        SearchContentFragment docs = (SearchContentFragment) screen.adapter.getFragment(0);
        // Nothing in the user's category, then nothing anywhere: the no-results placeholder.
        waitUntil(() -> docs.isAdded() && docs.binding.placeholder.rlNoResults.getVisibility() == View.VISIBLE, "the no-results state");
        // The placeholder message quotes the query, in single quotes.
        assertTrue(docs.binding.placeholder.tvPlaceholderMessage.getText().toString().contains("'zzqx'"));
        assertTrue(docs.getContentList().isEmpty());
    }
}
