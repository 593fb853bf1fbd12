/*
 * A click copies a fixed coupon text to the system clipboard under the label "coupon" and then
 * shows a short toast.
 */
package com.valmerix.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

/** The learning-level sheet's coupon row copies the coupon shown ("LEARN200"). */
class CouponCodeClickListener(private val fragment: AnalysisFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A fragment that is no longer attached ignores the click.
        val activity = fragment.activity ?: return
        // If the service is not a ClipboardManager, the copy is skipped but the toast still shows.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("coupon", "LEARN200"))
        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
    }
}
