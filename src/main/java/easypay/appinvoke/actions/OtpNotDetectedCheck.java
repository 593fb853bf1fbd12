/*
 * Final step of the OTP timeout. It reports "OTP not detected" to the session only when nothing
 * has made that report pointless.
 */
package easypay.appinvoke.actions;

import android.app.Activity;

import com.google.android.play.core.assetpacks.c1;

public final class OtpNotDetectedCheck implements Runnable {
    public final OtpTimeoutScheduler scheduler;

    @Override
    public final void run() {
        Activity activity = scheduler.helperActivator.session.activity;
        if (activity != null) {
            c1.r(this, "About to fire OTP not detcted ");
            activity = scheduler.helperActivator.session.activity;
            // It reports only if the activity is still alive, the fragment is still added and no
            // OTP was handled during the wait. Otherwise the timeout is dropped silently.
            if (!activity.isFinishing()
                    && scheduler.helperActivator.session.browserFragment.isAdded()
                    && !scheduler.helperActivator.session.otpHandled) {
                c1.r(this, "OTP not detcted ");
                scheduler.helperActivator.session.onOtpNotDetected();
            }
        }
    }

    public OtpNotDetectedCheck(OtpTimeoutScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
