package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

// Consumes group clicks so the groups cannot be collapsed
public final class ExpandAllowListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i2, long j2) {
        // Returning true marks the click handled, so the default collapse never runs.
        return true;
    }
}
