/*
 * Handles keys on a CourseActivity dialog. Releasing Back logs the locked popup close event,
 * finishes the activity and consumes the key; other keys are not handled.
 */
package com.valmerix.Course

import android.content.DialogInterface
import android.view.KeyEvent

class CourseKeyListener(val activity: CourseActivity) : DialogInterface.OnKeyListener {

    override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP is matched, so one Back press finishes once and not also on key down.
        return if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            activity.getViewModel().firebaseAnalytics
                .logEvent("Course_halfScr_popup_locked_close", null)
            activity.finish()
            true
        } else {
            false
        }
    }
}
