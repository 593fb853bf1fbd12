package com.valmerix.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.valmerix.customViews.pinchtozoom.PinchToZoomTouchListener

/** An image view the user can pinch to zoom (up to maxZoom) and drag. */
class ZoomFunctionality @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private val zoom = PinchToZoomTouchListener(context)

    var maxZoom: Float
        get() = zoom.maxZoom
        set(value) {
            zoom.maxZoom = value
        }

    init {
        setOnTouchListener(zoom)
    }
}
