package com.valmerix.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back on AttemptedTestFragment2 while its attempted tab is open returns to the unattempted tab (the tab's own
 * listener does the switch); otherwise back is left to the activity.
 */
public final class ScreenKeyListener implements View.OnKeyListener {
    public final AttemptedTestFragment2 fragment;

    public ScreenKeyListener(AttemptedTestFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && fragment.binding != null && fragment.binding.tvAttempted.isSelected()) {
            fragment.binding.tvUnattempted.performClick();
            return true;
        }
        return false;
    }
}
