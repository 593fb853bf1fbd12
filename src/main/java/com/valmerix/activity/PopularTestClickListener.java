/*
 * Logs the click, then opens TestActivity for the tapped popular topic, passing the topic's id as
 * chapterId and its title as name.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.valmerix.datamodels.PopularTestResponse;

/**
 * A popular topic starts a dynamic test on it (ten questions, mixed level), as the dynamic test
 * dialog does.
 */
public final class PopularTestClickListener implements View.OnClickListener {
    public final DynamicPopularTestActivity activity;
    public final PopularTestResponse.PopularTest test;

    public PopularTestClickListener(DynamicPopularTestActivity activity, PopularTestResponse.PopularTest test) {
        this.activity = activity;
        this.test = test;
    }

    @Override
    public void onClick(View view) {
        activity.firebaseAnalytics.logEvent("DynamicTest_popular_click", null);
        Intent intent = new Intent(activity, TestActivity.class);
        intent.putExtra("chapterId", test.getId());
        // These values are fixed: ten questions and level 0, whatever the topic.
        intent.putExtra("count", 10);
        intent.putExtra("quesLevel", 0);
        intent.putExtra("name", test.getTitle());
        activity.startActivity(intent);
    }
}
