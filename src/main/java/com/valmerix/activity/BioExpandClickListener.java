/*
 * Click handler for the profile bio's "see more" link: it passes the description view, the
 * "maxLines" property name, a target of 100 and 500L to a helper, then hides the link.
 */
package com.valmerix.activity;

import com.valmerix.ui.activities.NewCompProfileActivity;

import android.view.View;

public final class BioExpandClickListener implements View.OnClickListener {
    public final NewCompProfileActivity profileActivity;

    @Override
    public void onClick(View v) {
        androidx.compose.foundation.v.animateIntProperty(profileActivity.binding.tvDescription, "maxLines", new int[]{100}, 500L);
        profileActivity.binding.tvSeeMore.setVisibility(View.GONE);
    }

    public BioExpandClickListener(NewCompProfileActivity activity) {
        this.profileActivity = activity;
    }
}
