package com.valmerix.tests;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.fragment.TestResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 36: the solutions tab of the result lists the stand-in's solutions with the user's own
 * answers, filters them by result, opens one question, reports it (too short an explanation is
 * refused first) and sends it to discussion.
 */
@RunWith(AppTestRunner.class)
public class SolutionsTest extends TestFlowBase {
    @Test
    public void reviewReportAndDiscuss() {
        QuizScoreFragment score = TestFlowSupport.takeTest(new String[]{"B", "A", "A", "21"});
        TestResultFragment solutions = TestFlowSupport.solutionsOf(score);
        TestFlowSupport.waitFor("the solutions", () -> solutions.questionList.size() == 4);
        solutions.binding.rgSolutionFilter.check(R.id.rbSolutionIncorrect);
        assertEquals(3, solutions.resultList.size());
        solutions.binding.rgSolutionFilter.check(R.id.rbSolutionCorrect);
        assertEquals(1, solutions.resultList.size());

        solutions.binding.rgSolutionFilter.check(R.id.rbSolutionAll);
        solutions.openQuestion(1);
        Dialog sheet = solutions.bottomSheetDialog;
        assertEquals("Your answer: A", ((TextView) sheet.findViewById(R.id.tvUserAnswer)).getText().toString());
        assertEquals("Correct answer: C", ((TextView) sheet.findViewById(R.id.tvCorrectAnswer)).getText().toString());

        sheet.findViewById(R.id.lrReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.explanationEdit)).setText("wrong ans");
        report.findViewById(R.id.submitView).performClick();
        assertEquals("Please give some more explanation", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.explanationEdit)).setText("Option C and D look swapped");
        report.findViewById(R.id.submitView).performClick();
        TestFlowSupport.waitFor("the report's answer", () -> ShadowToast.getTextOfLatestToast().startsWith("Thank you for reporting."));

        sheet.findViewById(R.id.tvDiscuss).performClick();
        TestFlowSupport.waitFor("the discussion's answer", () -> ShadowDialog.getLatestDialog() != report
                && TestFlowSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Question posted for discussion"));
    }
}
