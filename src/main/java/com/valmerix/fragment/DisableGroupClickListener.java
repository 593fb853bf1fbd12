/*
 * Returns true for every group click, which consumes it, so tapping a group header never expands
 * or collapses it.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.ExpandableListView;

public final class DisableGroupClickListener implements ExpandableListView.OnGroupClickListener {

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
