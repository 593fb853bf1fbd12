package androidx.compose.foundation;

import android.view.View;

/**
 * Builds a PlatformMagnifier from a MagnifierStyle, a view, a density and a zoom, and answers
 * canUpdateZoom.
 */
public interface PlatformMagnifierFactory {
    PlatformMagnifier a(MagnifierStyle magnifierStyle, View view, androidx.compose.ui.unit.c density, float zoom);

    boolean canUpdateZoom();
}
