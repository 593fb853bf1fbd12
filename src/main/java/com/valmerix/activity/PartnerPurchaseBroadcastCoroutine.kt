package com.valmerix.activity

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/*
 * Broadcasts the purchased partner course's bundle id while the fragment is still added.
 */
suspend fun partnerPurchaseBroadcastCoroutine(fr : PlansPurchaseFragment) {
    // requireActivity() throws once the fragment is detached, so no broadcast is sent after that.
    if (fr.isAdded) {
        val intent = Intent("partner_course_purchased")
        intent.putExtra("bundleId", fr.subscriptionViewModel.bundleId)
        LocalBroadcastManager.getInstance(fr.requireActivity()).sendBroadcast(intent)
    }
}
