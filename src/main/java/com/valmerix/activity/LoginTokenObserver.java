package com.valmerix.activity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the stored preferences fetched after a phone (OTP) login; with or without them the OTP
 * screen moves on to the user's next screen (OtpNavigationRunnable).
 */
public final class LoginTokenObserver implements Observer<Object> {
    public final OTPInputActivity activity;

    public LoginTokenObserver(OTPInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object preferences) {
        activity.runOnUiThread(new OtpNavigationRunnable(activity));
    }

    @Override
    public void onError(Throwable e) {
        activity.runOnUiThread(new OtpNavigationRunnable(activity));
    }

    @Override
    public void onComplete() {
    }
}
