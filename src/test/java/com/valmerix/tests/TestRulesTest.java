package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valmerix.AppTestRunner;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that taking tests rests on: a paid test sends a user without the plan to payment instead
 * of starting; a user without a plan gets three dynamic course tests, and the fourth shows the
 * limit screen whose button leads to payment.
 */
@RunWith(AppTestRunner.class)
public class TestRulesTest extends TestFlowBase {
    @Test
    public void paidTestSendsToPayment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class)
                .putExtra("quizId", "402").putExtra("quizGuid", "").putExtra("courseId", "201");
        TestInstructionsActivity instructions = TestFlowSupport.launch(TestInstructionsActivity.class, intent);
        TestFlowSupport.waitFor("the test's instructions", () -> instructions.binding.btnStartTest.isEnabled());
        instructions.binding.btnStartTest.performClick();
        Intent next = TestFlowSupport.nextStarted();
        assertEquals(PaymentBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qid=402", next.getStringExtra("id"));
    }

    @Test
    public void fourthFreeDynamicTestHitsTheLimit() {
        for (int i = 0; i < 3; i++) {
            TestActivity test = dynamicTest();
            TestFlowSupport.waitFor("dynamic test " + (i + 1), () -> !test.questions.isEmpty());
        }
        TestActivity fourth = dynamicTest();
        TestFlowSupport.waitFor("the limit screen", () -> fourth.limitLayout.getVisibility() == View.VISIBLE);
        assertTrue(fourth.questions.isEmpty());
        fourth.joinInfinityButton.performClick();
        Intent next = TestFlowSupport.nextStarted();
        assertEquals(PaymentBaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(fourth.isFinishing());
    }

    /** A dynamic test of sub-course 202 as the course screen opens it. */
    private static TestActivity dynamicTest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("courseId", "201").putExtra("subCourseId", "202").putExtra("count", Integer.valueOf(4))
                .putExtra("name", "Kinematics").putExtra("quesLevel", 0);
        return TestFlowSupport.launch(TestActivity.class, intent);
    }
}
