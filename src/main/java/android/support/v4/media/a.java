package android.support.v4.media;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** R8 outline of the app's helpers: a list laid out in one direction. */
public final class a {
    private a() {
    }

    /** Gives the list a linear layout manager; orientation 1 is vertical, 0 horizontal. */
    public static void h(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
