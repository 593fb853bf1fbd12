package androidx.core.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** R8 outline of the app's list set-up. */
public final class h {
    private h() {
    }

    /** Lays the list out in one line of the given orientation (1 vertical). */
    public static void f(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
