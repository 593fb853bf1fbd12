/*
 * Handles a tap on option A of a QuizPagerAdapter page by updating both the Question's answer and
 * the option views' fonts, colours and selected flags. The other four options are held in parallel
 * arrays indexed like otherLetters, so otherTexts[0], otherLabels[0] and otherLayouts[0] all
 * belong to B. Whether A is already on is read from its layout's selected flag, so that flag has
 * to stay in step with the Question. The adapter supplies the fonts, the activity for colours, the
 * practice flag and the callback, which is told last.
 */
package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.datamodels.Question;
import com.valmerix.util.TapAwareLinearLayout;

/**
 * QuizPagerAdapter's click handler for option A (QuizQuestionAdapter has its own
 * OptionAClickListener). In exclusive (single-choice) mode the other options are reset first and a
 * practice page is checked at once, since it has no check button; a tap on a selected option undoes
 * it. Every change is reported to the adapter's callback.
 */
public final class OptionAClickListener2 implements View.OnClickListener {
    public final int selectedBackground;
    public final int position;
    public final TextView[] otherTexts;
    public final TextView[] otherLabels;
    public final TapAwareLinearLayout[] otherLayouts;
    public final TextView ownText;
    public final TextView ownLabel;
    public final TapAwareLinearLayout ownLayout;
    public final TextView checkButton;
    public final QuizPagerAdapter adapter;
    public final Question question;
    public final boolean exclusive;
    public final String[] otherLetters;

    /**
     * Argument order matters: after text1 and label1 come the labels for C, D and E and then their
     * texts, and index i of every array means letter otherLetters[i].
     */
    public OptionAClickListener2(int selectedBackground, int position, TextView text1, TextView label1, TextView label2, TextView label3,
                                 TextView label4, TextView text2, TextView text3, TextView text4, TextView ownText, TextView ownLabel,
                                 TextView checkButton, QuizPagerAdapter adapter, Question question,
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
        this.checkButton = checkButton;
        this.adapter = adapter;
        this.question = question;
        this.exclusive = exclusive;
        this.otherLetters = new String[]{"B", "C", "D", "E"};
    }

    @Override
    public final void onClick(View view) {
        if (exclusive) {
            // The loop never touches ownLayout, so the check below still sees whether A was
            // selected before this tap; a tap on a selected A in exclusive mode leaves nothing
            // selected.
            question.clearAnswer();
            for (int i = 0; i < 4; i++) {
                otherTexts[i].setTypeface(QuizPagerAdapter.pickTypefaceForText(adapter, optionText(otherLetters[i])));
                otherLabels[i].setTypeface(adapter.latoRegularFont);
                otherLabels[i].setTextColor(ContextCompat.getColor(adapter.activity, R.color.gray));
                otherLayouts[i].setBackgroundResource(selectedBackground);
                otherLayouts[i].setSelected(false);
            }
        }
        if (ownLayout.isSelected()) {
            question.deselectOption("A");
            ownText.setTypeface(QuizPagerAdapter.pickTypefaceForText(adapter, question.getOptionA()));
            ownLabel.setTypeface(adapter.latoRegularFont);
            ownLabel.setTextColor(ContextCompat.getColor(adapter.activity, R.color.gray));
            ownLayout.setBackgroundResource(selectedBackground);
            ownLayout.setSelected(false);
        } else {
            // Selecting sets the flag but leaves the background alone, and takes its font from
            // pickFontForSub instead of the static helper used for unselected text.
            question.selectOption("A");
            ownText.setTypeface(adapter.pickFontForSub(question.getOptionA()));
            ownLabel.setTypeface(adapter.latoBlackFont);
            ownLabel.setTextColor(ContextCompat.getColor(adapter.activity, R.color.pure_black));
            ownLayout.setSelected(true);
            if (exclusive && adapter.isPractice) {
                // performClick runs the check button's listener synchronously, so checking
                // finishes before the callback below fires.
                checkButton.performClick();
            }
        }
        // Reached on select and deselect alike, with the page position and the tapped view.
        if (adapter.callback != null) {
            adapter.callback.onItemClick(position, view);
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
