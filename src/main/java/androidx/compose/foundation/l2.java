package androidx.compose.foundation;

import android.graphics.Matrix;
import android.graphics.RenderNode;
import android.os.Trace;
import android.view.View;
import android.view.WindowInsets;

/**
 * Static one-call wrappers over platform APIs: an asset-bytes trace counter, view matrix mapping,
 * RenderNode layer and offset settings, and copying WindowInsets into a builder; h is empty.
 */
public final class l2 {
    public static void h() {
    }

    public static void i(long assetBytes) {
        Trace.setCounter("Clarity_UploadAssetBytes", assetBytes);
    }

    /**
     * Rewrites the given matrix in place so that it maps from the view's local coordinates to
     * screen coordinates.
     */
    public static void k(Matrix matrix, View view) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void l(RenderNode renderNode) {
        // A null paint turns on the compositing layer without a custom paint.
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void m(RenderNode renderNode, int offset) {
        renderNode.offsetTopAndBottom(offset);
    }

    public static WindowInsets.Builder e(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }
}
