package androidx.core.text;

import android.text.Html;
import android.text.Spanned;

/** R8 outline of the exit popup's message for the lowest-price sale. */
public final class b {
    private b() {
    }

    public static Spanned a() {
        return Html.fromHtml("Our <b>Lowest Price Sale</b> is ending soon. Are you sure you want to buy later?", Html.FROM_HTML_MODE_LEGACY);
    }
}
