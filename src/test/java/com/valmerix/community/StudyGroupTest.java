/*
 * Tests a study group screen built directly from its id and name extras. Its view pager's
 * ChatMessageAdapter holds TopDoubtsFragment at position 0 and RecentDiscussionFragment at
 * position 1; recent and messages read the latter's discussions in order. One test asks a question
 * from the group and writes a post, then reloads the discussions to find both as new messages. The
 * other test checks that an editor aimed at the group refuses a non-member's post.
 */
package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.EditorActivity;
import com.valmerix.activity.ForumActivity2;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.adapter.ChatMessageAdapter;
import com.valmerix.datamodels.ChatMessage;
import com.valmerix.fragment.RecentDiscussionFragment;
import com.valmerix.fragment.TopDoubtsFragment;
import com.valmerix.stubserver.StubServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A study group (GroupChatActivity with the group's extras): its Top Doubts and Recent
 * Discussions tabs, a question asked in the group and shared to it, and a post written for it.
 */
@RunWith(AppTestRunner.class)
public class StudyGroupTest extends AppTest {
    @Before
    public void seed() {
        // No sign-in here, because each test signs in a different user.
        StubServer.reset();
    }

    static GroupChatActivity open(String groupId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("chat_group_id", groupId).putExtra("chat_group_name", name);
        return Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
    }

    static RecentDiscussionFragment recent(GroupChatActivity group) {
        // Position 1 of the pager adapter is cast to RecentDiscussionFragment, so the tab order
        // must stay as it is.
        return (RecentDiscussionFragment) ((ChatMessageAdapter) group.binding.viewPager.getAdapter()).getItem(1);
    }

    static List<String> messages(RecentDiscussionFragment recent) {
        List<String> out = new java.util.ArrayList<>();
        for (ChatMessage m : recent.discussions) out.add(m.getMessage());
        return out;
    }

    @Test
    public void askInTheGroupAndPost() throws Exception {
        signIn("asha@example.com");
        GroupChatActivity group = open("601", "JEE Main 2025");
        TopDoubtsFragment top = (TopDoubtsFragment) ((ChatMessageAdapter) group.binding.viewPager.getAdapter()).getItem(0);
        RecentDiscussionFragment recent = recent(group);
        waitUntil(() -> top.doubts.size() == 1, "the top doubts");
        group.binding.viewPager.setCurrentItem(1);
        waitUntil(() -> recent.discussions.size() == 2, "the recent discussions");
        // Index 1 is the second of the two seeded discussions.
        assertEquals("Thanks, starting the Kinematics test today.", messages(recent).get(1));

        recent.questionInput.setText("What is the SI unit of impulse?");
        recent.getView().findViewById(R.id.tvAsk).performClick();
        // The ask screen receives the group id as the int classId, so the question is tied to
        // group 601.
        ForumActivity2 ask = CommunitySupport.next(group, ForumActivity2.class);
        assertEquals(601, ask.classId);
        // tvAskOnly shares the question to the group, and the ask screen finishes with RESULT_OK.
        ask.binding.tvAskOnly.performClick();
        waitUntil(ask::isFinishing, "the question shared to the group");
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());

        recent.getView().findViewById(R.id.tvWrite).performClick();
        EditorActivity editor = CommunitySupport.next(group, EditorActivity.class);
        editor.titleInput.setText("Impulse");
        editor.contentInput.setText("Impulse equals the change in momentum.");
        editor.findViewById(R.id.tvPost).performClick();
        waitUntil(editor::isFinishing, "the post");

        // Reloading page 1 picks up the new messages. Two seeded messages, plus the shared
        // question and the post, give four.
        recent.loadDiscussions(1);
        waitUntil(() -> recent.discussions.size() == 4, "the new messages");
        ChatMessage shared = recent.discussions.get(2);
        // The shared question is expected at index 2, with post type 5 and a non-empty content id.
        assertEquals(5, shared.getPostType());
        assertFalse(shared.getContentId().isEmpty());
        // The post's message starts with its title, a newline, then its content.
        assertTrue(messages(recent).get(3).startsWith("Impulse\nImpulse equals"));
    }

    @Test
    public void nonMemberCannotPost() throws Exception {
        signIn("meera@example.com");
        // The classId extra points the editor straight at group 601 without opening the group
        // screen.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("classId", 601)).setup().get();
        editor.titleInput.setText("Hello");
        editor.contentInput.setText("Can I join this group?");
        editor.findViewById(R.id.tvPost).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the refusal");
        assertEquals("Join the group to post in it.", ShadowToast.getTextOfLatestToast());
        // After the refusal toast the editor stays open, so the text is not lost.
        assertFalse(editor.isFinishing());
    }
}
