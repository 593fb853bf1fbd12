/*
 * Handles the streak reply for LearnFragmentNew, acting only on HTTP 200 with a StreakData body
 * whose four fields are all non-empty. It converts those fields to numbers and inserts a row keyed
 * by today into the streak content provider. When the streak is non-zero and the update date is
 * exactly one day back, it fills and shows the streak card and hides the prompt and info layouts.
 * A failed insert is only printed, and the card logic still runs. An update date that does not
 * parse skips both the insert and the card.
 */
package com.valmerix.fragment

import android.content.ContentValues
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.StreakData
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.sqlite.DatabaseContract

import java.net.HttpURLConnection
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Response

class StreakResponseHandler2(private val fragment: LearnFragmentNew) :
    Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        if (response.code() == HttpURLConnection.HTTP_OK) {
            (response.body() as StreakData?)?.let {
                // totalLearningDays is read from getDuration and todayStreak from
                // getTotalLearningDays; each null becomes an empty string, which then fails the
                // check below.
                val totalLearningDays = it.getDuration() ?: ""
                val learningStreak = it.getStreakCount() ?: ""
                val todayStreak = it.getTotalLearningDays() ?: ""
                val updateDate = it.getUpdateDate() ?: ""
                // If any of the four values is empty, nothing is stored or shown.
                if (!TextUtils.isEmpty(updateDate) && !TextUtils.isEmpty(totalLearningDays) && !TextUtils.isEmpty(
                        learningStreak
                    ) && !TextUtils.isEmpty(todayStreak)
                ) {
                    // "0" maps to 0 without parsing. These three conversions sit outside the try,
                    // so a non-numeric value throws NumberFormatException out of invoke.
                    val lDuration =
                        if (!TextUtils.isEmpty(totalLearningDays) && !totalLearningDays.equals(
                                "0",
                                ignoreCase = true
                            )
                        ) totalLearningDays.toLong() else 0L
                    val current_streak = if (!TextUtils.isEmpty(learningStreak) && !learningStreak.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) learningStreak.toInt() else 0
                    // longest_streak comes from the getTotalLearningDays value and is stored in
                    // the total_learning_days column, while the longest_streak column gets a fixed
                    // 0.
                    val longest_streak = if (!TextUtils.isEmpty(todayStreak) && !todayStreak.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) todayStreak.toInt() else 0
                    try {
                        val updateDateFormatAPI: DateFormat = AppConstants.API_DATE_FORMAT
                        // Converts the update date from the API format to the DB format. A string
                        // that does not parse throws ParseException, which the outer catch
                        // absorbs, so the insert and the card are both skipped.
                        val date = updateDateFormatAPI.parse(it.getUpdateDate())
                        val updateDateFormatDB: DateFormat = AppConstants.DB_DATE_FORMAT
                        val formattedDate = updateDateFormatDB.format(date!!)
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(System.currentTimeMillis())
                        // The row id is today's day of year on the device (1 to 366), not the
                        // update date, so every reply on the same day uses the same _id.
                        val day_of_year = calendar[Calendar.DAY_OF_YEAR]
                        val values = ContentValues()
                        values.put("_id", day_of_year)
                        values.put("date", formattedDate)
                        values.put("duration", lDuration)
                        values.put("streak_count", current_streak)
                        values.put("longest_streak", 0)
                        values.put("total_learning_days", longest_streak)
                        try {
                            // getActivity is checked first so requireActivity cannot throw for a
                            // detached fragment; without an activity, the row is skipped.
                            if (fragment.getActivity() != null) {
                                fragment.requireActivity().getContentResolver()
                                    .insert(DatabaseContract.StreakContract.CONTENT_URI, values)
                            }
                        } catch (e: java.lang.Exception) {
                            // An insert failure is only printed, and the card check below still
                            // runs.
                            e.printStackTrace()
                        }
                        // The streak card is shown only when the last update was yesterday
                        val todayDate =
                            Date(System.currentTimeMillis() - 1 * DateUtils.DAY_IN_MILLIS)
                        // The check is a plain string comparison, so it matches only when
                        // getUpdateDate uses exactly API_DATE_FORMAT. Run on day 10, only an
                        // update dated day 9 shows the card.
                        val todayDateString: String = AppConstants.API_DATE_FORMAT.format(todayDate)
                        // The mins label divides the duration string by 60 using integer division,
                        // so 125 shows as 2 mins. A zero streak leaves all three layouts
                        // unchanged.
                        if (current_streak != 0 && todayDateString == it.getUpdateDate()) {
                            ((fragment.binding as LearnFragmentBinding).streakLayout.tvStreakDays as TextView).text = String.format(
                                "%s days",
                                learningStreak
                            )

                            ((fragment.binding as LearnFragmentBinding).streakLayout.tvStreakMins as TextView).text = String.format(
                                "%s mins",
                                totalLearningDays.toInt() / 60
                            )

                            ((fragment.binding as LearnFragmentBinding).streakLayout.streakContainer as ConstraintLayout).visibility = View.VISIBLE

                            (fragment.binding as LearnFragmentBinding).streakPromptLayout.visibility = View.GONE
                            (fragment.binding as LearnFragmentBinding).streakInfoLayout.container.visibility = View.GONE
                        }
                    } catch (e1: Exception) {
                        // Catches date parsing and formatting failures, and the streak views keep
                        // whatever state they already had.
                        e1.printStackTrace()
                    }
                }
            }
        }
    }
}
