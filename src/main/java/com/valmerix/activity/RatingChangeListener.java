/*
 * Updates the old content page's feedback UI for the chosen rating button. Poor and Average set
 * ratings of 1 and 3 and open the written review with focus on its input. Excellent sets 5 and
 * then offers either a Play Store rating prompt or a share panel.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.valmerix.R;

public final class RatingChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ContentPageActivity_Depricated activity;

    public RatingChangeListener(ContentPageActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three ifs are checked one after another on the same checkedId; only one of the
        // button ids can match.
        int i = R.id.rbPoor;
        ContentPageActivity_Depricated a = activity;
        if (checkedId == i) {
            a.rating = 1;
            a.feedbackLayout.setVisibility(View.GONE);
            a.reviewLayout.setVisibility(View.VISIBLE);
            a.feedbackInput.requestFocus();
        }
        if (checkedId == R.id.rbAverage) {
            a.rating = 3;
            a.feedbackLayout.setVisibility(View.GONE);
            a.reviewLayout.setVisibility(View.VISIBLE);
            a.feedbackInput.requestFocus();
        } else {
            int unused = ContentPageActivity_Depricated.DEFAULT_RATING;
        }
        if (checkedId == R.id.rbExcellent) {
            try {
                a.reviewLayout.setVisibility(View.GONE);
                a.rating = 5;
                // The "rating_count" preference is only read here. Values 0 and 1 lead to the Play
                // Store prompt, and 2 or more lead to the share panel.
                int ratingCount = a.prefs.getInt("rating_count", 0);
                Bundle bundle = new Bundle();
                if (ratingCount < 2) {
                    a.ratingPromptLayout.setVisibility(View.GONE);
                    a.playStoreLayout.setVisibility(View.VISIBLE);
                    // Content types "c" and "v" count as video; every other type is reported as a
                    // document screen.
                    if (a.contentType.equalsIgnoreCase("c")
                            || a.contentType.equalsIgnoreCase("v")) {
                        bundle.putString("Screen_Name", "Video Screen");
                    } else {
                        bundle.putString("Screen_Name", "Document Screen");
                    }
                    a.firebaseAnalytics.logEvent("PlayStore_Rating_Shown", bundle);
                } else {
                    a.ratingPromptLayout.setVisibility(View.GONE);
                    if (a.contentType.equalsIgnoreCase("c")
                            || a.contentType.equalsIgnoreCase("v")) {
                        a.firebaseAnalytics.logEvent("VidScr_share_after_rating", null);
                    } else {
                        a.firebaseAnalytics.logEvent("DocScr_share_after_rating", null);
                    }
                    a.shareLayout.setVisibility(View.VISIBLE);
                    a.shareTitle.setText(a.getString(R.string.share));
                    a.shareMessage.setText(a.getString(R.string.thank_you_for_valuable_feedback));
                    a.shareContainer.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
