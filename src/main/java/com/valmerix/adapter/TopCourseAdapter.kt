package com.valmerix.adapter

import android.content.Context

/**
 * Adapter of the top-courses row. Its item click (DispatchingClickListener 5) opens the tapped
 * course through the adapter's context.
 */
class TopCourseAdapter(@JvmField val context: Context)
