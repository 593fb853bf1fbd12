package com.valmerix.adapter;

/**
 * Shows the shared QuizQuestionAdapter.feedbackToast, configured before this task was posted.
 */
public final class MasterToastTask implements Runnable {
    @Override
    public void run() {
        QuizQuestionAdapter.feedbackToast.show();
    }
}
