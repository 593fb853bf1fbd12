/*
 * Handles the "Get_Recent_UnAnsweredQuestionsListWith_CatId" response for AnswerFragment by
 * writing directly into the fragment's binding, question list and adapter. On success it stops the
 * loading shimmer, gives a view type to items that arrive with type 0, and appends them to the
 * fragment's existing list. On error it shows either the no-internet layout or the error message,
 * depending on whether any questions are already loaded.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.databinding.FragmentAnswerBinding;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

public final class AnswerResolver extends ResponseResolver<ArrayList<FeedItem>> {

    public final AnswerFragment fragment;

    public AnswerResolver(AnswerFragment fragment, FragmentActivity activity, String params) {
        super(activity, "Get_Recent_UnAnsweredQuestionsListWith_CatId", params);
        this.fragment = fragment;
    }

    @Override
    public final void onError(APIError error) {
        AnswerFragment f = fragment;
        // The error UI only applies while the list is empty; when earlier questions are loaded,
        // the placeholder is hidden so they stay visible.
        if (f.questions == null || f.questions.size() == 0) {
            if (error.isNoInternet()) {
                f.binding.content.noInternetLayout.setVisibility(View.VISIBLE);
            } else {
                f.binding.content.tvPlaceholderMessage.setText(error.getMessage());
                f.binding.content.noInternetLayout.setVisibility(View.GONE);
            }
        } else {
            f.binding.content.placeholderLayout.setVisibility(View.GONE);
        }
        // The shimmer is stopped on every error path, so a failed load never leaves the loading
        // animation running.
        f.binding.content.shimmerLayout.stopShimmer();
        f.binding.content.shimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void success(ArrayList<FeedItem> list) {
        final AnswerFragment f = fragment;
        f.binding.content.shimmerLayout.stopShimmer();
        f.binding.content.shimmerLayout.setVisibility(View.GONE);
        if (list.size() != 0) {
            for (FeedItem feedItem : list) {
                // Only items without a type from the server are retyped: 18 when the image URL is
                // null or empty, 20 otherwise; any other type is kept.
                if (feedItem.getViewType() == 0) {
                    if (TextUtils.isEmpty(feedItem.getImageUrl())) {
                        feedItem.setViewType(18);
                    } else {
                        feedItem.setViewType(20);
                    }
                }
            }
            // addAll appends rather than replaces, so successive successes build up one list;
            // f.questions must already be non-null here.
            f.questions.addAll(list);
            String.valueOf(f.questions.size());
            f.adapter.notifyDataSetChanged();
            f.binding.content.placeholderLayout.setVisibility(View.GONE);
        } else {
            // An empty response leaves the list and adapter untouched and only changes the
            // placeholder text.
            f.binding.content.tvPlaceholderMessage.setText(R.string.nothing_here_yet);
        }
    }
}
