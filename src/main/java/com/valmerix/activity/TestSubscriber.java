/*
 * RxJava observer for TestActivity that finishes the activity on each emitted item. Completion,
 * errors and subscription events are ignored.
 */
package com.valmerix.activity;

import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TestSubscriber implements Observer {
    public final TestActivity activity;

    public TestSubscriber(TestActivity testActivity) {
        this.activity = testActivity;
    }

    public final void onComplete() {
    }

    public final void onError(Throwable throwable) {
    }

    public final void onNext(Object obj) {
        // The item is cast to CommonResponse, so an item of any other type throws
        // ClassCastException before finish runs.
        CommonResponse commonResponse = (CommonResponse) obj;
        this.activity.finish();
    }

    public final void onSubscribe(Disposable disposable) {
    }
}
