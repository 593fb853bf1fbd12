/*
 * Keeps at most one group of the payment screen's expandable list open. Whenever another group
 * expands, the previously expanded one is collapsed, and the new group is recorded in
 * lastExpandedGroup.
 */
package com.valmerix.activity;

import android.widget.ExpandableListView;

import com.valmerix.R;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final SubscriptionPaymentActivity_Depricated activity;

    public GroupExpandListener(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // only one group stays expanded at a time
        if (activity.lastExpandedGroup != -1 && groupPosition != activity.lastExpandedGroup) {
            // A lastExpandedGroup of -1 skips this whole block. Group 5 opening while view-more is
            // enabled, with the label still showing the view-more text, first clicks the view-more
            // layout.
            if (groupPosition == 5
                && activity.isViewMoreEnabled
                && activity.binding.contentLayout.tvViewMore.getText().toString().equalsIgnoreCase(
                    activity.getString(R.string.view_more))) {
                activity.binding.contentLayout.viewMoreLayout.performClick();
            }
            activity.binding.contentLayout.expandableListView.collapseGroup(activity.lastExpandedGroup);
        }
        activity.lastExpandedGroup = groupPosition;
    }
}
