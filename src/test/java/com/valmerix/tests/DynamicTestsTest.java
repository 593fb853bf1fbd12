/*
 * Opens the dynamic tests screen with open(), which waits for the popular-test chips and checks
 * that the recommended title shows. The practice tests answer every page through enter() and add
 * up the expected score from each question's positive or negative marks, parsed from strings. They
 * then compare that total with what the score fragment reads. The course test builds
 * TestActivity's intent by hand and finds each page with page(), because the pager also holds
 * neighbouring pages as children. wrong() gives an answer of the question's own kind that does not
 * match its correct answer.
 */
package com.valmerix.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.Question;
import com.valmerix.fragment.QuizScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The dynamic tests screen lists popular tests and the user's recommended (not yet
 * taken) tests from the stand-in. A popular test starts a practice set that the app grades itself
 * page by page (QuizQuestionAdapter); so does a course's dynamic test (QuizPagerAdapter); the
 * result shows the marks the app added up. A recommended test opens its instructions.
 */
@RunWith(AppTestRunner.class)
public class DynamicTestsTest extends TestFlowBase {
    @Test
    public void popularPracticeIsGradedByTheApp() {
        DynamicPopularTestActivity screen = open();
        ViewGroup chips = (ViewGroup) screen.binding.popularTestsFlow;
        chips.getChildAt(0).performClick();
        Intent started = TestFlowSupport.nextStarted();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        TestActivity test = TestFlowSupport.launch(TestActivity.class, started);
        TestFlowSupport.waitFor("the practice questions", () -> test.questionAdapter != null && !test.questions.isEmpty());

        double expected = 0;
        for (int i = 0; i < test.questions.size(); i++) {
            int page = i;
            Question q = test.questions.get(i);
            // Even indices are answered right and odd ones wrong, so a set of four questions gives
            // right, wrong, right, wrong.
            boolean right = i % 2 == 0;
            // a range question ("lo,hi") is right with any number in it
            String answer = right ? q.getCorrectAnswer().split(",")[0] : wrong(q);
            // For example, marks of "4" and "1" add 4 for a right page and take away 1 for a wrong
            // one.
            expected += right ? Double.parseDouble(q.getPositiveMarks()) : -Double.parseDouble(q.getNegativeMarks());
            // The adapter fills itemViews as it binds pages, so the wait makes sure the page
            // exists before the answer is entered.
            TestFlowSupport.waitFor("page " + i, () -> test.questionAdapter.itemViews.get(page) != null);
            View view = test.questionAdapter.itemViews.get(i);
            enter(view, q, answer);
            // Idling after entering lets the page grade the answer, and idling after Next lets the
            // pager move on.
            TestFlowSupport.idle(300);
            test.binding.btnNextQuestion.performClick();
            TestFlowSupport.idle(300);
        }
        QuizScoreFragment score = TestFlowSupport.submit(test);
        assertEquals(expected, TestFlowSupport.readScore(score), 0.001);
        // the time taken runs from the questions' load, not from the clock's zero
        assertTrue(score.getTimeTaken() > 0 && score.getTimeTaken() < 3_600_000);
    }

    /** A right answer to a range question keeps its marks when the user pages back over it. */
    @Test
    public void rangeAnswerKeepsItsMarksOnTheWayBack() {
        DynamicPopularTestActivity screen = open();
        ((ViewGroup) screen.binding.popularTestsFlow).getChildAt(0).performClick();
        TestActivity test = TestFlowSupport.launch(TestActivity.class, TestFlowSupport.nextStarted());
        TestFlowSupport.waitFor("the practice questions", () -> test.questionAdapter != null && !test.questions.isEmpty());
        // Without at least one range question this test would not cover the case it names.
        assertTrue(test.questions.stream().anyMatch(q -> q.getCorrectAnswer().contains(",")));

        // Every answer here is right, so the expected total is the sum of all positive marks.
        double full = 0;
        for (int i = 0; i < test.questions.size(); i++) {
            int page = i;
            Question q = test.questions.get(i);
            full += Double.parseDouble(q.getPositiveMarks());
            TestFlowSupport.waitFor("page " + i, () -> test.questionAdapter.itemViews.get(page) != null);
            enter(test.questionAdapter.itemViews.get(i), q, q.getCorrectAnswer().split(",")[0]);
            TestFlowSupport.idle(300);
            test.binding.btnNextQuestion.performClick();
            TestFlowSupport.idle(300);
        }
        // back to the first question and forward again, so the pages are built anew
        while (test.viewPager.getCurrentItem() > 0) {
            test.binding.btnPreviousQuestion.performClick();
            TestFlowSupport.idle(300);
        }
        // Moves forward by setting the pager's item directly, one page at a time, with an idle
        // after each move so each page is built again.
        while (test.viewPager.getCurrentItem() < test.questions.size() - 1) {
            test.viewPager.setCurrentItem(test.viewPager.getCurrentItem() + 1);
            TestFlowSupport.idle(300);
        }
        // Full marks after the round trip mean no range answer, which was entered as its lower
        // bound, lost its marks when its page was rebuilt.
        assertEquals(full, TestFlowSupport.readScore(TestFlowSupport.submit(test)), 0.001);
    }

    @Test
    public void courseDynamicTestIsGradedByTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("courseId", "201").putExtra("subCourseId", "202").putExtra("count", Integer.valueOf(4))
                .putExtra("name", "Kinematics").putExtra("quesLevel", 0);
        TestActivity test = TestFlowSupport.launch(TestActivity.class, intent);
        TestFlowSupport.waitFor("the dynamic questions", () -> !test.questions.isEmpty());
        double expected = 0;
        for (int i = 0; i < test.questions.size(); i++) {
            Question q = test.questions.get(i);
            // The previous Next click has not been idled yet, so the pager settles here before the
            // page is looked up.
            TestFlowSupport.idle(300);
            View view = page(test, i);
            // Here odd indices are right and index 0 is wrong, the opposite of the popular
            // practice pattern.
            boolean right = i % 2 == 1;
            String answer = right ? q.getCorrectAnswer().split(",")[0] : wrong(q);
            expected += right ? Double.parseDouble(q.getPositiveMarks()) : -Double.parseDouble(q.getNegativeMarks());
            enter(view, q, answer);
            TestFlowSupport.idle(300);
            test.binding.btnNextQuestion.performClick();
        }
        QuizScoreFragment score = TestFlowSupport.submit(test);
        assertEquals(expected, TestFlowSupport.readScore(score), 0.001);
    }

    @Test
    public void recommendedTestOpensItsInstructions() {
        DynamicPopularTestActivity screen = open();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) screen.binding.recommendedList;
        TestFlowSupport.waitFor("the recommended row", () -> list.getChildCount() > 0);
        // The first recommended row opens the instructions of quiz 401.
        list.getChildAt(0).performClick();
        Intent started = TestFlowSupport.nextStarted();
        assertEquals(TestInstructionsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("401", started.getStringExtra("quizId"));
    }

    /** The pager's page of question i ("Question i+1"); the pager also holds its neighbours. */
    /** Types or taps the answer on the question's page, and checks it where the page asks to. */
    private static void enter(View view, Question q, String answer) {
        // Question types 3 and higher are answered by typing; lower types are answered by tapping
        // options.
        if (q.getQuestionType() >= 3) {
            ((EditText) view.findViewById(R.id.etAnswer)).setText(answer);
        } else {
            // Each letter picks an option layout by its offset from 'A', from 'A' at 0 to 'E' at
            // 4, so "AC" taps A and then C. A letter past 'E' would index past the array.
            for (char letter : answer.toCharArray()) {
                view.findViewById(new int[]{R.id.llOptionALayout, R.id.llOptionBLayout, R.id.llOptionCLayout, R.id.llOptionDLayout, R.id.llOptionELayout}[letter - 'A']).performClick();
            }
        }
        // Check is pressed only when the page shows it.
        View check = view.findViewById(R.id.btnCheck);
        if (check.getVisibility() == View.VISIBLE) {
            check.performClick();
        }
    }

    private static View page(TestActivity test, int i) {
        // Scans only the children that are attached and matches the label "Question i+1": i = 2
        // looks for "Question 3". The test fails if that page is not attached.
        for (int c = 0; c < test.viewPager.getChildCount(); c++) {
            View child = test.viewPager.getChildAt(c);
            if (("Question " + (i + 1)).equals(((android.widget.TextView) child.findViewById(R.id.tvQuestionNo)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page for question " + (i + 1));
    }

    private static DynamicPopularTestActivity open() {
        DynamicPopularTestActivity screen = TestFlowSupport.launch(DynamicPopularTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicPopularTestActivity.class));
        // The chips come from a network answer, so the screen is returned only once at least one
        // chip exists.
        TestFlowSupport.waitFor("the popular tests", () -> ((ViewGroup) screen.binding.popularTestsFlow).getChildCount() > 0);
        assertTrue(screen.binding.recommendedTitle.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** A wrong answer of the question's kind. */
    private static String wrong(Question q) {
        if (q.getQuestionType() >= 3) {
            // Typed questions get 99999, which the tests above count as a wrong answer.
            return "99999";
        }
        // Gives "B" when the correct answer starts with "A", else "A": a correct "AC" gives "B"
        // and a correct "B" gives "A", so the result never equals the correct answer.
        return q.getCorrectAnswer().startsWith("A") ? "B" : "A";
    }
}
