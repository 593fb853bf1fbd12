/*
 * Group click listener that returns true for every click, marking it handled so the
 * ExpandableListView skips its default expand or collapse of the group.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

public final class IgnoreGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
