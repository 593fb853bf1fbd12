/*
 * Forwards any click to the activity's replyButton through performClick, so both views trigger the
 * same reply handling.
 */
package com.valmerix.activity;

import android.view.View;

public final class ReplyClickListener implements View.OnClickListener {
    public final ReplyActivity activity;

    public ReplyClickListener(ReplyActivity replyActivity) {
        this.activity = replyActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.replyButton.performClick();
    }
}
