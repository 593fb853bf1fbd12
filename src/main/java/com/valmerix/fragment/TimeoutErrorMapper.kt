package com.valmerix.fragment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeoutException

/**
 * Only TimeoutException is replaced, using a fixed message. Every other error is passed on
 * unchanged through Observable.error.
 */
object TimeoutErrorMapper : Function<Throwable, Observable<Any>> {
    override fun apply(t: Throwable): Observable<Any> =
        if (t is TimeoutException) {
            androidx.activity.m.errorObservable("API request timed out")
        } else {
            Observable.error(t)
        }
}
