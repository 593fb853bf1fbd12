/*
 * Runs the exam search when the keyboard's search action fires and the trimmed query has at least
 * two characters, passing the untrimmed text. It returns true for every action, so the event
 * always counts as handled.
 */
package com.valmerix.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val activity: ExamSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            if (activity.binding!!.etSearch.getText().trim().length >= 2) {
                activity.searchExams(activity.binding!!.etSearch.getText().toString())
            }
        }
        return true
    }
}
