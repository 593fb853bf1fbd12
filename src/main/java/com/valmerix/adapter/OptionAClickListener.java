/*
 * Handles a tap on option A of one quiz question and keeps the Question's stored answer, the row
 * styling and the adapter's delayed task in step. A click runs in three steps. First, in exclusive
 * mode, the other four options are reset. Then option A is toggled by its row's selected flag.
 * Last, the adapter's listener may be notified. The fonts, activity, listener, handler,
 * pendingTask, answerDelay and the showDifficulty and resultsHidden flags all live on
 * QuizQuestionAdapter; this class reads them and posts to the shared handler. Every view reference
 * is a final field fixed at construction.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.datamodels.Question;
import com.valmerix.util.TapAwareLinearLayout;

/**
 * Click handler for option A. QuizQuestionAdapter passes option A's own text, label and row as
 * the optionE* fields and the other four options, B to E, as the optionA* to optionD* fields. In
 * exclusive mode those four are reset before the toggle. The toggle itself is decided by
 * optionELayout's (option A's own row's) selected state.
 */
public final class OptionAClickListener implements View.OnClickListener {
    public final TextView optionAText;
    public final TextView optionALabel;
    public final TapAwareLinearLayout optionALayout;
    public final TextView optionBLabel;
    public final TextView optionCLabel;
    public final TextView optionDLabel;
    public final TextView optionBText;
    public final TapAwareLinearLayout optionBLayout;
    public final TextView optionCText;
    public final TapAwareLinearLayout optionCLayout;
    public final TextView optionDText;
    public final TapAwareLinearLayout optionDLayout;
    public final TapAwareLinearLayout optionELayout;
    public final TextView optionEText;
    public final TextView optionELabel;
    public final QuizQuestionAdapter adapter;
    /**
     * Drawable resource applied to option A's row when a click deselects it.
     */
    public final int selectedBackground;
    public final TextView markButton;

    /**
     * Single-answer mode: clears the answer and the other four rows before the toggle, and is
     * required for the deselect callback and for rescheduling pendingTask.
     */
    public final boolean exclusive;
    public final Question question;
    /**
     * Adapter position of this question; it is compared with the last index to decide whether
     * onOptionClicked fires.
     */
    public final int position;

    public OptionAClickListener(int selectedBackground, int position, TextView optionAText,
                                TextView optionALabel, TextView optionBLabel, TextView optionCLabel,
                                TextView optionDLabel,TextView optionBText, TextView optionCText, TextView optionDText,
                                TextView optionEText, TextView optionELabel, TextView markButton,
                                QuizQuestionAdapter adapter,Question question,
                                TapAwareLinearLayout optionALayout, TapAwareLinearLayout optionBLayout,
                                TapAwareLinearLayout optionCLayout, TapAwareLinearLayout optionDLayout,
                                TapAwareLinearLayout optionELayout, boolean exclusive) {
        this.optionAText = optionAText;
        this.optionALabel = optionALabel;
        this.optionALayout = optionALayout;
        this.optionBLabel = optionBLabel;
        this.optionCLabel = optionCLabel;
        this.optionDLabel = optionDLabel;
        this.optionBText = optionBText;
        this.optionBLayout = optionBLayout;
        this.optionCText = optionCText;
        this.optionCLayout = optionCLayout;
        this.optionDText = optionDText;
        this.optionDLayout = optionDLayout;
        this.optionELayout = optionELayout;
        this.optionEText = optionEText;
        this.optionELabel = optionELabel;

        this.adapter = adapter;
        this.selectedBackground = selectedBackground;
        this.markButton = markButton;
        this.exclusive = exclusive;
        this.question = question;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Question currentQuestion = question;
        QuizQuestionAdapter quizAdapter = adapter;

        // Exclusive mode drops the stored answer and restores the other four options (the A to D
        // fields) to unselected styling: regular label font, gray labels, not selected. The E
        // fields, option A's own, are left out of this reset.
        if (exclusive) {
            currentQuestion.clearAnswer();
            TextView optionATextView = optionAText;

            // Each option's text font is picked from that option's own string, so the field for B
            // is styled from getOptionB, the one for C from getOptionC, and so on.
            optionATextView.setTypeface(QuizQuestionAdapter.pickTypefaceForText(quizAdapter, currentQuestion.getOptionB()));
            TextView optionALabelTextView = optionALabel;

            optionALabelTextView.setTypeface(quizAdapter.latoRegularFont);
            optionALayout.setSelected(false);
            int grayRes = R.color.gray;
            Activity activity = quizAdapter.activity;

            optionALabelTextView.setTextColor(ContextCompat.getColor(activity, grayRes));
            optionBLabel.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            optionCLabel.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            optionDLabel.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            TextView optionBTextView = optionBText;

            optionBTextView.setTypeface(QuizQuestionAdapter.pickTypefaceForText(quizAdapter, currentQuestion.getOptionC()));
            optionBLabel.setTypeface(quizAdapter.latoRegularFont);
            optionBLayout.setSelected(false);
            optionCText.setTypeface(QuizQuestionAdapter.pickTypefaceForText(quizAdapter, currentQuestion.getOptionD()));
            optionCLabel.setTypeface(quizAdapter.latoRegularFont);
            optionCLayout.setSelected(false);
            optionDText.setTypeface(QuizQuestionAdapter.pickTypefaceForText(quizAdapter, currentQuestion.getOptionE()));
            optionDLabel.setTypeface(quizAdapter.latoRegularFont);
            optionDLayout.setSelected(false);
        }

        // If optionELayout (option A's row) is selected, this click undoes the choice. Otherwise it
        // records "A" and styles option A as chosen.
        if (optionELayout.isSelected()) {
            currentQuestion.deselectOption("A");
            optionEText.setTypeface(QuizQuestionAdapter.pickTypefaceForText(quizAdapter, currentQuestion.getOptionA()));
            optionELabel.setTextColor(ContextCompat.getColor(quizAdapter.activity, R.color.gray));
            optionELabel.setTypeface(quizAdapter.latoRegularFont);
            TapAwareLinearLayout eLayout = optionELayout;

            // The row's selected flag is what the next click reads, so clearing it here makes the
            // following tap select A again.
            eLayout.setBackgroundResource(selectedBackground);
            eLayout.setSelected(false);

            // On deselect, the answer-state callback fires only in exclusive mode with difficulty
            // hidden; listener is dereferenced without a null check, so it must be set in that
            // case.
            if (!quizAdapter.showDifficulty && exclusive) {
                quizAdapter.listener.onAnswerStateChanged(false);
            }
        } else {
            currentQuestion.selectOption("A");
            // Selection styles the text with getQuestionTypeface rather than pickTypefaceForText,
            // and the label switches to the black weight.
            optionEText.setTypeface(quizAdapter.getQuestionTypeface(currentQuestion.getOptionA()));
            optionELabel.setTypeface(quizAdapter.latoBlackFont);
            androidx.activity.b.colorLabelAndSelect(quizAdapter.activity, R.color.pure_black, optionELabel, optionELayout, true);

            boolean showDifficulty = quizAdapter.showDifficulty;
            // With difficulty hidden, every selection reports true, whether or not the mode is
            // exclusive.
            if (!showDifficulty) {
                quizAdapter.listener.onAnswerStateChanged(true);
            }

            // In exclusive mode with difficulty shown, choosing A also clicks markButton, so the
            // mark button's own click handler runs synchronously inside this click.
            if (exclusive && showDifficulty) {
                markButton.performClick();
                if (quizAdapter.resultsHidden) {
                    quizAdapter.handler.removeCallbacks(quizAdapter.pendingTask);
                    quizAdapter.handler.postDelayed(quizAdapter.pendingTask, quizAdapter.answerDelay);
                }
            }

            // Each removeCallbacks before postDelayed keeps at most one pendingTask queued. If
            // both blocks run, this removal cancels the earlier post, so the task fires once,
            // answerDelay ms after this click. Repeated taps restart that delay. Questions of type
            // 55 skip this block.
            if (exclusive && quizAdapter.listener != null && currentQuestion.getType() != 55 && quizAdapter.resultsHidden) {
                quizAdapter.handler.removeCallbacks(quizAdapter.pendingTask);
                quizAdapter.handler.postDelayed(quizAdapter.pendingTask, quizAdapter.answerDelay);
            }
        }

        if (quizAdapter.listener != null) {
            // getItemCount() - 1 is the last index. With 10 items it is 9, so a click at position
            // 9 never triggers onOptionClicked, while position 3 does as long as resultsHidden is
            // false.
            int itemCount = quizAdapter.getItemCount() - 1;
            int position = this.position;

            if (position != itemCount && !quizAdapter.resultsHidden) {
                quizAdapter.listener.onOptionClicked();
            }
        }
    }
}
