package com.valmerix.adapter;

/**
 * Cancels the shared QuizQuestionAdapter.feedbackToast, which must already be set when this runs.
 */
public final class CancelTimerTask implements Runnable {
    @Override
    public void run() {
        QuizQuestionAdapter.feedbackToast.cancel();
    }
}
