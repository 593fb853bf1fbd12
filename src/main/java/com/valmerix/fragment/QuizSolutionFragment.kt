/*
 * Shows a quiz's solutions as a list of questions that can be filtered, and lets the user open any
 * question in a bottom sheet that renders the question, its options and its solution as HTML in
 * WebViews. In practice mode the data comes from TestResultActivity.solutionQuestions; otherwise
 * it is requested from the REST service through QuizSolutionsResolver. Either way the questions
 * are copied into allQuestions, and FilterCheckedChangeListener rebuilds filteredQuestions from
 * that list by result status and topic. Both the collapsed and the expanded RecyclerView adapters
 * hold that same filteredQuestions list. bindQuestionItem prepares a sheet for one position and
 * then calls bindQuestionView, or first loadSolution when the question text has not been fetched
 * yet. The sheet's report, discuss, bookmark and marks-popup actions each build a CommonParams
 * request or a popup from the bound Question.
 */
package com.valmerix.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestResultActivity
import com.valmerix.adapter.ExpandedSolutionAdapter
import com.valmerix.adapter.SolutionAdapter
import com.valmerix.adapter.TopicSpinnerAdapter
import com.valmerix.callback.ItemClickListener
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.AiHelpSheetBinding
import com.valmerix.databinding.FragmentQuizSolutionBinding
import com.valmerix.databinding.PlaceholderBinding
import com.valmerix.databinding.ReportDialogBinding
import com.valmerix.databinding.SolutionSheetBinding
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.ReportResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonNavigator
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * mContext is set in onAttach and is read as early as onCreate. binding, userCache,
 * questionAdapter and the three lists are only set in onCreateView, so the binding helpers below
 * may only run once the view has been created.
 */
class QuizSolutionFragment : Fragment(), View.OnClickListener {
    /**
     * Stays empty unless the arguments hold "quizId". It is sent as QuizId or quizid with the
     * solutions, discuss and mark-for-review requests, and is passed on to TestActivity.
     */
    @JvmField var quizId = ""
    /**
     * Fragment-wide attempt counter for loadSolution. Each call adds one, and a retry is only
     * issued while the count is still below 3.
     */
    @JvmField var retryCount = 0

    lateinit var binding: FragmentQuizSolutionBinding
    lateinit var mContext: Context
    @JvmField var mActivity: FragmentActivity? = null
    /**
     * Filled in onCreate as a "#rrggbb" string. It is used as the CSS body colour, and it is also
     * the default colour that each option's colour is compared with to decide whether that option
     * is highlighted.
     */
    @JvmField var textColor = ""
    @JvmField var backgroundColor = ""
    lateinit var questionAdapter: SolutionAdapter
    /**
     * Stays null until the list is expanded for the first time. Every later expand, and every
     * filter change while the list is expanded, replaces it with a new adapter.
     */
    @JvmField var expandedAdapter: ExpandedSolutionAdapter? = null
    lateinit var userCache: UserCacheManager
    @JvmField var courseId: String? = null
    @JvmField var subCourseId: String? = null

    /**
     * Holds the same list object as TestResultActivity.solutionQuestions, not a copy. Sorting it
     * in onCreateView therefore reorders that static list as well.
     */
    @JvmField var resultQuestions: ArrayList<Question>? = null
    /**
     * Index into filteredQuestions of the question shown in the open sheet. The bookmark handler
     * writes its new flag through this index.
     */
    @JvmField var selectedPosition = 0
    /**
     * Both adapters get this exact list instance, so it is always cleared and refilled in place
     * and never reassigned. In non-practice mode its index 0 is the sentinel practice row.
     */
    lateinit var filteredQuestions: ArrayList<Question>
    @JvmField var isPractise = false
    @JvmField var isReviewOnly = false
    @JvmField var isSheetShowing = false
    /**
     * Unfiltered source list. Every filter pass reads from it and never changes it.
     */
    lateinit var allQuestions: ArrayList<Question>
    /**
     * Passed to ExpandedSolutionAdapter as visibleCount. It is lowered to the list size whenever
     * fewer than 3 items are available.
     */
    @JvmField var visibleSolutionCount = 3

    // Topic filtering
    lateinit var topicNames: ArrayList<String>
    /**
     * Topic name taken from topicNames[selectedTopicIndex]. The value "All" turns the topic filter
     * off.
     */
    @JvmField var selectedTopic: String? = null
    @JvmField var selectedTopicIndex = 0
    /**
     * The only reference to it here is in onDestroy, which dismisses it when it is not null.
     */
    @JvmField var dialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Fetches the full content of one question and copies it into that same Question object, then
     * renders the sheet. When the id comes back empty or different, or the call fails, it calls
     * itself again for as long as retryCount is below 3.
     */
    fun loadSolution(binding: SolutionSheetBinding, question: Question) {
        // When offline it returns without counting an attempt. The sheet then keeps the loading
        // state that bindQuestionItem set.
        if(!CommonUtil.isConnected(mActivity!!))
            return
        retryCount++
        val MapParams = CommonParams.Builder()
        // The builder takes the value first and the key second. Here the key "QuestionId" holds
        // question.questionId.
        MapParams.add(question.questionId, "QuestionId")
        MapParams.add(userCache.token, "token")
        MapParams.add("YOUR_API_KEY", "apiKey")
        val apiParams = CommonParams(MapParams)
        androidx.compose.material.g0.c(apiParams).getSolutionPerQuestion(apiParams.asMap()).enqueue(object :
            ResponseResolver<Question>(mContext as Activity, "Test_Solutions_PerQuestion",apiParams.toString()) {
            override fun success(question1: Question) {
                // The id comparison ignores case. Copying into the existing object means the
                // filtered list now holds questionText, so the next bindQuestionItem for this
                // question renders straight away without another fetch.
                if (!TextUtils.isEmpty(question1.questionId) && question1.questionId.equals(question.questionId, ignoreCase = true)) {
                    question.questionText = question1.questionText
                    question.optionA = question1.optionA
                    question.optionB = question1.optionB
                    question.optionC = question1.optionC
                    question.optionD = question1.optionD
                    question.optionE = question1.optionE
                    question.positiveMarks = question1.positiveMarks
                    question.negativeMarks = question1.negativeMarks
                    question.averageTime = question1.averageTime
                    question.solution = question1.solution
                    bindQuestionView(binding, question)
                } else if (retryCount < 3) {
                    loadSolution(binding, question)
                }
            }

            // Only the shared counter limits the retries. After the third attempt the sheet stays
            // on its loading view.
            override fun failure(error: APIError) {
                if (retryCount < 3) {
                    loadSolution(binding, question)
                }
            }
        })
    }

    /**
     * Writes the counts into the radio button labels and then hides the choices that would have
     * nothing to show. For example, 4 correct, 2 incorrect and 0 unattempted gives "All (6)",
     * hides Unattempted and keeps Correct and Incorrect visible. This method only ever hides
     * rgFilter2 and never shows it, so whether the group is visible depends on its state before
     * the call.
     */
    fun updateFilterCounts(correctCount: Int, incorrectCount: Int, unattemptedCount: Int) {
        binding.rbAll2.text = "All (" + (correctCount + incorrectCount + unattemptedCount) + ")"
        binding.rbCorrect2.text = "Correct ($correctCount)"
        binding.rbIncorrect2.text = "Incorrect ($incorrectCount)"
        binding.rbUnattempted2.text = "Unattempted ($unattemptedCount)"

        // Show/hide layouts based on counts
        if (unattemptedCount == 0) {
            binding.rbUnattempted2.visibility = View.GONE
            // With no unattempted questions and only one of the other two counts above zero, every
            // filter would give the same list, so the whole group is hidden.
            if (correctCount == 0 && incorrectCount != 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correctCount == 0 && incorrectCount == 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correctCount != 0 && incorrectCount == 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correctCount != 0 && incorrectCount != 0) {
                binding.rbCorrect2.visibility = View.VISIBLE
                binding.rbIncorrect2.visibility = View.VISIBLE
            }
        } else {
            // With unattempted questions present, only the buttons for empty categories are
            // hidden. For example, 0 correct, 3 incorrect and 2 unattempted hides Correct alone.
            binding.rbUnattempted2.visibility = View.VISIBLE
            if (correctCount == 0 && incorrectCount != 0) {
                binding.rbCorrect2.visibility = View.GONE
            } else if (correctCount == 0 && incorrectCount == 0) {
                binding.rgFilter2.visibility = View.GONE
            } else if (correctCount != 0 && incorrectCount == 0) {
                binding.rbIncorrect2.visibility = View.GONE
            } else if (correctCount != 0 && incorrectCount != 0) {
                binding.rbCorrect2.visibility = View.VISIBLE
                binding.rbIncorrect2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills one solution sheet from a Question: number, attempts, time taken, status, bookmark
     * icon, the question and option HTML, the your-answer and correct-answer lines, average time,
     * the solution HTML and the marks. It also wires the report, discuss, bookmark and marks
     * buttons. Every listener captures this question and sheetBinding, so binding a different
     * question into the same sheet replaces all of them.
     */
    fun bindQuestionView(sheetBinding:SolutionSheetBinding,question: Question) {
        sheetBinding.tvLoadingMessage.text= CommonUtil.getLoadingMessage(mContext)
        sheetBinding.tvQuestionNumber.text = "Q" + question.number
        // The two branches differ only in that tvAttempts is filled when attemptCount is above
        // zero. The time formatting is the same in both.
        if (question.attemptCount > 0){
            sheetBinding.tvAttempts.text = CommonUtil.formatCount(question.attemptCount)
            // An empty value or "0" is shown as the zero_s string. Any other value goes through
            // toLong, which throws NumberFormatException if it is not a whole number.
            if (TextUtils.isEmpty(question.timeTaken) || question.timeTaken.equals("0", ignoreCase = true)) {
                sheetBinding.tvTimeTaken.text = mContext.getString(R.string.zero_s)
            } else {
                val timeInMs = question.timeTaken.toLong()
                // Values below one minute show only seconds. For example, 42000 ms becomes "42s".
                if (timeInMs < 60000) {
                    sheetBinding.tvTimeTaken.text = String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeInMs))
                } else if (timeInMs < 3600000) {
                    // The seconds part is total seconds minus whole minutes. For example, 125000
                    // ms gives 2 minutes and 125 − 120 = 5 seconds, so "2m 5s".
                    sheetBinding.tvTimeTaken.text = String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(timeInMs), TimeUnit.MILLISECONDS.toSeconds(timeInMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMs)))
                } else if (timeInMs >= 3600000) {
                    // For example, 3725000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 =
                    // 5 seconds, so "1h 2m 5s".
                    sheetBinding.tvTimeTaken.text = String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(timeInMs), TimeUnit.MILLISECONDS.toMinutes(timeInMs) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMs)), TimeUnit.MILLISECONDS.toSeconds(timeInMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMs)))
                }
            }
        }else{
            if (TextUtils.isEmpty(question.timeTaken) || question.timeTaken.equals("0", ignoreCase = true)) {
               sheetBinding.tvTimeTaken.setText(R.string.zero_s)
            } else {
                val timeInMs = question.timeTaken.toLong()
                if (timeInMs < 60000) {
                    sheetBinding.tvTimeTaken.text = String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeInMs))
                } else if (timeInMs < 3600000) {
                    sheetBinding.tvTimeTaken.text = String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(timeInMs), TimeUnit.MILLISECONDS.toSeconds(timeInMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMs)))
                } else if (timeInMs >= 3600000) {
                    sheetBinding.tvTimeTaken.text = String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(timeInMs), TimeUnit.MILLISECONDS.toMinutes(timeInMs) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMs)), TimeUnit.MILLISECONDS.toSeconds(timeInMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMs)))
                }
            }
        }
        // Status 5 is labelled correct and 55 incorrect. Every other status outside the practice
        // case below is labelled not attempted.
        if (question.status == 5) {
            sheetBinding.tvStatus.setText(R.string.correct)
            sheetBinding.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.correct_green))
        } else if (question.status == 55) {
            sheetBinding.tvStatus.setText(R.string.incorrect)
            sheetBinding.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.incorrect_red))
        } else if (isPractise && question.status == 99) {
            if (question.practiseStatus == 5) {
                sheetBinding.tvStatus.setText(R.string.correct)
                sheetBinding.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.correct_green))
            } else if (question.practiseStatus == 55) {
                sheetBinding.tvStatus.setText(R.string.incorrect)
                sheetBinding.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.incorrect_red))
            }
        } else {
            sheetBinding.tvStatus.setText(R.string.not_attempted)
            sheetBinding.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.grey_daker))
        }

        // Hides the bookmark icon in practice mode. The icon and click listener below are still
        // set up on the hidden view.
        if (isPractise) {
            sheetBinding.ivBookmark.visibility= View.GONE
        }
        // This icon is replaced further down in this method, where the same check picks the 20dp
        // drawable.
        if (!TextUtils.isEmpty(question.markedForReview) && question.markedForReview.equals("1", ignoreCase = true)) {
            sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_mark_question_15dp))
        } else {
            sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_bookmark))
        }

        // Each option starts in the body text colour. Only question types 1 and 2 change these
        // values below.
        var colorA = textColor
        var colorB = textColor
        var colorC = textColor
        var colorD = textColor
        var colorE = textColor

        if (question.questionType == 1 || question.questionType == 2) {
            // A null userAnswer is treated as an empty string, so no option takes the status
            // colour.
            val ans = if (question.userAnswer == null) "" else question.userAnswer
            // The user's chosen option takes the colour of the result
            val statusColor = if (question.status == 5) "#08BD80" else if (question.status == 55) "#EB5757" else textColor

            // Only the first matching letter in the order A to E is coloured, in either case. For
            // example, userAnswer "b" with status 55 gives optionB the status-55 colour.
            if (ans!!.contains("A") || ans.contains("a")) {
                colorA = statusColor
            } else if (ans.contains("B") || ans.contains("b")) {
                colorB = statusColor
            } else if (ans.contains("C") || ans.contains("c")) {
                colorC = statusColor
            } else if (ans.contains("D") || ans.contains("d")) {
                colorD = statusColor
            } else if (ans.contains("E") || ans.contains("e")) {
                colorE = statusColor
            }

            // For incorrect (55) and the two unattempted statuses (9 and 99999), every letter
            // found in correctAnswer is marked with the status-5 colour, so several options can be
            // marked. For example, userAnswer "A" and correctAnswer "c" colours A with the 55
            // colour and C with the 5 colour.
            if (question.status == 55 || question.status == 9 || question.status == 99999) {
                val correctAns = question.correctAnswer
                if (correctAns.contains("A") || correctAns.contains("a")) colorA = "#08BD80"
                if (correctAns.contains("B") || correctAns.contains("b")) colorB = "#08BD80"
                if (correctAns.contains("C") || correctAns.contains("c")) colorC = "#08BD80"
                if (correctAns.contains("D") || correctAns.contains("d")) colorD = "#08BD80"
                if (correctAns.contains("E") || correctAns.contains("e")) colorE = "#08BD80"
            }
        }

        var summary: String
        // Puts the theme's text and background colours into a style block at the top of the
        // question HTML.
        val cssData = "<style> body {color: " + textColor + "; background-color: " + backgroundColor + ";}</style> "

        summary = cssData + "<b style='line-height: 1.5;font-size:15px'>" + question.questionText + "</b>"
        // Each non-empty option becomes its own paragraph. Paragraph tags and newlines inside the
        // option are removed first so that it sits inside the new paragraph. When the option holds
        // an image and is highlighted, the colour is applied as a solid border, because a text
        // colour alone does not change how an image looks.
        if (!TextUtils.isEmpty(question.optionA)) {
            summary = if (question.optionA.contains("<img") && !colorA.equals(textColor, ignoreCase = true)) {
                summary + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorA + ";'>a. &nbsp;" + question.optionA.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            } else {
                summary + "<p style='margin-left: 5px; color:" + colorA + "'>a. &nbsp;" + question.optionA.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionB)) {
            summary = if (question.optionB.contains("<img") && !colorB.equals(textColor, ignoreCase = true)) {
                summary + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorB + ";'>b. &nbsp;" + question.optionB.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            } else {
                summary + "<p style='margin-left: 5px; color:" + colorB + "'>b. &nbsp;" + question.optionB.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionC)) {
            summary = if (question.optionC.contains("<img") && !colorC.equals(textColor, ignoreCase = true)) {
                summary + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorC + ";'>c. &nbsp;" + question.optionC.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            } else {
                summary + "<p style='margin-left: 5px; color:" + colorC + "'>c. &nbsp;" + question.optionC.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionD)) {
            summary = if (question.optionD.contains("<img") && !colorD.equals(textColor, ignoreCase = true)) {
                summary + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorD + ";'>d. &nbsp;" + question.optionD.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            } else {
                summary + "<p style='margin-left: 5px; color:" + colorD + "'>d. &nbsp;" + question.optionD.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            }
        }
        if (!TextUtils.isEmpty(question.optionE)) {
            summary = if (question.optionE.contains("<img") && !colorE.equals(textColor, ignoreCase = true)) {
                summary + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorE + ";'>e. &nbsp;" + question.optionE.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            } else {
                summary + "<p style='margin-left: 5px; color:" + colorE + "'>e. &nbsp;" + question.optionE.replace("</*p.*?>".toRegex(), "").replace("\n".toRegex(), "") + "</p>"
            }
        }

        // This relative stylesheet link works because the page is loaded with the asset folder as
        // its base URL.
        val style =
            "<link rel='stylesheet' type='text/css' href='solution.css' />"
        // Every image tag gets max-width 100% so it fits the WebView width, and a white
        // background.
        var html = summary.replace("<img ".toRegex(), "<img style='max-width: 100%; background-color:#FFFFFF' ")
        html = html.replace("\"".toRegex(), "\"")
        val title = style + html
        // Clears the WebView's cache, so the page is rebuilt from the freshly generated HTML.
        sheetBinding.wvQuestion.clearCache(true)
        sheetBinding.wvQuestion.loadDataWithBaseURL("file:///android_asset/", title, "text/html; charset=utf-8", "UTF-8", null)

        // When the question page finishes loading, the content is shown and the spinner is hidden.
        // This is posted to the sheet's root view so it runs on that view's UI thread.
        sheetBinding.wvQuestion.webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    sheetBinding.root.post { sheetBinding.llContent.visibility = View.VISIBLE; sheetBinding.llLoading.visibility = View.GONE }
                }
            }

        // Does the same when the solution page finishes loading. It also hides the previous and
        // next buttons when the filtered list holds a single item.
        sheetBinding.wvSolution.webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    sheetBinding.apply {
                        llContent.visibility = View.VISIBLE
                        llLoading.visibility= View.GONE
                        if (filteredQuestions.size == 1) {
                            llNavigation.visibility= View.GONE
                        } else {
                            llNavigation.visibility= View.VISIBLE
                        }
                    }
                }
            }
            // The your-answer line appears for every question type except 1. For type 2 it is
            // hidden again when the answer is correct (status 5). It is green for status 5 and red
            // for 55.
            if (question.questionType != 1) {
                sheetBinding.tvYourAnswer.visibility=View.VISIBLE
                sheetBinding.tvYourAnswer.text = CommonUtil.fromHtml("<b>Your Answer:</b> ${question.userAnswer}")

                if (question.status == 5) {
                    sheetBinding.tvYourAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.correct_green))
                    if(question.questionType == 2){sheetBinding.tvYourAnswer.visibility=View.GONE}
                } else if (question.status == 55) {
                    sheetBinding.tvYourAnswer.setTextColor(ContextCompat.getColor(mContext, R.color.incorrect_red))
                }
            }else { sheetBinding.tvYourAnswer.visibility=View.GONE }
            // The correct-answer line is hidden for type 1, shown in upper case for a type 2
            // question that was not answered correctly, and shown as stored for other types. When
            // correctAnswer is empty the line is left untouched.
            if (!TextUtils.isEmpty(question.correctAnswer)) {
                if (question.questionType == 1) {
                    sheetBinding.tvCorrectAnswer.visibility=View.GONE}
                else if (question.questionType == 2) {
                    if (question.status == 5) { sheetBinding.tvCorrectAnswer.visibility=View.GONE }
                    else {
                        sheetBinding.tvCorrectAnswer.visibility=View.VISIBLE
                        sheetBinding.tvCorrectAnswer.text= CommonUtil.fromHtml("<b>Correct Answer:</b> ${question.correctAnswer.uppercase()}")
                    }
                } else {
                    sheetBinding.tvCorrectAnswer.visibility= View.VISIBLE
                    sheetBinding.tvCorrectAnswer.text= CommonUtil.fromHtml("<b>Correct Answer:</b> ${question.correctAnswer}")
                }

            }
            // An empty value or "0" shows "0 s". Any other value is shown exactly as stored, with
            // no unit added.
            if (TextUtils.isEmpty(question.averageTime) || question.averageTime.equals("0", ignoreCase = true)) {
                sheetBinding.tvAverageTime.text= CommonUtil.fromHtml("<b>Average Time Taken:</b> 0 s")
            } else {
                sheetBinding.tvAverageTime.text= CommonUtil.fromHtml("<b>Average Time Taken:</b> " + question.averageTime)
            }
            // Masks off the alpha channel and formats the colour as six hex digits. For example,
            // 0xFF212121 becomes "#212121".
            val isDark: String = String.format("#%06x", ContextCompat.getColor(mContext, R.color.black_white) and 0xffffff)
            // Uses the same mask, but the format only guarantees at least two hex digits.
            val isBlack: String = String.format("#%02x", ContextCompat.getColor(mContext, R.color.bottom_sheet_color) and 0xffffff)

            var explain: String
            // The solution HTML gets the shared stylesheet plus !important colour rules, so that
            // colours inside the solution content are overridden. An empty solution hides the
            // whole solution section.
            if (!TextUtils.isEmpty(question.solution)) {
                explain = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> p {\n  line-height: 1.5;\n} *,body {color: $isDark !important; background-color:$isBlack !important;}</style>"
                explain += question.solution.replace("<img ".toRegex(), "<img style='max-width: 100%; background-color:#121212' ")
                    .replace("\"".toRegex(), "\"")
                // The dark colour is formatted with "%06x", which pads to six digits, so pure
                // black becomes "#000000". This replacement widens any "#0;" to "#000;" so the
                // CSS colour stays valid.
                explain=explain.replace("#0;","#000;")
                sheetBinding.wvSolution.loadDataWithBaseURL("file:///android_asset/", explain, "text/html; charset=utf-8", "UTF-8", "")
                sheetBinding.wvSolution.visibility= View.VISIBLE
                sheetBinding.llSolution.visibility= View.VISIBLE
            } else {
                sheetBinding.llSolution.visibility= View.GONE
                sheetBinding.wvSolution.visibility= View.GONE
            }
            // Positive marks are shown for correct answers and negative marks for incorrect ones.
            // A status outside these five cases leaves both mark views as they were.
            when (question.status) {
                5 -> {
                    if (!TextUtils.isEmpty(question.positiveMarks)) {
                        sheetBinding.tvPositiveMarks.visibility= View.VISIBLE
                        sheetBinding.tvPositiveMarks.text = "+"+question.positiveMarks
                    } else {
                        sheetBinding.tvPositiveMarks.visibility= View.GONE
                    }
                    sheetBinding.tvNegativeMarks.visibility= View.GONE
                }
                55 -> {
                    if (!TextUtils.isEmpty(question.negativeMarks)) {
                        sheetBinding.tvNegativeMarks.visibility= View.VISIBLE
                        sheetBinding.tvNegativeMarks.text = "-"+question.negativeMarks
                    } else {
                        sheetBinding.tvNegativeMarks.visibility= View.GONE
                    }
                    sheetBinding.tvPositiveMarks.visibility= View.GONE
                }
                // In practice mode, any practiseStatus other than 5 is shown as a penalty.
                99 -> {
                    if (question.practiseStatus == 5) {
                        if (!TextUtils.isEmpty(question.positiveMarks)) {
                            sheetBinding.tvPositiveMarks.visibility= View.VISIBLE
                            sheetBinding.tvPositiveMarks.text = "+"+question.positiveMarks
                        } else {
                            sheetBinding.tvPositiveMarks.visibility= View.GONE
                        }
                        sheetBinding.tvNegativeMarks.visibility= View.GONE
                    } else {
                        if (!TextUtils.isEmpty(question.negativeMarks)) {
                            sheetBinding.tvNegativeMarks.visibility= View.VISIBLE
                            sheetBinding.tvNegativeMarks.text = "-"+question.negativeMarks
                        } else {
                            sheetBinding.tvNegativeMarks.visibility= View.GONE
                        }
                        sheetBinding.tvPositiveMarks.visibility= View.GONE
                    }
                }
                // Both unattempted statuses (9 and 99999) hide both mark views.
                9 -> {
                    sheetBinding.tvPositiveMarks.visibility= View.GONE
                    sheetBinding.tvNegativeMarks.visibility= View.GONE
                }
                99999 -> {
                    sheetBinding.tvPositiveMarks.visibility= View.GONE
                    sheetBinding.tvNegativeMarks.visibility= View.GONE
                }
            }

        // Opens a report sheet for this question. Submitting it sends the ticked categories and
        // the typed description to reportQuestion.
        sheetBinding.btnReport.setOnClickListener {
            FirebaseAnalytics.getInstance(mContext).logEvent("TestResultScr_soln_T_report_click", null)

            val bottomSheet = BottomSheetDialog(mContext)
            val j = ReportDialogBinding.inflate((LayoutInflater.from(mContext)))
            bottomSheet.setContentView(j.root)
            // Opens the sheet at a peek height of 2000 px, without animating the change.
            bottomSheet.behavior.setPeekHeight(2000, false)
            bottomSheet.show()
            j.btnSubmit.setOnClickListener {
                val description = androidx.activity.result.e.trimmedText(j.etDescription)
                // The trimmed description must be longer than 10 characters. A 10-character text
                // gets the "more explanation" toast, and an 11-character text is accepted.
                if (!TextUtils.isEmpty(description) && description.length > 10) {
                    // Only the Wrong Answer and No Solution boxes set this flag. Wrong Question
                    // and Other Issues are added to the message but do not set it.
                    var isIssueReported = false
                    var message = ""
                    if (j.cbWrongQuestion.isChecked) {
                        message = "$message Wrong Question ; "
                    }
                    if (j.cbWrongAnswer.isChecked) {
                        isIssueReported = true
                        message = "$message Wrong Answer ; "
                    }
                    if (j.cbNoSolution.isChecked) {
                        isIssueReported = true
                        message = "$message No solution / insufficient explanation ; "
                    }
                    if (j.cbOtherIssues.isChecked) {
                        message = "$message Other issues ; "
                    }

                    bottomSheet.dismiss()
                    // The AI help sheet is offered only for those two issue types, and only when
                    // the question text contains no image tag.
                    if (isIssueReported && !question.questionText.contains("<img")) {
                        val dialog =
                            BottomSheetDialog(mContext, R.style.TransparentBottomSheetDialog)
                        val bindingAi = AiHelpSheetBinding.inflate(LayoutInflater.from(mContext))
                        dialog.setContentView(bindingAi.sheetContent)
                        bindingAi.tvTitle.text = "Need more detailed answer?"
                        bindingAi.tvSubtitle.text = "Get clear, step-by-step answers to this question powered by StudyHub AI"
                        val handler = AiHelpClickListener(
                            this, dialog, question.questionId, question.subject
                        )
                        bindingAi.btnAskAi.setOnClickListener(handler)
                        dialog.show()
                    }

                    // The thank-you toast is shown before the request is sent, so it appears
                    // whether or not the report succeeds.
                    Toast.makeText(mContext, "Thank you for reporting. \nOur experts will review it.", Toast.LENGTH_LONG).show()

                    val params = CommonParams.Builder()
                    params.add(userCache.token, "token")
                    params.add("YOUR_API_KEY", "apiKey")
                    params.add(question.questionId, "QuestionId")
                    // The categories and the description are joined into one field. For example,
                    // only Wrong Answer ticked with "bad key" gives " Wrong Answer ;  : bad key".
                    params.add("$message : $description", "ErrorMessage")
                    val request = CommonParams(params)
                    request.asMap().toString()

                    // This request uses a client with a timeout argument of 45 instead of the
                    // default getService().
                    RestClient.getServiceWithTimeout(45).reportQuestion(request.asMap())
                        .enqueue(object : ResponseResolver<ReportResponse>(
                            mContext as Activity,
                            false,
                            true,
                            "Test_ReportQuestion",
                            request.toString()
                        ) {
                            override fun success(reportResponses: ReportResponse) {
                                // A success callback that carries a code other than 200 is shown
                                // as an error dialog, titled with the response title or the
                                // generic error string.
                                if (reportResponses.code != 200) {
                                    val s = if (TextUtils.isEmpty(reportResponses.title)) mContext.getString(
                                        R.string.error
                                    ) else reportResponses.title
                                    CommonDialog(mContext as Activity).show(s, reportResponses.message,
                                        mContext.getString(R.string.okay
                                        ), false, object : CommonDialog.DialogCallback{
                                            override fun onConfirm() {
                                                // Confirming the error dialog clicks the report
                                                // button again, which opens a new, empty report
                                                // sheet.
                                                sheetBinding.btnReport.performClick()
                                            }
                                        })
                                }
                            }

                            // Transport failures are ignored. The user has already seen the
                            // thank-you toast.
                            override fun failure(error: APIError) {
                            }
                        })
                } else {
                    Toast.makeText(mContext, "Please give some more explanation", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            j.btnCancel.setOnClickListener{bottomSheet.dismiss()}
            // Shows the sheet only while the hosting activity is neither finishing nor destroyed.
            // Any exception thrown here is only printed.
            try {
                if (!(mContext as Activity).isFinishing && !(mContext as Activity).isDestroyed) {
                    bottomSheet.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Asks the server for a discussion thread about this question in this quiz. The reply
        // decides between opening a link, showing a message or redirecting.
        sheetBinding.btnDiscuss.setOnClickListener {
            val params = CommonParams.Builder()
            params.add(userCache.token, "token")
            params.add("YOUR_API_KEY", "apiKey")
            params.add(quizId, "QuizId")
            params.add(question.questionId, "QuestionId")
            val request = CommonParams(params)
            FirebaseAnalytics.getInstance(mContext).logEvent("TestResultScr_discuss_question_click", null)
            RestClient.getService()
                .discussQuestion(request.asMap())
                .enqueue(object : ResponseResolver<ReportResponse>(
                    mContext as Activity,
                    true,
                    true,
                    "Forum_DiscussQuestion",
                    request.toString()
                ) {
                    override fun success(reportResponses: ReportResponse) {
                        if (reportResponses.isSuccess) {
                            val message = reportResponses.message
                            // A success message that contains "href" is treated as an HTML link
                            // and opened. If opening it throws, a generic error toast is shown.
                            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                                try {
                                    CommonUtil.openHtmlLink(mContext as Activity, message)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                CommonDialog(mContext as Activity).show(null, reportResponses.message, "OK",true,
                                    object : CommonDialog.DialogCallback {
                                        override fun onConfirm() {
                                        }
                                    })
                            }
                        } else if (!TextUtils.isEmpty(reportResponses.redirectUrl)) {
                            // An unsuccessful reply is acted on only when it carries a
                            // redirectUrl. Otherwise nothing is shown.
                            CommonNavigator.openUrl(mContext, reportResponses.redirectUrl, false,"QuizSolution")
                        }
                    }

                    // Failures are ignored here.
                    override fun failure(error: APIError) {
                    }
                })
        }
        // This is the icon the sheet ends up with, because it replaces the one chosen earlier in
        // this method.
        if (!TextUtils.isEmpty(question.markedForReview) && question.markedForReview
                .equals("1", ignoreCase = true)
        ) {
            sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_mark_question_20dp))
        } else {
            sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_bookmark))
        }
        // Toggles the mark-for-review flag on the sheet's question and on
        // filteredQuestions[selectedPosition], then sends the resulting value to the server.
        sheetBinding.ivBookmark.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Keeps the old flag so the failure callback can restore the local state.
                val previous = question.markedForReview
                var mark = 0
                // An empty flag and "0" are both treated as unmarked. They become "1" and send
                // selectedValue 1.
                if (TextUtils.isEmpty(question.markedForReview)) {
                    FirebaseAnalytics.getInstance(mContext).logEvent("TestResultScr_soln_tab_fltr_all_click", null)
                    question.markedForReview = "1"
                    mark = 1
                    Toast.makeText(mContext, "Marked for review", Toast.LENGTH_SHORT).show()
                    filteredQuestions[selectedPosition]!!.markedForReview = "1"
                    sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_mark_question_20dp))
                } else if (question.markedForReview.equals("0", ignoreCase = true)) {
                    question.markedForReview = "1"
                    mark = 1
                    Toast.makeText(mContext, "Marked for review", Toast.LENGTH_SHORT).show()
                    filteredQuestions[selectedPosition]!!.markedForReview = "1"
                    sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_mark_question_20dp))
                } else if (question.markedForReview.equals("1", ignoreCase = true)) {
                    question.markedForReview = "0"
                    filteredQuestions[selectedPosition]!!.markedForReview = "0"
                    sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(R.drawable.ic_bookmark))
                } else {
                    mark = 1
                }

                val MapParams = CommonParams.Builder()
                MapParams.add(quizId, "quizid")
                MapParams.add(question.questionId, "QuestionId")
                MapParams.add(mark, "selectedValue")
                MapParams.add(userCache.token, "token")
                MapParams.add("YOUR_API_KEY", "apiKey")
                val requestApi = CommonParams(MapParams)
                RestClient.getService()
                    .markForReview(requestApi.asMap())
                    .enqueue(object : ResponseResolver<ReportResponse>(
                        mContext as Activity,
                        "Test_OneTime_SaveQuestionsAnswerMarkForReview",requestApi.toString()
                    ) {
                        // The local flag is flipped before the request and restored when the
                        // request fails. Success refreshes the list so its icons match.
                        override fun success(data: ReportResponse?) {
                            questionAdapter.refresh()
                        }

                        override fun failure(error: APIError) {
                            question.markedForReview = previous
                            sheetBinding.ivBookmark.setImageDrawable(mContext.resources.getDrawable(if ("1".equals(previous, ignoreCase = true)) R.drawable.ic_mark_question_20dp else R.drawable.ic_bookmark))
                            questionAdapter.refresh()
                        }
                    })
            }
        })

        // Shows the content right away instead of waiting for a WebView to finish loading. It also
        // hides the previous and next buttons when the filtered list holds a single item.
        sheetBinding.apply {
            llContent.visibility= View.VISIBLE
            llLoading.visibility= View.GONE
            val id: Int = filteredQuestions.size
            if (id == 1) {
                llNavigation.visibility= View.GONE
            } else {
                llNavigation.visibility= View.VISIBLE
            }
        }

        // Tapping either marks label opens the marking-scheme popup next to it. The last argument
        // chooses between the gain text and the penalty text.
        sheetBinding.tvPositiveMarks.setOnClickListener {
            showMarksPopup(this, sheetBinding.tvPositiveMarks, question.positiveMarks, question.negativeMarks, true)
        }

        sheetBinding.tvNegativeMarks.setOnClickListener{
            showMarksPopup(this, sheetBinding.tvNegativeMarks, question.positiveMarks, question.negativeMarks, false)
        }
    }

    /**
     * Resets a sheet to its loading state and sets up the previous and next buttons for position
     * in filteredQuestions. It then renders the question straight away if its text is already
     * present, or fetches it with loadSolution.
     */
    fun bindQuestionItem(
        position: Int,
        sheetBinding: SolutionSheetBinding
    ) {
        sheetBinding.llLoading.visibility = View.VISIBLE
        sheetBinding.llContent.visibility = View.GONE
        sheetBinding.loadingProgress.visibility= View.VISIBLE
        sheetBinding.llNavigation.visibility= View.GONE
        sheetBinding.tvLoadingMessage.text = CommonUtil.getLoadingMessage(mActivity!!)

        val q = filteredQuestions[position]

        // Navigation logic
        if (position == 1 && !isPractise && !isReviewOnly || position == 0 && (isPractise || isReviewOnly)) {
            sheetBinding.btnPrevious.visibility = View.INVISIBLE
        } else {
            sheetBinding.btnPrevious.visibility = View.VISIBLE
        }

        // INVISIBLE rather than GONE keeps the button's space, so the other button stays in place.
        if (position == filteredQuestions.size - 1) {
            sheetBinding.btnNext.visibility = View.INVISIBLE
        } else {
            sheetBinding.btnNext.visibility = View.VISIBLE
        }

        // Show the question if its content is loaded, otherwise fetch it
        if (!TextUtils.isEmpty(q.questionText)) {
            sheetBinding.llContent.visibility = View.VISIBLE
            sheetBinding.llLoading.visibility = View.GONE
            bindQuestionView(sheetBinding, q)
        } else {
            // The sheet keeps its loading view until loadSolution gets a matching response and
            // calls bindQuestionView.
            loadSolution(sheetBinding, q)
        }

        // Decided again after binding, so the visibility of the navigation row always matches the
        // size of the filtered list.
        if (filteredQuestions.size == 1){
            sheetBinding.llNavigation.visibility=View.GONE
        }else{
            sheetBinding.llNavigation.visibility=View.VISIBLE
        }
    }

    /**
     * Runs before onCreate in the fragment lifecycle, so mContext is ready when onCreate reads
     * colours from it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        mActivity = getActivity()
    }

    override fun onClick(v: View) { }

    lateinit var layoutManager: LinearLayoutManager
    @JvmField var lastPosition = 0
    @JvmField var lastCount = 0
    @JvmField var lastFlag = 0

    /**
     * Turns the theme colours into CSS hex strings and reads the launch arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, a colour int of 0xFF1E1E1E masked with 0xffffff gives "#1e1e1e".
        backgroundColor = String.format("#%06x", ContextCompat.getColor(mContext, R.color.bottom_sheet_color) and 0xffffff)
        textColor = String.format("#%06x", ContextCompat.getColor(mContext, R.color.grey_daker) and 0xffffff)
        // Missing string arguments default to "". Without any arguments quizId stays "" and
        // resultQuestions stays null, which leads to the no-solutions placeholder in practice
        // mode.
        if (arguments != null) {
            quizId = requireArguments().getString("quizId","")
            isPractise = requireArguments().getBoolean("isPractise", false)
            resultQuestions = TestResultActivity.solutionQuestions
            courseId = requireArguments().getString("courseId","")
            subCourseId = requireArguments().getString("subCourseId","")
        }
    }

    /**
     * Builds the view binding by hand, wires the list, expand and filter controls, and then loads
     * data either from the server or from resultQuestions.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_quiz_solution, container, false)
        // Bind the layout's views; the first missing one is reported
        var missingId = R.id.cvExpand
        // missingId always holds the id currently being looked up, so the exception below names
        // the first view that is missing.
        var viewBinding: FragmentQuizSolutionBinding? = null
        val cvExpand = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as CardView?
        if (cvExpand != null) {
            missingId = R.id.elvSolutions
            val elvSolutions = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
            if (elvSolutions != null) {
                missingId = R.id.elvSolutionsExpanded
                val elvSolutionsExpanded = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
                if (elvSolutionsExpanded != null) {
                    missingId = R.id.placeholder
                    val placeholderView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as View?
                    if (placeholderView != null) {
                        val placeholder = PlaceholderBinding.bind(placeholderView)
                        missingId = R.id.rbAll2
                        val rbAll2 = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as RadioButton?
                        if (rbAll2 != null) {
                            missingId = R.id.rbCorrect2
                            val rbCorrect2 = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as RadioButton?
                            if (rbCorrect2 != null) {
                                missingId = R.id.rbIncorrect2
                                val rbIncorrect2 = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as RadioButton?
                                if (rbIncorrect2 != null) {
                                    missingId = R.id.rbUnattempted2
                                    val rbUnattempted2 = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as RadioButton?
                                    if (rbUnattempted2 != null) {
                                        missingId = R.id.rgFilter2
                                        val rgFilter2 = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as RadioGroup?
                                        if (rgFilter2 != null) {
                                            missingId = R.id.tvExpand
                                            val tvExpand = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                                            if (tvExpand != null) {
                                                // The root of the layout must be a RelativeLayout,
                                                // otherwise this cast throws ClassCastException.
                                                viewBinding = FragmentQuizSolutionBinding(
                                                    view as RelativeLayout, cvExpand, elvSolutions,
                                                    elvSolutionsExpanded, placeholder, rbAll2, rbCorrect2,
                                                    rbIncorrect2, rbUnattempted2, rgFilter2, tvExpand
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If any required child is missing, viewBinding stays null and the view cannot be used, so
        // this throws with the resource name.
        if (viewBinding == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = viewBinding
        binding.elvSolutions.layoutManager = LinearLayoutManager(getActivity())
        // The expanded list gets its own manager, kept in a field. The collapsed list uses a
        // separate, unnamed one.
        layoutManager = LinearLayoutManager(mActivity)
        userCache = UserCacheManager.getInstance(mActivity!!)
        binding.elvSolutionsExpanded.layoutManager = layoutManager
        binding.elvSolutionsExpanded.addOnScrollListener(SolutionScrollListener(this))

        // Toggles between the collapsed list and the expanded list, changing the label and icon to
        // match.
        binding.cvExpand.setOnClickListener {
            // With fewer than 3 items, the number of expanded solutions shown is lowered to the
            // list size. For example, 2 items sets it to 2.
            if (filteredQuestions.size<3)
                visibleSolutionCount=filteredQuestions.count()
            if (binding.elvSolutionsExpanded.visibility == View.VISIBLE) {
                FirebaseAnalytics.getInstance(mContext).logEvent("TestResultScr_soln_tab_collapse_click", null)
                binding.tvExpand.text = "Expand All"
                binding.tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_expand,
                    0,
                    0,
                    0
                )
                binding.elvSolutions.visibility = View.VISIBLE
                binding.elvSolutionsExpanded.visibility = View.GONE
            } else {
                FirebaseAnalytics.getInstance(mContext).logEvent("TestResultScr_soln_tab_expand_click", null)
                binding.tvExpand.text = "Collapse All"
                binding.tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_collapse,
                    0,
                    0,
                    0
                )

                // A new expanded adapter is built on every expand. It shares filteredQuestions
                // with the collapsed adapter, so both show the current filter.
                expandedAdapter = ExpandedSolutionAdapter(isPractise, mContext, filteredQuestions, quizId, ExpandedSolutionClickListener(this))

                expandedAdapter?.visibleCount=visibleSolutionCount
                binding.elvSolutionsExpanded.adapter = expandedAdapter
                binding.elvSolutions.visibility = View.GONE
                binding.elvSolutionsExpanded.visibility = View.VISIBLE
            }
        }

        // Placeholder Question that the filter listener puts at index 0 in non-practice mode. It
        // is recognised by its questionText.
        val incorrectLayout = Question()
        incorrectLayout.questionText = "practice_incorrect_layout"
        binding.rgFilter2.setOnCheckedChangeListener(FilterCheckedChangeListener(this, incorrectLayout))
        // These lists are created here, before the adapter that receives filteredQuestions. Any
        // code that reads them earlier would hit an uninitialised lateinit property.
        topicNames = arrayListOf()
        filteredQuestions = arrayListOf()
        allQuestions = arrayListOf()

        questionAdapter = SolutionAdapter(isPractise, mContext, quizId, filteredQuestions,
            ItemClickListener { position: Int, view: View ->
                if (position == 0 && !isPractise && !isReviewOnly) {
                    FirebaseAnalytics.getInstance(mContext).logEvent("TestResultScr_soln_T_prct_incrt", null)
                    val `in` = Bundle()
                    `in`.putString("quizId", quizId)
                    `in`.putString("courseId",courseId)
                    `in`.putString("subCourseId",subCourseId)
                    `in`.putBoolean("isIncorrect", true)
                    val intent = Intent(getActivity(), TestActivity::class.java)
                    intent.putExtras(`in`)
                    startActivity(intent)
                    if (getActivity()!=null)
                        getActivity()!!.finish()
                } else {
                    // While a sheet is open, further taps are ignored. This branch is the only
                    // place shown that sets the flag to true.
                    if (isSheetShowing)
                        return@ItemClickListener
                    selectedPosition = position

                    val sheet = BottomSheetDialog(mContext)
                    // This local binding hides the fragment's binding field inside this lambda.
                    // From here on, "binding" refers to the sheet.
                    val binding = SolutionSheetBinding.inflate(LayoutInflater.from(mContext))
                    sheet.setContentView(binding.root)
                    // Peek height and maximum width are both 1800 px, and the peek change is
                    // animated.
                    sheet.behavior.setPeekHeight(1800, true)
                    sheet.behavior.maxWidth = 1800

                    sheet.setOnDismissListener(SolutionSheetDismissListener(this))

                    binding.viewHeader.visibility = View.GONE
                    binding.root.background = ContextCompat.getDrawable(getActivity()!!, R.drawable.bottom_sheet_new_background)

                    // Navigation button listeners
                    val PrevClickListener = PreviousQuestionClickListener(this, binding)
                    // The previous and next listeners get the fragment and this sheet's binding,
                    // so they can rebind the same sheet to another position.
                    binding.btnPrevious.setOnClickListener(PrevClickListener)

                    val NextClickListener = NextQuestionClickListener2(this, binding)
                    binding.btnNext.setOnClickListener(NextClickListener)

                    // Bind the selected question
                    bindQuestionItem(position, binding)

                    // Repeated here because bindQuestionItem can leave the navigation row visible
                    // when the list is longer than one.
                    if (filteredQuestions.size == 1) binding.llNavigation.visibility = View.GONE

                    // The sheet is shown, and the flag set, only while the fragment is attached.
                    // Otherwise the built sheet is dropped.
                    if (isAdded) {
                        sheet.show()
                        isSheetShowing = true
                    }
                }
            })

        binding.elvSolutions.adapter = questionAdapter

        // Setup topic spinner adapter
        val topicSpinnerAdapter = TopicSpinnerAdapter(getActivity(), topicNames, false)
        // Created with the topic list and the saved index.
        topicSpinnerAdapter.selectedIndex = selectedTopicIndex

        // Outside practice mode the list is filled from the server. When offline nothing is
        // requested and the list stays empty.
        if (!isPractise) {
            if (CommonUtil.isConnected(mActivity!!)) {
                // filteredQuestions was just created empty, so this always shows the spinner
                // placeholder until the response arrives.
                if (filteredQuestions.size == 0) {
                    binding.placeholder.llPlaceholder.visibility = View.VISIBLE
                    binding.placeholder.tvPlaceholder.text = CommonUtil.getLoadingMessage(getActivity())
                    binding.placeholder.loadingView.spin()
                    binding.placeholder.loadingView.visibility = View.VISIBLE
                }

                val builder = CommonParams.Builder().apply {
                    add(userCache.token, "token")
                    add("YOUR_API_KEY", "apiKey")
                    add(quizId, "QuizId")
                }
                val params = CommonParams(builder)
                // The response is handled by QuizSolutionsResolver, which gets this fragment and
                // the request text.
                RestClient.getService()
                    .getQuizSolutions(params.asMap()).enqueue(
                        QuizSolutionsResolver(
                            this,
                            getActivity(),
                            params.toString()
                        )
                    )
            }
        } else if (resultQuestions != null && resultQuestions!!.isNotEmpty()) {
            resultQuestions!!.size
            // Counts by status for the filter labels. For example, statuses [5, 5, 55, 9] give
            // correct 2, incorrect 1 and unattempted 1. Statuses outside these four values are not
            // counted, but they still appear under All.
            var correct = 0
            for (q in resultQuestions!!) {
                if (q.status == 5) {
                    correct++
                }
            }
            var incorrect = 0
            for (q in resultQuestions!!) {
                if (q.status == 55) {
                    incorrect++
                }
            }
            var unattempted = 0
            for (q in resultQuestions!!) {
                if (q.status == 9 || q.status == 99999) {
                    unattempted++
                }
            }

            // Reset topic names and extract unique topics from resultQuestions
            topicNames.clear()
            // Resets the topic selection to All before the topic list is rebuilt.
            selectedTopicIndex = 0
            selectedTopic = "All"

            // Extract unique topics from the questions
            for(q in resultQuestions!!) {
                // Collects distinct, non-empty topics in the order they first appear. Matching is
                // exact and case-sensitive.
                if(!TextUtils.isEmpty(q.topic) && !topicNames.contains(q.topic)) {
                    topicNames.add(q.topic)
                }
            }

            // Sorts the shared static list in place with QuestionComparator(0), so allQuestions
            // and filteredQuestions inherit this order.
            Collections.sort(resultQuestions!!, QuestionComparator(0))

            // Show the filter group only when no topics are available
            if (topicNames.isEmpty()) {
                // The status filter group is made visible only when no question has a topic. With
                // topics, it is hidden and "All" becomes index 0, matching selectedTopicIndex 0.
                binding.rgFilter2.visibility = View.VISIBLE
            } else {
                binding.rgFilter2.visibility = View.GONE
                // Add "All" option at the beginning
                topicNames.add(0, "All")
            }

            // Update filter counts
            updateFilterCounts(correct, incorrect, unattempted)

            // Initialize filteredQuestions and allQuestions
            filteredQuestions.clear()
            // Both lists are filled from the sorted results. The filter pass triggered below
            // replaces filteredQuestions, adding the sentinel only in non-practice mode.
            filteredQuestions.addAll(resultQuestions!!)
            this@QuizSolutionFragment.allQuestions.clear()
            this@QuizSolutionFragment.allQuestions.addAll(resultQuestions!!)

            // Refresh initial data
            questionAdapter.refresh()

            binding.placeholder.tvPlaceholder.text=""
            binding.placeholder.llPlaceholder.visibility= View.GONE

            // Checking rbAll2 lets the group's listener rebuild filteredQuestions with the All
            // filter, provided the check state actually changes.
            binding.rbAll2.isChecked = true
            binding.rgFilter2.performClick()
        } else {
            // Practice mode with no result questions shows the no-solutions placeholder.
            binding.placeholder.llPlaceholder.visibility = View.VISIBLE
            binding.placeholder.tvPlaceholder.setText(R.string.no_solutions_found)
        }

        return binding.root
    }

    /**
     * Dismisses the stored dialog, if there is one, when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    /**
     * Rebuilds the fragment's filteredQuestions from allQuestions for the checked status button
     * and the selected topic. In non-practice mode the practice row is put first. If the expanded
     * list is showing, its adapter is replaced.
     */
    class FilterCheckedChangeListener(
        private val fragment: QuizSolutionFragment,
        private val practiceItem: Question
    ) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            val f = fragment
            // The topic is read from the index on each change. With no topics, the earlier value
            // is kept, or "All" if it is empty.
            if (f.topicNames.size != 0) {
                f.selectedTopic = f.topicNames[f.selectedTopicIndex]
            }
            if (TextUtils.isEmpty(f.selectedTopic)) {
                f.selectedTopic = "All"
            }
            if (checkedId == R.id.rbAll2) {
                FirebaseAnalytics.getInstance(f.mContext).logEvent("TestResultScr_soln_tab_fltr_all_click", null)
                f.filteredQuestions.clear()
                if (!f.isPractise) {
                    // Non-practice lists always start with the sentinel row, so the real questions
                    // start at index 1.
                    f.filteredQuestions.add(0, practiceItem)
                }
                for (q in f.allQuestions) {
                    // A question is included when the topic is "All" or its topic equals the
                    // selected one exactly. For example, with topic "Algebra" a question tagged
                    // "algebra" is left out.
                    if (f.selectedTopic == "All" || q.topic.equals(f.selectedTopic)) {
                        f.filteredQuestions.add(q)
                    }
                }
            }
            // Keeps only status 5 for the selected topic.
            if (checkedId == R.id.rbCorrect2) {
                FirebaseAnalytics.getInstance(f.mContext).logEvent("TestResultScr_soln_T_fltr_correct_click", null)
                f.filteredQuestions.clear()
                if (!f.isPractise) {
                    f.filteredQuestions.add(0, practiceItem)
                }
                for (q in f.allQuestions) {
                    if (q.status == 5 && (f.selectedTopic == "All" || q.topic.equals(f.selectedTopic))) {
                        f.filteredQuestions.add(q)
                    }
                }
            }
            // Keeps only status 55 for the selected topic.
            if (checkedId == R.id.rbIncorrect2) {
                FirebaseAnalytics.getInstance(f.mContext).logEvent("TestResultScr_soln_T_fltr_incrct_click", null)
                f.filteredQuestions.clear()
                if (!f.isPractise) {
                    f.filteredQuestions.add(0, practiceItem)
                }
                for (q in f.allQuestions) {
                    if (q.status == 55 && (f.selectedTopic == "All" || q.topic.equals(f.selectedTopic))) {
                        f.filteredQuestions.add(q)
                    }
                }
            }
            // Statuses 9 and 99999 together make up the unattempted filter. This matches how
            // onCreateView counts them.
            if (checkedId == R.id.rbUnattempted2) {
                FirebaseAnalytics.getInstance(f.mContext).logEvent("TestResultScr_soln_T_fltr_unatmpt_click", null)
                f.filteredQuestions.clear()
                if (!f.isPractise) {
                    f.filteredQuestions.add(0, practiceItem)
                }
                for (q in f.allQuestions) {
                    if ((q.status == 9 || q.status == 99999) && (f.selectedTopic == "All" || q.topic.equals(f.selectedTopic))) {
                        f.filteredQuestions.add(q)
                    }
                }
            }
            // When the expanded list is visible, it is rebuilt on the new list with the visible
            // count lowered if needed, and the label stays "Collapse All".
            if (f.binding.elvSolutionsExpanded.visibility == View.VISIBLE) {
                if (f.filteredQuestions.size < 3) {
                    f.visibleSolutionCount = f.filteredQuestions.size
                }
                f.binding.tvExpand.text = "Collapse All"
                f.binding.tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_collapse, 0, 0, 0)
                // The click listener of this adapter only handles position 0 in normal mode, which
                // starts TestActivity for the incorrect questions. Taps on other positions do
                // nothing.
                val adapter = ExpandedSolutionAdapter(f.isPractise, f.mContext, f.filteredQuestions, f.quizId,
                    ItemClickListener { position: Int, view: View ->
                        if (position == 0 && !f.isPractise && !f.isReviewOnly) {
                            FirebaseAnalytics.getInstance(f.mContext).logEvent("TestResultScr_soln_T_prct_incrt", null)
                            val bundle = Bundle()
                            bundle.putString("quizId", f.quizId)
                            bundle.putString("courseId", f.courseId)
                            bundle.putString("subCourseId", f.subCourseId)
                            bundle.putBoolean("isIncorrect", true)
                            val intent = Intent(f.getActivity(), TestActivity::class.java)
                            intent.putExtras(bundle)
                            f.startActivity(intent)
                            if (f.getActivity() != null)
                                f.getActivity()!!.finish()
                        }
                    })
                f.expandedAdapter = adapter
                adapter.visibleCount = f.visibleSolutionCount
                f.binding.elvSolutionsExpanded.adapter = adapter
                f.binding.elvSolutionsExpanded.visibility = View.VISIBLE
            }
            // The collapsed adapter already holds filteredQuestions, so refreshing it is enough
            // for it to show the new contents.
            f.questionAdapter.refresh()
        }
    }

    companion object {
        /**
         * Inflates the marking-scheme layout, writes a gain or penalty sentence with the marks
         * coloured, and shows it as a popup to the left of anchorView. If either required view is
         * missing, it throws a NullPointerException naming it.
         */
        @JvmStatic
        fun showMarksPopup(
            fragment: QuizSolutionFragment,
            anchorView: TextView,
            positiveMarks: String,
            negativeMarks: String,
            isCorrect: Boolean
        ) {
            val inflater = LayoutInflater.from(fragment.requireContext())
            val markingScheme = inflater.inflate(R.layout.marking_scheme_dialog,null,false)
            // missingId follows the lookup, so the exception at the end names whichever of the two
            // views was not found.
            var missingId = R.id.tv_correctAnswer
            val correctAnswer = androidx.viewbinding.ViewBindings.findChildViewById<View>(markingScheme, missingId) as TextView?
            if (correctAnswer != null) {
                missingId = R.id.tv_marking_scheme
                if ((androidx.viewbinding.ViewBindings.findChildViewById<View>(markingScheme, missingId) as TextView?) != null) {
                    val root = markingScheme as ConstraintLayout
                    // The popup wraps its content and is created focusable.
                    val popupWindow = PopupWindow(
                        root,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    popupWindow.animationStyle =  android.R.style.Animation_Dialog

                    popupWindow.elevation =  10f
                    androidx.preference.PreferenceManager.getDefaultSharedPreferences(fragment.mActivity!!)

                    // The marks are parsed as decimals and truncated. For example, "2.5" becomes 2
                    // and "0.25" becomes 0. A blank or non-numeric value throws
                    // NumberFormatException.
                    val posInt = positiveMarks.toDouble().toInt()
                    val negInt = negativeMarks.toDouble().toInt()

                    if (isCorrect) {
                        val marks: String
                        val value: String
                        // Only whole marks above 1 use the plural wording. For example, "1" uses
                        // "mark" and "2" uses "marks".
                        if (posInt > 1) {
                            marks = androidx.compose.foundation.layout.H.l(posInt, "+", " marks")
                            value = " for this question as your answer was correct. These marks have been added to your total score."
                        } else {
                            marks = androidx.compose.foundation.layout.H.l(posInt, "+", " mark")
                            value = " for this question as your answer was correct. These mark have been added to your total score."
                        }

                        val builder = SpannableStringBuilder()
                        builder.append("You got ")

                        val markText = SpannableString(marks)
                        markText.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(fragment.requireContext(), R.color.correct_green)),
                            0,
                            marks.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        builder.append(markText)
                        builder.append(value)
                        correctAnswer.text = builder
                    } else {
                        val marks: String
                        val value: String
                        // Plural wording is chosen from the truncated value, but the text shows
                        // the raw string. For example, "0.25" gives "-0.25 mark".
                        if (negInt > 1) {
                            marks = androidx.appcompat.app.l.concat("-", negativeMarks, " marks")
                            value = androidx.appcompat.app.l.concat(" penalty for this question as your answer was wrong. -", negativeMarks,
                                " marks has been subtracted from your total score as part of the negative marking system")
                        } else {
                            marks = androidx.appcompat.app.l.concat("-", negativeMarks, " mark")
                            value = androidx.appcompat.app.l.concat(" penalty for this question as your answer was wrong. -", negativeMarks,
                                " mark has been subtracted from your total score as part of the negative marking system")
                        }
                        val builder = SpannableStringBuilder()
                        builder.append("You got ")
                        val markText = SpannableString(marks)
                        markText.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(fragment.requireContext(), R.color.red_clr_ans)),
                            0,
                            marks.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        builder.append(markText)
                        builder.append(value)
                        correctAnswer.text = builder
                    }

                    // Measuring with unspecified sizes gives the popup's natural height before it
                    // is shown, which is needed to centre it vertically.
                    root.measure(0, 0)
                    root.measuredWidth
                    val height = root.measuredHeight
                    val location = IntArray(2)
                    // The popup is placed at screen coordinates: 850 px left of the anchor's left
                    // edge, with its vertical centre level with the anchor's top. For example, an
                    // anchor at (1000, 600) and a height of 200 gives (150, 500).
                    anchorView.getLocationOnScreen(location)

                    // Show the popup window
                    popupWindow.showAtLocation(
                        anchorView,
                        Gravity.NO_GRAVITY,
                        location[0] - 850,
                        location[1] - height / 2
                    )
                    return
                }
            }
            // Reached only when one of the two required views was not found.
            throw NullPointerException("Missing required view with ID: " + markingScheme.resources.getResourceName(missingId))
        }
    }

}
