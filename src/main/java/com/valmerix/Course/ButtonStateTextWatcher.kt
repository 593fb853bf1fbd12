/*
 * Recolors the search submit button as the user types: a blue rounded background when the trimmed
 * text has any non-whitespace character, grey otherwise; only afterTextChanged does any work.
 */
package com.valmerix.Course

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.databinding.CourseSearchBinding

class ButtonStateTextWatcher(
    private val binding: CourseSearchBinding,
    private val activity: CourseActivity
): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // Trimming means input of only spaces, such as "   ", counts as empty and keeps the grey
        // background; only the background changes here, not whether the button responds to clicks.
        if (editable.toString().trim().isNotEmpty()) {
            binding.btnSubmit.background =
                ContextCompat.getDrawable(
                    activity.activityContext(),
                    R.drawable.btn_common_rounded_corner_blue_4
                )
        } else {
            binding.btnSubmit.background =
                ContextCompat.getDrawable(
                    activity.activityContext(),
                    R.drawable.btn_common_rounded_corner_grey_4
                )
        }
    }
}
