/*
 * Receives the result of a WebView JavaScript evaluation and casts it to a String.
 */
package easypay.appinvoke.actions;

import android.webkit.ValueCallback;

public final class EvaluateJsCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object o) {
        String processed = (String) o;
    }
}
