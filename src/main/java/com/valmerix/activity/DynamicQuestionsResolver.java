/*
 * Handles the reply to the dynamic-questions request and updates the TestActivity screen from it,
 * writing straight into the activity's views and fields. A failure picks one of three screens: a
 * server error, a dynamic test limit screen with an upgrade button, or a connection error with a
 * retry button. A reply without questions either triggers one fallback load or shows a
 * no-questions error. Otherwise the questions are appended, the countdown or stopwatch starts, and
 * the question pager is built or refreshed. The adapter, click and pager listeners created here
 * keep this resolver to reach the activity.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.adapter.QuizQuestionAdapter;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuestionsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

// Dynamic-questions API response resolver
public final class DynamicQuestionsResolver extends ResponseResolver<QuestionsResponse> {
    /**
     * Activity that both callbacks update; the listeners created here reach it through this field.
     */
    final TestActivity activity;
    /**
     * When true, a reply that refreshes an existing adapter also moves the pager one page forward.
     */
    private final boolean advance;
    /**
     * Page index handed to the fallback load when the reply has no questions.
     */
    private final int position;

    DynamicQuestionsResolver(final TestActivity activity,
                             final Activity context,
                             final String apiName,
                             boolean advance, final int position) {
        super(context, "Test_GetAllQuestionsListDynamic", apiName);
        this.activity = activity;
        this.advance = advance;
        this.position = position;
    }

    @Override
    public final void failure(final APIError aPIError) {
        TestActivity activity = this.activity;
        // Loading and content views are hidden before any branch, so each failure leaves only an
        // error or limit screen visible.
        activity.loadingAnimation.setVisibility(View.GONE);
        activity.loadingAnimation.cancelAnimation();
        activity.contentLayout.setVisibility(View.GONE);
        // Server errors take precedence; the message check runs only for other failures.
        if (aPIError.isServerError()) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.serverErrorView.setVisibility(View.VISIBLE);
        } else
            if (!TextUtils.isEmpty(aPIError.getErrorMessage()) && aPIError.getErrorMessage().toLowerCase().contains("infinity")) {
                // Reached when the error message contains "infinity" in any letter case, since it
                // is lowercased first; the limit screen replaces the error screen and its button
                // opens the upgrade flow.
                activity.errorLayout.setVisibility(View.GONE);
                activity.limitLayout.setVisibility(View.VISIBLE);
                activity.tvLimitMessage.setText(activity.getString(R.string.dynamic_test_limit_message));
                activity.tvLimitTitle.setText(activity.getString(R.string.maximum_dynamic_test_limit_reached));
                activity.btnJoinInfinity.setOnClickListener(new DynamicTestLimitClickListener(this));
            } else {
                // Any other failure is shown as a connection problem, with a red, upper-case retry
                // button.
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.limitLayout.setVisibility(View.GONE);
                activity.tvErrorMessage.setText(activity.getString(R.string.check_connection));
                activity.serverErrorView.setVisibility(View.GONE);
                activity.btnRetry.setVisibility(View.VISIBLE);
                activity.btnRetry.setText(activity.getString(R.string.retry));
                activity.btnRetry.setBackgroundColor(activity.getResources().getColor(R.color.red));
                activity.btnRetry.setAllCaps(true);
            }
    }

    @Override
    public void success(final QuestionsResponse questionResponse) {
        final TestActivity activity = this.activity;
        // Fullscreen is set before the reply is checked, so it applies even when no questions
        // arrived.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.testData = questionResponse.getTestData();
        // Copies resumePosition into startPosition; a newly built pager is also placed at
        // resumePosition below.
        activity.startPosition = activity.resumePosition;
        activity.responseLoaded = true;
        // Calling getClass throws a NullPointerException when the reply has no test data, ending
        // the callback before any question is shown.
        questionResponse.getTestData().getClass();
        ArrayList<Question> questionResponseObjectsList = questionResponse.getQuestions();
        // A null list and an empty list are both treated as no questions.
        if (questionResponseObjectsList == null || questionResponse.getQuestions().size() == 0) {
            // The fallback load runs only while shouldRetryLoad is set, and the flag is then
            // cleared, so a second empty reply shows the no-questions error instead.
            if(activity.shouldRetryLoad) {
                activity.loadFallbackQuestions(position, advance);
                activity.shouldRetryLoad = false;
            }
            else {
                activity.contentLayout.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.tvErrorMessage.setText(activity.getString(R.string.no_questions_found));
                activity.btnRetry.setVisibility(View.VISIBLE);
            }
        }
        else {
            // The local "user_activated" broadcast is sent only while the
            // "user_activation_attempt_test" preference reads false.
            if (!activity.preferences.getBoolean("user_activation_attempt_test", false)) {
                Intent intent = new Intent("user_activated");
                intent.putExtra("option", "user_activation_attempt_test");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                androidx.appcompat.app.l.putBooleanPref(activity.preferences, "user_activation_attempt_test", true);
            }

            activity.errorLayout.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
            // Questions are appended, not replaced, so a later successful load adds to those
            // already held, and the size checks below use the combined list.
            activity.questions.addAll(questionResponse.getQuestions());

            // For example, 15 questions held against a request for 20 shows "Maximum questions
            // available: 15".
            if (activity.questions.size() < activity.requestedQuestionCount)
                Toast.makeText(activity, "Maximum questions available: " + activity.questions.size(), Toast.LENGTH_LONG).show();
            activity.questionsLoaded = true;

            if (activity.isTimerVisible) { //The flag is used to check whether timer is visible or not / true means visible
                activity.timerLayout.setVisibility(View.VISIBLE);
                activity.stopwatchLayout.setVisibility(View.GONE);
                // Countdown length is questions.size() * 1000 * 120, that is 120,000 per question;
                // 25 questions give 3,000,000.
                activity.startCountdown(activity, activity.questions.size() * 1000 * 120);
                activity.loadingView.setVisibility(View.GONE);
            } else {
                // Without a visible timer, both the timer and stopwatch views stay hidden, but the
                // stopwatch still runs.
                activity.timerLayout.setVisibility(View.GONE);
                activity.stopwatchLayout.setVisibility(View.GONE);
                activity.stopwatch.start();
                activity.loadingView.setVisibility(View.GONE);
            }
            activity.tvTestTitle.setText(activity.testTitle);
            activity.placeholderView.setVisibility(View.GONE);

            // With an adapter already set, the pager is refreshed in place and may advance one
            // page; without one, a new adapter is built and the pager is placed at resumePosition.
            if (activity.questionAdapter != null) {
                activity.questionAdapter.notifyDataSetChanged();
                if (advance)
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                // The dialog is dismissed only while it is showing and the activity is neither
                // finishing nor destroyed.
                if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()
                        && !activity.isDestroyed()) {
                    activity.progressDialog.dismiss();
                }
            } else {
                activity.questionAdapter = new QuizQuestionAdapter(true, activity, activity.questions, activity.questionsLoaded, activity.practiceMode, true, activity.testMode, false, activity.offlineMode, new ReloadCallback(this),
                        activity.displayOptions);
                activity.questionAdapter.listener = new PagerEventListener(this);
                activity.questionAdapter.markButtonHidden = true;
                activity.questionAdapter.finishQuestion(activity.viewPager.getCurrentItem(), false);
                activity.viewPager.setAdapter(activity.questionAdapter);
                activity.viewPager.setCurrentItem(activity.resumePosition);
                Log.d("viewpagerpsotion3", "success: " + activity.pagerPosition);
            }
            // Question and test start times are both set to now, after the pager is ready.
            activity.questionStartTime = System.currentTimeMillis();
            activity.testStartTime = System.currentTimeMillis();
            activity.firebaseAnalytics.logEvent("TestScr_first_ques_view", null);
            activity.activityTracker.track("Test Attempt");
            activity.questionNumberAdapter.notifyDataSetChanged();

            CommonUtil.Companion.logScreenView(activity, "Dynamic Test: " + activity.testTitle);
        }
    }
}
