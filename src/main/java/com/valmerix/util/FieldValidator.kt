package com.valmerix.util

import android.content.Context

/** The form validator under the name the feedback screen uses; see InputValidator. */
class FieldValidator(context: Context?) : InputValidator(context)
