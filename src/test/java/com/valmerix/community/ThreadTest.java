/*
 * Drives the question-thread screen under Robolectric against a stub server, which is reset and
 * signed into before each test. open builds the thread screen from a forum_id extra and returns
 * once it has loaded. menu picks an item from the overflow popup, and editText finds the input
 * inside a dialog. The tests post an answer and toggle an upvote on the reply screen. They also
 * edit and delete an owned question and check that a too-short answer is refused. Several checks
 * open the thread again in a fresh activity, so the result is read back from the server rather
 * than from memory.
 */
package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.ReplyActivity;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * A question thread (as a notification opens it, extra forum_id): answering it, upvoting an
 * answer on its own screen, and editing and deleting one's own question.
 */
@RunWith(AppTestRunner.class)
public class ThreadTest extends AppTest {
    @Before
    public void seed() throws Exception {
        // Reset first so that posts, votes, edits and deletes made by an earlier test do not carry
        // into this one.
        StubServer.reset();
        signIn("asha@example.com");
    }

    /**
     * Each call builds a new activity. It waits for both the loaded question and the hidden
     * loading view, so callers can read displayedPosts at once.
     */
    static QuestionActivity open(String forumId) throws Exception {
        QuestionActivity thread = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", forumId)).setup().get();
        waitUntil(() -> thread.question != null && thread.loadingView.getVisibility() == View.GONE, "the thread");
        return thread;
    }

    /**
     * item is the menu item id given to findItem: 1 opens the edit dialog and 2 the delete
     * confirmation. The listener is called through the shadow of the popup that the ivMore click
     * just showed.
     */
    static void menu(QuestionActivity thread, int item) {
        thread.findViewById(R.id.ivMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void answerAndUpvote() throws Exception {
        QuestionActivity thread = open("7001");
        // Thread 7001 is seeded with two displayed posts, so a successful post raises the count to
        // three.
        assertEquals(2, thread.displayedPosts.size());
        assertTrue(thread.answerTab.isShown());
        thread.answerTab.performClick();
        thread.replyInput.setText("The slope is the change of velocity over the time taken.");
        thread.postReplyButton.performClick();
        waitUntil(() -> thread.displayedPosts.size() == 3, "the new answer");
        assertEquals(View.GONE, thread.replyLayout.getVisibility());

        // Ravi's answer, which Asha had upvoted: tapping Upvote withdraws her vote on the server.
        ContentItem2 answer = thread.displayedPosts.get(1);
        // The seeded count is "2" with the user's vote included. One withdrawing click should
        // bring it to "1", both on screen and on the server.
        assertEquals("2", answer.getUpvoteCount());
        thread.postAdapter.notifyDataSetChanged();
        QuestionActivity.openAnswer(thread, answer, false);
        ReplyActivity reply = CommunitySupport.next(thread, ReplyActivity.class);
        reply.tvUpvote.performClick();
        assertEquals(reply.getString(R.string.upvote) + " (1)", reply.tvUpvote.getText().toString());
        // Each poll opens a fresh thread so the count comes from the server. An exception while
        // opening counts as not yet done.
        waitUntil(() -> {
            try {
                return "1".equals(open("7001").displayedPosts.get(1).getUpvoteCount());
            } catch (Exception e) {
                return false;
            }
        }, "the upvote on the server");
    }

    @Test
    public void upvoteWithdrawnAfterVotingLooksUnvotedAgain() throws Exception {
        QuestionActivity thread = open("7001");
        QuestionActivity.openAnswer(thread, thread.displayedPosts.get(1), false);
        ReplyActivity reply = CommunitySupport.next(thread, ReplyActivity.class);
        // This colour is read before any click and is the reference for the final state.
        int unvotedColor = reply.tvUpvote.getCurrentTextColor();
        // Withdraw Asha's vote, vote again (the label turns the primary colour), then withdraw it once more.
        reply.tvUpvote.performClick();
        reply.tvUpvote.performClick();
        assertEquals(reply.getColor(R.color.colorPrimary), reply.tvUpvote.getCurrentTextColor());
        reply.tvUpvote.performClick();
        assertEquals(reply.getString(R.string.upvote) + " (1)", reply.tvUpvote.getText().toString());
        assertEquals(unvotedColor, reply.tvUpvote.getCurrentTextColor());
    }

    /**
     * Depth-first over the view tree, returning the first EditText in child order, or null if
     * there is none.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void editAndDeleteOwnQuestion() throws Exception {
        QuestionActivity thread = open("7003");
        // Item 1 opens the edit dialog kept in alertDialog, and its input is found by walking the
        // dialog window's views.
        menu(thread, 1);
        editText(thread.alertDialog.getWindow().getDecorView()).setText("How many orbitals does the 3d subshell have?");
        thread.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> thread.questionView.getText().toString().equals("How many orbitals does the 3d subshell have?"), "the edited question");
        // Opened again, the thread shows the edited text from the server (after the cached copy).
        QuestionActivity again = open("7003");
        waitUntil(() -> again.questionView.getText().toString().equals("How many orbitals does the 3d subshell have?"), "the edit on the server");

        // The delete confirmation is thread.dialog. It is cast to the appcompat AlertDialog to
        // reach its positive button.
        menu(thread, 2);
        ((androidx.appcompat.app.AlertDialog) thread.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(thread::isFinishing, "the deleted question to close");
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        // The thread is gone on the server: opening it ends in the error view.
        QuestionActivity gone = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class).putExtra("forum_id", "7003")).setup().get();
        waitUntil(() -> gone.errorLayout.getVisibility() == View.VISIBLE, "the error view");
        assertEquals("This question no longer exists.", gone.errorTextView.getText().toString());
    }

    @Test
    public void tooShortAnswerIsRefusedAndNothingIsAdded() throws Exception {
        QuestionActivity thread = open("7001");
        thread.answerTab.performClick();
        thread.replyInput.setText("ok");
        thread.postReplyButton.performClick();
        // Any showing dialog counts as the warning. The input still holds the text, and a fresh
        // open still shows two posts, so nothing was sent.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the warning");
        assertEquals("ok", thread.replyInput.getText().toString());
        assertEquals(2, open("7001").displayedPosts.size());
    }
}
