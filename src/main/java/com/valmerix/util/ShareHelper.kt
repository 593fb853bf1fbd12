package com.valmerix.util

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Prepares the share link of a screen. start() runs once per visible period (the screen cancels
 * job when it stops) and hands the link to the listener.
 */
class ShareHelper(private val activity: Activity, private val listener: ShareListener?) {
    var shareUrl: String = ""
    var job: Job? = null

    fun start() {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            listener?.onShareLinkReady(shareUrl)
        }
    }

    /** Receives the link to share. */
    interface ShareListener {
        fun onShareLinkReady(link: String) {}
    }
}
