/*
 * When run, searches exams for text of at least two characters; shorter text hides the no-results
 * view.
 */
package com.valmerix.activity

import android.text.Editable
import android.view.View
import java.util.TimerTask

class SearchDebounceTask2(
    private val editable: Editable?,
    private val activity: ExamSearchActivity
) : TimerTask() {

    override fun run() { 
        val text = editable!!
        val minSearchLength = 2
        when {
            text.length >= minSearchLength -> {
                activity.searchExams(text.toString())
            }
            else -> {
                // Timer tasks run off the UI thread, so the view change is posted to it.
                activity.runOnUiThread {
                    activity.binding!!.rlNoResults.visibility = View.GONE
                }
            }
        }
    }
}
