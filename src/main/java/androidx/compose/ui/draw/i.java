package androidx.compose.ui.draw;

import android.view.View;

import com.valmerix.activity.TestActivity;
import com.valmerix.callback.ItemClickListener;

/** R8 outline of TestActivity's practice adapter callback: an item click loads more practice questions. */
public final class i implements ItemClickListener {
    private final TestActivity activity;

    public i(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        activity.reloadQuestions(true);
    }
}
