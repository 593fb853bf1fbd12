/*
 * Reacts to the choice in the content rating dialog by setting the activity's rating and switching
 * which dialog sections are shown. Poor and average (ratings 1 and 3) open and focus the feedback
 * box. Excellent (rating 5) either shows the store rating prompt or thanks the user and offers
 * sharing. It then sends the rating with empty feedback and calls onRatingDone. Only the excellent
 * branch sends anything from here.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.databinding.RatingDialogBinding;

public final class RatingOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final ContentPageActivity_Depricated activity;
    public final RatingDialogBinding binding;

    public RatingOptionListener(ContentPageActivity_Depricated contentPageActivity_Depricated, RatingDialogBinding ratingDialogBinding) {
        this.activity = contentPageActivity_Depricated;
        this.binding = ratingDialogBinding;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        RatingDialogBinding ratingDialogBinding = this.binding;
        ContentPageActivity_Depricated contentPageActivity_Depricated = this.activity;
        // A checked id other than these three changes nothing.
        if (i == R.id.rbPoor) {
            contentPageActivity_Depricated.rating = 1;
            ratingDialogBinding.ratingPromptLayout.setVisibility(8);
            ratingDialogBinding.feedbackLayout.setVisibility(0);
            ratingDialogBinding.feedbackInput.requestFocus();
        }
        if (i == R.id.rbAverage) {
            contentPageActivity_Depricated.rating = 3;
            ratingDialogBinding.ratingPromptLayout.setVisibility(8);
            ratingDialogBinding.feedbackLayout.setVisibility(0);
            ratingDialogBinding.feedbackInput.requestFocus();
        }
        if (i == R.id.rbExcellent) {
            ratingDialogBinding.feedbackLayout.setVisibility(8);
            contentPageActivity_Depricated.rating = 5;
            // The stored rating_count decides the path, and it counts as 0 when absent. Below 2
            // shows the store rating layout. At 2 or more, a toast and a share prompt appear
            // instead.
            if (contentPageActivity_Depricated.sharedPreferences.getInt("rating_count", 0) < 2) {
                ratingDialogBinding.playStoreRatingLayout.getRoot().setVisibility(0);
                Bundle bundle = new Bundle();
                // A content type of c or v, in any letter case, counts as the video screen for
                // analytics; any other type counts as the document screen.
                if (contentPageActivity_Depricated.contentType.equalsIgnoreCase("c") || contentPageActivity_Depricated.contentType.equalsIgnoreCase("v")) {
                    bundle.putString("Screen_Name", "Video Screen");
                } else {
                    bundle.putString("Screen_Name", "Document Screen");
                }
                contentPageActivity_Depricated.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle);
                ratingDialogBinding.ratingPromptLayout.setVisibility(8);
            } else {
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(contentPageActivity_Depricated.activityContext, R.string.feedback_success_message, 1).show();
                ratingDialogBinding.ratingLayout.setVisibility(8);
                if (contentPageActivity_Depricated.contentType.equalsIgnoreCase("c") || contentPageActivity_Depricated.contentType.equalsIgnoreCase("v")) {
                    contentPageActivity_Depricated.firebaseAnalytics.logEvent("VidScr_share_after_rating", null);
                } else {
                    contentPageActivity_Depricated.firebaseAnalytics.logEvent("DocScr_share_after_rating", null);
                }
                // If the user picks share in the confirm dialog, ShareDialogListener handles it
                // for this activity.
                new ConfirmDialog(contentPageActivity_Depricated.activityContext).showDialog(null, "Want to share it with a friend?", contentPageActivity_Depricated.getString(R.string.share), contentPageActivity_Depricated.getString(R.string.cancel), false, new ShareDialogListener(contentPageActivity_Depricated));
            }
            // Sent on both excellent paths, always with an empty feedback string.
            ContentPageActivity_Depricated.sendRating(contentPageActivity_Depricated, contentPageActivity_Depricated.rating, "");
            contentPageActivity_Depricated.onRatingDone();
        }
    }
}
