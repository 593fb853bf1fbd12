/*
 * Handles the restart button of the completion dialog. Review and result modes just close the
 * screen; otherwise progress is reset and its saved preference entries are removed.
 */
package com.valmerix.activity;

import android.view.View;

// Listener for resetting test progress
public final class ResetProgressClickListener implements View.OnClickListener {
    private final NextButtonClickListener parent;

    ResetProgressClickListener(NextButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        TestActivity test = parent.activity;
        if (test.isReviewMode || test.isResultMode) {
            test.finish();
            return;
        }
        TestActivity.resetProgress(test);
        // Each key must match the stored spelling exactly, including the leading space in "
        // page_position".
        test.preferences.edit().remove(test.progressKey).apply();
        test.preferences.edit().remove(test.progressKey + "incorrect").apply();
        test.preferences.edit().remove(test.progressKey + " page_position").apply();
        test.preferences.edit().remove(test.progressKey + "isNextTrue").apply();
    }
}
