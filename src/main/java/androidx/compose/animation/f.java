package androidx.compose.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** R8 outline of the app's list set-up. */
public final class f {
    private f() {
    }

    /** Gives a re-laid-out list the default item animations. */
    public static void e(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
