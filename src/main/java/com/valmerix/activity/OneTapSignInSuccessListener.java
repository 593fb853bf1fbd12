/*
 * Handles a successful Google One Tap sign-in request on SliderActivity. It closes the progress
 * dialog, logs an analytics event and launches the returned pending intent, so the result comes
 * back to the activity's onActivityResult under request code 3338. A SendIntentException is caught
 * and not rethrown.
 */
package com.valmerix.activity;

import android.content.IntentSender;

import com.valmerix.customViews.ProgressDialogHelper;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;

public final class OneTapSignInSuccessListener implements OnSuccessListener {
    public final SliderActivity sliderActivity;

    @Override
    public final void onSuccess(Object obj) {
        BeginSignInResult beginSignInResult = (BeginSignInResult) obj;
        ProgressDialogHelper.dismiss();
        try {
            sliderActivity.firebaseAnalytics.logEvent("Google_onetap_triggered", null);
            sliderActivity.startIntentSenderForResult(beginSignInResult.getPendingIntent().getIntentSender(), 3338, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.getLocalizedMessage();
        }
    }

    public OneTapSignInSuccessListener(SliderActivity sliderActivity) {
        this.sliderActivity = sliderActivity;
    }
}
