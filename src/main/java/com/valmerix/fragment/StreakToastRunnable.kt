/*
 * Shows a top-of-screen level toast after a test result and updates stored progress. It saves the
 * new correct-answer total and derives a level from it. It then picks a heading and icon by a
 * rotating index kept in prefs and advances that index. Finally it clears the fragment's showPopup
 * flag once the toast is shown.
 */
package com.valmerix.fragment

import android.view.Gravity
import android.widget.Toast
import com.valmerix.R
import com.valmerix.databinding.SessionBannerBinding
import com.valmerix.util.CommonUtil

class StreakToastRunnable(val callback: TestResultCallback, val points: Int) : Runnable {
    override fun run() {
        // This runs later, so the fragment may have been detached by then. Prefs and views are
        // only touched while it is still added.
        if (callback.fragment.getActivity() == null || !callback.fragment.isAdded()) return
        callback.fragment.userLevelPrefs!!.edit()
            .putInt("correct_answers", callback.fragment.correctAnswers + points).apply()
        val activity = callback.fragment.getActivity()
        val binding = SessionBannerBinding.inflate(
            callback.fragment.layoutInflater
        )
        val toast = Toast(activity)
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 20)
        toast.duration = Toast.LENGTH_LONG
        toast.view = binding.getRoot()
        // The level is the total divided by ten with integer division. For example, 37 stored
        // answers plus 5 gives 42, so the level is 4.
        val level = (callback.fragment.correctAnswers + points) / 10
        // With fewer than ten total answers nothing is shown and showPopup keeps its value. The
        // new total was already saved above.
        if (level == 0) return
        binding.message.text = "+" + level + " level for " + points + " more correct answers"
        var toastIndex =
            callback.fragment.prefs!!.getInt("streak_toast_index", 0)
        val headings = activity!!.resources.getStringArray(R.array.streak_toast_heading)
        val heading = headings[toastIndex].replace(
            "Name", CommonUtil.getFirstName(
                activity
            )
        )
        binding.headingText.text = heading
        val iconArray = activity.resources.obtainTypedArray(R.array.streak_toast_icons)
        val icons = IntArray(iconArray.length())
        for (i in icons.indices) icons[i] = iconArray.getResourceId(i, 0)
        iconArray.recycle()
        // When the icon array is shorter than the headings, this clamps to the last icon so the
        // heading's index still maps to a valid icon.
        if (toastIndex >= icons.size) toastIndex = icons.size - 1
        try {
            binding.iconImage.setImageResource(icons[toastIndex])
        } catch (e: Exception) {
        }
        // The index normally advances by one per toast. At the last heading, the other call
        // receives 0 for streak_toast_index instead of index + 1.
        if (toastIndex == headings.size - 1) androidx.activity.b.putIntPref(
            callback.fragment.prefs!!,
            "streak_toast_index", 0
        )
        else callback.fragment.prefs!!.edit()
            .putInt(
                "streak_toast_index",
                toastIndex + 1
            )
            .apply()
        toast.show()
        callback.fragment.showPopup = false
    }
}
