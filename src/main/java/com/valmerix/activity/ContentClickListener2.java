/*
 * Click listener that forwards a click to one of two static handlers on ContentDisplayActivity,
 * chosen by the action code given at construction.
 */
package com.valmerix.activity;

import android.view.View;

public final class ContentClickListener2 implements View.OnClickListener {
    public final int action;
    public final ContentDisplayActivity activity;

    public ContentClickListener2(ContentDisplayActivity contentDisplayActivity, int action) {
        this.action = action;
        this.activity = contentDisplayActivity;
    }

    public final void onClick(View view) {
        // Action 0 goes to the primary handler. Any other value, not only 1, goes to the secondary
        // one.
        switch (this.action) {
            case 0:
                ContentDisplayActivity.onPrimaryActionClick(this.activity, view);
                return;
            default:
                ContentDisplayActivity.onSecondaryActionClick(this.activity, view);
                return;
        }
    }
}
