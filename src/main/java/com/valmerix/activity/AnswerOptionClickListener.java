/*
 * Handles a click on answer option E when type is 0, or on option B for any other type, for a
 * question item. The click toggles the option view's selected state and the matching answer on the
 * Question. Both branches first log the same analytics event through the activity. In practice
 * mode, the other four option views are deselected and clearSelection is called on the question
 * before the toggle. Selecting an option in practice mode then clicks the binding's submit button
 * at once. Outside practice mode, the other option views are left alone, so several can stay
 * selected and nothing is submitted here.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.datamodels.Question;
import com.valmerix.databinding.ItemBinding;

public final class AnswerOptionClickListener implements View.OnClickListener {
    // 0 handles option E, any other value option B
    public final int type;
    /**
     * Only used for its firebaseAnalytics, which logs the click event.
     */
    public final ContentPageActivity_Depricated activity;
    public final ItemBinding binding;
    public final boolean isPractice;
    public final Question question;
    /**
     * Background resource applied when a click deselects the option; a click that selects it
     * leaves the background unchanged.
     */
    public final int selectedBackground;

    public AnswerOptionClickListener(ContentPageActivity_Depricated contentPageActivity_Depricated, boolean isPractice, Question question, ItemBinding itemBinding, int selectedBackground, int type) {
        this.type = type;
        this.activity = contentPageActivity_Depricated;
        this.isPractice = isPractice;
        this.question = question;
        this.binding = itemBinding;
        this.selectedBackground = selectedBackground;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ContentPageActivity_Depricated contentPageActivity_Depricated = this.activity;
                contentPageActivity_Depricated.firebaseAnalytics.logEvent("VidScr_practice_ans_options_click", null);
                if (this.isPractice) {
                    this.question.clearSelection();
                    this.binding.optionA.setSelected(false);
                    this.binding.optionB.setSelected(false);
                    this.binding.optionC.setSelected(false);
                    this.binding.optionD.setSelected(false);
                }
                // The view's selected flag, not the Question, decides whether this click removes
                // or adds "E". The practice-mode clearing above never touches optionE, so a second
                // click on a selected E still deselects it.
                if (this.binding.optionE.isSelected()) {
                    this.question.removeAnswer("E");
                    this.binding.optionE.setBackgroundResource(this.selectedBackground);
                    this.binding.optionE.setSelected(false);
                    return;
                }
                this.question.addAnswer("E");
                this.binding.optionE.setSelected(true);
                // Only a selection submits, because deselecting returns early above; outside
                // practice mode the new answer just stays on the question.
                if (this.isPractice) {
                    this.binding.submitButton.performClick();
                    return;
                }
                return;
            default:
                // Same steps as case 0 but for option B, so A, C, D and E are the views cleared in
                // practice mode.
                ContentPageActivity_Depricated contentPageActivity_Depricated2 = this.activity;
                contentPageActivity_Depricated2.firebaseAnalytics.logEvent("VidScr_practice_ans_options_click", null);
                if (this.isPractice) {
                    this.question.clearSelection();
                    this.binding.optionA.setSelected(false);
                    this.binding.optionC.setSelected(false);
                    this.binding.optionD.setSelected(false);
                    this.binding.optionE.setSelected(false);
                }
                if (this.binding.optionB.isSelected()) {
                    this.question.removeAnswer("B");
                    this.binding.optionB.setBackgroundResource(this.selectedBackground);
                    this.binding.optionB.setSelected(false);
                    return;
                }
                this.question.addAnswer("B");
                this.binding.optionB.setSelected(true);
                if (this.isPractice) {
                    this.binding.submitButton.performClick();
                    return;
                }
                return;
        }
    }
}
