package androidx.compose.ui.graphics;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** R8 outline of the app's search-results page transformer: pages fade in as they slide to the centre. */
public final class b0 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }

    /** Appends the stored string (or the default) to sb and returns sb's text. */
    public static String appendPrefString(android.content.SharedPreferences prefs, String key, String def, StringBuilder sb) {
        sb.append(prefs.getString(key, def));
        return sb.toString();
    }

    /** Adds two named values to the request parameters. */
    public static void putTwoParams(com.valmerix.retrofit2.CommonParams.Builder builder, Object v1, String k1, Object v2, String k2) {
        builder.put(v1, k1);
        builder.put(v2, k2);
    }

    /** A dialog window's background set to one colour (0: transparent, only the layout draws). */
    public static void setWindowBackground(int color, android.view.Window window) {
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color));
    }
}
