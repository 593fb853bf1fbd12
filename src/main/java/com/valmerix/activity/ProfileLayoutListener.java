/*
 * One-shot layout listener for NewProfileActivity that runs after the bio text is laid out. It
 * decides whether to clamp the bio to three lines and show the "more" control. needsLineCheck
 * makes the check run at most once, and the listener removes itself after its first callback.
 */
package com.valmerix.activity;

import android.view.ViewTreeObserver;

public final class ProfileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NewProfileActivity activity;

    public ProfileLayoutListener(NewProfileActivity newProfileActivity) {
        this.activity = newProfileActivity;
    }

    public final void onGlobalLayout() {
        NewProfileActivity newProfileActivity = this.activity;
        // getLineCount is only meaningful after layout, which is why the check runs from a global
        // layout callback.
        if (newProfileActivity.needsLineCheck) {
            newProfileActivity.needsLineCheck = false;
            // Collapse the bio to three lines and show the "more" control when it overflows
            if (newProfileActivity.binding.bioText.getLineCount() > 3) {
                // 0 is View.VISIBLE.
                newProfileActivity.binding.showMoreView.setVisibility(0);
                int[] maxLines = {3};
                androidx.compose.foundation.v.animateIntProperty(newProfileActivity.binding.bioText, "maxLines", maxLines, 0L);
            } else {
                // 8 is View.GONE, hiding "more" when the bio fits in three lines or fewer.
                newProfileActivity.binding.showMoreView.setVisibility(8);
            }
        }
        // Removal runs on every callback, even when needsLineCheck was already false.
        newProfileActivity.binding.bioText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
