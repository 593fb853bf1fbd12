package androidx.compose.ui.graphics;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** R8 outline of the app's search-results page transformer: pages fade in as they slide to the centre. */
public final class b0 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
