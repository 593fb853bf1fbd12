/*
 * Tests the catch-up screen for unread documents, RecommendedDocActivity, whose first fragment
 * AllDocsOfCourses shows category chips and the picked category's courses. Tapping a course swaps
 * in that course's unread docs. One test reaches the screen from app start through the Learn tab;
 * the others launch it through open, with the enrolled courses fetched from the server as JSON.
 * The seed data is restored before each test, because views and saves made elsewhere change which
 * docs count as unread.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Catch up on unread docs — pick an enrolled course, its unread docs list, open one. */
@RunWith(AppTestRunner.class)
public class DocsCatchUpTest {
    @BeforeClass
    public static void backend() throws Exception {
        // The server starts once per class, while seed below restores its data before every test.
        StubServer.startForApp();
    }

    /** Every test starts from the seed data (other classes change enrolments, views and saves). */
    @Before
    public void seed() {
        StubServer.reset();
    }

    /** The docs screen as the Learn tab opens it: the enrolled courses as JSON ("enrolled_course"). */
    static RecommendedDocActivity open(String login) throws Exception {
        String token = signInSeedUser(login);
        // The Course_Enrolled response is parsed into a CourseDictionary, and only its course list
        // is serialised back into the extra.
        CourseDictionary enrolled = new Gson().fromJson(post("Course_Enrolled", "apiKey", "YOUR_API_KEY", "token", token),
                CourseDictionary.class);
        return launch(screen(RecommendedDocActivity.class).putExtra("enrolled_course", new Gson().toJson(enrolled.getCourses())));
    }

    static AllDocsOfCourses docsPage(RecommendedDocActivity screen) {
        // The docs page is expected to be the screen's first fragment; the cast fails if another
        // fragment comes first.
        return (AllDocsOfCourses) screen.getSupportFragmentManager().getFragments().get(0);
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        // A row has no view holder until the list lays it out, so the helper waits before reading
        // or clicking it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the splash GIF plays before home
    public void unreadDocsOfAPickedCourseOpen() throws Exception {
        // from the start: the Learn tab's "Docs & videos" opens the screen with the tab's enrolled courses
        signInSeedUser("ravi@example.com");
        HomeActivity home = (HomeActivity) com.valmerix.StartDriver.startToFirstScreen();
        // Waits until the Learn tab holds all three enrolled courses; tapping earlier could pass
        // an incomplete list to the docs screen.
        waitUntil(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LearnFragmentNew
                && ((LearnFragmentNew) f).getEnrolledCourses().size() == 3), "the Learn tab's enrolled courses");
        home.findViewById(R.id.tvDocVid).performClick();
        // A one-element array lets the lambda keep the intent. Each poll takes the next started
        // intent and discards any without a component or for another screen until the docs
        // screen's intent appears.
        Intent[] open = {null};
        waitUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && open[0].getComponent() != null && RecommendedDocActivity.class.getName().equals(open[0].getComponent().getClassName()), "the docs screen");
        RecommendedDocActivity screen = launch(open[0]);
        AllDocsOfCourses page = docsPage(screen);
        // Ravi studies JEE Main (courses 201, 204) and NEET (206): chips for both, JEE Main's courses first.
        assertEquals(View.VISIBLE, page.getBinding().rvCourseCategories.getVisibility());
        // The seed user's courses fall under two exam categories, so the screen shows two chips.
        assertEquals(2, screen.getUserCategories().size());
        RecyclerView courses = page.getBinding().rvRecommendedContent;
        // As these asserts expect, the list holds one more item than the category's courses, with
        // the first course at position 1. Two JEE Main courses give 3 items; NEET's single course
        // gives 2.
        assertEquals(3, courses.getAdapter().getItemCount());
        assertEquals("Physics for JEE Main", ((TextView) row(courses, 1).findViewById(R.id.tvCourseTitle)).getText().toString());

        // Tapping a course hides the course list and shows its docs list in the same page.
        row(courses, 1).performClick();
        RecyclerView docs = page.getBinding().rvContent;
        // Only unread docs are listed: two for this course, in the order the next asserts check.
        waitUntil(() -> docs.getAdapter() != null && docs.getAdapter().getItemCount() == 2, "the course's unread docs");
        assertEquals(View.VISIBLE, docs.getVisibility());
        assertEquals(View.GONE, courses.getVisibility());
        assertEquals("Kinematics formula sheet", title(docs, 0));
        assertEquals("Newton's three laws", title(docs, 1));

        row(docs, 0).performClick();
        Intent next = nextStarted();
        assertEquals("com.valmerix.activity.DocViewerActivity", next.getComponent().getClassName());
        assertEquals(3001L, next.getLongExtra("conId", 0));
        // The doc screen gets the doc's id as a long conId and the course id as a string extra.
        assertEquals("202", next.getStringExtra("courseId"));
    }

    @Test
    public void aCategoryChipListsItsCourses() throws Exception {
        RecommendedDocActivity screen = open("ravi@example.com");
        AllDocsOfCourses page = docsPage(screen);
        // Chip position 1 is the second category, NEET, whose courses then replace the list.
        row(page.getBinding().rvCourseCategories, 1).performClick();
        RecyclerView courses = page.getBinding().rvRecommendedContent;
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("Biology for NEET", ((TextView) row(courses, 1).findViewById(R.id.tvCourseTitle)).getText().toString());
        // The heading shows the picked category's package name.
        assertEquals("NEET package", page.getBinding().tvAddExamTitle.getText().toString());
    }

    @Test
    public void aCourseWithEveryDocReadShowsNoDocuments() throws Exception {
        String token = signInSeedUser("meera@example.com");
        // Recording 30 seconds spent on doc 3008 marks it read before the screen is opened.
        post("saveContentTimeSpent", "apiKey", "YOUR_API_KEY", "token", token, "ContentId", "3008", "timeSpent", "30");
        RecommendedDocActivity screen = open("meera@example.com");
        AllDocsOfCourses page = docsPage(screen);
        // Meera's first category is NEET: Biology (206), whose only doc 3008 she has read.
        RecyclerView courses = page.getBinding().rvRecommendedContent;
        assertEquals("Biology for NEET", ((TextView) row(courses, 1).findViewById(R.id.tvCourseTitle)).getText().toString());
        row(courses, 1).performClick();
        // With no unread doc left, the page shows its no-data view instead of a list.
        waitUntil(() -> page.getBinding().nodataView.llNoData.getVisibility() == View.VISIBLE, "the empty state");
        assertEquals(screen.getString(R.string.no_documents_found), page.getBinding().nodataView.tvNoData.getText().toString());
        // The docs list must not be visible; being either hidden or gone passes.
        assertTrue(page.getBinding().rvContent.getVisibility() != View.VISIBLE);
    }
}
