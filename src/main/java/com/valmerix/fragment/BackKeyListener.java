/*
 * Handles the back key for the explore screen by undoing one level of browsing state per press,
 * reading and changing the fields and views of the ExploreFragment it holds. Each press tries
 * these steps in order: clearing selected items, expanding a horizontal sub-category row back into
 * a two-column grid, expanding a horizontal main explore row back into a grid, and finally hiding
 * the category panel or passing the press to the activity. Only the release of the back key is
 * handled, and every such release is consumed.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;

public final class BackKeyListener implements View.OnKeyListener {
    public final ExploreFragment fragment;

    public BackKeyListener(ExploreFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
      // Key-down events and other keys return false so they propagate, and acting only on
      // ACTION_UP keeps one press from running the steps twice.
      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

        LinearLayoutManager mainLayoutManager = null;
        LinearLayoutManager subCategoryLayoutManager= null;

        // Both casts also accept a GridLayoutManager, which extends LinearLayoutManager. The grids
        // set below are vertical, so orientation 0 (horizontal) marks a row that has not been
        // expanded yet.
        mainLayoutManager = (LinearLayoutManager) fragment.binding.exploreRecycler.getLayoutManager();
        subCategoryLayoutManager = (LinearLayoutManager) fragment.binding.subCategoryRecycler.getLayoutManager();

        // Selected items are undone first, and the press ends here whatever the row layouts are.
        if (fragment.selectedItems.size() != 0) {
          fragment.selectedItems.clear();
          fragment.selectedAdapter.notifyDataSetChanged();

          if(fragment.isSubCategoryMode) {
            fragment.subCategories.clear();
            fragment.categoryAdapter.notifyDataSetChanged();
            fragment.binding.progressView.setVisibility(View.VISIBLE);
          }
          else if (fragment.subCategories.size() != 0) {
            // When sub-categories are loaded, clearing the selection (-1) and switching to a
            // two-column grid brings back the full sub-category choice.
            fragment.categoryAdapter.selectedPosition = -1;
            fragment.categoryAdapter.notifyDataSetChanged();

            GridLayoutManager layoutManager2 = new GridLayoutManager(fragment.getActivity(), 2);
            fragment.binding.subCategoryRecycler.setLayoutManager(layoutManager2);
            androidx.compose.animation.f.e(fragment.binding.subCategoryRecycler);

            fragment.binding.titleView.setText(R.string.select_a_sub_category);
          } else {
            // With no sub-categories, the whole category panel is reset to the empty explore
            // state, and the title falls back to the explore string when the fragment title is
            // empty.
            fragment.binding.categoryLayout.setVisibility(View.GONE);
            fragment.binding.progressView.setVisibility(View.GONE);
            fragment.binding.tagLayout.setVisibility(View.GONE);
            fragment.isSubCategoryMode = false;
            fragment.binding.scrollView.scrollTo(0,0);
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
            fragment.binding.exploreRecycler.setVisibility(View.GONE);
            fragment.subCategories.clear();
            fragment.categoryAdapter.notifyDataSetChanged();
            fragment.filterItems.clear();
            fragment.tagItems.clear();
            fragment.tagAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(fragment.title)) {
              fragment.binding.titleView.setText(fragment.title);
            } else {
              fragment.binding.titleView.setText(R.string.explore);
            }
          }
        } else if (subCategoryLayoutManager != null
            && subCategoryLayoutManager.getOrientation() == 0
            && fragment.subCategories.size() != 0) {
          // Reached when nothing is selected and the sub-category recycler is still a horizontal
          // row with items, so the filters and tags are dropped and the row is expanded.
          fragment.filterItems.clear();
          fragment.tagItems.clear();
          if(fragment.categoryTitle.equalsIgnoreCase("Entrance Exams"))
            fragment.binding.emptyView.setVisibility(View.GONE);
          fragment.binding.tagLayout.setVisibility(View.GONE);
          fragment.tagAdapter.notifyDataSetChanged();

          if(fragment.isSubCategoryMode) {
            fragment.subCategories.clear();
            fragment.categoryAdapter.notifyDataSetChanged();
            fragment.binding.progressView.setVisibility(View.VISIBLE);
          }else{
            fragment.categoryAdapter.selectedPosition = -1;
            fragment.categoryAdapter.showAll = true;
            fragment.categoryAdapter.notifyDataSetChanged();
            GridLayoutManager layoutManager2 = new GridLayoutManager(fragment.getActivity(), 2);
            fragment.binding.subCategoryRecycler.setLayoutManager(layoutManager2);
            androidx.compose.animation.f.e(fragment.binding.subCategoryRecycler);
          }
          fragment.binding.titleView.setText(R.string.select_a_sub_category);
        } else if (mainLayoutManager != null
            && mainLayoutManager.getOrientation() == 0) {
          // Reached when the main explore row is horizontal. After it becomes a grid its
          // orientation is vertical, so the next press falls through to the final step.
          fragment.binding.emptyView.setVisibility(View.VISIBLE);
          fragment.subCategories.clear();
          fragment.categoryAdapter.notifyDataSetChanged();
          fragment.exploreAdapter.selectedPosition = -1;
          fragment.exploreAdapter.showAll= true;
          fragment.exploreAdapter.notifyDataSetChanged();
          GridLayoutManager layoutManager2 = new GridLayoutManager(fragment.getActivity(), 2);
          fragment.binding.exploreRecycler.setLayoutManager(layoutManager2);
          androidx.compose.animation.f.e(fragment.binding.exploreRecycler);
          fragment.binding.titleView.setText(R.string.explore);
        } else {
          // When nothing is left to expand, a root fragment hands the press straight to the
          // activity.
          if (fragment.isRoot && fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
          }  else {
            // A non-root fragment first hides a visible category panel, using the same reset as
            // the no-sub-category case. The press reaches the activity only when the panel is
            // already hidden.
            if (fragment.binding.categoryLayout.getVisibility() == View.VISIBLE) {
              fragment.binding.categoryLayout.setVisibility(View.GONE);
              fragment.binding.progressView.setVisibility(View.GONE);
              fragment.binding.tagLayout.setVisibility(View.GONE);
              fragment.isSubCategoryMode = false;
              fragment.binding.scrollView.scrollTo(0,0);
              fragment.binding.emptyView.setVisibility(View.VISIBLE);
              fragment.binding.exploreRecycler.setVisibility(View.GONE);
              fragment.subCategories.clear();
              fragment.categoryAdapter.notifyDataSetChanged();
              fragment.filterItems.clear();
              fragment.tagItems.clear();
              fragment.tagAdapter.notifyDataSetChanged();
              if (!TextUtils.isEmpty(fragment.title)) {
                fragment.binding.titleView.setText(fragment.title);
              } else {
                fragment.binding.titleView.setText(R.string.explore);
              }
            } else if (fragment.getActivity() != null) {
              fragment.getActivity().onBackPressed();
            }
          }
        }
        // This returns true even after onBackPressed has been called, so the view never handles
        // this release a second time.
        return true;
      }
      return false;
    }
}
