/*
 * One LiveData observer serves two screens, and the type chosen at construction decides which
 * fragment it casts to and how it uses the emitted list. Type 0 keeps only CourseSubFragment's own
 * continue-where-you-left items and shows or hides that section. Any other type fills
 * SearchTestFragment's course list. In both cases a null or empty emission changes nothing, so
 * earlier data stays shown.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.valmerix.datamodels.ContinueItem;

import java.util.ArrayList;
import java.util.List;

public final class FragmentLiveDataObserver implements Observer {
    public final int type;
    public final Fragment fragment;
    public FragmentLiveDataObserver(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        Fragment fragment = this.fragment;
        // The fragment passed in must match the type, otherwise the cast in the chosen branch
        // throws ClassCastException.
        switch (i) {
            case 0: {
                CourseSubFragment courseSubFragment = (CourseSubFragment) fragment;
                List list = (List) obj;
                int code = CourseSubFragment.requestCode;
                if (list != null && list.size() != 0) {
                    list.size();
                    courseSubFragment.continueItems.clear();
                    // keep only the items that belong to this course
                    ArrayList<ContinueItem> courseItems = new ArrayList<>();
                    // Items are compared by course id with equals, so with items for courses A and
                    // B and this screen showing A, only A's items are kept.
                    for (int index = 0; index < list.size(); index++) {
                        if (courseSubFragment.courseId.equals(((ContinueItem) list.get(index)).getCourseId())) {
                            courseItems.add((ContinueItem) list.get(index));
                        }
                    }
                    courseSubFragment.continueItems.addAll(courseItems);
                    // The view event is logged for every non-empty emission, even when filtering
                    // leaves nothing to show.
                    courseSubFragment.analytics.logEvent("CourseScr_continue_where_you_left_view", null);
                    // The section is hidden when no item matched this course, so a layout from an
                    // earlier emission does not stay visible.
                    if (courseSubFragment.continueItems.size() != 0) {
                        courseSubFragment.binding.continueLayout.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        courseSubFragment.binding.continueLayout.getRoot().setVisibility(View.GONE);
                    }
                    courseSubFragment.continueItems.size();
                    courseSubFragment.continueAdapter.notifyDataSetChanged();
                }
                return;
            }

            // Every type other than 0 lands here; the list replaces courseList wholesale before
            // the adapter refreshes.
            default: {
                SearchTestFragment searchTestFragment = (SearchTestFragment) fragment;
                ArrayList list = (ArrayList) obj;
                int code = SearchTestFragment.DEFAULT_VALUE;
                if (list != null && list.size() != 0) {
                    searchTestFragment.courseList.clear();
                    searchTestFragment.courseList.addAll(list);
                    searchTestFragment.courseAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
