/*
 * Handles the CheckOneTimeAttempt response for one quiz and opens the next screen from the
 * fragment. A first attempt goes straight to TestActivity. Otherwise TestModeChooseActivity opens
 * and also receives the quiz id. Both intents carry the quiz GUID, the course and sub-course ids,
 * and a secondAttempt flag set to the inverse of the first-attempt result.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestModeChooseActivity;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class OneTimeAttemptCallback extends ResponseResolver<OneTimeAttemptResponse> {

    public final CourseSubFragment fragment;
    public final String quizGuid, courseId, subCourseId, quizId;

    public OneTimeAttemptCallback(CourseSubFragment fragment, FragmentActivity activity, String commonParamsString, String quizGuid, String courseId, String subCourseId, String quizId) {
        super(activity, true, true, "CheckOneTimeAttempt", commonParamsString);

        this.fragment=fragment;
        this.quizGuid=quizGuid;
        this.courseId=courseId;
        this.subCourseId=subCourseId;
        this.quizId=quizId;
    }

    @Override
    public void success(OneTimeAttemptResponse result) {
        if (result.isFirstAttempt()) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("quizGuid", quizGuid);
            bundle2.putString("courseId", courseId);
            bundle2.putString("subCourseId", subCourseId);
            // Always false here, because this branch runs only when isFirstAttempt() returned
            // true.
            bundle2.putBoolean("secondAttempt", !result.isFirstAttempt());
            Intent intent1 = new Intent(fragment.getActivity(), TestActivity.class);
            intent1.putExtras(bundle2);
            fragment.startActivity(intent1);
        } else {
            Bundle bundle = new Bundle();

            bundle.putString("quizGuid", quizGuid);
            bundle.putString("quizId", quizId);
            bundle.putString("courseId", courseId);
            bundle.putString("subCourseId", subCourseId);
            // Always true here, since this branch is reached only when isFirstAttempt() is false.
            bundle.putBoolean("secondAttempt", !result.isFirstAttempt());
            Intent intent = new Intent(fragment.getActivity(), TestModeChooseActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }


    /**
     * This override does nothing, so a failed check opens no screen and leaves the user where they
     * are.
     */
    @Override
    public final void onError(APIError error) {

    }
}
