/*
 * Runnable posted with a delay by the signup resolver to call the signup API again on the
 * join-course activity.
 */
package com.valmerix.activity;

public final class RetrySignupRunnable implements Runnable {
    public final SignupResponseResolver resolver;

    public RetrySignupRunnable(SignupResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        resolver.activity.callSignupApi();
    }
}
