package com.valmerix.util

import android.content.Context

/** The form validator under the name the create-course screen uses; see InputValidator. */
class FormValidator(context: Context?) : InputValidator(context)
