package com.valmerix.activity;

import android.view.View;

/** The toolbar back button of the join screen: the same as the back key. */
public final class BackClickListener implements View.OnClickListener {
    public final JoinNewCourseActivity2 activity;

    public BackClickListener(JoinNewCourseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
