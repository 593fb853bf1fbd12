package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.AskValmerixAi;
import com.valmerix.fragment.QuizScoreFragment;
import com.valmerix.fragment.QuizSolutionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The result's solutions tab (QuizSolutionFragment) lists the stand-in's solutions with
 * the user's own answers, filters them by result, opens one question (previous / next), reports it
 * (too short an explanation is refused first) and sends it to discussion; a "no solution" report
 * offers Ask AI, which asks the stand-in and shows its answer.
 */
@RunWith(AppTestRunner.class)
public class SolutionsTest extends TestFlowBase {
    /** Test 401 answered B, A, A, 21 (one right, three wrong); its solutions tab with the list loaded. */
    private static QuizSolutionFragment solutions() {
        // Against the right answers B, C, AC, 20 only the first answer matches, giving one right
        // and three wrong for the filter counts below.
        QuizScoreFragment score = TestFlowSupport.takeTest(new String[]{"B", "A", "A", "21"});
        QuizSolutionFragment solutions = TestFlowSupport.solutionsOf(score);
        TestFlowSupport.waitFor("the solutions", () -> solutions.allQuestions.size() == 4);
        return solutions;
    }

    /** Taps the list's row at position and returns the question sheet it opens. */
    private static Dialog open(QuizSolutionFragment solutions, int position) {
        // The row must be scrolled into view and laid out first, which is why the looper idles
        // here; findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // the click would then throw.
        solutions.binding.elvSolutions.scrollToPosition(position);
        TestFlowSupport.idle(200);
        solutions.binding.elvSolutions.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks box (if any), types explanation and submits the report sheet of the open question. */
    private static void report(Dialog sheet, int box, String explanation) {
        sheet.findViewById(R.id.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Zero stands for no checkbox, so a report can be sent with only an explanation.
        if (box != 0) {
            ((CheckBox) report.findViewById(box)).setChecked(true);
        }
        ((EditText) report.findViewById(R.id.etDescription)).setText(explanation);
        report.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void reviewReportAndDiscuss() {
        QuizSolutionFragment solutions = solutions();
        // the list's first row outside practice is the practice-incorrect row
        solutions.binding.rgFilter2.check(R.id.rbIncorrect2);
        // Row 0 is the practice row, so three wrong answers give 1 + 3 entries, and the one right
        // answer gives 1 + 1 below.
        assertEquals(1 + 3, solutions.filteredQuestions.size());
        solutions.binding.rgFilter2.check(R.id.rbCorrect2);
        assertEquals(1 + 1, solutions.filteredQuestions.size());
        assertEquals("Correct (1)", solutions.binding.rbCorrect2.getText().toString());

        solutions.binding.rgFilter2.check(R.id.rbAll2);
        // With the practice row at position 0, position n holds question n, so 4 opens Q4, the
        // typed answer.
        Dialog sheet = open(solutions, 4);
        assertEquals("Q4", ((TextView) sheet.findViewById(R.id.tvQuestionNumber)).getText().toString());
        assertEquals("Your Answer: 21", ((TextView) sheet.findViewById(R.id.tvYourAnswer)).getText().toString());
        assertEquals("Correct Answer: 20", ((TextView) sheet.findViewById(R.id.tvCorrectAnswer)).getText().toString());
        sheet.findViewById(R.id.btnPrevious).performClick();
        assertEquals("Q3", ((TextView) sheet.findViewById(R.id.tvQuestionNumber)).getText().toString());
        assertEquals("Correct Answer: AC", ((TextView) sheet.findViewById(R.id.tvCorrectAnswer)).getText().toString());

        // The short explanation is refused and the report sheet stays open, so the latest dialog
        // below is that same sheet, filled again with a box and a longer text.
        report(sheet, 0, "wrong ans");
        assertEquals("Please give some more explanation", ShadowToast.getTextOfLatestToast());
        Dialog reportSheet = ShadowDialog.getLatestDialog();
        ((CheckBox) reportSheet.findViewById(R.id.cbWrongQuestion)).setChecked(true);
        ((EditText) reportSheet.findViewById(R.id.etDescription)).setText("Option C and D look swapped");
        reportSheet.findViewById(R.id.btnSubmit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for reporting."));
        // a "wrong question" report offers no Ask AI
        assertSame(reportSheet, ShadowDialog.getLatestDialog());

        sheet.findViewById(R.id.btnDiscuss).performClick();
        // Discussion answers through a new dialog, so the wait skips the report sheet and looks
        // for the confirmation text in whatever dialog is newest.
        TestFlowSupport.waitFor("the discussion's answer", () -> ShadowDialog.getLatestDialog() != reportSheet
                && TestFlowSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Question posted for discussion"));

        // the first row re-attempts the incorrect questions
        solutions.binding.elvSolutions.scrollToPosition(0);
        // Scrolling back needs a layout pass before position 0 has a view holder.
        TestFlowSupport.idle(200);
        android.view.View first = solutions.binding.elvSolutions.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(TestFlowSupport.texts(first).contains("Practice your incorrect questions"));
        first.performClick();
        Intent practice = TestFlowSupport.nextStarted();
        assertEquals(com.valmerix.activity.TestActivity.class.getName(), practice.getComponent().getClassName());
        assertTrue(practice.getBooleanExtra("isIncorrect", false));
        assertEquals("401", practice.getStringExtra("quizId"));
        com.valmerix.activity.TestActivity test = TestFlowSupport.launch(com.valmerix.activity.TestActivity.class, practice);
        // Practice mode loads only the three questions that were answered wrong.
        TestFlowSupport.waitFor("the incorrect questions", () -> test.questions.size() == 3);
    }

    @Test
    public void askAiAfterReport() {
        QuizSolutionFragment solutions = solutions();
        Dialog sheet = open(solutions, 2);
        // A no-solution report, unlike the wrong-question one, opens a second dialog offering Ask
        // AI.
        report(sheet, R.id.cbNoSolution, "The solution skips the graph step");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, offer);
        assertEquals("Need more detailed answer?", ((TextView) offer.findViewById(R.id.tvTitle)).getText().toString());

        offer.findViewById(R.id.btnAskAi).performClick();
        Intent ask = TestFlowSupport.nextStarted();
        assertEquals(AskValmerixAi.class.getName(), ask.getComponent().getClassName());
        assertEquals("Physics: The slope of a velocity-time graph gives", ask.getStringExtra("question"));
        AskValmerixAi ai = TestFlowSupport.launch(AskValmerixAi.class, ask);
        TestFlowSupport.waitFor("the AI's answer", () -> ai.binding.tvAnswer.getText().length() > 0);
        assertEquals("a = dv/dt is the slope of v-t.", ai.binding.tvAnswer.getText().toString());
    }
}
