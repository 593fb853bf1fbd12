package com.valmerix.activity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives the signed-in user's stored preferences after an email sign-in; with or without them
 * the login screen moves on to the user's next screen.
 */
public final class SharedPreferencesObserver implements Observer<Object> {
    public final LoginActivity activity;

    public SharedPreferencesObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object preferences) {
        activity.navigateToNextScreen();
    }

    @Override
    public void onError(Throwable e) {
        activity.navigateToNextScreen();
    }

    @Override
    public void onComplete() {
    }
}
