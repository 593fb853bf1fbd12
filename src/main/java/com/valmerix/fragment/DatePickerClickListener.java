/*
 * Opens the course sub-screen's datePickerDialog on click. It first stores the fragment's
 * dateSetListener in the dialog's r1 field and shows the dialog under the "DatePicker" tag. While
 * the dialog is already added, the show is skipped, so repeated taps do not add it twice.
 */
package com.valmerix.fragment;

import android.app.DatePickerDialog;
import android.view.View;

public final class DatePickerClickListener implements View.OnClickListener {
    public final CourseSubFragment fragment;

    public DatePickerClickListener(CourseSubFragment courseSubFragment) {
        this.fragment = courseSubFragment;
    }

    @Override
    public final void onClick(View view) {
        CourseSubFragment courseSubFragment = this.fragment;
        if (!courseSubFragment.datePickerDialog.isAdded()) {
            DatePickerDialog.OnDateSetListener listener = courseSubFragment.dateSetListener;
            com.payu.payuui.Widget.a datePicker = courseSubFragment.datePickerDialog;
            datePicker.r1 = listener;
            datePicker.show(courseSubFragment.getActivity().getSupportFragmentManager(), "DatePicker");
        }
    }
}
