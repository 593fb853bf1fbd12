/*
 * Acts as a one-argument function whose kind picks the action: kind 0 appends a String to a
 * StringBuilder target. Any other kind passes a non-null Throwable's message to the target's k as
 * a CancellationException; a null value does nothing.
 */
package com.payu.crashlogger.network

import java.util.concurrent.CancellationException
import kotlinx.coroutines.l1

internal class ResponseHandler(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val str = value as String
            (target as StringBuilder).append(str)
            return
        }
        val ex = value as Throwable?
        if (ex != null) {
            (target as l1).k(CancellationException(ex.message))
        }
    }
}
