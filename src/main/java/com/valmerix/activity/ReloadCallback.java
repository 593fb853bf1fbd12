package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickListener;

// Item click callback of the question adapter; reloads the questions
public final class ReloadCallback implements ItemClickListener {
    private final DynamicQuestionsResolver parent;

    ReloadCallback(DynamicQuestionsResolver parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Every item click triggers a reload with true; the position and view are ignored.
        parent.activity.reloadQuestions(true);
    }
}
