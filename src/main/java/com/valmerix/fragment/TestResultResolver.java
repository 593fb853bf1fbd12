/*
 * Turns the response to a test result request into state, stored preferences and visible cards on
 * a QuizScoreFragment. onError and success both steer the fragment's shared retryCount. While the
 * count is below 2 and the fragment is attached, a failure asks the fragment to fetch again. A
 * pending result at count 1 refetches, and at count 2 it reopens TestInstructionsActivity. A
 * declared result is copied into fragment fields, then each card is filled or hidden depending on
 * whether its server strings are empty, and finally the result is saved through saveResultLocally
 * if the fragment is still added.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.TestResultData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.CustomTypefaceSpan;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Holds the fragment it writes results into and an optional timeout runnable. Both are fixed at
 * construction and read later from the resolver callbacks and from the delayed runnables those
 * callbacks post.
 */
public final class TestResultResolver extends ResponseResolver<TestResultData> {
    public final QuizScoreFragment fragment;
    /**
     * May be null, because the three-argument constructor passes null. success uses it only to
     * cancel the pending callback on the fragment's resultHandler once an undeclared result is
     * shown.
     */
    public final Runnable timeoutTask;

    /**
     * The fixed label "Test_Result" and requestParams go straight to ResponseResolver; this class
     * keeps only the fragment and the timeout task.
     */
    public TestResultResolver(QuizScoreFragment quizScoreFragment, FragmentActivity fragmentActivity, String requestParams, Runnable timeoutTask) {
        super(fragmentActivity, "Test_Result", requestParams);
        this.fragment = quizScoreFragment;
        this.timeoutTask = timeoutTask;
    }

    /** Without a timeout task (QuizScoreFragment.loadTestResult). */
    public TestResultResolver(QuizScoreFragment quizScoreFragment, FragmentActivity fragmentActivity, String requestParams) {
        this(quizScoreFragment, fragmentActivity, requestParams, null);
    }

    /**
     * Retry rules keyed on fragment.retryCount. Below 2 with the fragment attached, a retry is
     * posted and nothing else changes. Below 2 but detached, the error status is shown at once. At
     * exactly 2 the error status is shown, and above 2 the method does nothing. Example: starting
     * from 0, the first two failures raise the count to 1 and then 2 through the posted retries,
     * and the third failure shows the error.
     */
    @Override // com.valmerix.retrofit2.ResponseResolver
    public final void onError(APIError apiError) {
        QuizScoreFragment quizScoreFragment = this.fragment;
        if (quizScoreFragment.retryCount < 2) {
            if (quizScoreFragment.isAdded() && quizScoreFragment.getActivity() != null) {
                // retry fetching the result
                quizScoreFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        QuizScoreFragment retryFragment = TestResultResolver.this.fragment;
                        retryFragment.retryCount++;
                        retryFragment.fetchTestResult();
                    }
                });
                return;
            }
            // Reached when the count is below 2 but the fragment is not added or has no activity,
            // so no retry is attempted and the loading animation gives way to the status
            // container.
            quizScoreFragment.binding.statusLayout.loadingAnimation.cancelAnimation();
            quizScoreFragment.binding.statusLayout.loadingAnimation.setVisibility(View.GONE);
            quizScoreFragment.binding.statusLayout.statusContainer.setVisibility(View.VISIBLE);
            // A server error shows the dedicated error view. Anything else is treated as a
            // connection problem: the please_check_internet string is joined with the formatted
            // API message, and the server error view is hidden.
            if (apiError.isServerError()) {
                quizScoreFragment.binding.statusLayout.serverErrorView.setVisibility(View.VISIBLE);
                return;
            } else {
                quizScoreFragment.binding.statusLayout.statusMessage.setText(quizScoreFragment.getString(R.string.please_check_internet) + " " + ResponseResolver.formatErrorMessage(apiError.getMessage()));
                quizScoreFragment.binding.statusLayout.serverErrorView.setVisibility(View.GONE);
                return;
            }
        }
        // Only the exact value 2 reaches this block. Unlike the branch above, it sets only the
        // message or error view and the loading animation, and leaves statusContainer visibility
        // as it was.
        if (quizScoreFragment.retryCount == 2) {
            if (apiError.isServerError()) {
                quizScoreFragment.binding.statusLayout.serverErrorView.setVisibility(View.VISIBLE);
            } else {
                quizScoreFragment.binding.statusLayout.statusMessage.setText(quizScoreFragment.getString(R.string.please_check_internet) + " " + ResponseResolver.formatErrorMessage(apiError.getMessage()));
                quizScoreFragment.binding.statusLayout.serverErrorView.setVisibility(View.GONE);
            }
            quizScoreFragment.binding.statusLayout.loadingAnimation.cancelAnimation();
            quizScoreFragment.binding.statusLayout.loadingAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the plain fields first, then branches on isAdded and on the pending and declared
     * flags. The preferences writes and header texts happen even when the fragment is no longer
     * added, while every later view change sits under the isAdded check. Many values arrive as
     * strings and are parsed with Integer.parseInt or Double.parseDouble where they are used. A
     * non-empty field that is not a number therefore throws out of this method.
     */
    @Override // com.valmerix.retrofit2.ResponseResolver
    @SuppressLint({"DefaultLocale"})
    public void success(TestResultData testResultData) {
        final TestResultData result = testResultData;
        boolean resultStatus = result.getResultStatus();
        final QuizScoreFragment quizScoreFragment = this.fragment;
        // These fields keep the raw server values on the fragment for later use. headerLayout and
        // reattemptLayout both show the same secondaryMessage.
        quizScoreFragment.resultStatus = resultStatus;
        quizScoreFragment.resultInfo = result.getResultInfo();
        quizScoreFragment.primaryMessage = result.getPrimaryMessage();
        quizScoreFragment.secondaryMessage = result.getSecondaryMessage();
        quizScoreFragment.infoTitle = result.getInfoTitle();
        quizScoreFragment.infoText = result.getInfoText();
        // Each key is written with its own editor and apply(), so the four writes are queued
        // separately. Any code reading them back has to use the same spelling, including
        // "InCORRECT_ANSWER".
        quizScoreFragment.preferences.edit().putString("testResultCourseId", result.getCourseId()).apply();
        quizScoreFragment.preferences.edit().putString("CORRECT_ANSWER", result.getCorrectAnswers()).apply();
        quizScoreFragment.preferences.edit().putString("InCORRECT_ANSWER", result.getIncorrectAnswers()).apply();
        quizScoreFragment.preferences.edit().putString("TOTAL_SCORE", result.getTotalScore()).apply();
        quizScoreFragment.binding.headerLayout.messageText.setText(quizScoreFragment.secondaryMessage);
        quizScoreFragment.binding.reattemptLayout.messageText.setText(quizScoreFragment.secondaryMessage);
        quizScoreFragment.extraData = result.getExtraData();
        quizScoreFragment.showExtraData();
        // firstName stays empty if userProfile or its name is null, because the catch absorbs the
        // exception. Otherwise it is the text before the first space: a name "first last" gives
        // "first", and an empty name gives an empty string.
        String firstName = "";
        try {
            firstName = quizScoreFragment.userProfile.getName().split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // totalScore is assigned here and again from the same getter in the score block below.
        // rank is stored before the display check, so it is kept even when the rank was already
        // shown.
        quizScoreFragment.totalScore = result.getTotalScore();
        String rank = result.getRank();
        quizScoreFragment.rank = rank;
        // A null rank, or a fragment whose rankDisplayed flag is already set, skips showRank.
        // showRank receives the score stored just above.
        if (rank != null && !quizScoreFragment.rankDisplayed) {
            QuizScoreFragment.showRank(quizScoreFragment, rank, quizScoreFragment.totalScore);
        }
        // The loading animation is stopped before the isAdded check. It therefore ends for every
        // response, including pending ones that trigger another fetch.
        quizScoreFragment.binding.statusLayout.loadingAnimation.cancelAnimation();
        quizScoreFragment.binding.statusLayout.loadingAnimation.setVisibility(View.GONE);
        if (quizScoreFragment.isAdded()) {
            // A pending result is refetched once. At retryCount 1 the status text changes and the
            // count goes to 2 before the next fetch, so a second pending response takes the branch
            // below. A pending result at count 0 or above 2 matches neither test and falls through
            // to the declared and undeclared handling.
            if (result.isResultPending() && quizScoreFragment.retryCount == 1) {
                quizScoreFragment.binding.statusLayout.statusMessage.setText(R.string.result_being_calculated);
                quizScoreFragment.retryCount++;
                quizScoreFragment.fetchTestResult();
            } else if (result.isResultPending() && quizScoreFragment.retryCount == 2) {
                // If the result is still pending after the refetch, the screen is replaced. The
                // quiz and course ids go to TestInstructionsActivity in a Bundle, and the hosting
                // activity is finished.
                Bundle bundle = new Bundle();
                bundle.putString("quizGuid", quizScoreFragment.quizGuid);
                bundle.putString("quizId", quizScoreFragment.quizId);
                bundle.putString("courseId", quizScoreFragment.courseId);
                bundle.putString("subCourseId", quizScoreFragment.subCourseId);
                FragmentActivity activity = quizScoreFragment.requireActivity();
                Intent intent = new Intent(activity, (Class<?>) TestInstructionsActivity.class);
                intent.putExtras(bundle);
                quizScoreFragment.startActivity(intent);
                quizScoreFragment.requireActivity().finish();
            } else {
                // Not declared: resultListener is notified, and a message built from the server's
                // result time and date is shown in the status area instead of the result
                // container.
                if (!result.isResultDeclared()) {
                    QuizScoreFragment.resultListener.onResultPending();
                    String message = "<h2>You have successfully submitted the test!</h2><p>Result will be out at " + result.getResultTime()
                            + "</b> on <b>" + result.getResultDate()
                            + "</b></p><p>Till then you can access all the ValmeRix content for free, there is a course for almost everything you want to learn!</p><p>Best of content from the best of teachers in the country is all available on ValmeRix!</p><p>Hope you are enjoying your experience, happy e-studying!</p>";
                    androidx.appcompat.widget.N.setHtml(CommonUtil.Companion, message, quizScoreFragment.binding.statusLayout.statusMessage);
                    // The progress view is hidden. If this resolver was given a timeout runnable,
                    // it is removed from resultHandler so it cannot fire after the message is on
                    // screen.
                    quizScoreFragment.binding.statusLayout.progressView.setVisibility(View.GONE);
                    Runnable runnable = this.timeoutTask;
                    if (runnable != null) {
                        quizScoreFragment.resultHandler.removeCallbacks(runnable);
                    }
                } else {
                    // Declared result: populateResult runs first, then the status area is swapped
                    // for the result container before the individual cards are filled.
                    quizScoreFragment.populateResult(result);
                    quizScoreFragment.binding.statusLayout.statusContainer.setVisibility(View.GONE);
                    quizScoreFragment.binding.resultContainer.setVisibility(View.VISIBLE);
                    // An empty list hides the breakdown recycler, and the title is made visible
                    // only in the non-empty branch. Items are laid out horizontally without
                    // reversing. The adapter receives the list followed by minIndex, then
                    // maxIndex, in that argument order.
                    if (result.getScoreItems().size() != 0) {
                        quizScoreFragment.binding.scoreBreakdownTitle.setVisibility(View.VISIBLE);
                        quizScoreFragment.binding.scoreBreakdownRecycler.setLayoutManager(new LinearLayoutManager(quizScoreFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        // The seeds -1 and 101 sit just outside the 0 to 100 range, so the first
                        // percentage inside that range sets both the maximum and the minimum.
                        double maxPercentage = -1.0d;
                        double minPercentage = 101.0d;
                        int maxIndex = 0;
                        int minIndex = 0;
                        // find the highest and the lowest scoring items
                        for (int i = 0; i < result.getScoreItems().size(); i++) {
                            TestResultData.ScoreItem item = result.getScoreItems().get(i);
                            // isNewMax keeps a later item from being both highest and lowest. The
                            // first item always becomes the max because every parsed value beats
                            // -1, and it also seeds the min search. Example: [40, 90, 10] gives
                            // maxIndex 1 and minIndex 2. With a single item both indices stay 0.
                            boolean isNewMax = false;
                            // Each percentage string goes through Double.parseDouble, so an item
                            // whose percentage is not a number throws before the adapter is set.
                            if (Double.parseDouble(item.getPercentage()) > maxPercentage) {
                                maxPercentage = Double.parseDouble(item.getPercentage());
                                isNewMax = true;
                                maxIndex = i;
                            }
                            if (Double.parseDouble(item.getPercentage()) < minPercentage && (!isNewMax || i == 0)) {
                                minPercentage = Double.parseDouble(item.getPercentage());
                                minIndex = i;
                            }
                        }
                        quizScoreFragment.binding.scoreBreakdownRecycler.setAdapter(new com.valmerix.adapter.ScoreBreakdownAdapter(quizScoreFragment.getActivity(), result.getScoreItems(), minIndex, maxIndex));
                    } else {
                        quizScoreFragment.binding.scoreBreakdownRecycler.setVisibility(View.GONE);
                    }
                    // Reminders are scheduled only when all three counts are present and more than
                    // 2 answers were incorrect. For example, 3 incorrect schedules both reminders
                    // and 2 schedules none. Each text names testName and the correct count out of
                    // totalQuestions.
                    if (!TextUtils.isEmpty(result.getTotalQuestions()) && !TextUtils.isEmpty(result.getCorrectAnswers()) && !TextUtils.isEmpty(result.getIncorrectAnswers()) && Integer.parseInt(result.getIncorrectAnswers()) > 2) {
                        int correctAnswers = Integer.parseInt(result.getCorrectAnswers());
                        int totalQuestions = Integer.parseInt(result.getTotalQuestions());
                        String firstReminder = androidx.appcompat.app.l.appendCountAndSuffix(new StringBuilder("We remind you after 2 days of every test attempted to practice the questions you got incorrect so that you can improve upon your weakness.A reminder to practice your incorrect questions from ")
                                .append(quizScoreFragment.testName).append(". You got only ").append(correctAnswers).append(" out of "), totalQuestions,
                                " questions correct last time.");
                        String secondReminder = androidx.appcompat.app.l.appendCountAndSuffix(new StringBuilder("We give you a second reminder after 7 days of every test attempted to practice the questions you got incorrect so that you can strengthen your weakness.A reminder to practice your incorrect questions from ")
                                .append(quizScoreFragment.testName).append(". You got only ").append(correctAnswers).append(" out of "), totalQuestions,
                                " questions correct last time.");
                        // reminders after 2 and 7 days
                        QuizScoreFragment.scheduleReminder(quizScoreFragment, quizScoreFragment.getActivity(), firstReminder, 172800000, 171);
                        // The delays are in milliseconds: 172800000 is 2 × 86400000 and 604800000
                        // is 7 × 86400000, matching the two-day and seven-day texts. The two calls
                        // pass different final arguments.
                        QuizScoreFragment.scheduleReminder(quizScoreFragment, quizScoreFragment.getActivity(), secondReminder, 604800000, 172);
                    }
                    // Needs the same three non-empty strings as the reminder check, but no minimum
                    // incorrect count. Unattempted is derived as total minus correct minus
                    // incorrect. For example, 30 questions with 18 correct and 7 incorrect gives
                    // 5.
                    if (!TextUtils.isEmpty(result.getTotalQuestions()) && !TextUtils.isEmpty(result.getCorrectAnswers()) && !TextUtils.isEmpty(result.getIncorrectAnswers())) {
                        int correctCount = Integer.parseInt(result.getCorrectAnswers());
                        String correctString = "" + result.getCorrectAnswers();
                        // A count below 10 goes through the prepend call with "0" before it is
                        // shown; 10 and above is shown as received.
                        if (correctCount < 10) {
                            correctString = androidx.appcompat.view.menu.d.prepend("0", correctString);
                        }
                        SpannableString correctSpan = new SpannableString(correctString);
                        quizScoreFragment.binding.correctText.setText(correctSpan);
                        String incorrectString = String.valueOf(android.support.v4.media.session.h.setTextAndNewBuilder(quizScoreFragment.binding.scoreCard.correctCountText, correctString).append(result.getIncorrectAnswers()).append(""));
                        // The same single-digit rule applies to incorrect answers, tested on the
                        // parsed integer rather than on the string.
                        if (Integer.parseInt(result.getIncorrectAnswers()) < 10) {
                            incorrectString = androidx.appcompat.view.menu.d.prepend("0", incorrectString);
                        }
                        SpannableString incorrectSpan = new SpannableString(incorrectString);
                        quizScoreFragment.binding.incorrectText.setText(incorrectSpan);
                        quizScoreFragment.binding.scoreCard.incorrectCountText.setText(incorrectSpan);
                        // Stored on the fragment because the percentage block further down divides
                        // it by the total question count.
                        quizScoreFragment.unattemptedCount = (Integer.parseInt(result.getTotalQuestions()) - correctCount) - Integer.parseInt(result.getIncorrectAnswers());
                        String unattemptedString = String.valueOf(quizScoreFragment.unattemptedCount);
                        if (quizScoreFragment.unattemptedCount < 10) {
                            unattemptedString = androidx.appcompat.view.menu.d.prepend("0", unattemptedString);
                        }
                        SpannableString unattemptedSpan = new SpannableString(unattemptedString);
                        quizScoreFragment.binding.unattemptedText.setText(unattemptedSpan);
                        ((TextView) quizScoreFragment.binding.scoreCard.unattemptedCountText).setText(unattemptedString);
                        // Attempted share is (incorrect + correct) / total × 100, computed in
                        // float and printed with two decimals, so 25 of 30 gives "83.33%".
                        // String.format uses the default locale, so the decimal separator follows
                        // the device settings. The summary line uses the same integers, "25/30".
                        quizScoreFragment.binding.attemptedPercentText.setText(String.format("%.2f", Float.valueOf(((Integer.parseInt(result.getIncorrectAnswers()) + correctCount) / (float) Integer.parseInt(result.getTotalQuestions())) * 100.0f)) + "%");
                        quizScoreFragment.binding.attemptedSummaryText.setText("You have attempted " + (Integer.parseInt(result.getIncorrectAnswers()) + correctCount) + "/" + Integer.parseInt(result.getTotalQuestions()) + " questions");
                        // Both values divide by unattempted + incorrect + correct, which equals
                        // the total because unattempted is derived from it. With 18 correct, 7
                        // incorrect and 5 unattempted, correctPercent is 60 and becomes the
                        // secondary progress. attemptedFraction is 0.833, which becomes primary
                        // progress 83 after truncation.
                        double correctPercent = ((double) correctCount) / ((double) (quizScoreFragment.unattemptedCount + (Integer.parseInt(result.getIncorrectAnswers()) + correctCount))) * 100.0d;
                        double attemptedFraction = ((double) (Integer.parseInt(result.getIncorrectAnswers()) + correctCount)) / (Integer.parseInt(result.getIncorrectAnswers()) + correctCount + quizScoreFragment.unattemptedCount);
                        ((ProgressBar) quizScoreFragment.binding.scoreCard.attemptProgress).setProgress((int) (100.0d * attemptedFraction));
                        ((ProgressBar) quizScoreFragment.binding.scoreCard.attemptProgress).setSecondaryProgress((int) correctPercent);
                        // The level toast is considered only on a first attempt whose correct
                        // count reaches levelThreshold. correctCount is effectively final, so the
                        // delayed runnable can capture it.
                        if (quizScoreFragment.isFirstAttempt && correctCount >= quizScoreFragment.levelThreshold) {
                            // new Handler() binds to the calling thread's looper, and the toast
                            // logic runs 2000 ms later. By then the fragment may be gone, so the
                            // runnable checks the activity and isAdded again before touching
                            // anything.
                            new Handler().postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public final void run() {
                                    TestResultResolver testResultResolver = TestResultResolver.this;
                                    if (testResultResolver.fragment.getActivity() == null) {
                                        return;
                                    }
                                    QuizScoreFragment levelFragment = testResultResolver.fragment;
                                    if (!levelFragment.isAdded()) {
                                        return;
                                    }
                                    // The running total of correct answers is saved before the
                                    // toast is built. It is stored even when the level count below
                                    // is zero or a view lookup fails.
                                    SharedPreferences.Editor editor = levelFragment.levelPreferences.edit();
                                    editor.putInt("correct_answers", levelFragment.correctAnswersCount + correctCount).apply();
                                    Context context = levelFragment.getActivity();
                                    View toastView = levelFragment.getLayoutInflater().inflate(R.layout.toast_level_increased, null, false);
                                    // bind the toast layout, failing on the first missing view
                                    int missingId = R.id.ivInspirationToast;
                                    ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(toastView, missingId);
                                    if (imageView != null) {
                                        // The inflated root is cast to LinearLayout and becomes
                                        // the toast's custom view.
                                        LinearLayout linearLayout = (LinearLayout) toastView;
                                        missingId = R.id.mCardView;
                                        if (((CardView) androidx.viewbinding.ViewBindings.findChildViewById(toastView, missingId)) != null) {
                                            missingId = R.id.tvHeading;
                                            TextView headingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(toastView, missingId);
                                            if (headingText != null) {
                                                missingId = R.id.tvSubHeading;
                                                TextView subHeadingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(toastView, missingId);
                                                if (subHeadingText != null) {
                                                    Toast toast = new Toast(context);
                                                    // The toast sits at the top, stretched across the
                                                    // width, with a vertical offset of 20 pixels.
                                                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 20);
                                                    toast.setDuration(Toast.LENGTH_LONG);
                                                    toast.setView(linearLayout);
                                                    // Levels are whole tens of the stored total. For
                                                    // example, an earlier count of 14 plus 18 correct
                                                    // now gives 32, so 3 levels. A total below 10
                                                    // returns here without showing the toast and without
                                                    // clearing isFirstAttempt.
                                                    int levels = (levelFragment.correctAnswersCount + correctCount) / 10;
                                                    if (levels == 0) {
                                                        return;
                                                    }
                                                    subHeadingText.setText(androidx.compose.animation.q.d("+", levels, " level for ", correctCount, " more correct answers"));
                                                    SharedPreferences sharedPreferences = levelFragment.preferences;
                                                    // streak_toast_index persists in the fragment's
                                                    // preferences and picks which heading and icon are
                                                    // used. When the stored index is past the end of the
                                                    // icon array, the icon index is clamped to the last
                                                    // icon. Any exception from setImageResource is
                                                    // swallowed, so the toast still shows.
                                                    int toastIndex = sharedPreferences.getInt("streak_toast_index", 0);
                                                    String[] stringArray = context.getResources().getStringArray(R.array.streak_toast_heading);
                                                    String heading = stringArray[toastIndex];
                                                    // String.replace swaps every occurrence of "Name" in
                                                    // the heading for the user name from CommonUtil.
                                                    headingText.setText(heading.replace("Name", CommonUtil.Companion.getUserName(context)));
                                                    TypedArray iconArray = context.getResources().obtainTypedArray(R.array.streak_toast_icons);
                                                    int length = iconArray.length();
                                                    int[] iconIds = new int[length];
                                                    for (int i = 0; i < length; i++) {
                                                        iconIds[i] = iconArray.getResourceId(i, 0);
                                                    }
                                                    // The TypedArray is recycled only after every
                                                    // resource id has been copied into iconIds, since it
                                                    // cannot be read after recycle.
                                                    iconArray.recycle();
                                                    if (toastIndex >= length) {
                                                        toastIndex = length - 1;
                                                    }
                                                    try {
                                                        imageView.setImageResource(iconIds[toastIndex]);
                                                    } catch (Exception ignored) {
                                                    }
                                                    // cycle through the headings
                                                    if (toastIndex == stringArray.length - 1) {
                                                        androidx.compose.animation.b.i(sharedPreferences, "streak_toast_index", 0);
                                                    } else {
                                                        androidx.appcompat.app.l.putIncrementedInt(toastIndex, 1, sharedPreferences.edit(), "streak_toast_index");
                                                    }
                                                    toast.show();
                                                    // Cleared only after the toast is shown, so a later
                                                    // success on this fragment does not schedule it
                                                    // again.
                                                    levelFragment.isFirstAttempt = false;
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when one of the four lookups returned null.
                                    // missingId still holds the id of that lookup, so the message
                                    // names the view that was not found.
                                    throw new NullPointerException("Missing required view with ID: ".concat(toastView.getResources().getResourceName(missingId)));
                                }
                            }, 2000L);
                        }
                    }
                    // The full-marks test parses both strings as doubles, so "50" and "50.0" count
                    // as equal here.
                    if (!TextUtils.isEmpty(result.getMaxMarks()) && !TextUtils.isEmpty(result.getTotalScore())) {
                        if (Double.parseDouble(result.getMaxMarks()) == Double.parseDouble(result.getTotalScore())) {
                            quizScoreFragment.isFullMarks = true;
                            if (quizScoreFragment.requireActivity() != null) {
                                // fullMarksListener is a static field that may be null, and only a
                                // listener that has been set is notified.
                                QuizScoreFragment.FullMarksListener listener = QuizScoreFragment.fullMarksListener;
                                if (listener != null) {
                                    listener.onFullMarks();
                                }
                            }
                        }
                        // For "45 / 50", indexOf("/") is 3. The 1.4× size span covers the first
                        // four characters, "45 /", and the bold span covers the first three, "45
                        // ".
                        String scoreString = result.getTotalScore() + " / " + result.getMaxMarks();
                        SpannableString scoreSpan = new SpannableString(scoreString);
                        scoreSpan.setSpan(new RelativeSizeSpan(1.4f), 0, scoreString.indexOf("/") + 1, 0);
                        scoreSpan.setSpan(new CustomTypefaceSpan(quizScoreFragment.boldTypeface), 0, scoreString.indexOf("/"), 0);
                        quizScoreFragment.binding.scoreCard.scoreText.setText(result.getTotalScore());
                        quizScoreFragment.binding.scoreCard.maxMarksText.setText("/" + result.getMaxMarks());
                        quizScoreFragment.binding.scoreSummaryText.setText(scoreSpan);
                        quizScoreFragment.totalScore = result.getTotalScore();
                        quizScoreFragment.maxScore = result.getMaxMarks();
                        // Unlike the numeric test above, this compares the raw strings. The
                        // improve card, practice layout and reattempt button are hidden, and both
                        // flags stored, only when the two texts match exactly.
                        if (Objects.equals(quizScoreFragment.totalScore, quizScoreFragment.maxScore)) {
                            quizScoreFragment.binding.improveScoreCard.setVisibility(View.GONE);
                            ((ConstraintLayout) quizScoreFragment.binding.practiceLayout.practiceContainer).setVisibility(View.GONE);
                            // One flag is keyed per quiz by appending quizId; the other is a
                            // single shared key.
                            quizScoreFragment.preferences.edit().putBoolean("isFullMarks" + quizScoreFragment.quizId, true).apply();
                            quizScoreFragment.preferences.edit().putBoolean("isFullMarks", true).apply();
                            quizScoreFragment.binding.reattemptLayout.reattemptButton.setVisibility(View.GONE);
                        }
                    }
                    // An empty percentile hides its card. Otherwise the fragment keeps the
                    // truncated int (87.6 becomes 87) while the text shows the server string. The
                    // ahead-of-you share is 100 minus the full value, 12.4 for 87.6, formatted
                    // with numberFormat.
                    if (TextUtils.isEmpty(result.getPercentile())) {
                        quizScoreFragment.binding.percentileCard.setVisibility(View.GONE);
                    } else {
                        quizScoreFragment.percentile = (int) Double.parseDouble(result.getPercentile());
                        quizScoreFragment.binding.percentileText.setText(result.getPercentile());
                        double aheadPercent = 100.0d - Double.parseDouble(result.getPercentile());
                        String.valueOf(aheadPercent);
                        androidx.appcompat.widget.N.setHtml(CommonUtil.Companion, "<b>" + quizScoreFragment.numberFormat.format(aheadPercent) + "%</b> of all students are ahead of you", quizScoreFragment.binding.aheadOfYouText);
                        quizScoreFragment.binding.percentileCard.setVisibility(View.VISIBLE);
                    }
                    // The percentage card needs both the student's and the average percentage.
                    // percentage falls back to 0 when CommonUtil.isNumeric rejects the string.
                    if (TextUtils.isEmpty(result.getPercentage()) || TextUtils.isEmpty(result.getAveragePercentage())) {
                        quizScoreFragment.binding.percentageCard.setVisibility(View.GONE);
                    } else {
                        quizScoreFragment.percentage = CommonUtil.isNumeric(result.getPercentage()) ? Double.parseDouble(result.getPercentage()) : 0.0d;
                        String percentageString = result.getPercentage();
                        // only parse values that have a valid floating point format
                        int percentageValue = Pattern.matches("[\\x00-\\x20]*[+-]?(NaN|Infinity|((((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.(\\p{Digit}+)([eE][+-]?(\\p{Digit}+))?)|(((0[xX](\\p{XDigit}+)(\\.)?)|(0[xX](\\p{XDigit}+)?(\\.)(\\p{XDigit}+)))[pP][+-]?(\\p{Digit}+)))[fFdD]?))[\\x00-\\x20]*", percentageString) ? (int) Double.parseDouble(result.getPercentage()) : 0;
                        // percentageValue is truncated toward zero, so 70.9 counts as 70 and fails
                        // the > 70 test. Above 70 for a premium user, the offer card is hidden and
                        // the achievement card shown; otherwise only the achievement card is
                        // hidden.
                        if (percentageValue <= 70 || !quizScoreFragment.isPremium) {
                            quizScoreFragment.binding.achievementCard.setVisibility(View.GONE);
                        } else {
                            quizScoreFragment.binding.offerCard.setVisibility(View.GONE);
                            quizScoreFragment.binding.achievementCard.setVisibility(View.VISIBLE);
                        }
                        String scholarshipMessage = "You managed to score above 80% in " + quizScoreFragment.testName + ", to help you with your " + result.getExamName() + " preparation, ValmeRix is offering you a scholarship worth upto ₹250";
                        String keepMovingMessage = "You managed to score above 80% in " + quizScoreFragment.testName + ", keep moving forward in your " + result.getExamName() + " preparation.";
                        if (percentageValue <= 80 || !quizScoreFragment.hasScholarship || !quizScoreFragment.isFirstAttempt) {
                            if (percentageValue > 80 && quizScoreFragment.isFirstAttempt) {
                                quizScoreFragment.scheduleNotification(quizScoreFragment.getActivity(), scholarshipMessage, 0, 484);
                            }
                        } else {
                            quizScoreFragment.scheduleNotification(quizScoreFragment.getActivity(), keepMovingMessage, 0, 483);
                        }
                        androidx.compose.animation.c.h(result.getPercentage(), "%", quizScoreFragment.binding.percentageText);
                        quizScoreFragment.binding.percentageCard.setVisibility(View.VISIBLE);
                        // unattemptedPercent is the integer division of the unattempted count from
                        // the counts block by the total: 5 × 100 / 30 gives 16. If the counts
                        // block did not run, the fragment's count keeps whatever value it held
                        // before.
                        int totalQuestions = Integer.parseInt(result.getTotalQuestions());
                        int unattemptedPercent = quizScoreFragment.unattemptedCount * 100 / totalQuestions;
                        quizScoreFragment.binding.greetingText.setText("Hey, " + firstName + "!");
                        // With fewer than half the questions unattempted, the feedback follows
                        // percentageValue tiers: 90 and up, 70 to 89, 50 to 69, 20 to 49, and
                        // below 20. The top two tiers also show the premium prompt to non-premium
                        // users. At 50% or more unattempted, the feedback asks for more attempts
                        // whatever the score.
                        if (unattemptedPercent < 50) {
                            if (percentageValue >= 90) {
                                if (!quizScoreFragment.isPremium) {
                                    quizScoreFragment.showPremiumPrompt();
                                }
                                androidx.appcompat.widget.N.setGreeting("Brilliant attempt, ", firstName, quizScoreFragment.binding.greetingText);
                                TextView feedbackText = quizScoreFragment.binding.feedbackText;
                                StringBuilder builder = androidx.constraintlayout.core.f.builderOf(firstName, "! ");
                                builder.append(quizScoreFragment.getString(R.string.brilliant_attempt));
                                feedbackText.setText(builder.toString());
                                quizScoreFragment.binding.feedbackImage.setImageResource(R.drawable.ic_brilliant_attempt);
                            } else if (percentageValue >= 70) {
                                if (!quizScoreFragment.isPremium) {
                                    quizScoreFragment.showPremiumPrompt();
                                }
                                androidx.appcompat.widget.N.setGreeting("Good work, ", firstName, quizScoreFragment.binding.greetingText);
                                TextView feedbackText = quizScoreFragment.binding.feedbackText;
                                StringBuilder builder = androidx.constraintlayout.core.f.builderOf(firstName, "! ");
                                builder.append(quizScoreFragment.getString(R.string.just_a_little_away));
                                feedbackText.setText(builder.toString());
                                quizScoreFragment.binding.feedbackImage.setImageResource(R.drawable.ic_suggest4);
                            } else if (percentageValue >= 50) {
                                quizScoreFragment.binding.greetingText.setText("Not a bad attempt");
                                TextView feedbackText = quizScoreFragment.binding.feedbackText;
                                StringBuilder builder = androidx.constraintlayout.core.f.builderOf(firstName, "! ");
                                builder.append(quizScoreFragment.getString(R.string.not_a_bad_attempt));
                                feedbackText.setText(builder.toString());
                                quizScoreFragment.binding.feedbackImage.setImageResource(R.drawable.ic_suggest3);
                            } else if (percentageValue >= 20) {
                                quizScoreFragment.binding.greetingText.setText("Good thing is you are trying!");
                                quizScoreFragment.binding.feedbackText.setText(quizScoreFragment.getString(R.string.people_who_keep_trying));
                                quizScoreFragment.binding.feedbackImage.setImageResource(R.drawable.ic_suggest2);
                            } else {
                                quizScoreFragment.binding.greetingText.setText("Trying is better than not trying");
                                quizScoreFragment.binding.feedbackText.setText(quizScoreFragment.getString(R.string.dont_wry_abt_this));
                                quizScoreFragment.binding.feedbackImage.setImageResource(R.drawable.ic_suggest6);
                            }
                        } else {
                            androidx.appcompat.widget.N.setGreeting("Try to attempt more, ", firstName, quizScoreFragment.binding.greetingText);
                            quizScoreFragment.binding.feedbackText.setText(quizScoreFragment.getString(R.string.attempt_more_to_improve_score));
                            quizScoreFragment.binding.feedbackImage.setImageResource(R.drawable.ic_suggest1);
                        }
                        // The comparison uses the double percentage (0 if not numeric) rather than
                        // the truncated value. For example, 72.5 against an average of 70 reports
                        // 2.5% more. A positive or negative gap shows the text, and an equal value
                        // hides it.
                        double percentageDiff = quizScoreFragment.percentage - Double.parseDouble(result.getAveragePercentage());
                        if (percentageDiff > 0.0d) {
                            quizScoreFragment.binding.percentageComparisonText.setVisibility(View.VISIBLE);
                            quizScoreFragment.binding.percentageComparisonText.setText(quizScoreFragment.getString(R.string.ur_percentage_is) + " " + quizScoreFragment.numberFormat.format(percentageDiff) + "% " + quizScoreFragment.getString(R.string.more_than_avg));
                        } else if (percentageDiff < 0.0d) {
                            quizScoreFragment.binding.percentageComparisonText.setText(quizScoreFragment.getString(R.string.ur_percentage_is) + " " + quizScoreFragment.numberFormat.format(Math.abs(percentageDiff)) + "% " + quizScoreFragment.getString(R.string.less_than_avg));
                            quizScoreFragment.binding.percentageComparisonText.setVisibility(View.VISIBLE);
                        } else if (percentageDiff == 0.0d) {
                            quizScoreFragment.binding.percentageComparisonText.setVisibility(View.GONE);
                        }
                    }
                    // The rank card needs both rank and participant count. The leaderboard
                    // achievement fires for rank 1 to 3 among more than 10 participants: 2 of 150
                    // qualifies, but 2 of 8 does not.
                    if (TextUtils.isEmpty(result.getTotalParticipants()) || TextUtils.isEmpty(result.getRank())) {
                        quizScoreFragment.binding.rankCard.setVisibility(View.GONE);
                    } else {
                        if (Integer.parseInt(result.getTotalParticipants()) > 10 && Integer.parseInt(result.getRank()) <= 3) {
                            Integer.parseInt(result.getRank());
                            QuizScoreFragment.showAchievement(quizScoreFragment, "You're on the Leaderboard!", "You are among the best scorers of this test \n coming in the top 3!");
                        }
                        // For "2/150", indexOf("/") is 1, so both spans cover only the rank "2",
                        // enlarged 1.27× and set in boldTypeface.
                        String rankString = result.getRank() + "/" + result.getTotalParticipants();
                        SpannableString rankSpan = new SpannableString(rankString);
                        rankSpan.setSpan(new RelativeSizeSpan(1.27f), 0, rankString.indexOf("/"), 0);
                        rankSpan.setSpan(new CustomTypefaceSpan(quizScoreFragment.boldTypeface), 0, rankString.indexOf("/"), 0);
                        quizScoreFragment.binding.rankText.setText(rankSpan);
                        quizScoreFragment.binding.rankCard.setVisibility(View.VISIBLE);
                    }
                    // Times are millisecond strings, parsed as doubles and truncated to long.
                    // Under a minute prints seconds, under an hour prints minutes and the
                    // remaining seconds, and anything longer prints hours, remaining minutes and
                    // remaining seconds. For example, 75000 gives "1m 15s", and 3725000 gives "1h
                    // 2m 5s" (62 minutes minus 60, and 3725 seconds minus 3720).
                    if (TextUtils.isEmpty(result.getTimeTaken()) || TextUtils.isEmpty(result.getAverageTimeTaken())) {
                        quizScoreFragment.binding.timeCard.setVisibility(View.GONE);
                    } else {
                        long timeTaken = (long) Double.parseDouble(result.getTimeTaken());
                        if (timeTaken < 60000) {
                            quizScoreFragment.binding.timeTakenText.setText(String.format("%ds", Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeTaken))));
                        } else if (timeTaken < 3600000) {
                            quizScoreFragment.binding.timeTakenText.setText(String.format("%dm %ds", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(timeTaken)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken)))));
                        } else if (timeTaken >= 3600000) {
                            quizScoreFragment.binding.timeTakenText.setText(String.format("%dh %dm %ds", Long.valueOf(TimeUnit.MILLISECONDS.toHours(timeTaken)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(timeTaken) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTaken))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken)))));
                        }
                        // The gap to the average is computed on the doubles, truncated, and
                        // formatted with the same three ranges. A negative gap is formatted from
                        // its absolute value with the "less than" wording, and a zero gap hides
                        // the text. For example, 90000 against 60000 reports 30s greater.
                        long timeDiff = (long) (Double.parseDouble(result.getTimeTaken()) - Double.parseDouble(result.getAverageTimeTaken()));
                        if (timeDiff > 0) {
                            if (timeDiff < 60000) {
                                quizScoreFragment.binding.timeComparisonText.setText(String.format("Time taken by you is %ds greater than the average time taken", Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeDiff))));
                            } else if (timeDiff < 3600000) {
                                quizScoreFragment.binding.timeComparisonText.setText(String.format("Time taken by you is %dm %ds greater than the average time taken", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(timeDiff)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff)))));
                            } else if (timeDiff >= 3600000) {
                                quizScoreFragment.binding.timeComparisonText.setText(String.format("Time taken by you is %dh %dm %ds greater than the average time taken", Long.valueOf(TimeUnit.MILLISECONDS.toHours(timeDiff)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(timeDiff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeDiff))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(timeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff)))));
                            }
                            quizScoreFragment.binding.timeComparisonText.setVisibility(View.VISIBLE);
                        } else if (timeDiff < 0) {
                            long absTimeDiff = Math.abs(timeDiff);
                            if (absTimeDiff < 60000) {
                                quizScoreFragment.binding.timeComparisonText.setText(String.format("Time taken by you is %ds less than the average time taken", Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(absTimeDiff))));
                            } else if (absTimeDiff < 3600000) {
                                quizScoreFragment.binding.timeComparisonText.setText(String.format("Time taken by you is %dm %ds less than the average time taken", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(absTimeDiff)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(absTimeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(absTimeDiff)))));
                            } else if (absTimeDiff >= 3600000) {
                                quizScoreFragment.binding.timeComparisonText.setText(String.format("Time taken by you is %dh %dm %ds less than the average time taken", Long.valueOf(TimeUnit.MILLISECONDS.toHours(absTimeDiff)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(absTimeDiff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(absTimeDiff))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(absTimeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(absTimeDiff)))));
                            }
                            quizScoreFragment.binding.timeComparisonText.setVisibility(View.VISIBLE);
                        } else {
                            quizScoreFragment.binding.timeComparisonText.setVisibility(View.GONE);
                        }
                        quizScoreFragment.binding.timeCard.setVisibility(View.VISIBLE);
                    }
                    // The accuracy card needs both values. Flawless Accuracy is shown only for
                    // exactly 100 with at least 10 correct answers; an empty correct count is read
                    // as "0", so it never qualifies.
                    if (TextUtils.isEmpty(result.getAccuracy()) || TextUtils.isEmpty(result.getAverageAccuracy())) {
                        QuizScoreFragment.getBinding(quizScoreFragment).accuracyCard.setVisibility(View.GONE);
                    } else {
                        if (Double.parseDouble(result.getAccuracy()) == 100.0d && Integer.parseInt(!TextUtils.isEmpty(result.getCorrectAnswers()) ? result.getCorrectAnswers() : "0") >= 10) {
                            QuizScoreFragment.showAchievement(quizScoreFragment, "Flawless Accuracy!", "You achieved perfect accuracy—every question you attempted was correct!");
                        }
                        androidx.compose.animation.c.h(result.getAccuracy(), "%", quizScoreFragment.binding.accuracyText);
                        quizScoreFragment.binding.accuracyCard.setVisibility(View.VISIBLE);
                        // The gap to average accuracy follows the same sign rules as the
                        // percentage comparison, but uses the accuracy-specific suffix strings.
                        double accuracyDiff = Double.parseDouble(result.getAccuracy()) - Double.parseDouble(result.getAverageAccuracy());
                        if (accuracyDiff > 0.0d) {
                            QuizScoreFragment.getBinding(quizScoreFragment).accuracyComparisonText.setVisibility(View.VISIBLE);
                            QuizScoreFragment.getBinding(quizScoreFragment).accuracyComparisonText.setText(quizScoreFragment.getString(R.string.ur_percentage_is) + " " + quizScoreFragment.numberFormat.format(accuracyDiff) + "% " + quizScoreFragment.getString(R.string.more_than_avg_accuracy));
                        } else if (accuracyDiff < 0.0d) {
                            QuizScoreFragment.getBinding(quizScoreFragment).accuracyComparisonText.setText(quizScoreFragment.getString(R.string.ur_percentage_is) + " " + quizScoreFragment.numberFormat.format(Math.abs(accuracyDiff)) + "% " + quizScoreFragment.getString(R.string.less_than_avg_accuracy));
                            QuizScoreFragment.getBinding(quizScoreFragment).accuracyComparisonText.setVisibility(View.VISIBLE);
                        } else if (accuracyDiff == 0.0d) {
                            QuizScoreFragment.getBinding(quizScoreFragment).accuracyComparisonText.setVisibility(View.GONE);
                        }
                    }
                    // The thanks layout is hidden in both branches. An unrated result shows the
                    // rating layout and logs a Rating_Shown event with the screen name through
                    // Firebase Analytics whenever this branch runs.
                    if (result.isRated()) {
                        QuizScoreFragment.getBinding(quizScoreFragment).ratingThanksLayout.setVisibility(View.GONE);
                        QuizScoreFragment.getBinding(quizScoreFragment).ratingLayout.rootView.setVisibility(View.GONE);
                    } else {
                        QuizScoreFragment.getBinding(quizScoreFragment).ratingThanksLayout.setVisibility(View.GONE);
                        QuizScoreFragment.getBinding(quizScoreFragment).ratingLayout.rootView.setVisibility(View.VISIBLE);
                        Bundle ratingBundle = new Bundle();
                        ratingBundle.putString("Screen_Name", "Quiz Result Screen");
                        quizScoreFragment.firebaseAnalytics.logEvent("Rating_Shown", ratingBundle);
                    }
                    // A null or empty cut off leaves cutOffText as it was; otherwise the text is
                    // filled and made visible.
                    if (result.getCutOff() != null && !result.getCutOff().equals("")) {
                        QuizScoreFragment.getBinding(quizScoreFragment).scoreCard.cutOffText.setText("Estimated cut off: " + result.getCutOff());
                        QuizScoreFragment.getBinding(quizScoreFragment).scoreCard.cutOffText.setVisibility(View.VISIBLE);
                    }
                    // Both calls run after every card has been filled or hidden, at the end of the
                    // declared-result path.
                    QuizScoreFragment.finishResultSetup(quizScoreFragment);
                    quizScoreFragment.refreshResultViews();
                }
            }
            // Checked again because the branches above can start another fetch or finish the
            // activity. While the fragment is still added, the result is saved after any of the
            // three paths, pending ones included, using the hosting activity's content resolver.
            if (quizScoreFragment.isAdded()) {
                QuizScoreFragment.saveResultLocally(result, quizScoreFragment.quizId, quizScoreFragment.requireActivity().getContentResolver(), quizScoreFragment.courseId);
            }
        }
    }
}
