/*
 * Starts a test from the dynamic test dialog. It closes the dialog where possible and, if a
 * question count and level are set, launches TestActivity with the course, sub-course, chapter,
 * count, name, level and optional test-mode extras. It then finishes the current activity, logs
 * the start and sends a local "dynamic_test_started" broadcast.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.activity.TestActivity;

public final class StartTestClickListener implements View.OnClickListener {
    public final DynamicTestDialogFragment fragment;

    public StartTestClickListener(DynamicTestDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        DynamicTestDialogFragment dialogFragment = this.fragment;
        // The dismiss comes before the selection check, so a tap with nothing set still closes the
        // dialog. It is skipped while the fragment is detached or its activity is finishing or
        // destroyed.
        if (dialogFragment.isAdded() && !dialogFragment.requireActivity().isFinishing() && !dialogFragment.requireActivity().isDestroyed()) {
            dialogFragment.dismiss();
        }
        // A questionCount of 0 or a questionLevel of -1 ends the click here: no activity starts,
        // nothing is logged and no broadcast is sent.
        if (dialogFragment.questionCount == 0 || dialogFragment.questionLevel == -1) {
            return;
        }
        Intent intent = new Intent(dialogFragment.requireActivity(), TestActivity.class);
        intent.putExtra("courseId", dialogFragment.courseId);
        intent.putExtra("subCourseId", dialogFragment.subCourseId);
        intent.putExtra("chapterId", dialogFragment.chapterId);
        intent.putExtra("count", dialogFragment.questionCount);
        intent.putExtra("name", dialogFragment.testName);
        // The isTestMode extra is added only when the test-mode option is selected; otherwise it
        // is absent.
        if (dialogFragment.binding.testModeOption.isSelected()) {
            intent.putExtra("isTestMode", true);
        }
        intent.putExtra("quesLevel", dialogFragment.questionLevel);
        dialogFragment.requireActivity().startActivity(intent);
        dialogFragment.requireActivity().finish();
        dialogFragment.analytics.logEvent("DynamicTest_start_test_btn_click", null);
        LocalBroadcastManager.getInstance(dialogFragment.requireActivity()).sendBroadcast(new Intent("dynamic_test_started"));
    }
}
