/*
 * Switches the OTP helper UI into its "OTP detected" state. It updates the fragment's label and
 * status text, marks the session, tells the analytics manager and shows the OTP value.
 */
package easypay.appinvoke.actions;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.play.core.assetpacks.c1;

import paytm.assist.easypay.easypay.appinvoke.R;

public final class OtpDetectedUpdater implements Runnable {
    public final OtpSession session;

    public OtpDetectedUpdater(OtpSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        // If the session has no fragment, the first field access throws and the catch below
        // absorbs it, so otpDetected is then left unchanged.
        try {
            EasypayBrowserFragment fragment = session.browserFragment;
            String detectedLabel = session.activity.getString(R.string.otp_detected);
            if (!TextUtils.isEmpty(detectedLabel)) {
                fragment.otpLabel.setText(detectedLabel);
            }

            // The flag is set before the status view is checked, so it holds even when that view
            // is missing.
            session.otpDetected = true;
            TextView statusView = fragment.otpStatusView;
            if (statusView != null) {
                statusView.setText(session.otpDetectedText);
                GAEventManager gaEventManager = session.gaEventManager;
                // The analytics flag is only recorded when a status view exists to show the text.
                if (gaEventManager != null) {
                    gaEventManager.setOtpDetected(true);
                }
            }

            fragment.showOtpValue(session.otpValue);
        } catch (Exception exception) {
            exception.printStackTrace();
            c1.r(exception, "EXCEPTION");
        }
    }
}
