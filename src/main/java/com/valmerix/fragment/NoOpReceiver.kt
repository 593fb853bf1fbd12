/*
 * Broadcast receiver whose onReceive ignores every intent it gets.
 */
package com.valmerix.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NoOpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
