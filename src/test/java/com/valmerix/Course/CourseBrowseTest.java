/*
 * Drives the course and chapter screens against the test backend, then checks what their view
 * models load and which screens they start. Each test signs a seed user in and launches a screen
 * with explicit extras. It waits for the view model's LiveData to fill before acting, then reads
 * the next started intent to check where a tap leads. nextStarted consumes the intent it returns,
 * so each tap is paired with its own screen.
 */
package com.valmerix.Course;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valmerix.AppTestRunner;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Open a course, then one of its chapters, and browse the chapter's All/Docs/Videos/Tests tabs. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseBrowseTest {
    /**
     * The class does not extend AppTest, so it starts the backend itself before any of its tests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    @Test
    public void openCourseThenChapterTabs() throws Exception {
        // The sign-in comes before the launch so that the screen's first requests carry this
        // user's token.
        signInSeedUser("asha@example.com");
        CourseActivity course = launch(screen(CourseActivity.class).putExtra("courseId", "201"));
        CourseViewModeln model = course.getViewModel();
        // Course details arrive from a network answer, so they are polled for rather than read
        // right after the launch.
        waitUntil(() -> model.getCourseDetails().getValue() != null, "the course details");
        assertEquals("Physics for JEE Main", model.getTitle());
        assertEquals("Kinematics", model.getCourseDetails().getValue().getSubCourses().get(0).getTitle());

        // Acting on item 0 with "subcourseCard" opens the first chapter, and the chapter's id
        // (202) and the "dct_" value travel in the intent.
        course.onCourseAction(0, "subcourseCard");
        Intent next = nextStarted();
        assertEquals(SubCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("courseId"));
        assertEquals("atdv", next.getStringExtra("dct_"));

        SubCourseActivity chapter = launch(next);
        CourseViewModeln tabs = chapter.getViewModel();
        // The wait covers docs and tests, which may arrive separately; the videos are read
        // afterwards without a wait of their own.
        waitUntil(() -> tabs.getDocs().getValue() != null && tabs.getTests().getValue() != null, "the chapter's contents");
        // The tab pager has four pages: All, Docs, Videos and Tests.
        assertEquals(4, chapter.binding.viewPager.getAdapter().getItemCount());
        assertEquals(3001L, tabs.getDocs().getValue().get(0).getConId());
        assertEquals(3002L, tabs.getVideos().getValue().get(0).getConId());
        assertTrue(tabs.getTests().getValue().stream().anyMatch(t -> "401".equals(t.getQuizId())));
    }

    @Test
    public void paidChapterContentOpensThePlans() throws Exception {
        signInSeedUser("asha@example.com");
        // Chapter 203 is opened directly with its parent ids and bundle 1, without passing through
        // the course screen.
        SubCourseActivity chapter = launch(screen(SubCourseActivity.class).putExtra("courseId", "203").putExtra("baseCourseId", "201")
                .putExtra("ParentCouresId", "201").putExtra("dct_", "atd").putExtra("bundleId", 1));
        CourseViewModeln tabs = chapter.getViewModel();
        waitUntil(() -> tabs.getFilteredDocs().getValue() != null && !tabs.getFilteredDocs().getValue().isEmpty(), "the chapter's docs");
        // The subscription flag is false for this user, so a tap on the content goes to the
        // payment screen with the document's id, "did=3004".
        assertEquals(Boolean.FALSE, tabs.isSubscriptionActive().getValue());
        chapter.onContentClick(0, 1);
        Intent plans = nextStarted();
        assertEquals("com.valmerix.activity.PaymentBaseActivity", plans.getComponent().getClassName());
        assertEquals("did=3004", plans.getStringExtra("id"));
    }

    /** Back from the chapter's first item, its video tapped in the Videos tab queues none of the first tap's next items: nothing follows the video there. */
    @Test
    public void videoAfterAnotherItemQueuesNoStaleNextItems() throws Exception {
        signInSeedUser("asha@example.com");
        SubCourseActivity chapter = launch(screen(SubCourseActivity.class).putExtra("courseId", "202").putExtra("baseCourseId", "201")
                .putExtra("ParentCouresId", "201").putExtra("dct_", "atdv").putExtra("bundleId", 1));
        CourseViewModeln tabs = chapter.getViewModel();
        waitUntil(() -> tabs.getFilteredVideos().getValue() != null && !tabs.getFilteredVideos().getValue().isEmpty(), "the chapter's videos");
        chapter.onContentClick(0, 0);
        // This intent is consumed so that the next nextStarted returns the screen opened by the
        // second tap.
        nextStarted();
        // After the first item, the ids that follow it in the chapter are stored comma-joined
        // under "next_contents_" plus the chapter id.
        waitUntil(() -> "3002,3003,401".equals(tabs.defaultPreferences.getString("next_contents_202", null)), "the items after the first");
        chapter.onContentClick(0, 2);
        nextStarted();
        // The wait is for the empty string, not for null, so it tells an explicit write of no
        // items apart from a key that was never written.
        waitUntil(() -> "".equals(tabs.defaultPreferences.getString("next_contents_202", null)), "no items after the video");
    }
}
