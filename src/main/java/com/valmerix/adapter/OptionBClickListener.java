/*
 * Handles a tap on option B of a QuizQuestionAdapter page: it updates the Question's answer and
 * the option views, then informs the adapter's listener. The four other options live in parallel
 * arrays indexed like otherLetters, so index 0 of each is option A. Whether B is on is read from
 * its layout's selected flag. The adapter's showDifficulty, resultsHidden, handler, pendingTask
 * and answerDelay decide which listener calls, mark-button click or delayed task follow a tap.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.datamodels.Question;
import com.valmerix.util.TapAwareLinearLayout;

/**
 * Click handler for option B; it works like OptionAClickListener. In exclusive (single-choice)
 * mode the other four options are reset first; a tap on a selected option B undoes it.
 */
public final class OptionBClickListener implements View.OnClickListener {
    public final int selectedBackground;
    public final int position;
    public final TextView[] otherTexts;
    public final TextView[] otherLabels;
    public final TapAwareLinearLayout[] otherLayouts;
    public final TextView ownText;
    public final TextView ownLabel;
    public final TapAwareLinearLayout ownLayout;
    public final TextView markButton;
    public final QuizQuestionAdapter adapter;
    public final Question question;
    public final boolean exclusive;
    public final String[] otherLetters;

    /**
     * After text1 and label1 come the labels for C, D and E and then their texts; every array ends
     * up in A, C, D, E order.
     */
    public OptionBClickListener(int selectedBackground, int position, TextView text1, TextView label1, TextView label2, TextView label3,
                                TextView label4, TextView text2, TextView text3, TextView text4, TextView ownText, TextView ownLabel,
                                TextView markButton, QuizQuestionAdapter adapter, Question question,
                                TapAwareLinearLayout layout1, TapAwareLinearLayout layout2, TapAwareLinearLayout layout3,
                                TapAwareLinearLayout layout4, TapAwareLinearLayout ownLayout, boolean exclusive) {
        this.selectedBackground = selectedBackground;
        this.position = position;
        this.otherTexts = new TextView[]{text1, text2, text3, text4};
        this.otherLabels = new TextView[]{label1, label2, label3, label4};
        this.ownText = ownText;
        this.ownLabel = ownLabel;
        this.ownLayout = ownLayout;
        this.otherLayouts = new TapAwareLinearLayout[]{layout1, layout2, layout3, layout4};
        this.markButton = markButton;
        this.adapter = adapter;
        this.question = question;
        this.exclusive = exclusive;
        this.otherLetters = new String[]{"A", "C", "D", "E"};
    }

    @Override
    public final void onClick(View view) {
        QuizQuestionAdapter quizAdapter = adapter;
        if (exclusive) {
            // The loop here leaves the other options' backgrounds as they are and only clears
            // their selected flags; ownLayout is outside it, so the check below still reflects B's
            // state before this tap.
            question.clearAnswer();
            for (int i = 0; i < 4; i++) {
                otherTexts[i].setTypeface(QuizQuestionAdapter.getRegularTypeface(quizAdapter, optionText(otherLetters[i])));
                otherLabels[i].setTypeface(quizAdapter.latoRegularFont);
                otherLabels[i].setTextColor(ContextCompat.getColor(quizAdapter.activity, R.color.gray));
                otherLayouts[i].setSelected(false);
            }
        }
        if (ownLayout.isSelected()) {
            question.deselectOption("B");
            ownText.setTypeface(QuizQuestionAdapter.getRegularTypeface(quizAdapter, question.getOptionB()));
            ownLabel.setTextColor(ContextCompat.getColor(quizAdapter.activity, R.color.gray));
            ownLabel.setTypeface(quizAdapter.latoRegularFont);
            ownLayout.setBackgroundResource(selectedBackground);
            ownLayout.setSelected(false);
            // A deselect tells the listener the answer is gone only in exclusive mode with
            // difficulty hidden.
            if (!quizAdapter.showDifficulty && exclusive) {
                quizAdapter.listener.onAnswerStateChanged(false);
            }
        } else {
            question.selectOption("B");
            ownText.setTypeface(quizAdapter.getQuestionTypeface(question.getOptionB()));
            ownLabel.setTypeface(quizAdapter.latoBlackFont);
            ownLabel.setTextColor(ContextCompat.getColor(quizAdapter.activity, R.color.pure_black));
            ownLayout.setSelected(true);
            // A select reports an answer whenever difficulty is hidden, exclusive or not.
            if (!quizAdapter.showDifficulty) {
                quizAdapter.listener.onAnswerStateChanged(true);
            }
            if (exclusive && quizAdapter.showDifficulty) {
                markButton.performClick();
            }
            // Questions of type 55 are left out; removing before posting restarts the wait, so
            // several quick taps run pendingTask once, answerDelay after the last.
            if (exclusive && quizAdapter.listener != null && question.getType() != 55 && quizAdapter.resultsHidden) {
                quizAdapter.handler.removeCallbacks(quizAdapter.pendingTask);
                quizAdapter.handler.postDelayed(quizAdapter.pendingTask, quizAdapter.answerDelay);
            }
        }
        // Runs on select and deselect alike, but not on the last page: with getCount() 10,
        // position 9 skips it while position 3 calls onOptionClicked.
        if (quizAdapter.listener != null && position != quizAdapter.getCount() - 1 && !quizAdapter.resultsHidden) {
            quizAdapter.listener.onOptionClicked();
        }
    }

    /**
     * Maps a letter to its option text; any letter other than A to D yields option E's text.
     */
    private String optionText(String letter) {
        switch (letter) {
            case "A": return question.getOptionA();
            case "B": return question.getOptionB();
            case "C": return question.getOptionC();
            case "D": return question.getOptionD();
            default: return question.getOptionE();
        }
    }
}
