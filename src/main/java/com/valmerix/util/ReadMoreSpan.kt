/*
 * Clickable span that switches a TextView between its expanded and collapsed forms. The full text
 * is read back from the view's tag on every click, so the tag must hold it.
 */
package com.valmerix.util

import android.view.View
import android.widget.TextView

class ReadMoreSpan(
    private val expandable: Boolean,
    private val textView: TextView,
    private val highlight: Boolean,
    private val maxLines: Int
) : ClickableSpanBase() {

    override fun onClick(widget: View) {
        // Expanding passes -1 lines and an empty label. Collapsing passes maxLines and a "...more"
        // label. Both re-render the full text first, so each state starts from the complete
        // string.
        if (expandable) {
            val layoutParams = textView.layoutParams
            textView.layoutParams = layoutParams
            textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
            textView.invalidate()
            CommonUtil.makeTextViewResizable(
                textView,
                -1,
                "",
                false,
                highlight
            )
        } else {
            val layoutParams = textView.layoutParams
            textView.layoutParams = layoutParams
            textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
            textView.invalidate()
            CommonUtil.makeTextViewResizable(
                textView,
                maxLines,
                "...more",
                true,
                highlight
            )
        }
    }
}
