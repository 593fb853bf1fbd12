package com.valmerix.ui;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppTestRunner;
import com.valmerix.adapterk.FlashCardAdapter;
import com.valmerix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Study a chapter's flash cards, answering the question card on the way. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashCardTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    @Test
    public void flipThroughAndAnswer() throws Exception {
        signInSeedUser("asha@example.com");
        FlashCardActivityNew cards = launch(screen(FlashCardActivityNew.class).putExtra("content_ID", "3003").putExtra("courseId", "202"));
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4, "the cards");
        assertEquals("1/4", cards.binding.tvProgress.getText().toString());

        // Passing false skips the smooth scroll, so the page settles without animation frames to
        // run.
        cards.binding.viewPager.setCurrentItem(2, false);
        waitUntil(() -> holder(cards, 2) != null, "the question card");
        assertEquals("3/4", cards.binding.tvProgress.getText().toString());
        FlashCardAdapter.QuestionViewHolder question = (FlashCardAdapter.QuestionViewHolder) holder(cards, 2);
        // Tapping B answers the card; the solution then shows "b", and option A is hidden.
        question.getBinding().llOptionBLayout.performClick();
        assertTrue(question.getBinding().llOptionBLayout.isSelected());
        assertEquals(View.VISIBLE, question.getBinding().llSolution.getVisibility());
        assertEquals("b", question.getBinding().tvCorrectAnswer.getText().toString());
        assertEquals(View.GONE, question.getBinding().llOptionALayout.getVisibility());

        cards.binding.viewPager.setCurrentItem(3, false);
        waitUntil(() -> "4/4".equals(cards.binding.tvProgress.getText().toString()), "the last card");
        assertEquals(View.VISIBLE, cards.binding.tvViewAgain.getVisibility());
    }

    static RecyclerView.ViewHolder holder(FlashCardActivityNew cards, int position) {
        // Child 0 of the pager is cast to RecyclerView, so pages are looked up by adapter position
        // there.
        return ((RecyclerView) cards.binding.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
    }
}
