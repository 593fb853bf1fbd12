/*
 * Routes a view click to one of three static handlers on ContentDisplayActivity, chosen by the
 * index fixed at construction, so one listener class can serve several views.
 */
package com.valmerix.activity;

import android.view.View;

/**
 * Dispatches clicks to {@link ContentDisplayActivity} by action index
 */
public final class ContentClickListener implements View.OnClickListener {
    public final int index;
    public final ContentDisplayActivity activity;

    public ContentClickListener(ContentDisplayActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int actionType = index;
        ContentDisplayActivity act = activity;
        // Index 0 goes to the primary handler and 1 to the secondary one. Any other value,
        // including a negative one, falls through to onOtherViewClick.
        switch (actionType) {
            case 0:
                ContentDisplayActivity.onPrimaryViewClick(act, v);
                break;
            case 1:
                ContentDisplayActivity.onSecondaryViewClick(act, v);
                break;
            default:
                ContentDisplayActivity.onOtherViewClick(act, v);
                break;
        }
    }
}
