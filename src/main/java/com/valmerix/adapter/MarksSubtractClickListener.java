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

    public MarksSubtractClickListener(TextView textView, Question question) {
        this.textView = textView;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        TextView wrongMarksText = this.textView;

        wrongMarksText.setText("- " + this.question.getNegativeMarks() + " for incorrect");
        wrongMarksText.setVisibility(View.VISIBLE);

        // Handler binds to the clicking thread's looper. Each click schedules its own hide after
        // 1200 ms, so an earlier click's hide can cut a later display short.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                wrongMarksText.setVisibility(View.GONE);
            }
        }, 1200L);
    }
}
