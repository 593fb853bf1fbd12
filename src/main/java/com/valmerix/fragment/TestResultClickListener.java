/*
 * Click handler for the results action in an attempted test's bottom sheet. It closes the sheet
 * and opens TestResultActivity with the test's identifiers as extras, or shows a toast when the
 * test has no quiz id or name.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.Test;

public final class TestResultClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final Test test;
    public final AttemptedTestFragment2 fragment;
    public TestResultClickListener(AttemptedTestFragment2 fragment, com.google.android.material.bottomsheet.BottomSheetDialog dialog, Test test) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.test = test;
    }

    @Override
    public final void onClick(View v) {
        // The sheet is dismissed first, so it closes even when the activity is gone or the test
        // data is incomplete.
        dialog.dismiss();
        AttemptedTestFragment2 frg = this.fragment;
        // Nothing else happens once the fragment has lost its activity.
        if (frg.getActivity() != null) {
            Test test = this.test;
            if (!TextUtils.isEmpty(test.getQuizId()) && !TextUtils.isEmpty(test.getQuizName())) {
                Bundle bundle = new Bundle();
                // A missing course id is sent as -1, while the sub course id and quiz guid are
                // passed unchanged, even when empty or null.
                String courseGuid = !TextUtils.isEmpty(test.getCourseId()) ? test.getCourseId() : "-1";
                bundle.putString("courseId", courseGuid);
                bundle.putString("subCourseId", test.getSubCourseId());
                bundle.putString("quizId", test.getQuizId());
                bundle.putString("quizName", test.getQuizName());
                bundle.putString("quizGuid", test.getQuizGuid());
                Intent intent = new Intent(frg.getActivity(), TestResultActivity.class);
                intent.putExtras(bundle);
                frg.getActivity().startActivity(intent);
            } else {
                Toast.makeText(frg.getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }
}
