/*
 * Exercises ContentDisplayActivity against the stub server, signed in as a seed user. The first
 * test plays the video, marks it helpful, bookmarks it and follows the up-next link built from the
 * docsVideosList extra. The second test backdates the screen's open time so that a back press
 * brings up the study-time prompt. learningSeconds reads the profile counts from the server, so
 * that test can confirm the time was stored.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Watch a lesson video, mark it helpful and save it, then go on to the up-next item. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentDisplayTest {
    @BeforeClass
    public static void backend() throws Exception {
        // The server starts once per class and is never reset here, so the rating and bookmark
        // written by the first test stay in its data.
        StubServer.startForApp();
    }

    @Test
    public void watchRateSaveThenUpNext() throws Exception {
        String token = signInSeedUser("asha@example.com");
        // JSON list of the items to step through; with position 0 marking this video, the up-next
        // item is 3001 of type "p", which the last asserts expect to open DocViewerActivity.
        String list = "[{\"conId\":3002,\"type\":\"v\",\"title\":\"Projectile motion explained\"},{\"conId\":3001,\"type\":\"p\",\"title\":\"Kinematics formula sheet\"}]";
        ContentDisplayActivity video = launch(screen(ContentDisplayActivity.class).putExtra("conId", 3002L).putExtra("contentType", "v")
                .putExtra("videoUrl", "https://www.youtube.com/watch?v=kin0001aaaa").putExtra("sourceId", "202")
                .putExtra("docsVideosList", list).putExtra("position", 0));
        waitUntil(() -> video.mContVModel.getContentDetails().getValue() != null, "the video's details");
        assertEquals("Projectile motion explained", video.binding.tvTitle.getText().toString());

        // Calls play directly instead of tapping the thumbnail; the two asserts after it check
        // that the player became visible and started.
        video.play(); // what the thumbnail's ViewClickHandler(kind 0) runs
        assertEquals(View.VISIBLE, video.binding.playerView.getVisibility());
        assertEquals("YouTube video: kin0001aaaa\n(playing)", ((TextView) video.binding.playerView.getChildAt(0)).getText().toString());

        video.binding.tvHelpful.performClick();
        // Helpful is expected to set rating 5, which arrives only after the server round trip,
        // hence the wait.
        waitUntil(() -> video.mContVModel.getContentDetails().getValue().getRating() == 5, "the rating");
        assertTrue(video.binding.tvHelpful.isSelected());

        video.binding.ivSave.performClick();
        waitUntil(() -> Boolean.TRUE.equals(video.mContVModel.isSaved().getValue()), "the bookmark");
        // Checks that the bookmark reached the server's saved list, not only the view model's
        // flag.
        assertTrue(post("SavedList_ContentOnly", "apiKey", "YOUR_API_KEY", "token", token).toString().contains("\"conId\":3002"));

        assertEquals(View.VISIBLE, video.binding.tvUpNext.getVisibility());
        video.binding.tvUpNext.performClick();
        Intent next = nextStarted();
        assertEquals(DocViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3001L, next.getLongExtra("conId", 0));
        // Following up-next also finishes the current video screen.
        assertTrue(video.isFinishing());
    }

    /** Back after a minute of a video asks to save the study time; Continue saves it and closes the video. */
    @Test
    public void backAfterAMinuteSavesTheStudyTime() throws Exception {
        String token = signInSeedUser("asha@example.com");
        long before = learningSeconds(token);
        ContentDisplayActivity video = launch(screen(ContentDisplayActivity.class).putExtra("conId", 3002L).putExtra("contentType", "v")
                .putExtra("videoUrl", "https://www.youtube.com/watch?v=kin0001aaaa").putExtra("sourceId", "202"));
        waitUntil(() -> video.mContVModel.getContentDetails().getValue() != null, "the video's details");
        video.play();
        // A minute of watching: the screen counts from when it opened, on the wall clock.
        java.lang.reflect.Field openedAt = ContentDisplayActivity.class.getDeclaredField("openedAt");
        openedAt.setAccessible(true);
        // Subtracting 61,000 ms moves the opening time 61 seconds into the past, just over the
        // minute that makes back ask before leaving.
        openedAt.setLong(video, openedAt.getLong(video) - 61_000L);

        video.getOnBackPressedDispatcher().onBackPressed();
        // Back does not close the screen straight away; it shows the dialog first.
        assertFalse(video.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The Continue button saves the time and closes the video.
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(video.isFinishing());
        // Learning time is counted in seconds, so a minute adds at least 60; the save is
        // asynchronous, so the test polls for it.
        waitUntil(() -> learningSeconds(token) >= before + 60, "the saved study time");
    }

    static long learningSeconds(String token) {
        // Turns post's checked IOException into an AssertionError, so callers such as the
        // waitUntil condition need no try block.
        try {
            return post("GetOtherProfileBasicCounts", "apiKey", "YOUR_API_KEY", "token", token).getAsJsonObject().get("learningTime").getAsLong();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
