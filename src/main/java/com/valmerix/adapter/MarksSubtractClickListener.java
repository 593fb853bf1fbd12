package com.valmerix.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valmerix.datamodels.Question;

/**
 * Shows the negative-marks label briefly on click, then hides it again.
 */
public final class MarksSubtractClickListener implements View.OnClickListener {
    public final TextView textView;
    public final Question question;
    private Handler hideHandler;

    public MarksSubtractClickListener(TextView textView, Question question) {
        this.textView = textView;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        TextView wrongMarksText = this.textView;

        wrongMarksText.setText("- " + this.question.getNegativeMarks() + " for incorrect");
        wrongMarksText.setVisibility(View.VISIBLE);

        // Handler binds to the clicking thread's looper. Each click replaces any pending hide
        // with a new one after 1200 ms, so the label stays up for the latest display.
        if (hideHandler == null) {
            hideHandler = new Handler();
        }
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                wrongMarksText.setVisibility(View.GONE);
            }
        }, 1200L);
    }
}
