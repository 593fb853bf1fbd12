/*
 * Switches SearchResultActivity to tab 6 on any click, whichever view was tapped.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

public final class SearchResultNavClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        SearchResultActivity.selectTab(6);
    }
}
