package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returning true consumes group clicks, so a tap never expands or collapses a group.
 */
public final class NoCollapseGroupListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
