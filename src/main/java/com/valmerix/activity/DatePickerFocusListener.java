/*
 * Opens HomeActivity's date picker when the watched field gains focus, attaching the activity's
 * date-set listener just before showing it.
 */
package com.valmerix.activity;

import android.view.View;

public final class DatePickerFocusListener implements View.OnFocusChangeListener {

  public final HomeActivity activity;

  public DatePickerFocusListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {

    // The isAdded check stops the same fragment from being shown twice if focus returns while the
    // picker is already up.
    if (hasFocus && !activity.datePickerFragment.isAdded()) {
      activity.datePickerFragment.r1 = activity.dateSetListener;
      activity.datePickerFragment.show(activity.getSupportFragmentManager(), "DatePicker");
    }
  }
}
