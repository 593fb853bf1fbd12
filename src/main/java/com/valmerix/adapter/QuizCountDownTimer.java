package com.valmerix.adapter;

import android.os.CountDownTimer;

/**
 * A single-choice page's time allowance in QuizPagerAdapter (two minutes, as the test timer gives
 * per question); when it runs out the navigator moves on from that page.
 */
public final class QuizCountDownTimer extends CountDownTimer {
    public final QuizPagerAdapter adapter;
    public final int position;

    public QuizCountDownTimer(QuizPagerAdapter adapter, int position) {
        super(120000L, 1000L);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (adapter.navigator != null) {
            adapter.navigator.moveToPage(position);
        }
    }
}
