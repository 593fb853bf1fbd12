package com.valmerix.activity

import android.view.View
import android.widget.PopupWindow
import com.valmerix.adapterk.FlashCardAdapter
import kotlin.jvm.internal.Ref

/**
 * A click handler shared by several screens; kind picks the screen's action:
 * 3 the last flash card's "view again" goes back to the first card; 9 closes the UPI help popup held in the ref.
 * (Kinds 4 and 5 are the Learn tab's, 12 the profile's report dialog: their screens add them.)
 */
class ChecklistClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val adapter = target as FlashCardAdapter
                adapter.analytics.logEvent("FlashCard_view_again_click", null)
                adapter.listener?.onPageSelected(0)
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<PopupWindow>).element.dismiss()
            }
        }
    }
}
