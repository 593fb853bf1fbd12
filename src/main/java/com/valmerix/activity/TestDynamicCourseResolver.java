/*
 * Handles the reply to the "Test_Dynamic_Course" request and moves TestActivity from loading into
 * either a running dynamic test or an error screen. On failure it chooses between the no-internet
 * view, a limit screen that leads to PaymentBaseActivity, and a generic error with a retry button.
 * On success it stops the loading callbacks, loads the questions and starts either the per-test
 * timer or the count-down. It then builds the section list and a QuizPagerAdapter, and wires the
 * adapter's page navigation to the activity's buttons before attaching it to the view pager.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.datamodels.DynamicTestResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class TestDynamicCourseResolver extends ResponseResolver<DynamicTestResponse> {
    public final TestActivity testActivity;

    public TestDynamicCourseResolver(TestActivity testActivity, Activity context, String params) {
        super(context, "Test_Dynamic_Course", params);
        this.testActivity = testActivity;
    }

    @Override
    public final void onError(APIError e) {
        e.getMessage();
        // The loader and the question content are hidden in every error case before one of the
        // three error views is chosen.
        testActivity.loadingView.setVisibility(View.GONE);
        testActivity.loadingView.hide();
        testActivity.contentLayout.setVisibility(View.GONE);

        if (e.isNoInternet()) {
            testActivity.errorLayout.setVisibility(View.VISIBLE);
            testActivity.noInternetView.setVisibility(View.VISIBLE);
        } else {
            // A message containing "infinity" in any letter case, such as "Infinity access
            // required", selects the limit screen. The isEmpty check comes first, so a null
            // message never reaches toLowerCase.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("infinity")) {
                testActivity.errorLayout.setVisibility(View.GONE);
                testActivity.limitLayout.setVisibility(View.VISIBLE);

                testActivity.limitTitleText.setText(testActivity.getString(R.string.dynamic_test_limit_message));
                testActivity.limitMessageText.setText(testActivity.getString(R.string.maximum_dynamic_test_limit_reached));

                // The button passes the course, category and bundle details to
                // PaymentBaseActivity, logs the tap, and finishes this activity so the test screen
                // does not remain open.
                testActivity.joinInfinityButton.setOnClickListener(v -> {
                    String tag = CommonUtil.TAG;
                    CommonUtil.Companion.trackScreenEvent(testActivity, "Test Screen Dynamic Test limit");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", testActivity.courseId);
                    bundle.putString("catId", testActivity.catId);
                    bundle.putString("catName", testActivity.catName);
                    bundle.putString("source", "Dynamic Test limit reached");
                    bundle.putString("ad_text", "Maximum dynamic test attempt limit reached");
                    bundle.putInt("bundleId", testActivity.bundleId);
                    bundle.putBoolean("isInfinity", testActivity.isInfinity);
                    Intent intent = new Intent(testActivity, PaymentBaseActivity.class);
                    intent.putExtras(bundle);
                    testActivity.startActivity(intent);
                    testActivity.analytics.logEvent("DynamicTestScreen_join_infinity_text", null);
                    testActivity.finish();
                });
            } else {
                testActivity.errorLayout.setVisibility(View.VISIBLE);
                testActivity.limitLayout.setVisibility(View.GONE);
                testActivity.errorText.setText(e.getMessage());
                testActivity.noInternetView.setVisibility(View.GONE);
                testActivity.retryButton.setVisibility(View.VISIBLE);
                testActivity.retryButton.setText(testActivity.getString(R.string.retry));
                // The retry button is shown, labelled with R.string.retry, colored red and set to
                // all caps only in this generic-error branch.
                testActivity.retryButton.setBackgroundColor(testActivity.getResources().getColor(R.color.red));
                testActivity.retryButton.setAllCaps(true);
            }
        }
    }

    @Override
    public void success(DynamicTestResponse response) {
        new Gson().toJson(response);
        testActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        testActivity.loadingView.setVisibility(View.GONE);
        testActivity.loadingView.hide();
        // Pending timeout and progress callbacks are removed so they cannot fire after the reply
        // has arrived, and isLoaded marks the load as done.
        testActivity.handler.removeCallbacks(testActivity.timeoutRunnable);
        testActivity.handler.removeCallbacks(testActivity.progressRunnable);
        testActivity.isLoaded = true;
        // A null reply, null questions or zero questions count as empty and show the "no questions
        // found" error with a retry button.
        if (response == null || response.getQuestions() == null || response.getQuestions().size() == 0) {
            testActivity.contentLayout.setVisibility(View.GONE);
            testActivity.errorLayout.setVisibility(View.VISIBLE);
            testActivity.errorText.setText(testActivity.getString(R.string.no_questions_found));
            testActivity.retryButton.setVisibility(View.VISIBLE);
        } else {
            // The "user_activated" local broadcast is sent only while the
            // user_activation_dynamic_test preference reads false.
            if (!testActivity.preferences.getBoolean("user_activation_dynamic_test", false)) {
                Intent intent = new Intent("user_activated");
                intent.putExtra("option", "user_activation_dynamic_test");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(testActivity).sendBroadcast(intent);
                androidx.compose.foundation.v.putBooleanPref(testActivity.preferences, "user_activation_dynamic_test", true);
            }
            // When the activity is not resumed, autoAdvanceRunnable is posted to run after 10,000
            // ms.
            if (!testActivity.isResumed) {
                testActivity.autoAdvanceHandler.postDelayed(testActivity.autoAdvanceRunnable, 10000L);
            }
            testActivity.errorLayout.setVisibility(View.GONE);
            testActivity.contentLayout.setVisibility(View.VISIBLE);
            testActivity.questions.clear();
            testActivity.questions.addAll(response.getQuestions());
            // A short test still runs with the questions that arrived. For example, with
            // minQuestions 20 and 12 questions returned, the toast reads "Maximum questions
            // available: 12".
            if (testActivity.questions.size() < testActivity.minQuestions) {
                Toast.makeText(testActivity, "Maximum questions available: " + testActivity.questions.size(), Toast.LENGTH_LONG).show();
            }
            testActivity.isPreviewMode = true;
            if (testActivity.isTimed) {
                testActivity.timedLayout.setVisibility(View.VISIBLE);
                testActivity.untimedLayout.setVisibility(View.GONE);
                // Two minutes per question
                TestActivity.startTimer(testActivity, testActivity.questions.size() * 2 * 60000);
                testActivity.timerView.setVisibility(View.GONE);
            } else {
                testActivity.timedLayout.setVisibility(View.GONE);
                testActivity.untimedLayout.setVisibility(View.VISIBLE);
                testActivity.countDownTimer.start();
                testActivity.timerView.setVisibility(View.VISIBLE);
            }
            testActivity.titleText.setText(testActivity.testTitle);
            for (Question question : testActivity.questions) {
                if (!TextUtils.isEmpty(question.getText()) && !TextUtils.isEmpty(question.getSectionCode())) {
                    question.getSectionCode().equalsIgnoreCase("N");
                }
            }
            // Only the first question's section name decides whether sections are shown, and the
            // list is non-empty here, so get(0) is in range.
            if (TextUtils.isEmpty(testActivity.questions.get(0).getSectionName())) {
                testActivity.sectionsView.setVisibility(View.GONE);
            } else {
                // The LinkedHashMap keeps the first question of each section in order of first
                // appearance. Sections A, A, B, A, C map A to question 0, B to question 2 and C to
                // question 4.
                LinkedHashMap<String, Question> courses = new LinkedHashMap<>();
                for (Question question : testActivity.questions) {
                    if (!TextUtils.isEmpty(question.getSectionName()) && !courses.containsKey(question.getSectionName())) {
                        courses.put(question.getSectionName(), question);
                    }
                }
                TestActivity.populateSections(testActivity, courses);
            }
            testActivity.updateNavigation();
            testActivity.updateQuestionView();
            if (testActivity.isTimed) {
                // The timed adapter gets preview off, while the untimed one gets isPreviewMode,
                // which was set to true above. Both report every answer as onAnswered(true).
                testActivity.quizAdapter = new QuizPagerAdapter(testActivity, testActivity.questions, false, testActivity.testId, testActivity.userCache, false, new HashMap<>(), false, testActivity.testName, (position, view) -> {
                    testActivity.onAnswered(true);
                });
            } else {
                testActivity.quizAdapter = new QuizPagerAdapter(testActivity, testActivity.questions, testActivity.isPreviewMode, testActivity.testId, testActivity.userCache, false, new HashMap<>(), false, testActivity.testName, (position, view) -> {
                    testActivity.onAnswered(true);
                });
            }
            // The navigator is in place before the adapter is attached to the pager below.
            testActivity.quizAdapter.navigator = new QuizPagerAdapter.PageNavigator() {
                @Override // com.valmerix.adapter.QuizPagerAdapter.PageNavigator
                public void moveToPage(int position) {
                    // Positions other than -1 that are below the question count move on by
                    // clicking the next button rather than by setting the page directly.
                    if (position != -1) {
                        if (position < testActivity.questions.size()) {
                            testActivity.bottomBar.nextButton.performClick();
                        }
                    }
                }

                @Override // com.valmerix.adapter.QuizPagerAdapter.PageNavigator
                public void onSubmit() {
                    testActivity.submitButton.performClick();
                }

                @Override // com.valmerix.adapter.QuizPagerAdapter.PageNavigator
                public void onAnswerChecked() {
                    testActivity.updateQuestionView();
                    testActivity.updateNavigation();
                }

                @Override // com.valmerix.adapter.QuizPagerAdapter.PageNavigator
                public void onSubmittedChanged(boolean isSubmitted) {
                    testActivity.onAnswered(isSubmitted);
                    testActivity.checkCompletion();
                }

                @Override // com.valmerix.adapter.QuizPagerAdapter.PageNavigator
                public void finish() {
                    // Finishing schedules autoAdvanceRunnable after 3,000 ms, shorter than the
                    // 10,000 ms used when the reply arrives while the activity is not resumed.
                    testActivity.autoAdvanceHandler.postDelayed(testActivity.autoAdvanceRunnable, 3000L);
                }
            };
            // An untimed test starts with isSubmitted true and a timed one with false.
            testActivity.quizAdapter.isSubmitted = !testActivity.isTimed;
            // Both start times are taken just before the adapter is attached, so they mark the
            // moment the first question is set up.
            testActivity.testStartTime = System.currentTimeMillis();
            testActivity.questionStartTime = System.currentTimeMillis();
            testActivity.viewPager.setAdapter(testActivity.quizAdapter);
            testActivity.analytics.logEvent("TestScr_first_ques_view", null);
            testActivity.attemptTracker.track("Test Attempt");
            testActivity.pagerHelper.notifyDataSetChanged();
            // The pager is reset to the first question after pagerHelper is notified.
            testActivity.viewPager.setCurrentItem(0);
            String tag = CommonUtil.TAG;
            CommonUtil.Companion.setToolbarTitle(testActivity, "Dynamic Test: " + testActivity.testTitle);
        }
    }
}
