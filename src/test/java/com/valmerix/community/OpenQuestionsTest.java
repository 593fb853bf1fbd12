/*
 * Follows a user who has answered nothing from home's Profile tab to the Answers page. That page's
 * empty-state button opens the open-questions screen. The test finds a known question in the
 * AnswerFragment held in that screen's container, opens its thread, and posts a reply, expecting
 * the thread to show two posts.
 */
package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.analysis.ProfileAnalysisTest;
import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.fragment.AnswerFragment;
import com.valmerix.fragment.MyAnswerFragment;
import com.valmerix.stubserver.StubServer;
import com.valmerix.ui.activities.DiscusQuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Answering: the open questions of the user's categories (DiscusQuestionsActivity with
 * IsOpenQuestion), as the profile's Answers page opens them for a user who has answered nothing
 * ("View recent questions"); one is answered.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenQuestionsTest extends AppTest {
    @Test
    public void openQuestionIsAnswered() throws Exception {
        StubServer.reset();
        signIn("meera@example.com");
        MyAnswerFragment answers = ProfileAnalysisTest.page(ProfileAnalysisTest.profileFromStart(), 2);
        // nodataView is cast to EmptyStateBinding to reach its action button, which opens the open
        // questions.
        EmptyStateBinding empty = (EmptyStateBinding) answers.binding.nodataView;
        waitUntil(() -> empty.getRoot().getVisibility() == View.VISIBLE, "the empty Answers page");
        empty.actionButton.performClick();
        // The page's host activity is the one that started the screen, so it is followed from
        // there.
        DiscusQuestionsActivity screen = CommunitySupport.next(answers.requireActivity(), DiscusQuestionsActivity.class);
        AnswerFragment open = (AnswerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> !open.questions.isEmpty(), "the open questions");
        assertTrue(CommunitySupport.titles(open.questions).contains("Is the cell wall present in animal cells?"));
        // The position is looked up by title because the question's place in the list is not
        // fixed. It is passed to the adapter's listener directly, with a null view.
        int at = CommunitySupport.titles(open.questions).indexOf("Is the cell wall present in animal cells?");
        open.adapter.listener.onItemClick(at, null);
        QuestionActivity thread = CommunitySupport.next(screen, QuestionActivity.class);
        // The reply row is visible as soon as the thread is built, before the question has loaded.
        assertEquals(View.VISIBLE, thread.replyLayout.getVisibility());
        waitUntil(() -> thread.question != null, "the question");
        thread.replyInput.setText("No, animal cells have only a cell membrane.");
        thread.postReplyButton.performClick();
        // The question plus the posted reply makes two displayed posts.
        waitUntil(() -> thread.displayedPosts.size() == 2, "the answer");
    }
}
