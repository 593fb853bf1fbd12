/*
 * Closes the home screen's failure popup on a tap. It logs the click with the popup's message,
 * hides the popup and clears the failure state kept in preferences and in the activity's
 * failedStatus.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.databinding.HomeFailureBinding;

public final class HomeFailurePopupClickListener implements View.OnClickListener {
    public final HomeActivity_Depriicated activity;

    public HomeFailurePopupClickListener(HomeActivity_Depriicated activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The binding is cast to HomeFailureBinding, so the activity must hold that binding type
        // whenever the popup can be tapped.
        HomeActivity_Depriicated.logPopupClick(activity, "Home Screen Failure Popup",
                ((HomeFailureBinding) activity.bindingHolder.binding).failurePopup.tvMessage.getText().toString());
        ((HomeFailureBinding) activity.bindingHolder.binding).failurePopup.rootView.setVisibility(View.GONE);
        androidx.appcompat.app.l.putBooleanPref(activity.sharedPreferences, "failed_status", false);
        // The in-memory failure state is reset together with the failed_status preference handled
        // just above.
        activity.failedStatus = 0;
    }
}
