/*
 * Tests the editor. addVideo taps Add video, runs the queued work, types a link into the dialog
 * and confirms it. With a valid link, the video title and id are filled, and a titled post then
 * uploads, opens the document viewer and finishes the editor. With an invalid link, a second
 * dialog appears and the title stays empty.
 */
package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.EditorActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Posting content: the editor uploads a titled text (UploadTextDocument), which then opens in the
 * document viewer, and adds a YouTube video by its link (its title comes from YouTubeVideoTitle).
 */
@RunWith(AppTestRunner.class)
public class PostContentTest extends AppTest {
    @Before
    public void seed() throws Exception {
        StubServer.reset();
        signIn("asha@example.com");
    }

    static EditorActivity editor() {
        // The intent carries no extras, so posts made here go to no group; StudyGroupTest adds
        // classId for that.
        return Robolectric.buildActivity(EditorActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)).setup().get();
    }

    static void addVideo(EditorActivity editor, String link) {
        editor.findViewById(R.id.tvAddVideo).performClick();
        // Idling the main looper runs the work queued by the click before the dialog's field and
        // button are used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ThreadTest.editText(editor.youTubeLinkDialog.getWindow().getDecorView()).setText(link);
        editor.youTubeLinkDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void textWithVideoIsUploadedAndOpens() throws Exception {
        EditorActivity editor = editor();
        addVideo(editor, "https://www.youtube.com/watch?v=kinem4tics");
        // The title is fetched asynchronously after the link is confirmed.
        waitUntil(() -> editor.videoTitle.getText().length() > 0, "the video title");
        assertEquals("YouTube video kinem4tics", editor.videoTitle.getText().toString());
        // The id is the value of the link's v parameter: watch?v=kinem4tics gives kinem4tics.
        assertEquals("kinem4tics", editor.videoId);

        editor.titleInput.setText("Equations of motion");
        editor.contentInput.setText("v = u + at, s = ut + at^2/2 and v^2 = u^2 + 2as.");
        editor.findViewById(R.id.tvPost).performClick();
        // peek waits without taking the intent; the next line then removes it from the queue to
        // inspect it.
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, "the uploaded document");
        Intent doc = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.valmerix.activity.DocViewerActivity", doc.getComponent().getClassName());
        assertEquals("Equations of motion", doc.getStringExtra("title"));
        // getLongExtra defaults to 0, so a positive value shows the upload returned a content id.
        assertTrue(doc.getLongExtra("conId", 0) > 0);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void badVideoLinkIsRefused() throws Exception {
        EditorActivity editor = editor();
        addVideo(editor, "https://youtu.be/x");
        // The refusal must be a different dialog from youTubeLinkDialog, which was itself the
        // latest dialog shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != editor.youTubeLinkDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the refusal");
        // An empty title shows that no video was attached.
        assertEquals("", editor.videoTitle.getText().toString());
    }
}
