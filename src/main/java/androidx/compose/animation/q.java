package androidx.compose.animation;

import android.content.SharedPreferences;

/** R8 outline of the app's preference writes; g stores a string. */
public final class q {
    private q() {
    }

    public static void g(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
