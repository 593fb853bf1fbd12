/*
 * Click handler in the course filter sheet that opens JoinNewCourseActivity with bundle flags
 * asking for all courses and category courses, and then dismisses the sheet.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.JoinNewCourseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShowAllCoursesClickListener implements View.OnClickListener {

    public final CourseFilterFragment fragment;
    public final BottomSheetDialog dialog;

    public ShowAllCoursesClickListener(CourseFilterFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = androidx.activity.b.booleanBundle("isOpenedFromExplore", "default_selection", true, false);
        bundle.putBoolean("show_all_courses", true);
        bundle.putBoolean("show_category_courses", true);
        CourseFilterFragment f = fragment;
        // The fragment's activity serves as the intent's context; the activity is started before
        // the sheet is dismissed.
        f.startActivity(new Intent(f.getActivity(), JoinNewCourseActivity.class).putExtras(bundle));
        dialog.dismiss();
    }
}
