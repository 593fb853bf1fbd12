package androidx.appcompat.view.menu;

import android.os.Bundle;

/** R8 outline of the app's analytics parameters: bundles of one or two strings. */
public final class d {
    private d() {
    }

    public static Bundle b(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle c(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
