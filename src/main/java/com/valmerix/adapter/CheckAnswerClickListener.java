/*
 * Runs when a practice page's check button is tapped. The question object brings in the chosen
 * answer and takes back the result status and marks. The adapter's shared state also changes: its
 * countdown is cancelled, its map of wrongly answered questions and its run of correct answers are
 * updated, and its handler, HTML builder and listener are used. Every view it changes is handed in
 * once at construction, and the five option rows and their status labels are packed into A-to-E
 * arrays.
 */
package com.valmerix.adapter;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.datamodels.Question;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.TapAwareLinearLayout;

/**
 * The check button of a practice page. It grades the answer held on the question with the same
 * rules as the page rebuild in QuizQuestionAdapter (1/2 option letters, 3 text ignoring case and
 * edge spaces, 4 number, 5 "start,end" range), stores marksObtained and the result status (5
 * correct, 55 wrong; the first grading sticks), then shows the answered state and the solution.
 */
public final class CheckAnswerClickListener implements View.OnClickListener {
    public final QuizQuestionAdapter adapter;
    public final Question question;
    public final TextView countDownView;
    public final TextView checkButton;
    public final LinearLayout practiceButtons;
    public final LinearLayout oneTimeButtons;
    public final LinearLayout answerLayout;
    public final TapAwareLinearLayout[] optionLayouts;
    public final TextView[] optionStatus;
    public final int neutralBackground;
    public final EditText answerInput;
    public final LinearLayout solutionLayout;
    public final WebView solutionWebView;
    public final TextView reportView;
    public final NestedScrollView scrollView;
    public final LinearLayout questionLayout;
    public final TextView solutionText;
    public final TextView difficultyView;

    public CheckAnswerClickListener(QuizQuestionAdapter adapter, Question question, TextView countDownView, TextView checkButton,
                                    LinearLayout practiceButtons, LinearLayout oneTimeButtons, LinearLayout answerLayout,
                                    TapAwareLinearLayout layoutA, TextView textA, TextView labelA, TapAwareLinearLayout layoutB,
                                    int neutralBackground, TapAwareLinearLayout layoutC, TapAwareLinearLayout layoutD,
                                    TapAwareLinearLayout layoutE, TextView statusA, TextView textB, TextView labelB, TextView statusB,
                                    TextView textC, TextView labelC, TextView statusC, TextView textD, TextView labelD, TextView statusD,
                                    TextView textE, TextView labelE, TextView statusE, EditText answerInput, LinearLayout solutionLayout,
                                    WebView solutionWebView, TextView reportView, NestedScrollView scrollView,
                                    LinearLayout questionLayout, TextView solutionText, TextView difficultyView) {
        this.adapter = adapter;
        this.question = question;
        this.countDownView = countDownView;
        this.checkButton = checkButton;
        this.practiceButtons = practiceButtons;
        this.oneTimeButtons = oneTimeButtons;
        this.answerLayout = answerLayout;
        // Indexes 0 to 4 line up with the letters A to E in onClick, so the order of the
        // constructor arguments decides which row each letter marks.
        this.optionLayouts = new TapAwareLinearLayout[]{layoutA, layoutB, layoutC, layoutD, layoutE};
        this.optionStatus = new TextView[]{statusA, statusB, statusC, statusD, statusE};
        this.neutralBackground = neutralBackground;
        this.answerInput = answerInput;
        this.solutionLayout = solutionLayout;
        this.solutionWebView = solutionWebView;
        this.reportView = reportView;
        this.scrollView = scrollView;
        this.questionLayout = questionLayout;
        this.solutionText = solutionText;
        this.difficultyView = difficultyView;
    }

    @Override
    public void onClick(View view) {
        String answer = question.getSelectedAnswer();
        // Nothing is graded until the question holds an answer.
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        // Stops the page's countdown, so it gives no further ticks after the answer has been
        // graded.
        if (adapter.countDownTimer != null) {
            adapter.countDownTimer.cancel();
        }
        checkButton.setVisibility(View.GONE);
        practiceButtons.setVisibility(View.VISIBLE);
        oneTimeButtons.setVisibility(View.GONE);
        int type = question.getQuestionType();
        if (type != 1) {
            answerLayout.setVisibility(View.VISIBLE);
        }
        boolean correct = isCorrect(type, answer, question.getCorrectAnswer());
        // Only a question that has neither 5 nor 55 yet takes a status, so one answered wrong and
        // then checked again correctly stays 55.
        if (question.getResultStatus() != 5 && question.getResultStatus() != 55) {
            question.setResultStatus(correct ? 5 : 55);
        }
        // Marks are recomputed on every check, unlike the status. With marksForCorrect "4" and
        // marksForIncorrect "1", a right answer stores 4.0 and a wrong one -1.0. Both strings must
        // parse as numbers, or parseDouble throws.
        question.setMarksObtained(correct ? Double.parseDouble(question.getMarksForCorrect())
                : 0.0 - Double.parseDouble(question.getMarksForIncorrect()));
        if (correct) {
            // In practice mode a correct answer takes the question off the adapter's incorrect
            // map. Outside practice mode the map only grows, and a question already in it is not
            // added again.
            if (adapter.practiceMode) {
                adapter.incorrectQuestions.remove(question.getQuestionId());
            }
            adapter.consecutiveCorrect++;
            QuizQuestionAdapter.showCorrectFeedback(adapter, question);
        } else {
            if (!adapter.practiceMode && !adapter.incorrectQuestions.containsKey(question.getQuestionId())) {
                adapter.incorrectQuestions.put(question.getQuestionId(), question);
            }
            adapter.consecutiveCorrect = 0;
            QuizQuestionAdapter.showIncorrectFeedback(adapter, question);
        }
        int background = correct ? R.drawable.green_border : R.drawable.button_rounded_corner_red;
        // For option questions, each letter found in the upper-cased answer marks its row, so "ac"
        // marks rows A and C. Every row's click listener is then cleared, so the choice can no
        // longer change.
        if (type == 1 || type == 2) {
            String letters = "ABCDE";
            for (int i = 0; i < 5; i++) {
                if (answer.toUpperCase().contains(String.valueOf(letters.charAt(i)))) {
                    optionLayouts[i].setBackgroundResource(background);
                    optionStatus[i].setText(correct ? R.string.correct_answer_emoji : R.string.your_answer_emoji);
                    optionStatus[i].setVisibility(View.VISIBLE);
                }
                optionLayouts[i].setOnClickListener(null);
            }
        } else {
            // A typed answer instead gets the result border on the input box, which is disabled
            // and made unfocusable so it cannot be edited.
            answerInput.setBackgroundResource(background);
            answerInput.setEnabled(false);
            answerInput.setFocusable(false);
        }
        if (!TextUtils.isEmpty(question.getSolution())) {
            solutionLayout.setVisibility(View.VISIBLE);
            // Each image tag is given a max width of 100%, so solution images fit within the view.
            String solution = question.getSolution().replace("<img ", "<img style=\"max-width: 100%\" ");
            if (solutionWebView != null) {
                solutionWebView.loadDataWithBaseURL("", adapter.buildHtml(solution, true), "text/html; charset=utf-8", "UTF-8", "");
                solutionWebView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.VISIBLE);
                // The scroll down to the solution runs 600 ms later on the adapter's handler,
                // after the WebView has been handed its content.
                adapter.handler.postDelayed(new SolutionScrollTask(scrollView, questionLayout), 600L);
            } else {
                solutionText.setText(CommonUtil.Companion.fromHtml(solution));
                solutionText.setVisibility(View.VISIBLE);
            }
        }
        if (adapter.showDifficulty && question.getDifficultyLevel() != 0) {
            difficultyView.setVisibility(View.VISIBLE);
            difficultyView.setText(CommonUtil.Companion.getDifficultyLabel(question.getDifficultyLevel()));
        }
        if (adapter.listener != null) {
            adapter.listener.onQuestionRendered();
        }
    }

    /** The grading rules of the page rebuild, by question type. */
    static boolean isCorrect(int type, String answer, String correctAnswer) {
        // A null correct answer is treated as an empty string, so none of the rules below receives
        // null.
        String expected = correctAnswer == null ? "" : correctAnswer;
        switch (type) {
            case 3:
                // Text answers: " Paris " matches "paris", because both sides are trimmed and case
                // is ignored.
                return answer.trim().equalsIgnoreCase(expected.trim());
            case 4:
                // Numeric answers compare as parsed doubles, so "2.50" equals "2.5" when both pass
                // isNumeric; anything that fails isNumeric counts as 0.0.
                return number(answer) == number(expected);
            case 5: {
                String[] range = expected.split(",");
                double value = number(answer);
                // Range answers: with "2,5", an answer of 3.5 passes because 2 ≤ 3.5 ≤ 5; with no
                // comma the upper bound is 0.0.
                return number(range[0]) <= value && value <= (range.length > 1 ? number(range[1]) : 0.0);
            }
            default:
                // Types 1 and 2 compare the whole letter string ignoring case, so "ac" matches
                // "AC" but not "CA".
                return answer.equalsIgnoreCase(expected);
        }
    }

    static double number(String text) {
        return CommonUtil.Companion.isNumeric(text) ? Double.parseDouble(text) : 0.0;
    }
}
