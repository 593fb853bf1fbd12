package androidx.compose.foundation;

import android.content.Context;
import android.text.InputFilter;

import com.valmerix.util.InputFilters;

/** R8 outline of the app's helpers: dp sizes and the search input filter. */
public final class w {
    private w() {
    }

    /** The search fields' input filter. */
    public static final InputFilter b_4 = InputFilters.searchFilter;

    /** dp to pixels on the screen's density. */
    public static int y(int dp) {
        return InputFilters.dpToPx(dp);
    }

    /** dp to pixels on the context's density. */
    public static int z(int dp, Context context) {
        return InputFilters.dpToPixels(context, dp);
    }
}
