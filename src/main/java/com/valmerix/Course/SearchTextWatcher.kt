/*
 * Watches the course search field: when the text is long enough and ends with a space it computes
 * the trimmed bounds; otherwise it hides the suggestions panel, empties both result lists,
 * refreshes the adapter and hides the clear view.
 */
package com.valmerix.Course

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout

class SearchTextWatcher(
    private val clearView: View,
    private val suggestionsLayout: RelativeLayout,
    private val activity: CourseActivity
): TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    override fun afterTextChanged(editable: Editable) {
        // The first branch needs more than three characters ending in a space, such as "math ";
        // "ab " or "math" fall to the else branch and clear the results.
        if (editable.isNotEmpty() && editable.length > 3 && editable[editable.length - 1] == ' ') {
            val text = editable.toString()
            var end = text.length - 1
            var startFound = false
            var start = 0
            // Skips leading and trailing whitespace; the trimmed text is not used.
            while (start <= end) {
                val index = if (startFound) end else start
                // Any character with code 32 or below counts as whitespace here, control
                // characters included.
                val isWhitespace = text[index].code <= 32
                if (startFound) {
                    if (!isWhitespace) break
                    end--
                } else if (isWhitespace) {
                    start++
                } else {
                    startFound = true
                }
            }
            text.subSequence(start, end + 1).toString()
        } else {
            suggestionsLayout.visibility = View.GONE
            activity.searchContentList!!.clear()
            activity.searchTitleList!!.clear()
            activity.searchAdapter!!.notifyDataSetChanged()
            clearView.visibility = View.GONE
        }
    }
}
