// Stand-in for the events of Stripe's embedded "manage payment methods" screen: a_2.a closes it.
package com.stripe.android.paymentelement.embedded.manage;

public final class t {
    public static final class a {
        public static final class a_2 {
            public static final a_2 a = new a_2();
        }
    }
}
