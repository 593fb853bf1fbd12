/*
 * Opens the result screen for a quiz picked in a bottom sheet, passing the host's course ids and
 * the quiz's id, name and guid.
 */
package com.valmerix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.QuizItem;

public final class QuizResultClickListener implements View.OnClickListener {

    public final QuizSheetHost host;
    public final com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog;
    public final QuizItem quiz;

    public QuizResultClickListener(QuizSheetHost host, com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog, QuizItem quiz) {
        this.host = host;
        this.dialog = dialog;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed first, on every tap, even when no screen opens afterwards.
        dialog.dismiss();
        // Without a host activity nothing else happens; a quiz missing its id or name shows an
        // error toast instead of opening results.
        if (host.activity != null) {
            if (!TextUtils.isEmpty(quiz.getQuizId()) && !TextUtils.isEmpty(quiz.getQuizName())) {
                Bundle bundle = new Bundle();
                // A null or empty course id is sent as "-1", while the sub-course id is passed
                // unchanged.
                bundle.putString("courseId", TextUtils.isEmpty(host.courseId) ? "-1" : host.courseId);
                bundle.putString("subCourseId", host.subCourseId);
                bundle.putString("quizId", quiz.getQuizId());
                bundle.putString("quizName", quiz.getQuizName());
                bundle.putString("quizGuid", quiz.getGuid());
                Intent intent = new Intent(host.activity, TestResultActivity.class);
                intent.putExtras(bundle);
                host.activity.startActivity(intent);
            } else {
                Toast.makeText(host.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }
}
