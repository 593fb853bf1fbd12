/*
 * Handles the Enroll_GetSubCategoriesOrCoursesList response for ExploreFragment, and only the
 * first element decides what the response holds. A course id means a course list, a category id
 * means a set of sub categories, and a status of 200 means the category's course list is loaded
 * next. The first two branches restore the selection at the stored position in whichever strip is
 * filled, then refill the fragment's lists. An empty response shows a toast, and a failed request
 * offers a retry dialog that rebuilds the same request.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CategoryAdapter;
import com.valmerix.adapter.CourseAdapter2;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CourseCategory;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

import java.util.ArrayList;

public final class SubCategoriesEnrollResolver extends ResponseResolver<ArrayList<CourseCategory>> {
    /**
     * Id and name of the category this request was made for, reused by the status branch and by
     * the retry.
     */
    public final String categoryId, categoryName;
    /**
     * Index of the tapped item, used both as the scroll target and as the adapter's selected
     * position when the result arrives.
     */
    public final int position;
    public final ExploreFragment fragment;
    public SubCategoriesEnrollResolver(ExploreFragment fragment, FragmentActivity activity, String params, int mPageIndex, String categoryId, String categoryName) {
        super(activity, false, "Enroll_GetSubCategoriesOrCoursesList", params);
        this.fragment = fragment;
        this.position = mPageIndex;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public final void success(ArrayList<CourseCategory> data) {
        if (data.size() != 0) {
            ExploreFragment frg = this.fragment;
            int i = this.position;
            // the response holds courses, sub categories or an enrollment status
            if (!TextUtils.isEmpty(data.get(0).getCourseId())) {
                frg.binding.scrollView.setVisibility(View.VISIBLE);
                if (frg.groupedMode)
                    frg.binding.groupListView.setVisibility(View.GONE);
                // If sub categories are already shown, the tapped item sits in that two-column
                // grid, so the grid is reset and its adapter marks position i; otherwise the
                // category strip gets the same treatment.
                if (frg.subCategories.size() != 0) {
                    frg.getActivity();
                    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(frg.getActivity(), 2);
                    frg.binding.subCategoryRecyclerView.setLayoutManager(gridLayoutManager2);
                    frg.binding.subCategoryRecyclerView.scrollToPosition(i);
                    CourseAdapter2 courseAdapter = frg.courseAdapter;
                    courseAdapter.selectedPosition = i;
                    courseAdapter.notifyDataSetChanged();
                } else if (frg.categories.size() != 0) {
                    frg.getActivity();
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(frg.getActivity(), 1, false);
                    // LinearLayoutManager uses 1 for vertical and 0 for horizontal, so the strip
                    // ends up scrolling sideways despite the constructor argument.
                    linearLayoutManager2.setOrientation(0);
                    frg.binding.categoryRecyclerView.setLayoutManager(linearLayoutManager2);
                    frg.binding.categoryRecyclerView.scrollToPosition(i);
                    CategoryAdapter categoryAdapter = frg.categoryAdapter;
                    categoryAdapter.selectedPosition = i;
                    categoryAdapter.notifyDataSetChanged();
                }
                ExploreFragment frg2 = fragment;
                frg2.binding.placeholderLayout.setVisibility(View.GONE);
                // Courses and selections are cleared before the loop, so each response replaces
                // the list instead of appending to it.
                frg2.courses.clear();
                frg2.selectedItems.clear();
                for (CourseCategory courseModel : data) {
                    frg2.courses.add(new Course(courseModel.getTitle(), courseModel.getImage(), courseModel.getCourseId(), courseModel.getType(), courseModel.getEnrolledCount(), courseModel.getViewCount(), courseModel.getTestCount(), courseModel.getDocCount()));
                }
                frg2.listAdapter.notifyDataSetChanged();
                // Scrolling back to the top makes the new list start from its first entry.
                frg2.binding.scrollView.scrollTo(0, 0);
                return;
            } else if (!TextUtils.isEmpty(data.get(0).getCategoryId())) {
                // The same selection restore as in the course branch runs here, so the highlighted
                // item stays put while the content below it changes.
                frg.binding.scrollView.setVisibility(View.VISIBLE);
                if (frg.groupedMode)
                    frg.binding.groupListView.setVisibility(View.GONE);
                if (frg.subCategories.size() != 0) {
                    frg.getActivity();
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(frg.getActivity(), 2);
                    frg.binding.subCategoryRecyclerView.setLayoutManager(gridLayoutManager);
                    frg.binding.subCategoryRecyclerView.scrollToPosition(i);
                    CourseAdapter2 courseAdapter2 = frg.courseAdapter;
                    courseAdapter2.selectedPosition = i;
                    courseAdapter2.notifyDataSetChanged();
                } else if (frg.categories.size() != 0) {
                    frg.getActivity();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(frg.getActivity(), 1, false);
                    linearLayoutManager.setOrientation(0);
                    frg.binding.categoryRecyclerView.setLayoutManager(linearLayoutManager);
                    frg.binding.categoryRecyclerView.scrollToPosition(i);
                    CategoryAdapter categoryAdapter2 = frg.categoryAdapter;
                    categoryAdapter2.selectedPosition = i;
                    categoryAdapter2.notifyDataSetChanged();
                }
                ExploreFragment frg2 = fragment;
                // The new sub categories replace the old ones, and courses and selections are
                // emptied because this level now shows categories rather than courses.
                frg2.subCategories.clear();
                for (CourseCategory courseCategoryModel : data) {
                    frg2.subCategories.add(new Category(courseCategoryModel.getCategoryId(), courseCategoryModel.getCategoryName(), courseCategoryModel.getCategoryImage(), courseCategoryModel.getCourseCount()));
                }
                frg2.courses.clear();
                frg2.selectedItems.clear();
                frg2.binding.placeholderLayout.setVisibility(View.GONE);
                frg2.listAdapter.notifyDataSetChanged();
                CourseAdapter2 courseListAdapter = frg2.courseAdapter;
                // Selection is reset to -1 so no sub category is marked in the newly filled grid.
                courseListAdapter.selectedPosition = -1;
                courseListAdapter.notifyDataSetChanged();

                frg2.getActivity();
                GridLayoutManager gridLayoutManager3 = new GridLayoutManager(frg.getActivity(), 2);
                frg2.binding.subCategoryRecyclerView.setLayoutManager(gridLayoutManager3);
                androidx.compose.animation.f.e(frg2.binding.subCategoryRecyclerView);
                return;
            } else if (data.get(0).getStatus() == 200) {
                ExploreFragment frg2 = fragment;
                // In grouped mode with no sub categories on screen, the category strip is emptied
                // and deselected and the grouped list is shown again.
                if (frg2.groupedMode && frg2.subCategories.size() == 0) {
                    frg2.categories.clear();
                    CategoryAdapter categoryAdapter3 = frg2.categoryAdapter;
                    categoryAdapter3.selectedPosition = -1;
                    categoryAdapter3.notifyDataSetChanged();

                    frg2.binding.groupListView.setVisibility(View.VISIBLE);
                }
                String str = categoryId;
                // Without a stored token, the progress dialog is shown and the handler posts its
                // task to run 2000 ms later; with a token, loadCourseList runs right away with the
                // same id and name.
                if (TextUtils.isEmpty(frg2.userCache.getToken())) {
                    ProgressDialogHelper.show(frg2.getActivity(), "Setting things up...");
                    frg2.handler.postDelayed(new androidx.fragment.app.b(2, this, str, categoryName), 2000L);
                } else {
                    ExploreFragment.loadCourseList(frg2, str, categoryName);
                }
                // The event is logged on both the delayed and the direct path.
                frg2.analytics.logEvent("ChooseCatLast_view", null);
                return;
            } else {
                return;
            }
        }
        // Reached only for an empty response; the length value 1 is Toast.LENGTH_LONG.
        Toast.makeText(fragment.getActivity(), R.string.something_went_wrong, 1).show();
    }

    @Override
    public final void onError(APIError response) {
        Fragment frg = fragment;
        // The dialog is built only while the fragment is attached, because getString needs an
        // attached fragment.
        if (frg.isAdded()) {
            FragmentActivity activity = frg.getActivity();
            new ConfirmDialog(activity)
                    .show("Error", response.getMessage(), frg.getString(R.string.retry), frg.getString(R.string.cancel), false,
                            new ConfirmDialog.CommonDialogListener() {
                                @Override
                                public final void onConfirm() {
                                    SubCategoriesEnrollResolver resolver = SubCategoriesEnrollResolver.this;
                                    ExploreFragment frg = resolver.fragment;
                                    String str = resolver.categoryId;
                                    String str2 = resolver.categoryName;
                                    int i = resolver.position;
                                    int i2 = ExploreFragment.requestCode;
                                    CommonParams.Builder builder = new CommonParams.Builder();
                                    androidx.appcompat.widget.f1.putTokenAndApiKey(frg.userCache, builder, "token", "YOUR_API_KEY", "apiKey");
                                    CommonParams subCategoryParams = androidx.browser.customtabs.b.addAndBuild(builder, str, "CategoryId", builder);
                                    // A new resolver with the same position, id and name is
                                    // enqueued, so success restores the same selection and another
                                    // failure opens this dialog again.
                                    RestClient.getApiService().getSubCategoriesOrCoursesList(subCategoryParams.getMap()).enqueue(new SubCategoriesEnrollResolver(frg, frg.getActivity(), subCategoryParams.toString(), i, str, str2));
                                }

                                @Override
                                public final void onCancel() {

                                }
                            });
        }
    }
}
