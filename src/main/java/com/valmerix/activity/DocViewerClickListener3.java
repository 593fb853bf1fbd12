/*
 * Routes a click to one of the doc viewer's static handlers, chosen by the action code given at
 * construction.
 */
package com.valmerix.activity;

import android.view.View;

public final class DocViewerClickListener3 implements View.OnClickListener {
    public final int action;
    public final DocViewerActivity activity;

    public DocViewerClickListener3(DocViewerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 0 saves and 1 shares; any other value, negative numbers included, falls to the "more"
        // handler.
        switch (action) {
            case 0:
                DocViewerActivity.onSaveClick(activity, v);
                break;
            case 1:
                DocViewerActivity.onShareClick(activity, v);
                break;
            default:
                DocViewerActivity.onMoreClick(activity, v);
                break;
        }
    }
}
