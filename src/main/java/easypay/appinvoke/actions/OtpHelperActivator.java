/*
 * Shows the "waiting for OTP" helper on the browser fragment and arms a ten-second timeout. It
 * does this only while the fragment is added to its activity. The timeout runs an
 * OtpTimeoutScheduler, which checks back through this object's session.
 */
package easypay.appinvoke.actions;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.play.core.assetpacks.c1;

import easypay.appinvoke.manager.PaytmAssist;
import paytm.assist.easypay.easypay.appinvoke.R;

public final class OtpHelperActivator implements Runnable {
    public final OtpSession session;

    @Override
    public final void run() {
        try {
            Fragment browserFragment = session.browserFragment;
            // This is the same reference as browserFragment, typed as EasypayBrowserFragment so
            // its helper fields and methods can be reached.
            EasypayBrowserFragment fragment = session.browserFragment;
            if (browserFragment != null) {
                boolean isAdded = browserFragment.isAdded();
                if (isAdded) {
                    c1.r(this, "Activating otphelper");
                    // The label is formatted with the bank name from the PaytmAssist singleton; an
                    // empty result leaves the old label in place.
                    String message = session.activity.getString(R.string.waiting_for_otp_label, PaytmAssist.getAssistInstance().geTxnBank());
                    if (!TextUtils.isEmpty(message)) {
                        fragment.otpLabel.setText(message);
                    }
                    fragment.setHelperVisibility(R.id.otpHelper, Boolean.TRUE);
                    // Checks after ten seconds whether the OTP has been detected
                    Handler handler = new Handler();
                    OtpTimeoutScheduler otpTimeoutScheduler = new OtpTimeoutScheduler(this);
                    handler.postDelayed(otpTimeoutScheduler, 10000L);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            c1.r(exception, "EXCEPTION");
        }
    }

    public OtpHelperActivator(OtpSession session) {
        this.session = session;
    }
}
