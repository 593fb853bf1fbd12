/*
 * Checks that three screens get a share link from the server and offer it through the system
 * chooser. Before each test the stub server's state is reset, the seed user is signed in and a
 * fake messenger is registered for text/plain ACTION_SEND. sharedText unwraps the chooser to the
 * inner send intent and returns its text. One test stops the server just before the share tap, to
 * show that the sharing dialog goes away after the failure.
 */
package com.valmerix.notify;

import static com.valmerix.notify.NotifySupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A test's instructions, its result and a study group each ask createWebUrl for their link
 * (CreateWebUrlResolver, ShareClickListener with ShareResponseResolver, GroupLinkShareResolver) and
 * hand it to the share sheet. (The course and profile links are shared in CourseToolsTest and ProfileTest.)
 */
@RunWith(AppTestRunner.class)
public class ShareLinkTest extends AppTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.startForApp();
    }

    @Before
    public void signIn() throws Exception {
        StubServer.reset();
        signInSeedUser("asha@example.com");
        // A messaging app on the device that takes plain text, so the share sheet has somewhere to go.
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Share");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        // Registers the messenger together with its ACTION_SEND filter so a text/plain send intent
        // has an activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(messenger, send);
    }

    /**
     * Waits for the next started activity and requires it to be an ACTION_CHOOSER. It then
     * requires the wrapped EXTRA_INTENT to be an ACTION_SEND and returns that intent's EXTRA_TEXT.
     */
    static String sharedText() throws InterruptedException {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void testAndItsResultShareTheTestLink() throws Exception {
        TestInstructionsActivity instructions = launch(new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", "401").putExtra("quizGuid", "").putExtra("courseId", "201").putExtra("subCourseId", "202"));
        // An enabled start button is taken as the sign that the test's details have loaded, so the
        // title read below has been filled in.
        waitUntil(() -> instructions.binding.btnStartTest.isEnabled(), "the test's instructions");
        instructions.binding.ivShare.performClick();
        String text = sharedText();
        // The title is read back from the screen instead of being written out here, so only the
        // wording around it and the link are fixed. The same link must also be kept in shareUrl.
        assertEquals("Hey, how much can you score in this test: \"" + instructions.tvTestTitle.getText() + "\"? https://learnapp.example/5/401", text);
        assertEquals("https://learnapp.example/5/401", instructions.shareUrl);

        TestResultActivity result = launch(new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class)
                .putExtra("quizId", "401").putExtra("courseId", "201").putExtra("quizName", "Kinematics"));
        result.binding.ivShare.performClick();
        // The result screen shares the same quiz 401 link, with shorter wording.
        assertEquals("Check out this test: https://learnapp.example/5/401", sharedText());
    }

    @Test
    public void failedTestLinkClosesTheSharingDialog() throws Exception {
        TestInstructionsActivity instructions = launch(new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", "401").putExtra("quizGuid", "").putExtra("courseId", "201").putExtra("subCourseId", "202"));
        waitUntil(() -> instructions.binding.btnStartTest.isEnabled(), "the test's instructions");
        // the server stops answering before the share tap: the link cannot be had, the error toast shows and the
        // "Sharing this test..." dialog, which back cannot close, goes
        int port = Uri.parse(StubServer.baseUrl()).getPort();
        // As in the other tests, the port is kept so the server can be restarted in the finally
        // block on the same base URL.
        StubServer.stop();
        try {
            instructions.binding.ivShare.performClick();
            // The expected toast text is looked up from the app's something_went_wrong string
            // while the test runs, not written out.
            waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), "the error toast");
        } finally {
            StubServer.start(port);
        }
        // The failed call must also have dismissed the progress dialog shown while sharing.
        assertFalse(ProgressDialogHelper.isShowing());
    }

    @Test
    public void groupSharesItsStudyGroupLink() throws Exception {
        GroupChatActivity group = launch(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("chat_group_id", "601").putExtra("chat_group_name", "JEE Main 2025"));
        group.binding.toolbar.ivMore.performClick();
        // The overflow menu (menu_group_chat): its first row is Share.
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first row is checked to be action_share before position 0 is clicked, so a reordered
        // menu fails here instead of running some other action.
        assertEquals(R.id.action_share, ((android.view.MenuItem) menu.getAdapter().getItem(0)).getItemId());
        menu.performItemClick(null, 0, 0);
        // The text is the group name from the intent, followed by the link the server returns for
        // group 601.
        assertEquals("JEE Main 2025 Study Group link: https://learnapp.example/16/601", sharedText());
    }
}
