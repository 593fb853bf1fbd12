package com.paytm.pgsdk;

/** Holds the screen that a PhonePe payment request reports back to. */
public final class l {
    public final Object a;

    public l(Object a) {
        this.a = a;
    }
}
