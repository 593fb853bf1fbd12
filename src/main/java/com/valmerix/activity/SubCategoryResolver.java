/*
 * Handles the list returned when a category or sub-category is picked on the search screen. The
 * first item decides the case: a course id means the list holds courses, a category id means it
 * holds deeper categories, and a status of 200 alone means there is no further level, so the
 * selection proceeds. Each case updates the activity's shared lists, adapters and views. A failure
 * offers a retry dialog that repeats the same request with the stored position, search key and
 * value.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class SubCategoryResolver extends ResponseResolver<ArrayList<CourseCategory>> {
    public final SearchActivity activity;
    /**
     * This is the index of the tapped item, used to scroll to it and highlight it at the level
     * that is showing.
     */
    public final int position;
    public final String searchKey;
    public final String searchValue;

    @Override
    public final void failure(APIError mError) {
        // Retry calls getSubCategoriesOrCourses with the same three arguments, which starts a
        // fresh request; cancel only closes the dialog.
        new ConfirmDialog(activity).showDialog("Error", mError.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new ConfirmDialog.CommonDialogListener() {
            @Override
            public final void onPositiveClick() {
                activity.getSubCategoriesOrCourses(position,searchKey,searchValue);
            }

            @Override
            public final void onNegativeClick() {
            }
        });
    }

    public SubCategoryResolver(SearchActivity activity, Activity mActivity, String params, int position, String searchKey, String searchValue) {
        super(mActivity,true, "Enroll_GetSubCategoriesOrCoursesList", params);
        this.activity = activity;
        this.position = position;
        this.searchKey = searchKey;
        this.searchValue = searchValue;
    }

    @Override
    public void success(ArrayList<CourseCategory> list) {
        // An empty list is treated as an error and only shows a toast.
        if (list.size() != 0) {

            // Only the first item is checked, so the whole list is handled as that item's kind.
            if (!TextUtils.isEmpty(list.get(0).getCourseId())) {

                activity.nsvContent.setVisibility(View.VISIBLE);
                if (activity.isOnboarding) {
                    activity.headerView.setVisibility(View.GONE);
                }

                // The tapped item stays highlighted at whichever level is showing: the category
                // grid if it has items, otherwise the sub-category row.
                if (activity.categoryList.size() != 0) {
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                    activity.rvCategories.setLayoutManager(gridLayoutManager);
                    activity.rvCategories.scrollToPosition(position);
                    activity.categoryAdapter.selectedPosition = position;
                    activity.categoryAdapter.notifyDataSetChanged();
                } else if (activity.subCategoryList.size() != 0) {
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 1, false);
                    // Orientation 0 is horizontal, which overrides the vertical orientation 1
                    // passed to the constructor.
                    linearLayoutManager.setOrientation(0);
                    activity.rvSubCategories.setLayoutManager(linearLayoutManager);
                    activity.rvSubCategories.scrollToPosition(position);
                    activity.subCategoryAdapter.selectedPosition = position;
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    if (activity.isMultiSelect) {
                        activity.tvTitle.setText(R.string.choose5);
                    } else {
                        activity.tvTitle.setText(R.string.choose_course);
                    }
                }

                activity.loadingView.setVisibility(View.GONE);
                // Previous courses and selections are dropped before the new ones are added, so no
                // selection points at a course that is no longer listed.
                activity.courseList.clear();
                activity.selectedCourses.clear();

                // Each entry is copied into a Course with its title, image, id, subtitle, and
                // content, test, enrolled and doc counts.
                for (CourseCategory courseCategory : list) {
                    activity.courseList.add(new Course(courseCategory.getTitle(), courseCategory.getImageUrl(), courseCategory.getCourseId(),
                            courseCategory.getSubtitle(), courseCategory.getContentCount(), courseCategory.getTestCount(),
                            courseCategory.getEnrolledCount(), courseCategory.getDocCount()));
                }
                activity.courseAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the new course list starts in view.
                activity.nsvContent.scrollTo(0, 0);

            } else if (!TextUtils.isEmpty(list.get(0).getCategoryId())) {

                activity.nsvContent.setVisibility(View.VISIBLE);
                if (activity.isOnboarding) {
                    activity.headerView.setVisibility(View.GONE);
                }

                if (activity.categoryList.size() != 0) {
                    final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(activity, 2);
                    activity.rvCategories.setLayoutManager(gridLayoutManager2);
                    activity.rvCategories.scrollToPosition(position);
                    activity.categoryAdapter.selectedPosition = position;
                    activity.categoryAdapter.notifyDataSetChanged();
                } else if (activity.subCategoryList.size() != 0) {
                    final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity, 1, false);
                    linearLayoutManager2.setOrientation(0);
                    activity.rvSubCategories.setLayoutManager(linearLayoutManager2);
                    activity.rvSubCategories.scrollToPosition(position);
                    activity.subCategoryAdapter.selectedPosition = position;
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    // At this level the title always asks for a sub-category, whatever the
                    // multi-select setting.
                    activity.tvTitle.setText(R.string.select_a_sub_category);
                }

                // categoryList is replaced by the returned categories, so the grid now shows the
                // next level down.
                activity.categoryList.clear();

                for (CourseCategory category : list) {
                    activity.categoryList.add(new Category(category.getCategoryId(), category.getCategoryName(), category.getCategoryImage(), category.getCourseCount()));
                }
                activity.courseList.clear();
                activity.selectedCourses.clear();
                activity.loadingView.setVisibility(View.GONE);
                activity.courseAdapter.notifyDataSetChanged();
                // A selectedPosition of -1 clears the highlight, since no item at the new level
                // has been chosen yet.
                activity.categoryAdapter.selectedPosition = -1;
                activity.categoryAdapter.notifyDataSetChanged();
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                activity.rvCategories.setLayoutManager(gridLayoutManager);
                androidx.compose.animation.f.e(activity.rvCategories);

            } else if (list.get(0).getStatusCode() == 200) {

                // In onboarding with no categories shown, the sub-category row is cleared and
                // unhighlighted, and the header is shown again.
                if(activity.isOnboarding && activity.categoryList.size() == 0) {
                    activity.subCategoryList.clear();
                    activity.subCategoryAdapter.selectedPosition = -1;
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    activity.headerView.setVisibility(View.VISIBLE);
                }
                // Without a stored token, the selection waits two seconds behind a "Setting things
                // up..." dialog; with a token it proceeds at once.
                if (TextUtils.isEmpty(activity.userCacheManager.getToken())) {
                    ProgressDialogHelper.show(activity, "Setting things up...");
                    // The delayed step runs on the activity's handler and dismisses the dialog
                    // right before proceeding.
                    activity.handler.postDelayed(() -> {
                        ProgressDialogHelper.dismiss();
                        SearchActivity.proceedWithSelection(activity, searchKey, searchValue);
                    }, 2000L);
                } else {
                    SearchActivity.proceedWithSelection(activity, searchKey, searchValue);
                }
                // The analytics event is logged right away, even when proceeding is delayed.
                activity.firebaseAnalytics.logEvent("ChooseCatLast_view", null);
            }

        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

}
