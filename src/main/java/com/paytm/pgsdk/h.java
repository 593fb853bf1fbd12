package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * Paytm's transaction callback. a: the payment page failed to load; b: the payment UI failed;
 * c: no network; d: the transaction response; e: client authentication failed; f: an error
 * message to show.
 */
public interface h {
    void a(String description, String failingUrl);

    void b();

    void c();

    void d(Bundle response);

    void e();

    void f(String message);
}
