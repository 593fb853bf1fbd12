/*
 * Drives asking a question under Robolectric against a freshly reset stub server with a signed-in
 * user. pickGroupFor types the question on the ask screen, taps Ask, follows to the group picker
 * and waits for its two study groups. Each test then taps one group row. With a full question on
 * the first row, the thread screen opens showing that text and the picker finishes. With a
 * two-letter question on the second row, a dialog appears and no screen is started.
 */
package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.ForumActivity2;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asking a question in a study group. The question typed on the ask screen (ForumActivity1)
 * goes to the group picker (ForumActivity2), which lists the study groups and posts it to the one
 * tapped; the new question's thread opens.
 */
@RunWith(AppTestRunner.class)
public class AskQuestionTest extends AppTest {
    @Before
    public void seed() throws Exception {
        // The reset comes before sign-in so that each test starts from the same seeded server data
        // and the login runs against it.
        StubServer.reset();
        signIn("asha@example.com");
    }

    static ForumActivity2 pickGroupFor(String question) {
        ForumActivity1 ask = Robolectric.buildActivity(ForumActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumActivity1.class).putExtra("screenName", "feed")).setup().get();
        ask.questionInput.setText(question);
        ask.findViewById(com.valmerix.R.id.tvAsk).performClick();
        // next fails unless the last screen started was ForumActivity2, then builds it from that
        // intent, which is how the typed question reaches the picker.
        ForumActivity2 groups = CommunitySupport.next(ask, ForumActivity2.class);
        try {
            // The groups arrive asynchronously, and waiting for exactly two keeps the row
            // positions 0 and 1 used below valid. The InterruptedException is rethrown as an
            // AssertionError because this helper declares no checked exceptions.
            waitUntil(() -> groups.chatGroups.size() == 2, "the study groups");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return groups;
    }

    @Test
    public void questionIsPostedToTheGroupAndOpens() throws Exception {
        ForumActivity2 groups = pickGroupFor("Why does a ball thrown up come back down?");
        ListView list = groups.binding.lvCategory;
        // performItemClick needs a row view, which the adapter builds here without layout;
        // position 0 and id 0 select the first group.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Posting is asynchronous. peek leaves the started intent queued so that
        // CommunitySupport.next can take it.
        waitUntil(() -> shadowOf(groups).peekNextStartedActivity() != null, "the posted question");
        QuestionActivity thread = CommunitySupport.next(groups, QuestionActivity.class);
        waitUntil(() -> thread.questionView.getText().length() > 0, "the thread");
        assertEquals("Why does a ball thrown up come back down?", thread.questionView.getText().toString());
        assertTrue(groups.isFinishing());
    }

    @Test
    public void tooShortQuestionIsRefused() throws Exception {
        ForumActivity2 groups = pickGroupFor("Hi");
        ListView list = groups.binding.lvCategory;
        // Position 1 and id 1 select the second group, so the refusal is checked on a different
        // row than the success case.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the refusal");
        // Null means nothing was started, so the refused question opened no thread.
        assertNull(shadowOf(groups).peekNextStartedActivity());
    }
}
