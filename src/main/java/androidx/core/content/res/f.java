package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

/** R8 outline of the app's font loading: a font resource as a Typeface (ResourcesCompat.getFont). */
public final class f {
    private f() {
    }

    public static Typeface b(int fontRes, Context context) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
