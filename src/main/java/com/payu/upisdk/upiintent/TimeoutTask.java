package com.payu.upisdk.upiintent;

import java.util.TimerTask;

/**
 * Timer task that reports a payment timeout as a failure.
 */
public final class TimeoutTask extends TimerTask {

    /**
     * The reference of the {@link UpiIntentHandler} which is to be used.
     */
    public final UpiIntentHandler handler;

    /**
     * Creates an instance of this class
     *
     * @param handler The {@link UpiIntentHandler} running at that instance.
     */
    public TimeoutTask(UpiIntentHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Runs on the Timer thread. It checks the activity is still alive before posting to the UI
        // thread, and onDestroy clears the activity reference.
        if (handler.activity != null && !handler.activity.isFinishing() && !handler.activity.isDestroyed())
            handler.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.verifyPayment("failure", "timeout");
                }
            });
    }
}
