/*
 * Shows the status message at index i in tvStatus; statusMessages must be non-null and i must be
 * in range.
 */
package com.valmerix.activity

class SetCharSequenceRunnable(private val activity: AskValmerixAi, private val i: Int) : Runnable {
    override fun run() {
        activity.getBinding().tvStatus.setText(activity.statusMessages!!.get(i))
    }
}
