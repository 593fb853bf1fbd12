/*
 * Puts Compose content into a ComponentActivity's content area. If the first child of the
 * android.R.id.content frame is already a ComposeView, only its content is replaced. Otherwise a
 * new ComposeView receives the content, and the decor view gets lifecycle, view-model-store and
 * savedstate.f owners where none is set. Only then is the view installed with setContentView,
 * using the shared layout params.
 */
package androidx.activity.compose;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public final class i {
    public static final ViewGroup.LayoutParams a;
    
    static {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. One instance is
        // shared by every call.
        a = new ViewGroup.LayoutParams(-2, -2);
    }

    public static void a(ComponentActivity activity, androidx.compose.runtime.internal.a content) {
        // Try to find existing ComposeView as the first child
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // getChildAt(0) yields null for an empty container, so instanceof fails and a new view is
        // created.
        View existingChild = contentView.getChildAt(0);
        ComposeView composeView = (existingChild instanceof ComposeView) ? (ComposeView) existingChild : null;

        if (composeView != null) {
            // Reuse existing view
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            // Create new ComposeView
            composeView = new ComposeView(activity, null, 6, 0); // flags from kotlin defaults
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);

            View decorView = activity.getWindow().getDecorView();

            // Each owner is set only when absent, so any owner the decor view already has is kept.
            // All of them are in place before setContentView attaches the view.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, activity);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                ViewTreeViewModelStoreOwner.set(decorView, activity);
            }
            if (androidx.savedstate.f.a(decorView) == null) {
                androidx.savedstate.f.b(decorView, activity);
            }

            activity.setContentView(composeView, a);
        }

    }
}
