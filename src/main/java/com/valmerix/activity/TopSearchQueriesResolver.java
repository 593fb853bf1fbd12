/*
 * Fills the search screen's trending section from the top search queries response. The result is
 * copied into the activity's queries list. The flow layout is rebuilt with one styled, clickable
 * TextView per query, each of which opens a SearchQueryClickListener with its own text. An empty
 * result or an error hides the whole trending section.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

/**
 * Resolver for fetching top search queries
 */
public final class TopSearchQueriesResolver extends ResponseResolver<ArrayList<String>> {
    public final SearchActivity activity;

    public TopSearchQueriesResolver(SearchActivity act, Activity activity, String pageName) {
        // The SearchActivity is kept for UI work, while the separate Activity argument and the
        // "GetTopSearchQueries" label go to the base resolver.
        super(activity, "GetTopSearchQueries", pageName);
        this.activity = act;
    }

    @Override
    public void onError(APIError error) {
        error.getMessage();
        activity.binding.trendingLayout.setVisibility(View.GONE);
    }

    @Override
    public void success(ArrayList<String> result) {
        result.size();
        // An empty list hides the section instead of showing an empty layout.
        if (result.size() != 0) {
            // Clearing first replaces, rather than extends, any earlier results held by the
            // activity.
            activity.queries.clear();
            activity.queries.addAll(result);
            activity.binding.trendingLayout.setVisibility(View.VISIBLE);
            ((FlowLayout) activity.binding.flowLayout).removeAllViews();

            int padding = androidx.compose.foundation.w.dpToPx(15);
            for (String query : activity.queries) {
                TextView trendingText = new TextView(activity);
                trendingText.setPadding(padding, activity.verticalPadding, padding, activity.verticalPadding);
                trendingText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));

                FlowLayout.LayoutParams param = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                // Only the top and right margins are set, both to horizontalMargin, which spaces
                // chips from the row above and from their right-hand neighbour.
                param.setMargins(0, activity.horizontalMargin, activity.horizontalMargin, 0);
                trendingText.setLayoutParams(param);
                TypedValue outValue = new TypedValue();
                activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                trendingText.setTypeface(activity.typeface);
                trendingText.setBackgroundResource(outValue.resourceId);
                trendingText.setBackground(activity.getDrawable(R.drawable.rect_round_rad_6));
                trendingText.setCompoundDrawablePadding(activity.verticalPadding);
                trendingText.setEllipsize(TextUtils.TruncateAt.END);
                // A fixed 12sp size and single-line END ellipsis keep the chips uniform in the
                // flow layout.
                trendingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                trendingText.setGravity(Gravity.CENTER_VERTICAL);
                // Each listener gets its own query string, so a tap searches for that chip's text.
                trendingText.setOnClickListener(new SearchQueryClickListener(activity, query));
                trendingText.setText(query);
                ((FlowLayout) activity.binding.flowLayout).addView(trendingText);
            }
            // The trending view is logged only when at least one query is shown.
            activity.firebaseAnalytics.logEvent("Search_trending_view", null);
        } else {
            activity.binding.trendingLayout.setVisibility(View.GONE);
        }
    }
}
