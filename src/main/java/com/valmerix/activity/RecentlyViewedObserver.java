/*
 * LiveData observer that copies a recently viewed list into the activity's recentlyViewedList,
 * keeping only the first 8 entries when the list holds more than 9. A null or empty list leaves
 * the activity's list untouched.
 */
package com.valmerix.activity;

import android.os.Build;
import android.util.Log;

import com.valmerix.datamodels.RecentlyViewedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class RecentlyViewedObserver implements androidx.lifecycle.Observer {
    public final ContentPageActivity_Depricated activity;

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        int defaultIndex = ContentPageActivity_Depricated.DEFAULT_INDEX;
        ContentPageActivity_Depricated activity = this.activity;
        if (list != null && !list.isEmpty()) {
            Log.e("recentlyViewedSize", "" + list.size());
            List<RecentlyViewedItem> items;
            // A list of exactly 9 is kept whole, while 10 or more entries are cut to 8: 9 items
            // stay 9, and 12 become 8.
            if (list.size() > 9) {
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Streams need API 24, so older devices use subList, which is a view of
                        // the incoming list; addAll below copies its entries into the activity's
                        // list.
                        items = (List<RecentlyViewedItem>) list.stream().limit(8).collect(Collectors.toList());
                    } else {
                        items = list.subList(0, 8);
                    }
                } catch (Exception e) {
                    // If trimming throws, the whole untrimmed list is used instead.
                    items = new ArrayList<>(list);
                }
            } else {
                items = new ArrayList<>(list);
            }

            // Clear then addAll replaces the contents in place, so anything holding this list
            // object sees the new entries.
            activity.recentlyViewedList.clear();
            activity.recentlyViewedList.addAll(items);

            // The bound is size minus 1, so every title except the last is logged.
            for (int i = 0; i < list.size() - 1; i++) {
                String tag = "ContentPageActivity_Depricated";
                Log.d(tag, "loadContentPage: +" + ((RecentlyViewedItem) list.get(i)).getTitle());
            }
        }
    }

    public RecentlyViewedObserver(final ContentPageActivity_Depricated activity) {
        this.activity = activity;
    }
}
