// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime), which the registry
// does not serve. The base of the hand-written data-binding classes: it holds the root view,
// fills a binding's view slots from the view tree, and runs executeBindings when a rebind is
// requested.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {

    private final View mRoot;
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Writes the bound values into the views. */
    protected abstract void executeBindings();

    /** Whether any bound value has changed since the last executeBindings. */
    public abstract boolean hasPendingBindings();

    /** Runs executeBindings now when something is pending. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules one executePendingBindings on the root view's thread; repeated calls merge. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mRoot.post(mRebindRunnable);
    }

    /**
     * Fills bindings from the tree under root. A view goes to the slot its tag names
     * ("binding_N", or "layout/name_N" for a layout root); a view without such a tag goes to the
     * slot that viewsWithIds gives for its id. With isRoot, an untagged root takes slot 0. A slot
     * already filled keeps its first view.
     */
    protected static void mapBindings(View root, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = tagIndex(root.getTag());
        if (index < 0 && isRoot) {
            index = 0;
        }
        if (index < 0 && viewsWithIds != null && root.getId() != View.NO_ID) {
            index = viewsWithIds.get(root.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int tagIndex(Object tag) {
        if (!(tag instanceof String)) {
            return -1;
        }
        String text = (String) tag;
        int start;
        if (text.startsWith("binding_")) {
            start = "binding_".length();
        } else if (text.startsWith("layout")) {
            start = text.lastIndexOf('_') + 1;
        } else {
            return -1;
        }
        try {
            return Integer.parseInt(text.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
