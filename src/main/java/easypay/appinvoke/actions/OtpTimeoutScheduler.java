/*
 * Runs when the ten-second handler delay expires and moves the not-detected check onto the
 * activity's UI thread.
 */
package easypay.appinvoke.actions;

import android.app.Activity;

public final class OtpTimeoutScheduler implements Runnable {
    public final OtpHelperActivator helperActivator;

    @Override
    public final void run() {
        Activity activity = helperActivator.session.activity;
        // With no activity left, the check is skipped entirely.
        if (activity != null) {
            OtpNotDetectedCheck otpNotDetected = new OtpNotDetectedCheck(this);
            activity.runOnUiThread(otpNotDetected);
        }
    }

    public OtpTimeoutScheduler(OtpHelperActivator helperActivator) {
        this.helperActivator = helperActivator;
    }
}
