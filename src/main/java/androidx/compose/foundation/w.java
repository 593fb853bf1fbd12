package androidx.compose.foundation;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmerix.util.CommonUtil;

import com.valmerix.util.InputFilters;

/** R8 outline of the app's helpers: dp sizes and the search input filter. */
public final class w {
    private w() {
    }

    /** The search fields' input filter. */
    public static final InputFilter searchFilter = InputFilters.searchFilter;

    /** dp to pixels on the screen's density. */
    public static int dpToPx(int dp) {
        return InputFilters.dpToPx(dp);
    }

    /** dp to pixels on the context's density. */
    public static int dpToPx(int dp, Context context) {
        return InputFilters.dpToPixels(context, dp);
    }

    /**
     * A list inside a scrolling screen: a ListView gets the height of all its rows, so the screen
     * scrolls it whole; any other view is laid out again.
     */
    public static void fitListHeight(View view) {
        if (!(view instanceof ListView)) {
            view.requestLayout();
            return;
        }
        ListView list = (ListView) view;
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
        list.requestLayout();
    }

    /** The app's log tag (CommonUtil.TAG), read where a screen logs. */
    public static String logTag() {
        return CommonUtil.TAG;
    }
}
