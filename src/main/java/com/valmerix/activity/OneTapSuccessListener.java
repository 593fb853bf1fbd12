/*
 * Runs when a One Tap sign-in request succeeds: it dismisses the shared progress dialog, logs an
 * analytics event and starts the returned pending intent for a result in the slider activity.
 */
package com.valmerix.activity;

import android.content.IntentSender;

import com.valmerix.customViews.ProgressDialogHelper;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Launches the Google One Tap sign-in intent.
 */
public final class OneTapSuccessListener implements OnSuccessListener<BeginSignInResult> {
    public final SliderActivity activity;

    public OneTapSuccessListener(final SliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final BeginSignInResult oneTapResult) {
        ProgressDialogHelper.dismiss();
        try {
            activity.firebaseAnalytics.logEvent("Google_onetap_triggered", null);
            IntentSender intentSender = oneTapResult.getPendingIntent().getIntentSender();
            // The result comes back to the activity's onActivityResult with request code 3338, so
            // that handler must check for the same code.
            activity.startIntentSenderForResult(intentSender, 3338,  null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.getLocalizedMessage();
        }
    }
}
