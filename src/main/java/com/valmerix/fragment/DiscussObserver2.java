/*
 * Copies the first non-empty discussion list from the view model into the fragment's list,
 * refreshes the adapter, and then stops observing.
 */
package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

public final class DiscussObserver2 implements Observer {

    public final DiscussTabFragment fragment;

    public final DiscussTabViewModel viewModel;

    public DiscussObserver2(DiscussTabFragment fragment, DiscussTabViewModel viewModel) {
      this.fragment = fragment;
      this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object obj) {
      ArrayList arrayList = (ArrayList) obj;
      // A null or empty emission keeps the current list and leaves the observer attached. Once it
      // is removed, later updates are ignored.
      if (arrayList != null && arrayList.size() != 0) {
        fragment.discussList.clear();
        fragment.discussList.addAll(arrayList);
        fragment.discussAdapter.notifyDataSetChanged();
        viewModel.discussLiveData.removeObserver(this);
      }
    }
}
