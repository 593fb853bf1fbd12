package com.valmerix.viewPagerLooping

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.valmerix.callback.ItemClickCallback

/** The looping banner pager; mListener receives a tap on one of its pages with the page's position. */
class LoopingPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    lateinit var mListener: ItemClickCallback
}
