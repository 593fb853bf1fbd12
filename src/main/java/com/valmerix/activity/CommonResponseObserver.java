/*
 * Observer of CommonResponse that ignores every signal: subscription, each response, errors and
 * completion all return without doing anything, so it fits where a subscriber is required.
 */
package com.valmerix.activity;

import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

// Simple CommonResponse observer that intentionally does nothing
public final class CommonResponseObserver implements Observer<CommonResponse> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(CommonResponse commonResponse) {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onComplete() {
    }
}
