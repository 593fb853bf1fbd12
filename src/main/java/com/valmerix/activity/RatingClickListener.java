/*
 * Handles the rate button of the rating dialog on the document content screen. It opens the store
 * page for appPackageName, hides the rating layout and logs PlayStore_Rating_Given with
 * Screen_Name set to Document Screen. Finally it dismisses the dialog.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.databinding.RatingDialogBinding;
import com.valmerix.util.CommonUtil;

public final class RatingClickListener implements View.OnClickListener {
    public final ContentPageActivity_Depricated contentActivity;
    public final RatingDialogBinding ratingBinding;

    public RatingClickListener(ContentPageActivity_Depricated contentPageActivity, RatingDialogBinding binding) {
        this.contentActivity = contentPageActivity;
        this.ratingBinding = binding;
    }

    @Override
    public final void onClick(View view) {
        CommonUtil.Companion.openPlayStore(this.contentActivity.activityContext, this.contentActivity.appPackageName);
        this.ratingBinding.ratingLayout.setVisibility(View.GONE);
        new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Document Screen");
        this.contentActivity.firebaseAnalytics.logEvent("PlayStore_Rating_Given", bundle);
        // Dismissing last keeps the dialog alive until the store page is requested and the event
        // logged.
        this.contentActivity.ratingDialog.dismiss();
    }
}
