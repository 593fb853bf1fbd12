package com.valmerix.adapter;

/**
 * Cancels the shared FeedbackAdapter.feedbackToast, which must already be set when this runs.
 */
public final class CancelTimerTask implements Runnable {
    @Override
    public void run() {
        FeedbackAdapter.feedbackToast.cancel();
    }
}
