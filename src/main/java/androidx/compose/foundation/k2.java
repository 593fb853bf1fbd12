package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Trace;
import android.widget.Magnifier;

/**
 * Static one-call wrappers over platform APIs for a trace counter, RenderNode spot shadow color,
 * adding a font to a family and magnifier clipping, next to three empty methods.
 */
public final class k2 {
    public static void c() {
    }

    /**
     * Publishes the byte count as a named counter through android.os.Trace, so it shows up in
     * system traces.
     */
    public static void d(long webAssetBytes) {
        Trace.setCounter("Clarity_UploadWebAssetBytes", webAssetBytes);
    }

    public static void f(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }

    public static void g(FontFamily.Builder builder, Font font) {
        builder.addFont(font);
    }

    public static void j(Magnifier.Builder builder, boolean clipping) {
        builder.setClippingEnabled(clipping);
    }

    public static void m() {
    }

    public static void n() {
    }
}
