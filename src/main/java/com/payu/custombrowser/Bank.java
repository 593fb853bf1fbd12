package com.payu.custombrowser;

import android.util.Log;
import android.view.View;

/**
 * The PayU custom browser's payment page. The app never opens it (its PayU payments end at the
 * PayU payment screen), so the page's click and timer handlers that the app's shared dispatchers
 * forward here have no page to act on and do nothing.
 */
public class Bank {
    /** The transaction and merchant key that the browser's analytics events carry. */
    public static String transactionID;
    public static String keyAnalytics;

    /** Records why the user left the payment page (e.g. "PayU - Skipped") against its listener. */
    public static void b0(Object listener, String reason) {
        Log.d("PayU", "payment page left: " + reason);
    }

    /** Records a browser analytics event (key, value). */
    public void addEventAnalytics(String key, String value) {
        Log.d("PayU", key + ": " + value);
    }

    public static void C(Bank bank, View view) {
    }

    public static void T(Bank bank, View view) {
    }

    public static void x(Bank bank, View view) {
    }

    public static void X(Bank bank, View view) {
    }

    public static void Z(Bank bank) {
    }

    public static void v(Bank bank) {
    }

    public static void Y(Bank bank) {
    }

    public static void E(Bank bank) {
    }
}
