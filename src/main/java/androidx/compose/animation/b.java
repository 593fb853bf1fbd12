package androidx.compose.animation;

import android.content.SharedPreferences;

/** R8 outline of the app's preference writes; i stores an int. */
public final class b {
    private b() {
    }

    public static void i(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
