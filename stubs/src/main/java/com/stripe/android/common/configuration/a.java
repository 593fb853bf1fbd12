// Stand-in for Stripe's payment-sheet configuration defaults. The stand-in sheet reads none of them,
// so each default is "not set".
package com.stripe.android.common.configuration;

public final class a {
    /** Appearance. */
    public static final Object a_4 = null;
    /** Default billing details. */
    public static final Object b = null;
    /** Billing details collection. */
    public static final Object c = null;
    /** Payment method order. */
    public static final Object d = null;
    /** Preferred networks. */
    public static final Object e = null;
    /** External payment methods. */
    public static final Object f = null;
    /** Payment method layout. */
    public static final Object g = null;
    /** Card brand acceptance. */
    public static final Object h = null;
}
