/*
 * Switches the question list between list and grid layouts when a bottom-sheet tab is picked: tab
 * 0 for list, tab 1 for grid, and other positions are ignored. Each choice builds a new
 * QuestionListAdapter over all questions, sets the matching layout manager and the isGridView flag
 * that ScrollLoadListener reads, and logs an analytics event.
 */
package com.valmerix.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;

// TabLayout listener used by the question-list bottom sheet tabs
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    private final TestActivity activity;
    private final LinearLayoutManager linearManager;
    private final GridLayoutManager gridManager;

    TabSelectionListener(final GridLayoutManager gridLayoutManager,
                         final LinearLayoutManager linearLayoutManager,
                         final TestActivity activity) {
        this.activity = activity;
        this.linearManager = linearLayoutManager;
        this.gridManager = gridLayoutManager;
    }

    /**
     * Unselecting and reselecting a tab need no action.
     */
    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        final int tabPosition = tab.getPosition();
        final TestActivity activity = this.activity;
        if (tabPosition == 0) {
            // The second argument is true for the list layout and false for the grid; the range
            // passed covers indices 0 to questions.size().
            this.activity.questionListAdapter = this.activity.new QuestionListAdapter(this.activity.questions, true, false, 0, this.activity.questions.size());
            activity.rvQuestions.setLayoutManager(this.linearManager);
            activity.isGridView = false;
            activity.firebaseAnalytics.logEvent("TestScr_rbScr_list_tab_click", null);
            // When section questions exist, the section adapter stays attached and is only flagged
            // to refresh; the new question list adapter is installed only when there are no
            // sections.
            if (activity.sectionQuestions != null && !activity.sectionQuestions.isEmpty()) {
                final TestActivity.SectionAdapter sectionAdapter = activity.sectionAdapter;
                sectionAdapter.needsRefresh = true;
                sectionAdapter.notifyDataSetChanged();
            } else {
                activity.rvQuestions.setAdapter(activity.questionListAdapter);
            }
        }
        else if (tabPosition == 1) {
            // Same steps as tab 0, using the grid flag and the grid layout manager.
            this.activity.questionListAdapter = this.activity.new QuestionListAdapter(this.activity.questions, false, false, 0, this.activity.questions.size());
            activity.rvQuestions.setLayoutManager(this.gridManager);
            activity.isGridView = true;
            activity.firebaseAnalytics.logEvent("TestScr_rbScr_grid_tab_click", null);
            if (activity.sectionQuestions != null && !activity.sectionQuestions.isEmpty()) {
                final TestActivity.SectionAdapter sectionAdapter = activity.sectionAdapter;
                sectionAdapter.needsRefresh = true;
                sectionAdapter.notifyDataSetChanged();
            } else {
                activity.rvQuestions.setAdapter(activity.questionListAdapter);
            }
        }
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
    }
}
