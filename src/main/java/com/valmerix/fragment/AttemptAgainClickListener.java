/*
 * Handles the attempt-again tap from a bottom sheet on a test. The sheet is always dismissed
 * first. For a premium host it builds request params carrying the quiz id, logs an analytics event
 * naming the API call, and enqueues checkForOneTimeAttempt, leaving the response to
 * OneTimeAttemptResolver together with the quiz, course and sub-course ids. For any other host it
 * starts PaymentBaseActivity for a result, passing the test's course and bundle and the category
 * it was built with.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class AttemptAgainClickListener implements View.OnClickListener {
    public final AttemptedTestFragment2 fragment;
    public final String catId;
    public final String catName;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final Test test;

    public AttemptAgainClickListener(AttemptedTestFragment2 fragment, com.google.android.material.bottomsheet.BottomSheetDialog sheet, Test test, String catId, String catName) {
      this.fragment = fragment;
      this.sheet = sheet;
      this.test = test;
      this.catId = catId;
      this.catName = catName;
    }

    @Override
    public void onClick(View view) {
      sheet.dismiss();
      Test test = this.test;

      final AttemptedTestFragment2 host = fragment;
      // The host's isPremium field picks the branch; a non-premium tap with no attached activity
      // does nothing beyond closing the sheet.
      if (host.isPremium) {
        String quizId = test.getId();
        String title = test.getName();
        String courseId = test.getCourseId();
        String url = test.getUrl();
        CommonParams.Builder paramsBuilder = new CommonParams.Builder();
        androidx.appcompat.widget.f1.putTokenAndApiKey(host.userCache, paramsBuilder, "token", "YOUR_API_KEY", "apiKey");
        CommonParams params = androidx.browser.customtabs.b.addAndBuild(paramsBuilder, quizId, "quizId", paramsBuilder);
        Bundle bundle = androidx.appcompat.view.menu.d.stringBundle("apiname", "apiCallToCheckOneTimeAttempt");
        // only the quiz id is reported, never the session token or API key
        bundle.putString("params", "quizId=" + quizId);
        host.analytics.logEvent("UnAttemptedTestFragment", bundle);

        // The call is asynchronous, so everything the response handling needs, including
        // params.toString(), goes to the resolver.
        RestClient.getInstance().checkForOneTimeAttempt(params.getMap())
            .enqueue(new OneTimeAttemptResolver(host, host.getActivity(), params.toString(), quizId, test.getQuizGuid(), courseId, test.getSubCourseId()));
      } else if (host.getActivity() != null) {
        CommonUtil.Companion.trackScreen(host.getActivity(), "Attempted Tests attempt again");
        Intent intent = new Intent(host.getActivity(), PaymentBaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", test.getCourseId());
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("source", "Attempted Tests");
        // The quiz id is sent with a qid= prefix, so id 42 becomes qid=42.
        bundle.putString("id", "qid=" + test.getId());
        bundle.putInt("bundleId", test.getBundleId());
        bundle.putString("loader", "Attempt Again \nFeature of Acme Infinity Package");
        bundle.putBoolean("loader_icon_Invisible", true);
        intent.putExtras(bundle);
        // Because the activity, not the fragment, starts the screen with request code 200, the
        // result reaches the activity's onActivityResult.
        host.getActivity().startActivityForResult(intent, 200);
      }
    }
}
