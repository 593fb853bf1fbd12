package com.valmerix.datamodels;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Offer switches that come from outside the payment screens.
 */
public final class SubscriptionHelper {
    private SubscriptionHelper() {
    }

    // An install referred with "GOTIT" unlocks that offer; the flag is kept in the default
    // preferences.
    public static void activateGotItOffer(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("gotit_offer_active", true).apply();
    }
}
