package androidx.activity;

import android.content.SharedPreferences;

/** R8 outline of the app's preference writes; j removes a key. */
public final class m {
    private m() {
    }

    public static void j(SharedPreferences preferences, String key) {
        preferences.edit().remove(key).apply();
    }
}
