/*
 * Turns a quiz score-breakdown response into the state and views of a QuizScoreFragment, keeping
 * all of its data on that fragment rather than in the callback. On success it copies result
 * metadata into fragment fields and may start a second request for top scorers. It then shows one
 * of three outcomes: result still calculating, result not yet declared, or the full declared
 * breakdown with score, rank, percentile, percentage, time and accuracy. Values such as
 * totalScore, unusedCount and accuracyPercent are written for the fragment's later use, and
 * showImproveSection is called at the end of success whether or not the fragment is attached. On
 * failure the handling depends on the fragment's currentStep.
 */
package com.valmerix.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.appcompat.widget.f1
import androidx.browser.customtabs.b
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.R
import com.valmerix.activity.TestResultActivityListener
import com.valmerix.adapter.RankAdapter
import com.valmerix.datamodels.ScoreBreakdown
import com.valmerix.datamodels.TopScorersResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.CustomTypefaceSpan
import com.squareup.picasso.Picasso
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import retrofit2.Call

/**
 * Passes the "Test_Result" tag and the caller's string s to ResponseResolver; the fragment
 * reference is the only state this callback holds.
 */
class TestResultCallback(
    val fragment: QuizScoreFragment,
    activity: FragmentActivity,
    s: String
) : ResponseResolver<ScoreBreakdown>(activity, "Test_Result", s) {

    /**
     * Steps below 2 and step 2 are handled; any currentStep above 2 falls through the when and the
     * failure is ignored.
     */
    override fun onFailure(error: APIError) {
        val f = fragment
        when {
            f.currentStep < 2 -> {
                // When the fragment is detached or has no activity the error state is written
                // straight into the loading layout; otherwise LongWaitRunnable is posted to the
                // activity's UI thread instead.
                if (!f.isAdded || f.activity == null) {
                    f.binding.loadingLayout.progressView.stop()
                    f.binding.loadingLayout.progressView.setVisibility(View.GONE)
                    f.binding.loadingLayout.statusLayout.setVisibility(View.VISIBLE)
                    // No-internet errors show the dedicated layout; any other error shows its
                    // message text and hides that layout so only one form of error is visible.
                    if (error.isNoInternet()) {
                        f.binding.loadingLayout.noInternetLayout.setVisibility(View.VISIBLE)
                    } else {
                        f.binding.loadingLayout.statusText.setText(error.getMessage())
                        f.binding.loadingLayout.noInternetLayout.setVisibility(View.GONE)
                    }
                }else {
                    f.activity!!.runOnUiThread(LongWaitRunnable(this));

                }
            }
            // At step 2 the error is shown first and the spinner is stopped afterwards, but the
            // status layout's visibility is left as it already is.
            f.currentStep == 2 -> {
                if (error.isNoInternet()) {
                    f.binding.loadingLayout.noInternetLayout.setVisibility(View.VISIBLE)
                } else {
                    f.binding.loadingLayout.statusText.setText(error.getMessage())
                    f.binding.loadingLayout.noInternetLayout.setVisibility(View.GONE)
                }
                f.binding.loadingLayout.progressView.stop()
                f.binding.loadingLayout.progressView.setVisibility(View.GONE)
            }
        }
    }

    @SuppressLint("DefaultLocale")
    override fun success(result: ScoreBreakdown) {
        // The field names do not match their sources: lastMessage receives courseName,
        // lastFeedback receives courseImage, and lastShareUrl receives courseId, which is also
        // stored in prefs under "testResultCourseId".
        fragment.realtime = result.isRealtime
        fragment.scorecardId = result.scorecardId
        fragment.improveText = result.title
        fragment.lastMessage = result.courseName
        fragment.lastFeedback = result.courseImage
        fragment.lastShareUrl = result.courseId
        fragment.prefs.edit().putString("testResultCourseId", result.courseId).apply()
        // The quiz title goes into both the toolbar and the header, and both header actions are
        // hidden for this screen.
        fragment.binding.toolbarLayout.titleText.setText(fragment.improveText)
        fragment.binding.headerLayout.titleText.setText(fragment.improveText)
        fragment.binding.headerLayout.primaryAction.setVisibility(View.GONE)
        fragment.binding.headerLayout.secondaryAction.setVisibility(View.GONE)
        fragment.bundleId = result.bundleId
        // The check uses the fragment's own courseId, not the result's, and treats an empty value
        // or "0" as no course, hiding the course card.
        if (TextUtils.isEmpty(fragment.courseId) || fragment.courseId == "0") {
            fragment.binding.courseLayout.setVisibility(View.GONE)
        } else {
            fragment.binding.courseLayout.setOnClickListener(ScholarshipClickListener(fragment))
            fragment.binding.courseLayout.setVisibility(View.VISIBLE)
            fragment.binding.courseNameText.setText(fragment.lastMessage)
            // Picasso loads the course image URL without the fade-in, resized to fit the view,
            // with ic_course shown until the load finishes; no callback is attached.
            val requestCreator = Picasso.get().load(fragment.lastFeedback)
            requestCreator.noFade()
            requestCreator.fit()
            requestCreator.placeholder(R.drawable.ic_course)
            requestCreator.into(fragment.binding.courseImage, null)
        }
        // Keeps only the first space-separated word of the cached user name for the greetings; if
        // anything throws here the greeting falls back to an empty name.
        val fullName = try {
            fragment.userCacheManager.userName.split(" ").toTypedArray()[0]
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        fragment.totalScore = result.score
        val userRank = result.rank
        // The top scorers request is sent only when the result carries a rank and no retry has
        // been requested, and the rank and score are handed to TopScorersCallback.
        if (userRank != null && !fragment.retryRequested) {
            val score = fragment.totalScore
            val builder = CommonParams.Builder()
            f1.putTokenAndApiKey(fragment.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
            val params = b.addAndBuild(builder, fragment.quizId, "QuizId", builder)
            fragment.userCacheManager.token
            val testTopScorers: Call<TopScorersResponse> = RestClient.getApiService().getTestTopScorers(params.map)
            val currentActivity = fragment.activity
            val paramsString = params.toString()
            testTopScorers.enqueue(TopScorersCallback(fragment, currentActivity, paramsString, userRank, score))
        }
        // The spinner is stopped before any outcome is chosen, so it disappears even when the
        // fragment is no longer added.
        fragment.binding.loadingLayout.progressView.stop()
        fragment.binding.loadingLayout.progressView.setVisibility(View.GONE)
        if (fragment.isAdded) {
            fragment.showSectionBreakdown(result)
            // Order matters: a result that is still calculating wins over an undeclared one, and
            // only a declared result reaches the full breakdown in the else branch.
            when {
                result.isResultCalculating -> {
                    fragment.binding.loadingLayout.statusText.setText(R.string.result_being_calculated)
                    // Handler() binds to the current thread's looper; after 5000 ms it runs
                    // ClearMessageRunnable with this callback.
                    Handler().postDelayed(ClearMessageRunnable(this), 5000)
                }
                !result.isResultDeclared -> {
                    // Casts the static resultListener to TestResultActivityListener, which throws
                    // ClassCastException if another type was stored there.
                    val listener = QuizScoreFragment.resultListener as TestResultActivityListener
                    val resultActivity = listener.activity
                    val pagerAdapter = resultActivity.pagerAdapter
                    val fragments = pagerAdapter.fragments
                    // The page at index 1 and its title are removed together so the two lists stay
                    // aligned; with one page or none nothing is removed, but refresh still runs.
                    if (1 < fragments.size) {
                        fragments.removeAt(1)
                        pagerAdapter.titles.removeAt(1)
                    }
                    resultActivity.pagerAdapter.refresh()
                    val fragmentMessage = "<h2>You have successfully submitted the test!</h2>" +
                            "<p>Result will be out at <b>${result.resultTime}</b> on <b>${result.resultDate}</b></p>" +
                            "<p>Till then you can access all the LearnSpace content for free, " +
                            "there is a course for almost everything you want to learn!</p>" +
                            "<p>Best of content from the best of teachers in the country is all available on LearnSpace!</p>" +
                            "<p>Hope you are enjoying your experience, happy e-studying!</p>"
                    // fromHtml renders the h2, p and b markup, putting the result time and date in
                    // bold.
                    fragment.binding.loadingLayout.statusText.setText(CommonUtil.fromHtml(fragmentMessage))
                }
                else -> {
                    fragment.binding.loadingLayout.statusLayout.setVisibility(View.GONE)
                    fragment.binding.resultLayout.setVisibility(View.VISIBLE)
                    val rankList = result.topRankers
                    // The horizontal top rankers list is set up only when there is at least one
                    // ranker, leaving the RecyclerView without an adapter otherwise.
                    if (rankList.isNotEmpty()) {
                        fragment.binding.topRankersList.setLayoutManager(
                            LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
                        )
                        fragment.binding.topRankersList.setAdapter(RankAdapter(fragment.activity, rankList))
                    }
                    // Reminders are scheduled only for more than two incorrect answers, so 3
                    // incorrect schedules both alarms and 2 schedules none.
                    if (!TextUtils.isEmpty(result.incorrectCount) && result.incorrectCount.toInt() > 2) {
                        val correct = result.correctCount.toInt()
                        val total = result.totalQuestions.toInt()
                        val twoDaysMsg = String.format(
                            "We remind you after 2 days of every test attempted to practice the questions you got incorrect so that you can improve upon your weakness." +
                                    "A reminder to practice your incorrect questions from %s. You got only %s out of %s questions correct last time.",
                            fragment.quizName, correct, total
                        )
                        val sevenDaysMsg = String.format(
                            "We give you a second reminder after 7 days of every test attempted to practice the questions you got incorrect so that you can strengthen your weakness." +
                                    "A reminder to practice your incorrect questions from %s. You got only %s out of %s questions correct last time.",
                            fragment.quizName, correct, total
                        )
                        // The delays are in milliseconds: 172800000 is 48 hours and 604800000 is
                        // 168 hours, matching the two-day and seven-day wording of the messages.
                        QuizScoreFragment.scheduleReattemptAlarm(
                            fragment, fragment.activity, twoDaysMsg, 172800000, 171
                        )
                        QuizScoreFragment.scheduleReattemptAlarm(
                            fragment, fragment.activity, sevenDaysMsg, 604800000, 172
                        )
                    }
                    // The count rows are filled only when all three counts are present; each count
                    // must still parse as an integer, or toInt throws NumberFormatException.
                    if (!TextUtils.isEmpty(result.totalQuestions) && !TextUtils.isEmpty(result.correctCount) && !TextUtils.isEmpty(result.incorrectCount)) {
                        val correct = result.correctCount.toInt()
                        // Single-digit counts get a leading zero, and the bold span covers the
                        // text up to the first space: 7 correct becomes "07 Correct" with "07" in
                        // bold.
                        var cStr = "${result.correctCount} Correct"
                        if (correct < 10) cStr = "0$cStr"
                        val correctSpan = SpannableString(cStr)
                        correctSpan.setSpan(
                            CustomTypefaceSpan(fragment.boldTypeface),
                            0, cStr.indexOf(" "), 0
                        )
                        fragment.binding.correctText.setText(correctSpan)
                        var iStr = "${result.incorrectCount} Incorrect"
                        if (result.incorrectCount.toInt() < 10) iStr = "0$iStr"
                        val wrongSpan = SpannableString(iStr)
                        wrongSpan.setSpan(
                            CustomTypefaceSpan(fragment.boldTypeface),
                            0, iStr.indexOf(" "), 0
                        )
                        fragment.binding.incorrectText.setText(wrongSpan)
                        // Unattempted is derived rather than sent by the server: 20 total, 12
                        // correct and 5 incorrect give 3, displayed as "03 Unattempted".
                        fragment.unusedCount = result.totalQuestions.toInt() - correct - result.incorrectCount.toInt()
                        var uStr = "${fragment.unusedCount} Unattempted"
                        if (fragment.unusedCount < 10) uStr = "0$uStr"
                        val unattemptedSpan = SpannableString(uStr)
                        unattemptedSpan.setSpan(
                            CustomTypefaceSpan(fragment.boldTypeface),
                            0, uStr.indexOf(" "), 0
                        )
                        fragment.binding.unattemptedText.setText(unattemptedSpan)
                        // With the popup enabled and correct answers at or above levelRemaining,
                        // StreakToastRunnable runs 2000 ms later with the correct count.
                        if (fragment.showPopup && correct >= fragment.levelRemaining) {
                            Handler().postDelayed(StreakToastRunnable(this, correct), 2000)
                        }
                    }
                    if (!TextUtils.isEmpty(result.maxScore) && !TextUtils.isEmpty(result.score)) {
                        // Comparing as doubles makes "50" and "50.0" count as a perfect score and
                        // opens the congrats dialog.
                        if (result.maxScore.toDouble() == result.score.toDouble()) {
                            fragment.getString(R.string.perfect_score)
                            QuizScoreFragment.showCongratsDialog(fragment)
                        }
                        val str = String.format("%s / %s", result.score, result.maxScore)
                        val span = SpannableString(str)
                        // For "45 / 50" the slash is at index 3: the 1.4x size span covers "45 /"
                        // and the black typeface covers "45 ".
                        span.setSpan(RelativeSizeSpan(1.4f), 0, str.indexOf("/") + 1, 0)
                        span.setSpan(CustomTypefaceSpan(fragment.blackTypeface), 0, str.indexOf("/"), 0)
                        fragment.binding.scoreText.setText(span)
                        fragment.totalScore = result.score
                        fragment.maxScore = result.maxScore
                        // This check compares the raw strings rather than numbers, so the improve
                        // layout is hidden and isFullMarks is saved only when score and maxScore
                        // text are identical.
                        if (Objects.equals(fragment.totalScore, fragment.maxScore)) {
                            fragment.binding.improveScoreLayout.setVisibility(View.GONE)
                            fragment.prefs.edit().putBoolean("isFullMarks", true).apply()
                        }
                    }
                    val numFmt = fragment.numberFormat
                    if (!TextUtils.isEmpty(result.percentile)) {
                        // Percentile is truncated when stored, so "85.7" becomes 85 in
                        // scorePercent, while the label shows the original string.
                        val pct = result.percentile.toDouble().toInt()
                        fragment.scorePercent = pct
                        fragment.binding.percentileText.setText(result.percentile)
                        // The ahead share is 100 minus percentile: 85.7 gives 14.3, formatted by
                        // the fragment's number format and bolded.
                        val behindPct = 100.0 - result.percentile.toDouble()
                        fragment.binding.studentsAheadText.setText(
                            CommonUtil.fromHtml("<b>${numFmt.format(behindPct)}%</b> of all students are ahead of you")
                        )
                        fragment.binding.percentileLayout.setVisibility(View.VISIBLE)
                    } else {
                        fragment.binding.percentileLayout.setVisibility(View.GONE)
                    }
                    if (!TextUtils.isEmpty(result.percentage) && !TextUtils.isEmpty(result.averagePercentage)) {
                        // Only percentage is checked with isNumeric, and a non-numeric value
                        // becomes 0, which puts the user in the lowest accuracy tiers below.
                        fragment.accuracyPercent = if (CommonUtil.isNumeric(result.percentage)) result.percentage.toDouble() else 0.0
                        val accInt = if (CommonUtil.isNumeric(result.percentage)) result.percentage.toDouble().toInt() else 0
                        // The high-score layout replaces the suggestion only for premium users
                        // whose integer percentage is above 70, so exactly 70 still shows the
                        // suggestion.
                        if (accInt > 70 && fragment.isPremium) {
                            fragment.binding.suggestionLayout.setVisibility(View.GONE)
                            fragment.binding.highScoreLayout.setVisibility(View.VISIBLE)
                        } else {
                            fragment.binding.suggestionLayout.setVisibility(View.VISIBLE)
                            fragment.binding.highScoreLayout.setVisibility(View.GONE)
                        }
                        // At 30 or below, the child at index 20 of statsContainer is moved to
                        // index 8; this needs at least 21 children, or removeViewAt throws.
                        if (accInt <= 30) {
                            val row0 = fragment.binding.statsContainer.getChildAt(20)
                            fragment.binding.statsContainer.removeViewAt(20)
                            fragment.binding.statsContainer.addView(row0, 8)
                        }
                        fragment.binding.percentageText.setText(String.format("%s%%", result.percentage))
                        fragment.binding.percentageLayout.setVisibility(View.VISIBLE)
                        val totalQs2 = result.totalQuestions.toInt()
                        // Integer division truncates the result: 6 unattempted of 20 gives 30.
                        // totalQuestions must parse and be non-zero here.
                        val unattemptedPct = fragment.unusedCount * 100 / totalQs2
                        // The greeting starts as "Hey, name!" and only the 70 to 89 band replaces
                        // it with "Good work name!".
                        fragment.binding.greetingText.setText("Hey, $fullName!")
                        when {
                            // The unattempted check comes first, so 95% with 60% unattempted shows
                            // the attempt-more message and no scholarship banner.
                            unattemptedPct >= 50 -> {
                                fragment.binding.suggestionText.setText(fragment.getString(R.string.attempt_more_to_improve_score))
                                fragment.binding.suggestionImage.setImageResource(R.drawable.ic_suggest1)
                            }
                            accInt >= 90 -> {
                                // The banner appears only in the 70-and-above bands, for
                                // non-premium users who have no true "got_scholarship" flag in
                                // prefs.
                                if (!fragment.isPremium && !fragment.prefs.getBoolean("got_scholarship", false)) {
                                    fragment.showScholarshipBanner()
                                }
                                fragment.binding.suggestionText.setText(fragment.getString(R.string.brilliant_attempt))
                                fragment.binding.suggestionImage.setImageResource(R.drawable.ic_suggest5)
                            }
                            accInt >= 70 -> {
                                if (!fragment.isPremium && !fragment.prefs.getBoolean("got_scholarship", false)) {
                                    fragment.showScholarshipBanner()
                                }
                                fragment.binding.greetingText.setText("Good work $fullName!")
                                fragment.binding.suggestionText.setText(fragment.getString(R.string.just_a_little_away))
                                fragment.binding.suggestionImage.setImageResource(R.drawable.ic_suggest4)
                            }
                            accInt >= 50 -> {
                                fragment.binding.suggestionText.setText(fragment.getString(R.string.not_a_bad_attempt))
                                fragment.binding.suggestionImage.setImageResource(R.drawable.ic_suggest3)
                            }
                            accInt >= 20 -> {
                                fragment.binding.suggestionText.setText(fragment.getString(R.string.people_who_keep_trying))
                                fragment.binding.suggestionImage.setImageResource(R.drawable.ic_suggest2)
                            }
                            else -> {
                                fragment.binding.suggestionText.setText(fragment.getString(R.string.dont_wry_abt_this))
                                fragment.binding.suggestionImage.setImageResource(R.drawable.ic_suggest6)
                            }
                        }
                        // Compares the stored accuracyPercent with the average; a negative gap is
                        // shown through abs with the less-than-average text, and a zero gap hides
                        // the line.
                        val accAvg = fragment.accuracyPercent - result.averagePercentage.toDouble()
                        when {
                            accAvg > 0.0 -> {
                                fragment.binding.percentageComparisonText.setVisibility(View.VISIBLE)
                                fragment.binding.percentageComparisonText.setText(
                                    "${fragment.getString(R.string.ur_percentage_is)} ${numFmt.format(accAvg)}% ${fragment.getString(R.string.more_than_avg)}"
                                )
                            }
                            accAvg < 0.0 -> {
                                fragment.binding.percentageComparisonText.setText(
                                    "${fragment.getString(R.string.ur_percentage_is)} ${numFmt.format(abs(accAvg))}% ${fragment.getString(R.string.less_than_avg)}"
                                )
                                fragment.binding.percentageComparisonText.setVisibility(View.VISIBLE)
                            }
                            accAvg == 0.0 -> fragment.binding.percentageComparisonText.setVisibility(View.GONE)
                        }
                    } else {
                        fragment.binding.percentageLayout.setVisibility(View.GONE)
                    }
                    if (!TextUtils.isEmpty(result.totalParticipants) && !TextUtils.isEmpty(result.rank)) {
                        // The congrats dialog opens for a top-3 rank, but only when more than 10
                        // people took part.
                        if (result.totalParticipants.toInt() > 10 && result.rank.toInt() <= 3) {
                            result.rank.toInt()
                            QuizScoreFragment.showCongratsDialog(fragment)
                        }
                        // Builds for example "2/150", where the 1.27x size span and the black
                        // typeface cover only "2", before the slash.
                        val rankStr = String.format("%s/%s", result.rank, result.totalParticipants)
                        val rankSpan = SpannableString(rankStr)
                        rankSpan.setSpan(RelativeSizeSpan(1.27f), 0, rankStr.indexOf("/"), 0)
                        rankSpan.setSpan(CustomTypefaceSpan(fragment.blackTypeface), 0, rankStr.indexOf("/"), 0)
                        fragment.binding.rankText.setText(rankSpan)
                        fragment.binding.rankLayout.setVisibility(View.VISIBLE)
                    } else {
                        fragment.binding.rankLayout.setVisibility(View.GONE)
                    }
                    if (!TextUtils.isEmpty(result.timeTaken) && !TextUtils.isEmpty(result.averageTime)) {
                        // timeTaken is in milliseconds; a fractional value is truncated to a whole
                        // long before formatting.
                        val userTime = result.timeTaken.toDouble().toLong()
                        when {
                            // The bands choose the units: 45000 gives "45s", 125000 gives "2m 5s",
                            // and 3725000 gives "1h 2m 5s", with each lower unit taken as the
                            // remainder after the larger ones.
                            userTime < 60000L -> fragment.binding.timeTakenText.setText(
                                String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(userTime))
                            )
                            userTime < 3600000L -> fragment.binding.timeTakenText.setText(
                                String.format("%dm %ds",
                                    TimeUnit.MILLISECONDS.toMinutes(userTime),
                                    TimeUnit.MILLISECONDS.toSeconds(userTime) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(userTime))
                                )
                            )
                            userTime >= 3600000L -> fragment.binding.timeTakenText.setText(
                                String.format("%dh %dm %ds",
                                    TimeUnit.MILLISECONDS.toHours(userTime),
                                    TimeUnit.MILLISECONDS.toMinutes(userTime) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(userTime)),
                                    TimeUnit.MILLISECONDS.toSeconds(userTime) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(userTime))
                                )
                            )
                        }
                        // The gap is truncated to whole milliseconds before banding: 90000 taken
                        // against a 30000 average is 60000, which reaches the minutes band as "1m
                        // 0s greater".
                        val timeDiff = (result.timeTaken.toDouble() - result.averageTime.toDouble()).toLong()
                        when {
                            timeDiff > 0 -> {
                                when {
                                    timeDiff < 60000L -> fragment.binding.timeComparisonText.setText(
                                        String.format("Time taken by you is %ds greater than the average time taken",
                                            TimeUnit.MILLISECONDS.toSeconds(timeDiff))
                                    )
                                    timeDiff < 3600000L -> fragment.binding.timeComparisonText.setText(
                                        String.format("Time taken by you is %dm %ds greater than the average time taken",
                                            TimeUnit.MILLISECONDS.toMinutes(timeDiff),
                                            TimeUnit.MILLISECONDS.toSeconds(timeDiff) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff)))
                                    )
                                    timeDiff >= 3600000L -> fragment.binding.timeComparisonText.setText(
                                        String.format("Time taken by you is %dh %dm %ds greater than the average time taken",
                                            TimeUnit.MILLISECONDS.toHours(timeDiff),
                                            TimeUnit.MILLISECONDS.toMinutes(timeDiff) -
                                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeDiff)),
                                            TimeUnit.MILLISECONDS.toSeconds(timeDiff) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff)))
                                    )
                                }
                                fragment.binding.timeComparisonText.setVisibility(View.VISIBLE)
                            }
                            timeDiff < 0 -> {
                                // Negative gaps are made positive so the same three bands apply,
                                // with "less than" wording.
                                val absDiff = abs(timeDiff)
                                when {
                                    absDiff < 60000L -> fragment.binding.timeComparisonText.setText(
                                        String.format("Time taken by you is %ds less than the average time taken",
                                            TimeUnit.MILLISECONDS.toSeconds(absDiff))
                                    )
                                    absDiff < 3600000L -> fragment.binding.timeComparisonText.setText(
                                        String.format("Time taken by you is %dm %ds less than the average time taken",
                                            TimeUnit.MILLISECONDS.toMinutes(absDiff),
                                            TimeUnit.MILLISECONDS.toSeconds(absDiff) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(absDiff)))
                                    )
                                    absDiff >= 3600000L -> fragment.binding.timeComparisonText.setText(
                                        String.format("Time taken by you is %dh %dm %ds less than the average time taken",
                                            TimeUnit.MILLISECONDS.toHours(absDiff),
                                            TimeUnit.MILLISECONDS.toMinutes(absDiff) -
                                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(absDiff)),
                                            TimeUnit.MILLISECONDS.toSeconds(absDiff) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(absDiff)))
                                    )
                                }
                                fragment.binding.timeComparisonText.setVisibility(View.VISIBLE)
                            }
                            else -> fragment.binding.timeComparisonText.setVisibility(View.GONE)
                        }
                        fragment.binding.timeLayout.setVisibility(View.VISIBLE)
                    } else {
                        fragment.binding.timeLayout.setVisibility(View.GONE)
                    }
                    if (!TextUtils.isEmpty(result.accuracy) && !TextUtils.isEmpty(result.averageAccuracy)) {
                        // Needs 100 accuracy and at least 10 correct answers, with an empty
                        // correctCount read as "0"; for example, 100% on 8 correct opens no
                        // dialog.
                        if (result.accuracy.toDouble() == 100.0 &&
                            (if (!TextUtils.isEmpty(result.correctCount)) result.correctCount else "0").toInt() >= 10) {
                            QuizScoreFragment.showCongratsDialog(fragment)
                        }
                        fragment.binding.accuracyText.setText(String.format("%s%%", result.accuracy))
                        fragment.binding.accuracyLayout.setVisibility(View.VISIBLE)
                        // Computed from the raw strings rather than accuracyPercent; a zero gap
                        // hides the comparison line while the accuracy layout stays visible.
                        val accVsAvg = result.accuracy.toDouble() - result.averageAccuracy.toDouble()
                        when {
                            accVsAvg > 0.0 -> {
                                fragment.binding.accuracyComparisonText.setVisibility(View.VISIBLE)
                                fragment.binding.accuracyComparisonText.setText(
                                    "${fragment.getString(R.string.ur_percentage_is)} ${numFmt.format(accVsAvg)}% ${fragment.getString(R.string.more_than_avg_accuracy)}"
                                )
                            }
                            accVsAvg < 0.0 -> {
                                fragment.binding.accuracyComparisonText.setText(
                                    "${fragment.getString(R.string.ur_percentage_is)} ${numFmt.format(abs(accVsAvg))}% ${fragment.getString(R.string.less_than_avg_accuracy)}"
                                )
                                fragment.binding.accuracyComparisonText.setVisibility(View.VISIBLE)
                            }
                            accVsAvg == 0.0 -> fragment.binding.accuracyComparisonText.setVisibility(View.GONE)
                        }
                    } else {
                        fragment.binding.accuracyLayout.setVisibility(View.GONE)
                    }
                    // For unrated results the rating prompt is shown and "Rating_Shown" is logged
                    // with the screen name each time a declared result is shown.
                    if (result.isRated) {
                        fragment.binding.ratingLayout.setVisibility(View.GONE)
                    } else {
                        fragment.binding.ratingLayout.setVisibility(View.VISIBLE)
                        val rateBundle = Bundle()
                        rateBundle.putString("Screen_Name", "Quiz Result Screen")
                        fragment.analytics.logEvent("Rating_Shown", rateBundle)
                    }
                }
            }
        }
        // This runs even when the fragment is not added, after the attached-only block above.
        fragment.showImproveSection()
    }
}
