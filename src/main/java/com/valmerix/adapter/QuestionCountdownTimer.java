package com.valmerix.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Per-question countdown started by QuizQuestionAdapter.startCountdown. It shows the seconds left
 * and keeps them in the adapter's timerValue; when time runs out it reports the position to the
 * adapter's listener.
 */
public final class QuestionCountdownTimer extends CountDownTimer {
    public final QuizQuestionAdapter adapter;
    public final TextView timerView;
    public final int position;

    public QuestionCountdownTimer(QuizQuestionAdapter adapter, long millis, TextView timerView, int position) {
        super(millis, 1000L);
        this.adapter = adapter;
        this.timerView = timerView;
        this.position = position;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        adapter.timerValue = String.valueOf(millisUntilFinished / 1000);
        timerView.setText(adapter.timerValue + "s");
    }

    @Override
    public void onFinish() {
        adapter.timerValue = "0";
        timerView.setText("0s");
        if (adapter.listener != null) {
            adapter.listener.onQuestionTimerFinished(position);
        }
    }
}
