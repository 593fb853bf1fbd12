/*
 * Drives the OTP step once a success event arrives. It shows the OTP helper on the UI thread and
 * reads SMS if READ_SMS is granted. It then asks the session to fill the submit, filler and resend
 * fields. Failures anywhere are caught so the task never throws.
 */
package easypay.appinvoke.actions;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.google.android.play.core.assetpacks.c1;

public final class OtpFlowTask implements Runnable {
    public final OtpSession session;
    public final int eventValue;

    @Override
    public final void run() {
        try {
            c1.r(this, "insideSuccessEvent : Event value passed = " + eventValue);
            try {
                Activity activity = session.activity;
                // The inner try keeps a failure while posting the helper from stopping SMS reading
                // and field filling.
                if (activity != null) {
                    activity.runOnUiThread(new OtpHelperActivator(session));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                c1.r(exception, "EXCEPTION");
            }
            // 0 is PackageManager.PERMISSION_GRANTED; without the permission no SMS is read, but
            // the three fields below are still filled.
            if (ContextCompat.checkSelfPermission(session.activity, "android.permission.READ_SMS") == 0) {
                // With no READ_OTP entry in the field map, the existing inbox is scanned instead,
                // and only once per session because of existingMessagesRead.
                if (session.fieldMap.get("READ_OTP") == null) {
                    c1.r(this, "Reading existing messages.");
                    if (!session.existingMessagesRead) {
                        session.readExistingMessages(session.activity);
                    }
                } else {
                    c1.r(this, "Reading current message.");
                    session.fillField("READ_OTP");
                }
            }
            session.fillField("SUBMIT_BTN");
            session.fillField("FILLER_FROM_CODE");
            session.fillField("RESEND_BUTTON");
        } catch (Exception exception) {
            String message = exception.getMessage();
            c1.r(this, "Any Exception in OTP Flow" + message);
            exception.printStackTrace();
            c1.r(exception, "EXCEPTION");
        }
    }

    public OtpFlowTask(OtpSession session, int eventValue) {
        this.session = session;
        this.eventValue = eventValue;
    }
}
