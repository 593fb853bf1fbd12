/*
 * Code 0 makes the view clickable and enabled again; any other code only requests a new layout
 * pass.
 */
package com.valmerix.activity

import android.view.View

class ViewRunnable(private val i: Int, private val view: View) : Runnable {
    override fun run() {
        when (i) {
            0 -> {
                view.setClickable(true)
                view.setEnabled(true)
            }
            else -> view.requestLayout()
        }
    }
}
