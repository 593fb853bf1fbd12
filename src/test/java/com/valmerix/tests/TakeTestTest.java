package com.valmerix.tests;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.CalculatorActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.datamodels.Question;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A one-time test opened from its instructions (as the course's test tab opens
 * them), answered page by page (each answer is saved on the stand-in), submitted, and scored by
 * the stand-in from the saved answers. Test 401 (Kinematics) is right with: single "B", single
 * "C", multiple "AC", number "20".
 */
@RunWith(AppTestRunner.class)
public class TakeTestTest extends TestFlowBase {
    private static final String[] RIGHT = {"B", "C", "AC", "20"};

    @Test
    public void allRightScoresFullMarks() {
        TestActivity test = TestFlowSupport.openTest();
        double full = 0;
        for (Question q : test.questions) {
            full += Double.parseDouble(q.getPositiveMarks());
        }
        TestFlowSupport.answer(test, RIGHT);
        assertEquals(full, TestFlowSupport.readScore(TestFlowSupport.submit(test)), 0.001);
    }

    @Test
    public void someWrongLosesTheirMarks() {
        TestActivity test = TestFlowSupport.openTest();
        double expected = 0;
        String[] answers = {"B", "A", "A", "21"};
        for (int i = 0; i < 4; i++) {
            Question q = test.questions.get(i);
            expected += answers[i].equals(RIGHT[i]) ? Double.parseDouble(q.getPositiveMarks()) : -Double.parseDouble(q.getNegativeMarks());
        }
        TestFlowSupport.answer(test, answers);
        assertEquals(expected, TestFlowSupport.readScore(TestFlowSupport.submit(test)), 0.001);
    }

    /** The test's calculator: a question page's calculator button opens the calculator. */
    @Test
    public void questionPageOpensTheCalculator() {
        TestActivity test = TestFlowSupport.openTest();
        TestFlowSupport.waitFor("page 0", () -> test.questionAdapter.itemViews.get(0) != null);
        test.questionAdapter.itemViews.get(0).findViewById(R.id.btnCalculator).performClick();
        Intent next = TestFlowSupport.nextStarted();
        assertEquals(CalculatorActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The test's calculator: a point typed first reads as 0., and the sum goes on from it. */
    @Test
    public void calculatorTakesAPointTypedFirst() {
        TestActivity test = TestFlowSupport.openTest();
        TestFlowSupport.waitFor("page 0", () -> test.questionAdapter.itemViews.get(0) != null);
        test.questionAdapter.itemViews.get(0).findViewById(R.id.btnCalculator).performClick();
        CalculatorActivity calculator = TestFlowSupport.launch(CalculatorActivity.class, TestFlowSupport.nextStarted());
        TextView display = calculator.findViewById(R.id.tvDisplay);
        key(calculator, "3").performClick();
        key(calculator, "+").performClick();
        key(calculator, ".").performClick();
        assertEquals("0.", display.getText().toString());
        key(calculator, "5").performClick();
        key(calculator, "=").performClick();
        assertEquals("3.5", display.getText().toString());
        key(calculator, ".").performClick();
        key(calculator, "*").performClick();
        assertEquals("0", display.getText().toString());
    }

    /** The calculator's key with this label. */
    private static View key(CalculatorActivity calculator, String label) {
        ViewGroup keys = calculator.findViewById(R.id.llKeys);
        for (int r = 0; r < keys.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keys.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (label.equals(((Button) row.getChildAt(k)).getText().toString())) {
                    return row.getChildAt(k);
                }
            }
        }
        throw new AssertionError("no key " + label);
    }
}
