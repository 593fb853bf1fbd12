/*
 * One touch listener serves two targets, chosen by type. Type 0 handles taps on a
 * ContentPageActivity_Depricated's content; any other value works on a material SearchView. For
 * the content page it times each press from down to up, toggles controlsLayout on a quick tap and
 * schedules a delayed task. It then lets the view handle the event itself.
 */
package com.valmerix.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    public final int type;
    /**
     * Cast to the activity or to the SearchView according to type; a mismatched pair throws
     * ClassCastException on the first touch.
     */
    public final KeyEvent.Callback target;

    public SearchViewTouchListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                ContentPageActivity_Depricated contentPageActivity_Depricated = (ContentPageActivity_Depricated) this.target;
                int state = ContentPageActivity_Depricated.pageState;
                contentPageActivity_Depricated.getClass();
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The down time is stored on the
                // activity for the check on the up event.
                if (motionEvent.getAction() == 0) {
                    contentPageActivity_Depricated.touchDownTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == 1) {
                    // Treat a short press as a tap
                    if (System.currentTimeMillis() - contentPageActivity_Depricated.touchDownTime < ViewConfiguration.getTapTimeout()) {
                        contentPageActivity_Depricated.contentView.getHitRect(new Rect());
                        // A quick tap hides the controls when they are locked, disabled or already
                        // visible (0 is View.VISIBLE), and shows them otherwise.
                        if (contentPageActivity_Depricated.controlsLocked || !contentPageActivity_Depricated.controlsEnabled || contentPageActivity_Depricated.controlsLayout.getVisibility() == 0) {
                            contentPageActivity_Depricated.controlsLayout.setVisibility(8);
                        } else {
                            contentPageActivity_Depricated.controlsLayout.setVisibility(0);
                        }
                    }
                    // hideScheduled allows only one pending 4000 ms task at a time. It is set here
                    // and not reset in this class.
                    if (!contentPageActivity_Depricated.hideScheduled) {
                        contentPageActivity_Depricated.hideScheduled = true;
                        new Handler().postDelayed(new androidx.emoji2.text.n(contentPageActivity_Depricated, 6), 4000L);
                    }
                }
                // Returning the view's own onTouchEvent result keeps its normal touch handling.
                return view.onTouchEvent(motionEvent);
            default:
                SearchView searchView = (SearchView) this.target;
                int searchState = SearchView.A;
                // b() is called when c() returns true. False is returned either way, so the touch
                // is not consumed.
                if (searchView.c()) {
                    searchView.b();
                    return false;
                }
                return false;
        }
    }
}
