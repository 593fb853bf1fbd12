/*
 * Page-change listener that logs an analytics event when a study group tab is selected: position 0
 * logs the top-doubts event and any other position the recent-tab event; scroll callbacks are
 * ignored.
 */
package com.valmerix.activity;

import androidx.viewpager.widget.ViewPager;

public final class GroupChatPageListener implements ViewPager.OnPageChangeListener {
    public final GroupChatActivity activity;

    public GroupChatPageListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int position) {
        GroupChatActivity activity = this.activity;
        if (position==0) {
            activity.firebaseAnalytics.logEvent("StudyGrp_topDoubtsTab_click", null);
        } else {
            activity.firebaseAnalytics.logEvent("StudyGrp_RecentTab_click", null);
        }
    }
}
