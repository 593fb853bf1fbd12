/*
 * Handles the reply to the other-profile counts request. A non-null body hides the counts spinner,
 * shows the counts layout and fills the minutes and count labels. Errors and a null body change
 * nothing.
 */
package com.valmerix.activity;

import android.app.Activity;

import android.view.View;
import com.valmerix.datamodels.OtherProfileCounts;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.ui.activities.NewCompProfileActivity;

public final class OtherProfileResolver extends ResponseResolver<OtherProfileCounts> {
    public final NewCompProfileActivity activity;

    public OtherProfileResolver(NewCompProfileActivity newProfileActivity, Activity activity, String params) {
        super(activity, true, "GetOtherProfileBasicCounts", params);
        this.activity = newProfileActivity;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(OtherProfileCounts otherProfileCounts) {
        if (otherProfileCounts != null) {
            NewCompProfileActivity newProfileActivity = this.activity;
            newProfileActivity.binding.countsProgress.setVisibility(View.GONE);
            newProfileActivity.binding.countsLayout.setVisibility(View.VISIBLE);
            // Minutes are stored on the activity and shown with an m suffix, so "45" shows as 45m.
            // A null value leaves both the stored minutes and the label unchanged.
            if (otherProfileCounts.getMinutes() != null) {
                newProfileActivity.minutes = otherProfileCounts.getMinutes();
                if (newProfileActivity.minutes.equalsIgnoreCase("0")) {
                    newProfileActivity.binding.tvMinutes.setText("0m");
                } else {
                    newProfileActivity.binding.tvMinutes.setText(newProfileActivity.minutes + "m");
                }
            }
            // Set whether or not minutes were present.
            newProfileActivity.binding.tvCount.setText(otherProfileCounts.getCount());
        }
    }
}
