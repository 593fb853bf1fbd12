// Stand-in for Stripe's PaymentElementLoader: only the modes a payment sheet is started in.
package com.stripe.android.paymentsheet.state;

public final class PaymentElementLoader {
    public abstract static class InitializationMode {
        public static final class PaymentIntent extends InitializationMode {
            public final String clientSecret;

            public PaymentIntent(String clientSecret) {
                this.clientSecret = clientSecret;
            }
        }
    }
}
