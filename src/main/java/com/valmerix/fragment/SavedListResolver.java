/*
 * Receives the saved documents and videos list for ProfileDocVideoFragment. success appends
 * non-empty results to savedList, attaches savedAdapter and hides the placeholder, or switches to
 * the empty state. In both cases it stores savedList as JSON through saveListData and stops the
 * progress wheel. onError, when the fragment is attached, shows an error placeholder only if
 * nothing is listed yet, removes a trailing null row and clears isLoading.
 */
package com.valmerix.fragment;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class SavedListResolver extends ResponseResolver<ArrayList<FeedItem>> {
    public final ProfileDocVideoFragment fragment;

    @Override
    public void success(ArrayList<FeedItem> arrayList2) {
        this.fragment.viewBinding.pbLoader.setVisibility(View.GONE);
        // nodataView is shown on every success, including when items arrive.
        this.fragment.viewBinding.nodataView.getRoot().setVisibility(View.VISIBLE);

        if (arrayList2 != null && arrayList2.size() > 0) {
            arrayList2.size();
            this.fragment.viewBinding.mRecyclerView.setVisibility(View.VISIBLE);
            // Results are appended, not replaced, so items already in the list are kept.
            this.fragment.savedList.addAll(arrayList2);
            this.fragment.setEmptyState(false);
            this.fragment.placeholderLayout.setVisibility(View.GONE);
            this.fragment.viewBinding.mRecyclerView.setAdapter(this.fragment.savedAdapter);
            this.fragment.savedAdapter.notifyDataSetChanged();
        } else {
            this.fragment.setEmptyState(true);
        }
        // The list is stored even when the response is empty, so the saved JSON always matches the
        // current savedList.
        ProfileDocVideoFragment.saveListData(this.fragment, "saved_doc_video_data_list", new Gson().toJson(this.fragment.savedList));
        this.fragment.progressWheel.stopSpinning();
        this.fragment.progressWheel.setVisibility(View.GONE);
        // The study activity link is only ever shown here; it is never hidden.
        if (this.fragment.savedList.size() > 0) {
            this.fragment.viewBinding.tvViewStudyActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onError(APIError error) {
        if (this.fragment.isAdded()) {
            // The no-internet or message placeholder appears only for an empty list; when items
            // are already shown, the placeholder is hidden so the list stays visible.
            if (this.fragment.savedList.size() == 0) {
                if (error.isNoInternet()) {
                    this.fragment.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.placeholderText.setText(error.getMessage());
                    this.fragment.noInternetLayout.setVisibility(View.GONE);
                }
            } else {
                this.fragment.placeholderLayout.setVisibility(View.GONE);
            }
            // Drop the trailing null placeholder row, if any
            if (this.fragment.savedList.size() > 0) {
                ArrayList<FeedItem> arrayList = this.fragment.savedList;
                if (arrayList.get(arrayList.size() - 1) == null) {
                    ArrayList<FeedItem> arrayList2 = this.fragment.savedList;
                    arrayList2.remove(arrayList2.size() - 1);
                    // With six items and a null last item, index 5 is removed, then item 5 is
                    // reported removed and a range starting at 4 with count 5 is reported changed.
                    this.fragment.savedAdapter.notifyItemRemoved(this.fragment.savedList.size());
                    this.fragment.savedAdapter.notifyItemRangeChanged(this.fragment.savedList.size() - 1, this.fragment.savedList.size());
                    this.fragment.savedAdapter.getClass();
                }
            }
            // Cleared on every error while the fragment is attached; success leaves isLoading
            // unchanged.
            this.fragment.isLoading = false;
            this.fragment.progressWheel.stopSpinning();
            this.fragment.progressWheel.setVisibility(View.GONE);
        }
    }

    public SavedListResolver(ProfileDocVideoFragment profileDocVideoFragment, FragmentActivity fragmentActivity, String params) {
        // Passes the fixed API name "SavedList_ContentOnly" and the caller's parameter string to
        // ResponseResolver.
        super(fragmentActivity, "SavedList_ContentOnly", params);
        this.fragment = profileDocVideoFragment;
    }
}
