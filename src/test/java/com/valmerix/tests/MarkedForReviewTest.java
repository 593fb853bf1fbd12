package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A question marked for review while taking test 401 is listed, with its solution, on
 * the marked-for-review screen (opened as the tests hub opens it), and removing it there unmarks
 * it on the stand-in. The mark leaves the saved answer alone.
 */
@RunWith(AppTestRunner.class)
public class MarkedForReviewTest extends TestFlowBase {
    @Test
    public void markedQuestionIsListedAndRemoved() {
        TestActivity test = TestFlowSupport.openTest();
        TestFlowSupport.answer(test, new String[]{"B", "C", "AC", "20"}, 1);
        assertEquals(16.0, TestFlowSupport.readScore(TestFlowSupport.submit(test)), 0.001);

        MarkedForReviewActivity marked = open();
        assertEquals(1, marked.questionList.size());
        assertEquals("9002", marked.questionList.get(0).getQuestionId());
        assertTrue(marked.questionList.get(0).getSolution().contains("slope"));

        TestFlowSupport.waitFor("the row", () -> ((androidx.recyclerview.widget.RecyclerView) marked.binding.recyclerView).getChildCount() == 1);
        ((androidx.recyclerview.widget.RecyclerView) marked.binding.recyclerView).getChildAt(0).findViewById(R.id.clRemove).performClick();
        TestFlowSupport.waitFor("the removal", () -> marked.questionList.isEmpty());
        MarkedForReviewActivity again = open();
        TestFlowSupport.idle(500);
        assertEquals(0, again.questionList.size());
    }

    private static MarkedForReviewActivity open() {
        MarkedForReviewActivity screen = TestFlowSupport.launch(MarkedForReviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarkedForReviewActivity.class));
        TestFlowSupport.waitFor("the marked questions", () -> screen.binding.contentLayout.getVisibility() == android.view.View.VISIBLE);
        return screen;
    }
}
