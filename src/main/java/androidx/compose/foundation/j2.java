package androidx.compose.foundation;

import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;
import android.widget.Magnifier;

/**
 * Static one-call wrappers over platform APIs: a font builder from a raw resource, RenderNode
 * elevation and Y rotation, and the corner radius of a Magnifier.Builder.
 */
public final class j2 {

    public static android.graphics.fonts.Font.Builder e(Resources res, int rawId) {
        return new android.graphics.fonts.Font.Builder(res, rawId);
    }

    public static void i(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }

    /**
     * Sets the ordinary system gesture insets, as distinct from the mandatory ones that i2.j sets.
     */
    public static void j(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void k(Magnifier.Builder builder, float corner) {
        builder.setCornerRadius(corner);
    }

    public static void n(RenderNode renderNode, float rotationY) {
        renderNode.setRotationY(rotationY);
    }
}
