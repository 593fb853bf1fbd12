/*
 * Observes LearnFragment's course list and picks one of three layouts by count. Fewer than three
 * courses shows a prompt to join more, three to nine shows the list with its footer, and more than
 * nine shows a view-more link. updateViews runs after every emission, including null or empty ones
 * that leave the previous items in place.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import com.valmerix.R;
import com.valmerix.activity.ChecklistClickListener;

public final class LearnCoursesObserver implements Observer {
    public final LearnFragment fragment;
    public LearnCoursesObserver(LearnFragment learnFragment) {
        fragment = learnFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList listData = (ArrayList) obj;
        int i = LearnFragment.requestCode;
        LearnFragment fragment = this.fragment;
        if (listData != null && listData.size() != 0) {
            fragment.courseItems.clear();
            fragment.courseItems.addAll(listData);
            // With one or two courses, the join-more button gets a ChecklistClickListener built
            // with the fragment and the value 4.
            if (fragment.courseItems.size() < 3) {
                fragment.courseItems.size();
                fragment.binding.lessCoursesLayout.setVisibility(View.VISIBLE);
                fragment.binding.lessCoursesImage.setImageResource(R.drawable.ic_course_cleaning);
                fragment.binding.lessCoursesText.setText(R.string.less_courses);
                fragment.binding.joinMoreButton.setText(R.string.join_more_courses);
                fragment.binding.joinMoreButton.setOnClickListener(new ChecklistClickListener(fragment,4));
            } else {
                // 3 to 9 courses fit without a view-more link.
                if (fragment.courseItems.size() <= 9) {
                    fragment.courseItems.size();
                    fragment.binding.viewMoreLayout.setVisibility(View.GONE);
                    fragment.binding.listFooter.setVisibility(View.VISIBLE);
                } else {
                    // only the first nine courses are shown
                    int i3 = 8;
                    // The link counts the courses beyond the ninth: with 12 courses, 12 minus 8
                    // minus 1 gives View 3 more.
                    int sizeDiff = (fragment.courseItems.size() - i3) - 1;
                    fragment.binding.viewMoreLayout.setVisibility(View.VISIBLE);
                    fragment.binding.viewMoreText.setText("View " + sizeDiff + " more");
                    // Index 8 is the ninth course, the last one shown, so its divider is dropped.
                    fragment.courseItems.get(8).setShowDivider(false);
                    fragment.binding.listFooter.setVisibility(View.GONE);
                }
            }
            fragment.binding.coursesLayout.setVisibility(View.VISIBLE);
        }
        fragment.updateViews();
    }
}
