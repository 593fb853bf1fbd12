/*
 * Click listener that dismisses the QuestionActivity's dialog, reading the activity's dialog field
 * at click time rather than when the listener is built.
 */
package com.valmerix.activity;

import android.view.View;

public final class DismissQuestionClickListener implements View.OnClickListener {
    public final QuestionActivity activity;

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }


    public DismissQuestionClickListener( QuestionActivity activity) {
        this.activity = activity;
    }
}
