/*
 * Runnable that tells the adapter's listener the timer for one question position finished; the
 * listener must be set when it runs.
 */
package com.valmerix.adapter;

public final class QuestionTimerTask implements Runnable {
    public final QuizQuestionAdapter adapter;
    public final int position;

    public QuestionTimerTask(QuizQuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        this.adapter.listener.onQuestionTimerFinished(this.position);
    }
}
