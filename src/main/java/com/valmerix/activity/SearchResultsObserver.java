/*
 * RxJava observer that applies one page of search results to SearchActivity. A reply with
 * categories replaces the category list and clears courses and search results. A reply with only
 * courses replaces the course list, empties the categories and titles the screen with the query. A
 * reply with neither changes nothing, and a null reply shows a long error toast. page is the
 * position scrolled to and selected in the category or sub-category list.
 */
package com.valmerix.activity;

import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.CategoriesCoursesPagination;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.CourseCategory;
import com.valmerix.util.NonScrollExpandableListView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SearchResultsObserver implements Observer<CategoriesCoursesPagination> {
    public final SearchActivity activity;
    public final int page;
    public final String query;

    public SearchResultsObserver(SearchActivity searchActivity, int position, String query) {
        this.activity = searchActivity;
        this.page = position;
        this.query = query;
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onComplete() {
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onError(Throwable th) {
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onNext(CategoriesCoursesPagination categoriesCoursesPagination) {
        CategoriesCoursesPagination categoriesCoursesPagination2 = categoriesCoursesPagination;
        SearchActivity searchActivity = this.activity;
        if (categoriesCoursesPagination2 != null) {
            // Categories take priority: when they are present, any courses in the same reply are
            // ignored. Here 0 and 8 are View.VISIBLE and View.GONE.
            if (categoriesCoursesPagination2.getCategories() != null && categoriesCoursesPagination2.getCategories().size() != 0) {
                ((NestedScrollView) searchActivity.binding.scrollView).setVisibility(0);
                if (searchActivity.isExpandableListVisible) {
                    ((NonScrollExpandableListView) searchActivity.binding.expandableListView).setVisibility(8);
                }
                // The layout set before the new categories are copied in depends on what was
                // showing. Existing categories get a two-column grid scrolled to page. Existing
                // sub-categories get a horizontal list with the sub-category title. Otherwise only
                // the title is set.
                if (searchActivity.categories.size() != 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(searchActivity, 2);
                    ((RecyclerView) searchActivity.binding.categoryRecyclerView).setLayoutManager(gridLayoutManager);
                    ((RecyclerView) searchActivity.binding.categoryRecyclerView).scrollToPosition(this.page);
                    searchActivity.categoryAdapter.selectedPosition = this.page;
                    searchActivity.categoryAdapter.notifyDataSetChanged();
                } else if (searchActivity.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(searchActivity, 1, false);
                    // Orientation 0 is horizontal and overrides the vertical value passed to the
                    // constructor.
                    linearLayoutManager.setOrientation(0);
                    ((RecyclerView) searchActivity.binding.subCategoryRecyclerView).setLayoutManager(linearLayoutManager);
                    ((RecyclerView) searchActivity.binding.subCategoryRecyclerView).scrollToPosition(this.page);
                    searchActivity.subCategoryAdapter.selectedPosition = this.page;
                    searchActivity.subCategoryAdapter.notifyDataSetChanged();
                    searchActivity.binding.titleTextView.setText(R.string.select_a_sub_category);
                } else {
                    searchActivity.binding.titleTextView.setText(R.string.select_a_sub_category);
                }
                // The category list is rebuilt from the reply, with each CourseCategory copied
                // into a Category holding its title, id, image URL and count.
                searchActivity.categories.clear();
                for (CourseCategory courseCategory : categoriesCoursesPagination2.getCategories()) {
                    searchActivity.categories.add(new Category(courseCategory.getTitle(), courseCategory.getId(), courseCategory.getImageUrl(), courseCategory.getCount()));
                }
                // Courses and search results are cleared so only categories show. resultsAdapter
                // may be null and is notified only when present.
                searchActivity.searchResults.clear();
                searchActivity.courses.clear();
                searchActivity.binding.emptyView.setVisibility(8);
                RecyclerView.Adapter adapter = searchActivity.resultsAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The selection set from page above is cleared to -1 here, and a fresh two-column
                // grid is attached after the list changes.
                searchActivity.categoryAdapter.selectedPosition = -1;
                searchActivity.categoryAdapter.notifyDataSetChanged();
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(searchActivity, 2);
                ((RecyclerView) searchActivity.binding.categoryRecyclerView).setLayoutManager(gridLayoutManager2);
                androidx.compose.animation.f.e((RecyclerView) searchActivity.binding.categoryRecyclerView);
                return;
            }
            // For a course-only reply, the scroll view is shown only if it was gone, and the
            // sub-category row is laid out horizontally and scrolled to page.
            if (categoriesCoursesPagination2.getCourses() != null && categoriesCoursesPagination2.getCourses().size() != 0) {
                if (((NestedScrollView) searchActivity.binding.scrollView).getVisibility() == 8) {
                    ((NestedScrollView) searchActivity.binding.scrollView).setVisibility(0);
                }
                if (searchActivity.isExpandableListVisible) {
                    searchActivity.subCategoryAdapter.notifyDataSetChanged();
                    ((NonScrollExpandableListView) searchActivity.binding.expandableListView).setVisibility(8);
                }
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(searchActivity, 1, false);
                linearLayoutManager2.setOrientation(0);
                ((RecyclerView) searchActivity.binding.subCategoryRecyclerView).setLayoutManager(linearLayoutManager2);
                ((RecyclerView) searchActivity.binding.subCategoryRecyclerView).scrollToPosition(this.page);
                searchActivity.subCategoryAdapter.selectedPosition = this.page;
                searchActivity.subCategoryAdapter.notifyDataSetChanged();
                // Categories are emptied so the grid no longer shows them next to the courses.
                searchActivity.categories.clear();
                RecyclerView.Adapter adapter2 = searchActivity.categoryAdapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
                // Example: query "java" gives the all string, then " java ", then the courses
                // string, through the %s placeholder.
                searchActivity.binding.titleTextView.setText(String.format(searchActivity.getString(R.string.all) + " %s " + searchActivity.getString(R.string.courses), this.query));
                searchActivity.binding.emptyView.setVisibility(8);
                searchActivity.binding.suggestionView.setVisibility(8);
                searchActivity.binding.emptyView.setVisibility(8);
                // The course list is replaced rather than appended to, and the view is then
                // scrolled back to the top.
                searchActivity.searchResults.clear();
                searchActivity.courses.clear();
                searchActivity.courses.addAll(categoriesCoursesPagination2.getCourses());
                RecyclerView.Adapter adapter3 = searchActivity.resultsAdapter;
                if (adapter3 != null) {
                    adapter3.notifyDataSetChanged();
                }
                ((NestedScrollView) searchActivity.binding.scrollView).scrollTo(0, 0);
                return;
            }
            return;
        }
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(searchActivity, R.string.something_went_wrong, 1).show();
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onSubscribe(Disposable disposable) {
    }
}
