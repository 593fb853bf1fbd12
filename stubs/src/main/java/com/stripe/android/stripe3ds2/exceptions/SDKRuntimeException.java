// Stand-in for the Stripe 3-D Secure SDKRuntimeException: a failure inside that SDK.
package com.stripe.android.stripe3ds2.exceptions;

public class SDKRuntimeException extends RuntimeException {
    public SDKRuntimeException(Throwable cause) {
        super(cause);
    }
}
