/*
 * Handles the reply to the "Testing_Dynamic_Course_data" request and fills the two sections of
 * DynamicPopularTestActivity. Popular tests become styled, clickable TextView chips in a
 * FlowLayout, and each chip opens its test through PopularTestClickListener. Recommended tests go
 * to a new PopularTestAdapter in the recommended RecyclerView. A section whose list is null or
 * empty is hidden, and the divider between the sections shows only when both are present.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.PopularTestAdapter;
import com.valmerix.datamodels.PopularTestResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.wefika.flowlayout.FlowLayout;

public final class PopularTestResolver extends ResponseResolver<PopularTestResponse> {
    public final DynamicPopularTestActivity activity;

    public PopularTestResolver(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, true, true, "Testing_Dynamic_Course_data", params);
        this.activity = activity;
    }

    @Override
    public final void onError(APIError e) {
    }

    @Override
    public void success(PopularTestResponse response) {
        boolean hasPopularTests = false;
        boolean hasRecommendedTests = false;
        DynamicPopularTestActivity activity = this.activity;

        if (response.getPopularTests() != null && response.getPopularTests().size() != 0) {
            // This analytics event is logged on every reply that has at least one popular test.
            activity.analytics.logEvent("DynamicTest_popular_view", null);
            hasPopularTests = true;
            activity.binding.popularTitle.setVisibility(View.VISIBLE);
            // The title joins the popular_test_title string and the course name with one space, so
            // strings "A" and "B" give "A B".
            activity.binding.popularTitle.setText(String.format("%s %s", activity.getString(R.string.popular_test_title), activity.courseName));
            activity.binding.popularTestsContainer.setVisibility(View.VISIBLE);
            // Old chips are removed first, so a repeated reply replaces the chips instead of
            // adding duplicates.
            activity.binding.popularTestsFlow.removeAllViews();
            int y10 = androidx.compose.foundation.w.dpToPx(10);
            int y15 = androidx.compose.foundation.w.dpToPx(15);
            androidx.compose.foundation.w.dpToPx(25);
            androidx.compose.foundation.w.dpToPx(7);
            androidx.compose.foundation.w.dpToPx(20 - activity.binding.popularTestsFlow.getWidth());
            androidx.compose.foundation.w.dpToPx(15);
            for (PopularTestResponse.PopularTest test : response.getPopularTests()) {
                TextView textView = new TextView(activity);
                // Horizontal padding is y15, while vertical padding is a raw 5 pixels, since
                // setPadding takes pixel values.
                textView.setPadding(y15, 5, y15, 5);
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.almost_black));
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each chip gets a top and right margin of y15 and none on the left or bottom,
                // which spaces the chips apart in the flow.
                layoutParams.setMargins(0, y15, y15, 0);
                textView.setLayoutParams(layoutParams);
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                Typeface typeface = androidx.core.content.res.f.b(R.font.lato_regular, activity);
                textView.setTypeface(typeface);
                // Of the two text colors set on the chip, this later one is the one that takes
                // effect.
                textView.setTextColor(activity.getResources().getColor(R.color.grey_new_1));
                textView.setBackgroundResource(R.drawable.round_rect_10rad_grey);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_progress_arrow, 0, 0, 0);
                textView.setCompoundDrawablePadding(y10);
                // Multi-line text lets a long title wrap inside its chip instead of being cut to
                // one line.
                textView.setSingleLine(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setOnClickListener(new PopularTestClickListener(activity, test));
                textView.setText(test.getTitle());
                activity.binding.popularTestsFlow.addView(textView);
            }
        } else {
            activity.binding.popularTitle.setVisibility(View.GONE);
            activity.binding.popularTestsContainer.setVisibility(View.GONE);
        }

        if (response.getRecommendedTests() == null || response.getRecommendedTests().size() == 0) {
            activity.binding.recommendedTitle.setVisibility(View.GONE);
            activity.binding.recommendedList.setVisibility(View.GONE);
        } else {
            hasRecommendedTests = true;
            // A new adapter is built for each reply, holding the recommended list and the
            // activity.
            PopularTestAdapter adapter = new PopularTestAdapter(response.getRecommendedTests(), activity);
            android.support.v4.media.a.setLinearLayout(1, activity.binding.recommendedList);
            activity.binding.recommendedList.setAdapter(adapter);
            activity.binding.recommendedTitle.setVisibility(View.VISIBLE);
            activity.binding.recommendedList.setVisibility(View.VISIBLE);
        }

        // The divider appears only when both flags were set above, that is, when both lists were
        // non-null and non-empty.
        if (hasPopularTests && hasRecommendedTests) {
            activity.binding.sectionDivider.setVisibility(View.VISIBLE);
        } else {
            activity.binding.sectionDivider.setVisibility(View.GONE);
        }
    }
}
