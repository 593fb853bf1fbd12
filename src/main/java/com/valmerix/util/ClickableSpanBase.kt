package com.valmerix.util

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A clickable span drawn without underline. */
abstract class ClickableSpanBase : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
