/*
 * Handles the reply to the UpdateStudyRating request for the content page. On success it clears
 * the rating comment field and sets the filled rating icon as the rate button's top drawable,
 * choosing the white variant when the activity's isDarkTheme is set. Errors are ignored, and the
 * Integer payload is not read.
 */
package com.valmerix.activity;

import android.util.Log;

import com.valmerix.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class UpdateStudyRatingResolver extends ResponseResolver<Integer> {
    public final ContentPageActivity_Depricated activity;

    @Override
    public void success(Integer ratio) {
        Log.e("successRating", "success");
        ContentPageActivity_Depricated context = activity;
        context.ratingCommentText.setText("");
        // Only the top drawable slot is set; the start, end and bottom slots are cleared with 0.
        if(!activity.isDarkTheme)
            context.rateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_filled_20dp, 0, 0);
        else
            context.rateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_filled_white_20dp, 0, 0);
    }
    @Override
    public final void onError(APIError error) {}
    /**
     * The first activity is stored for the callback; the second goes to ResponseResolver as its
     * context, with false, a fixed event name and the category.
     */
    public UpdateStudyRatingResolver(ContentPageActivity_Depricated contentpageactivity_depricated, ContentPageActivity_Depricated context,
                                           String category) {
        super(context, false, "UpdateStudyRating", category);
        activity = contentpageactivity_depricated;
    }
}
