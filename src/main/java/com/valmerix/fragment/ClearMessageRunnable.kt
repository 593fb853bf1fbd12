/*
 * Runnable that calls the fragment's loadTestResult with an empty message.
 */
package com.valmerix.fragment

class ClearMessageRunnable(val callback: TestResultCallback) : Runnable {
    override fun run() {
        callback.fragment.loadTestResult("")
    }
}
