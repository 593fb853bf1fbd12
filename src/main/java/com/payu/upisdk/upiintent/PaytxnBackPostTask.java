/*
 * Posts to a fixed paytxn endpoint over HTTPS, forwarding the cookies that the shared WebView
 * CookieManager holds for the gateway host, and logs whether the server answered 200. It runs as a
 * Runnable on a thread started by the back dialog, and every exception is printed and swallowed,
 * so nothing is reported back to the caller.
 */
package com.payu.upisdk.upiintent;

import android.webkit.CookieManager;

import com.payu.upisdk.util.TlsSocketFactory;
import com.payu.upisdk.util.UpiLogger;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class PaytxnBackPostTask implements Runnable {
    @Override
    public final void run() {
        try {
            StringBuilder cookieStr = new StringBuilder();
            try {
                String Cooki = CookieManager.getInstance().getCookie("https://secure.gateway.example");
                if (Cooki != null) {
                    String[] cookieList = Cooki.split(";");
                    for (String s : cookieList) {
                        // Limit 2 keeps any '=' inside a value; a segment with no '=' makes
                        // Keys[1] throw, and the catch below then leaves the pairs built so far
                        // untrimmed.
                        String[] Keys = s.split("=", 2);
                        cookieStr.append(Keys[0]);
                        cookieStr.append("=");
                        cookieStr.append(Keys[1]);
                        cookieStr.append(";");
                    }
                }

                // Drops the ';' added after the last pair, e.g. "a=1; b=2" is rebuilt as "a=1;
                // b=2;" and trimmed back to "a=1; b=2".
                if (cookieStr.length() > 0) {
                    cookieStr = new StringBuilder(cookieStr.substring(0, cookieStr.length() - 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            HttpsURLConnection urlConnection = null;
            try {
                URL url = new URL("https://secure.gateway.example/paytxn");
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (cookieStr != null)
                    urlConnection.setRequestProperty("Cookie", cookieStr.toString());
                urlConnection.setSSLSocketFactory(new TlsSocketFactory());
                urlConnection.setDoOutput(true);
            } catch (Exception e) {
                // The rethrow hands setup failures to the outer catch, which skips the request
                // entirely.
                urlConnection = null;
                throw e;
            }

            try {
                // getResponseCode sends the request without writing a body and blocks until the
                // status line arrives.
                int responseCode = urlConnection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    UpiLogger.log("BackButtonClick - UnSuccessful post to Paytxn");
                } else {
                    UpiLogger.log("BackButtonClick - Successful post to Paytxn");
                }
            } finally {
                // Runs even when getResponseCode throws, so the connection is released on every
                // path.
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
