package androidx.compose.animation.core;

import android.os.Bundle;

/** R8 outline of the app's analytics parameters; f is a bundle with one string. */
public final class h {
    private h() {
    }

    public static Bundle f(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
