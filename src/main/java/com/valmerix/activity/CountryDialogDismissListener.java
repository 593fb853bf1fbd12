package com.valmerix.activity;

import android.content.DialogInterface;

/**
 * When the country sheet closes, the screen shows the country chosen and loads its categories.
 */
public final class CountryDialogDismissListener implements DialogInterface.OnDismissListener {
    public final JoinNewCourseActivity activity;

    public CountryDialogDismissListener(JoinNewCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.binding.tvCountry.setText(activity.selectedCountry);
        activity.categoryList.clear();
        activity.loadCategory("", "", "", -1);
    }
}
