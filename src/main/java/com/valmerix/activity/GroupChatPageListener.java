package com.valmerix.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Logs analytics when the study group tab changes.
 */
public final class GroupChatPageListener implements ViewPager.i {
    public final GroupChatActivity activity;

    public GroupChatPageListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(int i) {
    }

    @Override
    public final void b(float f, int i, int i2) {
    }

    @Override
    public final void d(int position) {
        GroupChatActivity activity = this.activity;
        // Position 0 logs the top doubts tab. Every other position logs the recent tab.
        if (position==0) {
            activity.analytics.logEvent("StudyGrp_topDoubtsTab_click", null);
        } else {
            activity.analytics.logEvent("StudyGrp_RecentTab_click", null);
        }
    }
}
