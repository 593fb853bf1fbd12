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
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. Releasing back closes the
        // activity; other keys are not consumed.
        if (i == 4 && keyEvent.getAction() == 1) {
            this.activity.finish();
            return true;
        }
        return false;
    }
}
