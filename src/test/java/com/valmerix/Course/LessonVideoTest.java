/*
 * Drives a lesson video from a chapter screen through to playback. The chapter's view model loads
 * its videos from the stub server, and a content click starts ContentDisplayActivity for content
 * 3002. That screen, once its details have arrived, shows the player when its play button is
 * tapped.
 */
package com.valmerix.Course;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmerix.AppTestRunner;
import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Watch a lesson video, opened from the chapter's Videos tab, on the YouTube stand-in. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonVideoTest {
    @BeforeClass
    public static void backend() throws Exception {
        // The server starts once for the whole class and is not reset, so this test sees whatever
        // state earlier tests in the same class left.
        StubServer.startForApp();
    }

    @Test
    public void videoFromTheChapterPlays() throws Exception {
        signInSeedUser("asha@example.com");
        SubCourseActivity chapter = launch(screen(SubCourseActivity.class).putExtra("courseId", "202").putExtra("baseCourseId", "201")
                .putExtra("ParentCouresId", "201").putExtra("dct_", "atdv").putExtra("bundleId", 1));
        CourseViewModeln tabs = chapter.getViewModel();
        // The videos load asynchronously, so a click made before the filtered list is filled would
        // find no row to open.
        waitUntil(() -> tabs.getFilteredVideos().getValue() != null && !tabs.getFilteredVideos().getValue().isEmpty(), "the chapter's videos");
        // The click starts a new screen rather than playing in place; the next asserts check that
        // screen's class and that the content id reaches it as conId.
        chapter.onContentClick(0, 2);
        Intent opened = nextStarted();
        assertEquals(ContentDisplayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3002L, opened.getLongExtra("conId", 0));

        ContentDisplayActivity video = launch(opened);
        // Play needs the loaded details, so the test waits for them before tapping.
        waitUntil(() -> video.mContVModel.getContentDetails().getValue() != null, "the video's details");
        video.binding.ivPlay.performClick();
        assertEquals(View.VISIBLE, video.binding.playerView.getVisibility());
        // The player's first child is a TextView whose text carries the video id from the URL and
        // the playing state.
        assertEquals("YouTube video: kin0001aaaa\n(playing)", ((TextView) video.binding.playerView.getChildAt(0)).getText().toString());
    }
}
