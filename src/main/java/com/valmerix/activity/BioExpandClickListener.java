package com.valmerix.activity;

import android.view.View;

public final class BioExpandClickListener implements View.OnClickListener {
    public final NewProfileActivity profileActivity;

    @Override
    public void onClick(View v) {
        // The read-more link is hidden after one tap; nothing here shows it again.
        androidx.compose.foundation.v.g(profileActivity.binding.tvBio, "maxLines", new int[]{100}, 500L);
        profileActivity.binding.tvReadMore.setVisibility(View.GONE);
    }

    public BioExpandClickListener(NewProfileActivity activity) {
        this.profileActivity = activity;
    }
}
