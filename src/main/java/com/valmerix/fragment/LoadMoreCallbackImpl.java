/*
 * Load-more handler for UserQuestionsFragment's feed. It appends a loading row when one is needed,
 * then asks the fragment to load more questions.
 */
package com.valmerix.fragment;

import com.valmerix.callback.LoadMoreCallback;
import com.valmerix.datamodels.FeedItem;

import java.util.ArrayList;

public final class LoadMoreCallbackImpl implements LoadMoreCallback {
    public final UserQuestionsFragment fragment;
    public LoadMoreCallbackImpl(UserQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        UserQuestionsFragment fragment = this.fragment;
        try {
            // a null item stands for the loading row
            ArrayList<FeedItem> arrayList = fragment.questions;
            // Checking the last element keeps a second loading row from being added while one is
            // pending; on an empty list get(-1) throws, and the catch prints it without calling
            // loadQuestions.
            if (arrayList != null && arrayList.get(arrayList.size() - 1) != null) {
                fragment.questions.add(null);
            }
            fragment.loadQuestions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
