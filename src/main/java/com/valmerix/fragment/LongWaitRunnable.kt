/*
 * Advances the fragment's currentStep, then shows a longer-wait message through loadTestResult.
 */
package com.valmerix.fragment

class LongWaitRunnable(val callback: TestResultCallback) : Runnable {
    override fun run() {
        callback.fragment.currentStep++
        callback.fragment.loadTestResult("This is taking a bit longer, please wait...")
    }
}
