/*
 * Key listener for a CourseSubFragment dialog that turns the back key into leaving the screen:
 * releasing back logs an analytics event and finishes the host activity.
 */
package com.valmerix.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CourseSubFragmentKeyListener implements DialogInterface.OnKeyListener {
    public final CourseSubFragment fragment;
    public CourseSubFragmentKeyListener(CourseSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        boolean result;
        CourseSubFragment frg = this.fragment;
        int i2 = CourseSubFragment.requestCode;
        // Only the release of back is consumed with true; the press and every other key return
        // false and keep the dialog's default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            frg.analytics.logEvent("Course_halfScr_popup_locked_close", null);
            frg.requireActivity().finish();
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
