/*
 * Touch listener that treats a short press on the content as a tap: ACTION_DOWN stores the time on
 * the activity, and ACTION_UP compares the elapsed time with the system tap timeout and calls
 * onContentTap.
 */
package com.valmerix.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class ContentPageTouchListener implements View.OnTouchListener {
    public final ContentPageActivity_Depricated activity;

    public ContentPageTouchListener(ContentPageActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int i = ContentPageActivity_Depricated.REQUEST_CODE;
        ContentPageActivity_Depricated activity = this.activity;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchDownTime=System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release within the tap timeout counts as a tap
            long clickDuration = System.currentTimeMillis() - activity.touchDownTime;
            if(clickDuration < ViewConfiguration.getTapTimeout()) {
                activity.onContentTap();
            }
        }
        // Every event is handed on to the view's own handling and its result returned, so the view
        // still reacts normally; finger movement is not checked, only press duration.
        return v.onTouchEvent(event);
    }
}
