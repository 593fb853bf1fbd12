package com.valmerix.activity

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** The answer to CancelledPaymentByUser: the cancellation is only recorded with the server, nothing is shown. */
class CancelPaymentObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(value: Any) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
