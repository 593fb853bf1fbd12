package com.valmerix.adapter;

/**
 * Cancels the plain correct toast shortly after it was shown, so it only flashes.
 */
public final class CorrectToastTask implements Runnable {
    @Override
    public void run() {
        QuizQuestionAdapter.feedbackToast.cancel();
    }
}
