/*
 * Click listener that switches the search results screen to tab 5 through SearchResultActivity's
 * static selectTab.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

public final class SearchTabClickListenerFive implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        SearchResultActivity.selectTab(5);
    }
}
