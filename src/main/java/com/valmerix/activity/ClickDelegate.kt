/*
 * Forwards a button click to a static dialog handler: kind 0 goes to ContentDisplayActivity, every
 * other kind goes to DocViewerActivity, passing target and view.
 */
package com.valmerix.activity

import android.view.View
import kotlin.jvm.internal.Ref

class ClickDelegate(val kind: Int, val target: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> ContentDisplayActivity.onDialogButtonClick(
                target, view
            )
            else -> DocViewerActivity.onDialogButtonClick(
                target, view
            )
        }
    }
}
