package com.valmerix.fragment

import com.valmerix.retrofit2.CommonResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** A failed attempted-tests request ends the stream quietly (the error was logged by doOnError). */
class AttemptedTestFallbackFunction(private val kind: Int) : Function<Throwable, ObservableSource<CommonResponse>> {
    override fun apply(t: Throwable): ObservableSource<CommonResponse> = Observable.empty()
}
