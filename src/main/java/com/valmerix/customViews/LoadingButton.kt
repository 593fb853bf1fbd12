package com.valmerix.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The retry button of the recommended-tests placeholder: setLoadingEnded makes it tappable again once a request ends. */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    fun setLoadingEnded() {
        isEnabled = true
    }
}
