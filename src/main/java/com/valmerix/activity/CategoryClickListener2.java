/*
 * Handles a tap on a sub-category row: it hides the category header, the other-courses view and
 * the category list, shows the loading view, logs two analytics events and asks the adapter's
 * outer activity to load that category's courses. All the state it changes lives on that outer
 * activity, reached through holder.outer.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.Category;

public final class CategoryClickListener2 implements View.OnClickListener {

    public final JoinNewCourseActivity.SubCategoryAdapter holder;
    public final JoinNewCourseActivity.SubCategoryAdapter.ViewHolder viewHolder;
    public final Category category;

    @Override
    public final void onClick(View view) {
        holder.outer.binding.categoryHeader.setVisibility(View.INVISIBLE);
        holder.outer.binding.otherCoursesView.setVisibility(View.GONE);
        holder.outer.binding.categoryListView.setVisibility(View.INVISIBLE);
        // The adapter position is read at click time; it is compared with the selected position
        // and passed on to the load.
        int categoryId = viewHolder.getAdapterPosition();
        // Only entrance-exam adapters set the exam type; otherwise selectedExamType keeps its
        // earlier value.
        if (holder.isEntranceExams) {
            holder.outer.selectedExamType = "Entrance Exams";
        }
        holder.outer.binding.loadingView.setVisibility(View.VISIBLE);
        // The course list is cleared only when a different row is tapped, so tapping the
        // already-selected row keeps the current list while it reloads.
        if (categoryId != holder.outer.categoryAdapter.selectedPosition) {
            holder.outer.courseList.clear();
            holder.outer.courseAdapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", category.getName());
        holder.outer.firebaseAnalytics.logEvent("Sub_Category_Click", bundle);
        holder.outer.firebaseAnalytics.logEvent("ExploreCourses_OtherCourses", null);
        // When loading is deferred, the request is staged in the pending fields, starting at page
        // 0, before loadPendingCategory runs; otherwise loadCategory receives the same id, name,
        // code and position directly.
        if (holder.outer.deferCategoryLoad) {
            holder.outer.pendingPage = 0;
            holder.outer.pendingCategoryId = category.getId();
            holder.outer.pendingCategoryName = category.getName();
            holder.outer.pendingCategoryCode = category.getCode();
            holder.outer.pendingPosition = categoryId;
            holder.outer.loadPendingCategory();
        } else {
            holder.outer.loadCategory(category.getId(), category.getName(), category.getCode(), categoryId);
        }
    }

    public CategoryClickListener2(JoinNewCourseActivity.SubCategoryAdapter adapter, JoinNewCourseActivity.SubCategoryAdapter.ViewHolder holderView, Category clickedCategory) {
        this.holder = adapter;
        this.viewHolder = holderView;
        this.category = clickedCategory;
    }
}
