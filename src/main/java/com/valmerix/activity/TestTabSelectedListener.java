/*
 * Keeps per-question timing and tab navigation in step for TestActivity. Selecting a section tab
 * records the time spent on the current pager page and restarts the question timer. It then moves
 * the pager to the question that the map holds for that section.
 */
package com.valmerix.activity;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class TestTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final TestActivity activity;
    public final HashMap tabIndexMap;

    public TestTabSelectedListener(TestActivity activity, LinkedHashMap tabIndexMap) {
        this.activity = activity;
        this.tabIndexMap = tabIndexMap;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.tabClickTime = System.currentTimeMillis();
        // For example, a question started at 10000 ms and a tab tapped at 25000 ms saves 15000 ms
        // against the current page. This happens before the pager moves.
        long time_diff = activity.tabClickTime - activity.questionStartTime;
        activity.saveQuestionTime(activity.viewPager.getCurrentItem(), time_diff);
        activity.resetQuestionTimer();
        try {
            // If the section has no map entry, the lookup yields null and indexOf returns -1,
            // which is passed on to the pager. An out-of-range tab position throws and is caught,
            // leaving the pager where it was.
            int newPosition = activity.questionList.indexOf(tabIndexMap.get(activity.sectionList.get(tab.getPosition())));
            activity.viewPager.setCurrentItem(newPosition);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
