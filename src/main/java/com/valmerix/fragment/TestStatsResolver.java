/*
 * Handles the practice stats reply for the test fragment. The attempt count is stored in
 * AppConstants.practiceAttemptCount. Above one attempt, the fragment offers a bottom sheet whose
 * action button is wired to InfinityPracticeClickListener; otherwise it shows its dynamic test
 * dialog. Both paths need the fragment attached and mActivity set, and an error shows nothing to
 * the user.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.DynamicTestStats;
import com.valmerix.databinding.EmptyStateBinding;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class TestStatsResolver extends ResponseResolver<DynamicTestStats> {
    public final TestFragment fragment;

    public TestStatsResolver(TestFragment fragment, FragmentActivity fragmentActivity, String params) {
        super(fragmentActivity, false, false, "quizResultPracticeStats", params);
        this.fragment = fragment;
    }

    @Override
    public  void success(DynamicTestStats dynamicTestStats) {
        // The count is stored before any attached check, so it is kept even when nothing is shown.
        // For example, a count of 2 opens the sheet, while 0 or 1 goes to showDynamicDialog.
        int a = dynamicTestStats.getAttemptCount();
        AppConstants.practiceAttemptCount = a;
        TestFragment testFragment = this.fragment;
        if (a > 1) {
            if (testFragment.isAdded() && testFragment.mActivity != null) {
                BottomSheetDialog dialog = new BottomSheetDialog(testFragment.mActivity);
                EmptyStateBinding binding = EmptyStateBinding.inflate(testFragment.getLayoutInflater());
                binding.actionButton.setOnClickListener(new InfinityPracticeClickListener(testFragment));
                dialog.setContentView(binding.getRoot());
                // The sheet is shown, and its event logged, only while mActivity is neither
                // finishing nor destroyed.
                if (!testFragment.mActivity.isFinishing() && !testFragment.mActivity.isDestroyed()) {
                    testFragment.analytics.logEvent("PrctRev_create_infinity_view", null);
                    dialog.show();
                    return;
                }
                return;
            }
            return;
        }
        if (testFragment.isAdded() && testFragment.mActivity != null) {
            testFragment.showDynamicDialog();
        }
    }

    @Override
    public final void onError(APIError error) {
        error.getMessage();
    }
}
