package com.valmerix.community;

import static com.valmerix.search.SearchTestSupport.signIn;
import static com.valmerix.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.fragment.AnswerFragment;
import com.valmerix.stubserver.StubServer;
import com.valmerix.ui.activities.DiscusQuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 45, answering: the open questions of the user's categories (DiscusQuestionsActivity with
 * IsOpenQuestion, as the group screen and the My Answers tab open it); one is answered.
 */
@RunWith(AppTestRunner.class)
public class OpenQuestionsTest extends AppTest {
    @Test
    public void openQuestionIsAnswered() throws Exception {
        StubServer.reset();
        signIn("meera@example.com");
        DiscusQuestionsActivity screen = Robolectric.buildActivity(DiscusQuestionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscusQuestionsActivity.class).putExtra("IsOpenQuestion", true)).setup().get();
        AnswerFragment open = (AnswerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> !open.questions.isEmpty(), "the open questions");
        assertTrue(CommunitySupport.titles(open.questions).contains("Is the cell wall present in animal cells?"));
        int at = CommunitySupport.titles(open.questions).indexOf("Is the cell wall present in animal cells?");
        open.adapter.listener.onItemClick(at, null);
        QuestionActivity thread = CommunitySupport.next(screen, QuestionActivity.class);
        assertEquals(View.VISIBLE, thread.replyLayout.getVisibility());
        waitUntil(() -> thread.question != null, "the question");
        thread.replyInput.setText("No, animal cells have only a cell membrane.");
        thread.postReplyButton.performClick();
        waitUntil(() -> thread.displayedPosts.size() == 2, "the answer");
    }
}
