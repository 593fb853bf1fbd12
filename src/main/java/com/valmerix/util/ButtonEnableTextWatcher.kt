/*
 * Enables the form's submit button after each edit while the text is non-empty and disables it
 * when the text is cleared; the other two callbacks do nothing.
 */
package com.valmerix.util

import android.text.Editable
import android.text.TextWatcher
import com.valmerix.databinding.CourseFormBinding

class ButtonEnableTextWatcher(@JvmField val binding: CourseFormBinding): TextWatcher {
    override fun afterTextChanged(s: Editable) {
        binding.submitButton.isEnabled = s.isNotEmpty()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }
}
