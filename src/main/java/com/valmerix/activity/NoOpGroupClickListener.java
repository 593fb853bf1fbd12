package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

// Consumes every group click, so groups are never expanded or collapsed by touch
public final class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    /**
     * The argument is ignored; every instance behaves the same.
     */
    public NoOpGroupClickListener(int i) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
