package com.valmerix.fragment

import io.reactivex.rxjava3.core.n
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeoutException

/**
 * Only TimeoutException is replaced, using a fixed message. Every other error is passed on
 * unchanged through n.error.
 */
object TimeoutErrorMapper : Function<Throwable, n<Any>> {
    override fun apply(t: Throwable): n<Any> =
        if (t is TimeoutException) {
            androidx.compose.ui.text.input.n.c("API request timed out")
        } else {
            n.error(t)
        }
}
