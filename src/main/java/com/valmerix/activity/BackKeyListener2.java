/*
 * Key listener for a dialog on QuestionActivity: releasing the back key finishes the whole
 * activity rather than only acting on the dialog.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    public final QuestionActivity activity;

    public BackKeyListener2(QuestionActivity questionActivity) {
        this.activity = questionActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Releasing back closes the activity; other keys are not consumed.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.activity.finish();
            // Returning true marks the release as handled; the matching key-down still returns
            // false.
            return true;
        }
        return false;
    }
}
