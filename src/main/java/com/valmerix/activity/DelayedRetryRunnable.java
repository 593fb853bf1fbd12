/*
 * Runnable that retries a transaction poll, using the arguments held by its
 * TransactionPollObserver.
 */
package com.valmerix.activity;

public final class DelayedRetryRunnable implements Runnable {
    public final TransactionPollObserver task;

    public DelayedRetryRunnable(TransactionPollObserver task) {
        this.task = task;
    }

    @Override
    public void run() {
        TransactionPollObserver t = task;
        // The counter is raised before polling again, so the activity can see how many retries
        // have happened.
        t.activity.retryCount++;
        t.activity.pollTransaction(
                t.catId, t.courseId, t.transactionId, t.forceRefresh);
    }
}
