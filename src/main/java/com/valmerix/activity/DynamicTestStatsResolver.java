/*
 * Handles the practice-stats reply for the dynamic popular test screen. It stores the free test
 * count on the activity, logs an analytics event, and shows the free-tests label and the
 * unlimited-tests prompt. Errors change nothing, so the views keep whatever state they had.
 */
package com.valmerix.activity;

import android.app.Activity;

import android.view.View;
import com.valmerix.R;
import com.valmerix.datamodels.DynamicTestStats;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class DynamicTestStatsResolver extends ResponseResolver<DynamicTestStats> {
    public final DynamicPopularTestActivity activity;

    public DynamicTestStatsResolver(DynamicPopularTestActivity dynamicTestActivity, Activity activity, String params) {
        super(activity, true, true, "quizResultPracticeStats", params);
        this.activity = dynamicTestActivity;
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError aPIError) {
    }

    @Override // com.valmerix.retrofit2.ResponseResolver
    public void success(DynamicTestStats dynamicTestStats) {
        DynamicPopularTestActivity dynamicTestActivity = this.activity;
        dynamicTestActivity.freeTestCount = dynamicTestStats.getFreeTestCount();
        dynamicTestActivity.binding.tvFreeTests.setVisibility(View.VISIBLE);
        dynamicTestActivity.firebaseAnalytics.logEvent("DynamicTest_unlimited_dyna_test_ad_view", null);
        // A positive count is put in front of the label text, so 3 gives "3" followed by the
        // free_practice_tests string. Zero or a negative count uses the fixed zero-tests string
        // instead.
        if (dynamicTestActivity.freeTestCount > 0) {
            dynamicTestActivity.binding.tvFreeTests.setText(dynamicTestActivity.freeTestCount + dynamicTestActivity.getString(R.string.free_practice_tests));
        } else {
            dynamicTestActivity.binding.tvFreeTests.setText(R.string.free_0_practice_tests);
        }
        dynamicTestActivity.binding.tvGetUnlimited.setText(R.string.get_unlimited_tests);
        dynamicTestActivity.binding.unlimitedTestsLayout.setVisibility(View.VISIBLE);
    }
}
