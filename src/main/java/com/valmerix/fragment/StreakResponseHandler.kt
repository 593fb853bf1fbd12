/*
 * Processes a streak response for the learn screen. On HTTP 200 with a body, it parses the web and
 * mobile study durations, the streak count and the learning days, then drives the progress bars,
 * the activation card and the streak summary card. Nothing happens unless all four values are
 * non-empty. It also saves today's mobile duration in appPrefs and adds any new mobile time to the
 * running study_duration total in preferences.
 */
package com.valmerix.fragment

import android.content.ContentValues
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.StreakData
import java.net.HttpURLConnection
import retrofit2.Response
import java.util.Calendar

class StreakResponseHandler(
    private val fragment: LearnFragmentNew,
    private val binding: LearnFragmentBinding
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any argument that is not a retrofit Response throws ClassCastException. Other status
        // codes and a null body are ignored.
        val response = p1 as Response<*>
        if(response.code() == HttpURLConnection.HTTP_OK) {
            val streakData = response.body() as StreakData?
            if (streakData != null) {
                val format = AppConstants.dateFormat
                // strNow is lastUpdated formatted with AppConstants.dateFormat. Its first ten
                // characters serve as the day key further down, so the format must yield at least
                // ten characters.
                val strNow = format.format(fragment.lastUpdated)
                val strDate = streakData.duration ?: ""
                val strDuration = streakData.durationWeb ?: ""
                val count = streakData.streakCount ?: ""
                val totalLearningDays = streakData.totalLearningDays ?: ""

                if (!TextUtils.isEmpty(strDate) && !TextUtils.isEmpty(strDuration) && !TextUtils.isEmpty(
                        count
                    ) && !TextUtils.isEmpty(totalLearningDays)
                ) {
                    // A value of "0" short-circuits to zero. Any other non-numeric text throws
                    // NumberFormatException on toLong or toInt.
                    val lngStudyMobileDuration =
                        if (!TextUtils.isEmpty(strDate) && !strDate.equals("0", ignoreCase = true)) strDate.toLong() else 0L
                    val lngStudyDuration =
                        if (!TextUtils.isEmpty(strDuration) && !strDuration.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) strDuration.toLong() else 0L
                    val streakCount =
                        if (!TextUtils.isEmpty(count) && !count.equals("0", ignoreCase = true)) count.toInt() else 0
                    val learningDaysCount =
                        if (!TextUtils.isEmpty(totalLearningDays) && !totalLearningDays.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) totalLearningDays.toInt() else 0

                    val totalDuration = lngStudyDuration + lngStudyMobileDuration
                    // The code treats durations as seconds, and 600 seconds fills the bar.
                    // Example: 300 gives 50, while 720 gives 120, which is clamped to 100 and
                    // hides the activation card.
                    val per_studied = totalDuration.toFloat() / 6
                    if (per_studied >= 100) {
                        binding.streakProgress.pbStreakProgress.progress = 100
                        (binding.streakActivation.container as CardView).visibility = View.GONE
                    } else {
                        binding.streakProgress.pbStreakProgress.progress = per_studied.toInt()
                        (binding.streakActivation.pbStreakActivation as ProgressBar).progress = per_studied.toInt()
                        binding.streakProgress.tvTimeLeft.visibility = View.VISIBLE
                        // Example: 300 seconds gives 5 and the text "5 mins", and 90 gives 1 with
                        // the singular "1 min". Anything under 60 gives 0, which also switches the
                        // title.
                        val mins = totalDuration.toInt() / 60
                        when (mins) {
                            1 -> {
                                (binding.streakActivation.tvStreakTitle as TextView).text = "Study Streak"
                                (binding.streakActivation.tvTimeRemaining as TextView).visibility = View.VISIBLE
                                binding.streakProgress.tvTimeLeft.text = "$mins min"
                                (binding.streakActivation.tvTimeRemaining as TextView).text = "$mins min"
                            }
                            0 -> {
                                (binding.streakActivation.tvStreakTitle as TextView).text = "ExampleApp Streak"
                                (binding.streakActivation.tvTimeRemaining as TextView).visibility = View.VISIBLE
                                binding.streakProgress.tvTimeLeft.visibility = View.VISIBLE
                                binding.streakProgress.tvTimeLeft.text = "0 min"
                                (binding.streakActivation.tvTimeRemaining as TextView).text = "0 min"
                            }
                            else -> {
                                (binding.streakActivation.tvStreakTitle as TextView).text = "Study Streak"
                                (binding.streakActivation.tvTimeRemaining as TextView).visibility = View.VISIBLE
                                binding.streakProgress.tvTimeLeft.text = "$mins mins"
                                (binding.streakActivation.tvTimeRemaining as TextView).text = "$mins mins"
                            }
                        }
                    }
                    // A non-zero streak replaces both the progress and activation containers with
                    // the summary card. That card's minutes come from the mobile duration alone.
                    // This runs after the progress branch, so its visibility changes win.
                    if (streakCount != 0) {
                        (binding.streakProgress2.tvDays as TextView).text = String.format("%s days", count)
                        (binding.streakProgress2.tvTime as TextView).text =
                            String.format("%s mins", strDate.toInt() / 60)
                        (binding.streakProgress2.root as ConstraintLayout).visibility = View.VISIBLE
                        binding.streakActivation.container.visibility = View.GONE
                        binding.streakProgress.container.visibility = View.GONE
                    }

                    val calendar: Calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()
                    val mYear = calendar.get(Calendar.DAY_OF_YEAR)
                    val contentValues = ContentValues()
                    contentValues.put("_id", mYear)
                    contentValues.put("date", strNow)
                    contentValues.put("duration", lngStudyMobileDuration)
                    contentValues.put("duration_web", lngStudyDuration)
                    contentValues.put("streak_count", streakCount)
                    contentValues.put("longest_streak", 0)
                    contentValues.put("total_learning_days", learningDaysCount)

                    // Mobile duration already counted on the same day as streak_date.
                    val prevMobileDuration =
                        if (fragment.appPrefs!!.getString("streak_date", "")!!.startsWith(strNow.substring(0, 10))) fragment.appPrefs!!.getLong("streak_duration", 0) else 0L
                    // prevMobileDuration must be read before these writes replace streak_date and
                    // streak_duration. Otherwise every response would match today's date, subtract
                    // its own duration and add nothing.
                    val editor = fragment.appPrefs!!.edit()
                    editor.putString("streak_date", strNow)
                    editor.putLong("streak_duration", lngStudyMobileDuration)
                    editor.apply()

                    // study_duration is a running total. A repeat response on the same day adds
                    // only the change in mobile duration.
                    val totaltime = fragment.preferences!!.getLong("study_duration",0) +lngStudyMobileDuration - prevMobileDuration
                    // Example: with study_duration at 1000, the first response of a day with
                    // mobile 120 stores 1120. A later one with 180 subtracts the saved 120 and
                    // stores 1180. On a new day the saved value is ignored, so the whole mobile
                    // duration is added.
                    fragment.preferences!!.edit().putLong("study_duration",totaltime).apply()
                }
            }
        }
    }
}
