package androidx.compose.foundation;

import android.view.View;

/**
 * Holds an empty method g and f, which creates an android.widget.Magnifier for a view.
 */
public final class b2 {
    public static void g() {
    }

    public static android.widget.Magnifier f(View view) {
        return new android.widget.Magnifier(view);
    }
}
