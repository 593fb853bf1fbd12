package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

/**
 * Told by the messaging service, while the app is in the background, that the user became a member through a link
 * (NowInfinityMember): the flag stays set so that the learn tab refreshes the purchase when it is next shown.
 */
public class PurchasedThroughCRMLinkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("offline_subscription__recieved", true).apply();
    }
}
