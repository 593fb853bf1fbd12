package androidx.activity;

import android.content.Context;

import androidx.preference.PreferenceManager;

/** R8 outline of the app's preference writes: putJsonPref keeps a JSON string in the default preferences. */
public final class f0 {
    private f0() {
    }

    public static void putJsonPref(Context context, String key, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, json).apply();
    }
}
