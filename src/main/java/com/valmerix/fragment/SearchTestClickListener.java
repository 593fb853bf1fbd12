/*
 * Switches the search results screen to tab 1 when tapped.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

public final class SearchTestClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    SearchResultActivity.selectTab(1);
    }
}
