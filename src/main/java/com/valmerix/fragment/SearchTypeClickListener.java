/*
 * A click handler that calls the static SearchResultActivity.selectTab with index 2 on every
 * click.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

public final class SearchTypeClickListener implements View.OnClickListener{
    @Override
    public final void onClick(View v) {
        SearchResultActivity.selectTab(2);
    }
}
