package androidx.appcompat.app;

import android.content.SharedPreferences;

/** R8 outline of the app's preference writes: n stores a boolean, k stores a counter plus a step. */
public final class l {
    private l() {
    }

    public static void n(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void k(int current, int step, SharedPreferences.Editor editor, String key) {
        editor.putInt(key, current + step).apply();
    }
}
