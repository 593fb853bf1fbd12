package androidx.compose.foundation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Holds an empty method b and a, which creates an EdgeEffect from a context and an attribute set.
 */
public final class j {
    public static void b() {
    }

    public static android.widget.EdgeEffect a(Context context, AttributeSet attrs) {
        return new android.widget.EdgeEffect(context, attrs);
    }
}
