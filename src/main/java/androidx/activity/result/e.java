package androidx.activity.result;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.util.CommonUtil;

/**
 * R8 outline of the app's helpers: logEventAndReturn logs an analytics event and returns its parameters,
 * isOnline is the network check for a fragment's activity.
 */
public final class e {
    private e() {
    }

    public static Bundle logEventAndReturn(FirebaseAnalytics analytics, String event, Bundle params) {
        analytics.logEvent(event, params);
        return params;
    }

    public static boolean isOnline(Fragment fragment, String unused, CommonUtil.Companion util) {
        return util.isNetworkAvailable(fragment.requireActivity());
    }

    /** The trimmed text of an input field. */
    public static String trimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** A new request-parameter builder holding one parameter (name, value). */
    public static com.valmerix.retrofit2.CommonParams.Builder commonParamsOf(String name, String value) {
        com.valmerix.retrofit2.CommonParams.Builder builder = new com.valmerix.retrofit2.CommonParams.Builder();
        builder.add(value, name);
        return builder;
    }
}
