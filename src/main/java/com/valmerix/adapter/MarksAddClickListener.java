package com.valmerix.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valmerix.datamodels.Question;

/**
 * Shows the positive-marks label briefly on click, then hides it again.
 */
public final class MarksAddClickListener implements View.OnClickListener {
    public final TextView textView;
    public final Question question;
    private Handler hideHandler;

    public MarksAddClickListener(TextView textView, Question question) {
        this.textView = textView;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        TextView marksText = this.textView;
        marksText.setText("+ " + this.question.getPositiveMarks() + " for correct");
        marksText.setVisibility(View.VISIBLE);
        // Each click replaces any pending hide, so the label stays up for the latest display.
        if (hideHandler == null) {
            hideHandler = new Handler();
        }
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> marksText.setVisibility(View.GONE), 1200L);
    }
}
