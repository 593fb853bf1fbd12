/*
 * Restarts SMS tracking. It stamps the start time in a shared static field, resets the fragment's
 * OTP watch and hides the OTP helper.
 */
package easypay.appinvoke.actions;

import easypay.appinvoke.manager.EasypayWebViewClient;
import paytm.assist.easypay.easypay.appinvoke.R;

public final class SmsTrackingStarter implements Runnable {
    public final OtpSession session;

    @Override
    public final void run() {
        EasypayWebViewClient.smsTrackingTime = System.currentTimeMillis();
        session.browserFragment.resetOtpWatch();
        session.browserFragment.setHelperVisibility(R.id.otpHelper, false);
    }

    public SmsTrackingStarter(OtpSession session) {
        this.session = session;
    }
}
