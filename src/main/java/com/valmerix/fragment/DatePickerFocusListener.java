/*
 * Opens the same datePickerDialog as the click listener, but when the date view gains focus. It
 * stores the fragment's dateSetListener in the dialog's r1 field and shows it under the
 * "DatePicker" tag, unless the dialog is already added.
 */
package com.valmerix.fragment;

import android.app.DatePickerDialog;
import android.view.View;

public final class DatePickerFocusListener implements View.OnFocusChangeListener {
    public final CourseSubFragment fragment;

    public DatePickerFocusListener(CourseSubFragment courseSubFragment) {
        this.fragment = courseSubFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Losing focus, when z is false, does nothing.
        if (z) {
            CourseSubFragment courseSubFragment = this.fragment;
            if (!courseSubFragment.datePickerDialog.isAdded()) {
                DatePickerDialog.OnDateSetListener listener = courseSubFragment.dateSetListener;
                com.payu.payuui.Widget.a datePicker = courseSubFragment.datePickerDialog;
                datePicker.r1 = listener;
                datePicker.show(courseSubFragment.getActivity().getSupportFragmentManager(), "DatePicker");
            }
        }
    }
}
