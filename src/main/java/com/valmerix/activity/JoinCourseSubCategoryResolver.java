/*
 * Handles the response of the Enroll_GetSubCategoriesOrCoursesList call for JoinNewCourseActivity.
 * The constructor keeps the tapped item's position, name, URL and source so the callbacks can use
 * them later. failure replaces the screen with ErrorActivity carrying the error details. success
 * inspects the first returned item and either fills the course list, replaces the category grid
 * with sub categories, or, on a status of 200, treats the level as the last one and opens the
 * courses. Each branch updates the activity's lists, adapters and title in place.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

import org.json.JSONObject;

public final class JoinCourseSubCategoryResolver extends ResponseResolver<ArrayList<CourseCategory>> {
    public final JoinNewCourseActivity activity;
    public final CommonParams params;
    public final String source;
    public final String categoryName;
    public final String categoryUrl;
    public final int position;

    public JoinCourseSubCategoryResolver(final JoinNewCourseActivity activity, final Activity hostActivity, final String paramString, final int position, final String categoryName, final String categoryUrl, final String source, final CommonParams commonParams) {
        super(hostActivity, false, "Enroll_GetSubCategoriesOrCoursesList", paramString);
        this.activity = activity;
        this.position = position;
        this.categoryName = categoryName;
        this.categoryUrl = categoryUrl;
        this.source = source;
        this.params = commonParams;
    }

    @Override
    public final void failure(APIError aPIError) {
        final JoinNewCourseActivity activity = this.activity;
        // The extras carry the error code and message, this screen's name, the API name, the
        // request params serialized as JSON and the class name of this activity.
        activity.startActivity(new Intent(activity, ErrorActivity.class).putExtra("error_code", aPIError.getErrorCode())
                .putExtra("error_message", aPIError.getErrorMessage()).putExtra("screen_name", "JoinNewCourseActivity")
                .putExtra("api_name", "Enroll_GetSubCategoriesOrCoursesList")
                .putExtra("PARAMS", new JSONObject(this.params.getParams()).toString())
                .putExtra("destination_class", JoinNewCourseActivity.class.getName()));
        // finish removes this screen from the back stack, so going back from ErrorActivity does
        // not return here.
        activity.finish();
    }

    @Override
    public void success(final ArrayList<CourseCategory> arrayList) {
        final JoinNewCourseActivity activity = this.activity;
        activity.binding.contentLayout.setVisibility(View.VISIBLE);
        // With showTitle set, the title and divider are shown and the subtitle hidden before any
        // branch runs; the final-status branch can show the subtitle again.
        if (activity.showTitle) {
            activity.binding.titleDivider.setVisibility(View.VISIBLE);
            activity.binding.tvTitle.setVisibility(View.VISIBLE);
            activity.binding.tvSubTitle.setVisibility(View.GONE);
        }
        // An empty response hides progressLayout, shows the toast and returns.
        if (arrayList.size() == 0) {
            activity.binding.progressLayout.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        // The response holds either courses, sub categories or a final status code
        if (!TextUtils.isEmpty(arrayList.get(0).getCourseId())) {
            // Only item 0 decides the branch: a list whose first item has a courseId is read as
            // courses even if later items hold only category ids.
            activity.binding.scrollView.setVisibility(View.VISIBLE);
            if (activity.isSubCategoryMode) {
                activity.binding.emptyLayout.setVisibility(View.GONE);
            }
            // When categories are on screen, the tapped one stays highlighted in a two-column
            // grid; otherwise the parent-category row gets the position with highlightSelection
            // off, and the title is set to choose5 or choose_course by chooseFiveCourses.
            if (activity.categoryList.size() != 0) {
                activity.binding.rvCategories.setLayoutManager(new GridLayoutManager(activity, 2));
                activity.binding.rvCategories.scrollToPosition(this.position);
                final JoinNewCourseActivity.CategoryAdapter mAdapter = activity.categoryAdapter;
                mAdapter.selectedPosition = this.position;
                mAdapter.notifyDataSetChanged();
            } else if (activity.parentCategoryList.size() != 0) {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                // The manager is built vertical and then switched, so the parent row scrolls
                // horizontally.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                activity.binding.rvCourses.setLayoutManager(layoutManager);
                activity.binding.rvCourses.scrollToPosition(this.position);
                final JoinNewCourseActivity.ParentCategoryAdapter courseAdapter = activity.parentCategoryAdapter;
                courseAdapter.selectedPosition = this.position;
                courseAdapter.highlightSelection = false;
                courseAdapter.notifyDataSetChanged();
                if (activity.chooseFiveCourses) {
                    activity.binding.tvTitle.setText(R.string.choose5);
                } else {
                    activity.binding.tvTitle.setText(R.string.choose_course);
                }
            }
            activity.binding.progressLayout.setVisibility(View.GONE);
            // Both lists are emptied before refilling, so courses and selections from an earlier
            // tap never mix with the new results.
            activity.courseList.clear();
            activity.selectedCourses.clear();
            for (final CourseCategory item : arrayList) {
                // Only course fields are copied: title, image, id, link, and the enrolled, video,
                // test and doc counts.
                activity.courseList.add(new Course(item.getCourseTitle(), item.getCourseImage(), item.getCourseId(), item.getCourseLink(), item.getEnrolledCount(), item.getVideoCount(), item.getTestCount(), item.getDocCount()));
            }
            // The course adapters may not exist yet; each is notified only when it has been
            // created.
            final RecyclerView.Adapter listAdapter = activity.courseAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            final RecyclerView.Adapter gridAdapter = activity.selectedCourseAdapter;
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            // The scroll view is reset to the top so the new list starts from its first row.
            activity.binding.scrollView.scrollTo(0, 0);
        } else if (!TextUtils.isEmpty(arrayList.get(0).getCategoryId())) {
            // In the category branch, the old grid first highlights the tapped item; the grid is
            // then refilled with the returned sub categories.
            activity.binding.scrollView.setVisibility(View.VISIBLE);
            if (activity.isSubCategoryMode) {
                activity.binding.emptyLayout.setVisibility(View.GONE);
            }
            if (activity.categoryList.size() != 0) {
                activity.binding.rvCategories.setLayoutManager(new GridLayoutManager(activity, 2));
                activity.binding.rvCategories.scrollToPosition(this.position);
                final JoinNewCourseActivity.CategoryAdapter mAdapter2 = activity.categoryAdapter;
                mAdapter2.selectedPosition = this.position;
                mAdapter2.notifyDataSetChanged();
            } else if (activity.parentCategoryList.size() != 0) {
                final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                activity.binding.rvCourses.setLayoutManager(layoutManager);
                activity.binding.rvCourses.scrollToPosition(this.position);
                final JoinNewCourseActivity.ParentCategoryAdapter courseAdapter = activity.parentCategoryAdapter;
                courseAdapter.selectedPosition = this.position;
                courseAdapter.notifyDataSetChanged();
                activity.binding.tvTitle.setText(R.string.select_a_sub_category);
            } else {
                activity.binding.tvTitle.setText(R.string.select_a_sub_category);
            }
            // The previous categories are discarded; for example, tapping position 3 of a 6-item
            // grid that returns 4 sub categories leaves exactly those 4 in the list.
            activity.categoryList.clear();
            for (final CourseCategory item : arrayList) {
                activity.categoryList.add(new Category(item.getCategoryId(), item.getCategoryName(), item.getCategoryImage(), item.getCourseCount()));
            }
            activity.courseList.clear();
            activity.selectedCourses.clear();
            activity.binding.progressLayout.setVisibility(View.GONE);
            final RecyclerView.Adapter listAdapter = activity.courseAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            final RecyclerView.Adapter gridAdapter = activity.selectedCourseAdapter;
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            final JoinNewCourseActivity.CategoryAdapter mAdapter3 = activity.categoryAdapter;
            // selectedPosition -1 clears the highlight set just above, so no sub category starts
            // selected.
            mAdapter3.selectedPosition = -1;
            mAdapter3.notifyDataSetChanged();
            activity.binding.rvCategories.setLayoutManager(new GridLayoutManager(activity, 2));
            androidx.compose.animation.f.e(activity.binding.rvCategories);
        } else if (arrayList.get(0).getStatusCode() == 200) {
            // Reached when item 0 has neither id and status 200, treated as the last level; a
            // first item with neither id and another status changes nothing past the top of this
            // method. In sub-category mode with no categories, the parent list is emptied and the
            // empty layout shown.
            if (activity.isSubCategoryMode && activity.categoryList.size() == 0) {
                activity.parentCategoryList.clear();
                final JoinNewCourseActivity.ParentCategoryAdapter courseAdapter = activity.parentCategoryAdapter;
                courseAdapter.selectedPosition = -1;
                courseAdapter.notifyDataSetChanged();
                activity.binding.emptyLayout.setVisibility(View.VISIBLE);
            }
            // Without a user token, a progress dialog stays up for 2000 ms before the courses
            // open; with a token, they open at once after the title adjustments.
            if (TextUtils.isEmpty(activity.userData.getUserToken())) {
                ProgressDialogHelper.showWithMessage(activity, "Setting things up...");
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ProgressDialogHelper.dismiss();
                        final JoinCourseSubCategoryResolver resolver = JoinCourseSubCategoryResolver.this;
                        // The runnable reads this resolver's fields, so it opens the same category
                        // name, URL and source as the immediate path.
                        JoinNewCourseActivity.openCourses(resolver.activity, resolver.categoryName, resolver.categoryUrl, resolver.source);
                    }
                }, 2000);
            } else {
                if (activity.showTitle) {
                    activity.binding.titleDivider.setVisibility(View.VISIBLE);
                    activity.binding.tvTitle.setVisibility(View.VISIBLE);
                    activity.binding.tvSubTitle.setVisibility(View.VISIBLE);
                }
                // The title stays only if it reads select_a_sub_category, compared ignoring case;
                // entryType 1 or 2 brings it back, so an entryType 2 screen titled choose_course
                // hides the title and then shows it again.
                if (!activity.binding.tvTitle.getText().toString().equalsIgnoreCase(activity.getString(R.string.select_a_sub_category))) {
                    activity.binding.titleDivider.setVisibility(View.GONE);
                    activity.binding.tvTitle.setVisibility(View.GONE);
                }
                final int entryType = activity.entryType;
                if (entryType == 1 || entryType == 2) {
                    activity.binding.titleDivider.setVisibility(View.VISIBLE);
                    activity.binding.tvTitle.setVisibility(View.VISIBLE);
                }
                JoinNewCourseActivity.openCourses(this.activity, this.categoryName, this.categoryUrl, this.source);
            }
            // The view event is logged in both token paths, before the delayed runnable has run.
            activity.analytics.logEvent("ChooseCatLast_view", null);
        }
    }
}
