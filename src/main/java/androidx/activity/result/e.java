package androidx.activity.result;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.util.CommonUtil;

/**
 * R8 outline of the app's helpers: d logs an analytics event and returns its parameters, k is the
 * network check for a fragment's activity.
 */
public final class e {
    private e() {
    }

    public static Bundle d(FirebaseAnalytics analytics, String event, Bundle params) {
        analytics.logEvent(event, params);
        return params;
    }

    public static boolean k(Fragment fragment, String unused, CommonUtil.Companion util) {
        return util.isNetworkAvailable(fragment.requireActivity());
    }

    /** The trimmed text of an input field. */
    public static String f(EditText editText) {
        return editText.getText().toString().trim();
    }
}
