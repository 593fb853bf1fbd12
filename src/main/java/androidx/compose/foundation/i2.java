/*
 * Static one-call wrappers over platform view, RenderNode, window insets and magnifier APIs, each
 * taking the object it acts on as an argument. They let callers reach these platform methods
 * through plain static calls.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.View;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.contentcapture.ContentCaptureSession;
import android.widget.Magnifier;

public final class i2 {
    public static ViewStructure e(View view, ContentCaptureSession contentCaptureSession) {
        return contentCaptureSession.newViewStructure(view);
    }

    /**
     * The argument order is visibility first and view second, unlike the other wrappers here,
     * which take the receiver first.
     */
    public static void f(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void i(RenderNode renderNode, float cameraDistance) {
        renderNode.setCameraDistance(cameraDistance);
    }

    /**
     * Sets only the mandatory system gesture insets; j2.j sets the ordinary system gesture insets
     * on the same kind of builder.
     */
    public static void j(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    /**
     * Width and height are handed to Magnifier.Builder.setSize unchanged.
     */
    public static void k(Magnifier.Builder builder, int width, int height) {
        builder.setSize(width, height);
    }

    public static void n(RenderNode renderNode, float scaleX) {
        renderNode.setScaleX(scaleX);
    }
}
