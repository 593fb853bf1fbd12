package androidx.compose.foundation;

import android.graphics.ImageDecoder;

public final class e2 {
    /**
     * Throws ClassCastException for a wrong type; a null source passes without error.
     */
    public static void h(Object source) {
        // Checked cast only; the result is not used.
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
    }
}
