package com.valmerix.fragment

import android.view.View
import com.valmerix.databinding.LearnFragmentBinding

/** The toggle of the Learn tab's info card: shows or hides its hint. */
class ToggleClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val hint = (fragment.requireBinding() as LearnFragmentBinding).infoLayout.hintView
        hint.visibility = if (hint.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
