package com.valmerix.fragment

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** A failed request of RecommendedTestFragment ends its stream quietly (doOnError logged it), as AttemptedTestFallbackFunction does. */
class ErrorFallbackFunction<T : Any>(private val kind: Int) : Function<Throwable, ObservableSource<T>> {
    override fun apply(t: Throwable): ObservableSource<T> = Observable.empty()
}
