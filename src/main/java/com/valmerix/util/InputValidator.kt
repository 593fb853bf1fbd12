package com.valmerix.util

import android.content.Context
import android.util.Patterns
import android.widget.EditText

/** Checks form fields; a failed check shows its message as the field's error and returns false. */
open class InputValidator(val context: Context?) {

    /** The trimmed text is not empty; otherwise message is shown on the field. */
    fun validateRequired(field: EditText?, message: String?): Boolean {
        if (field == null) return false
        if (isEmpty(field)) {
            field.error = message
            field.requestFocus()
            return false
        }
        field.error = null
        return true
    }

    fun isNotEmpty(field: EditText?, message: String?): Boolean = validateRequired(field, message)

    fun checkNotEmpty(field: EditText?, message: String?): Boolean = validateRequired(field, message)

    /** A well-formed e-mail address. */
    fun isValidEmail(field: EditText?): Boolean {
        if (!validateRequired(field, "Please enter your email")) return false
        if (!Patterns.EMAIL_ADDRESS.matcher(field!!.text.toString().trim()).matches()) {
            field.error = "Please enter a valid email"
            field.requestFocus()
            return false
        }
        return true
    }

    fun validateEmail(field: EditText?): Boolean = isValidEmail(field)

    fun validateName(field: EditText?): Boolean = validateRequired(field, "Please enter your name")

    /** 7 to 15 digits, optionally starting with +. */
    fun validatePhone(field: EditText?): Boolean {
        if (!validateRequired(field, "Please enter your phone number")) return false
        if (!field!!.text.toString().trim().matches(Regex("\\+?[0-9]{7,15}"))) {
            field.error = "Please enter a valid phone number"
            field.requestFocus()
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun isEmpty(field: EditText?): Boolean = field == null || field.text.toString().trim().isEmpty()
    }
}
