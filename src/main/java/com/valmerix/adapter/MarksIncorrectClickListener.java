package com.valmerix.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.datamodels.Question;

/**
 * QuizPagerAdapter's marks label: the card explains the marks for incorrect for 1.2 s.
 */
public final class MarksIncorrectClickListener implements View.OnClickListener {
    public final TextView textView;
    public final Question question;
    public final CardView card;
    private Handler hideHandler;

    public MarksIncorrectClickListener(TextView textView, Question question, CardView card) {
        this.textView = textView;
        this.question = question;
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        textView.setText("- " + question.getNegativeMarks() + " for incorrect");
        card.setVisibility(View.VISIBLE);
        // Each click replaces any pending hide, so the card stays up for the latest display.
        if (hideHandler == null) {
            hideHandler = new Handler();
        }
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> card.setVisibility(View.GONE), 1200L);
    }
}
