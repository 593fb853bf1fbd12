/*
 * Handles a click inside a bottom sheet dialog according to kind. Kind 0 passes the dialog and the
 * view to DocViewerActivity.onSheetButtonClick, kind 1 dismisses only while the held activity is
 * alive, and any other kind dismisses at once.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.util.AppContextHolder
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogClickListener(
    private val dialog: BottomSheetDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                DocViewerActivity.onSheetButtonClick(dialog, v)
            }
            1 -> {
                val activity = AppContextHolder.appContext

                // Dismiss is skipped once AppContextHolder.appContext is destroyed or finishing.
                if (!activity.isDestroyed) {
                    val activity2 = AppContextHolder.appContext
                    if (!activity2.isFinishing) {
                        dialog.dismiss()
                    }
                }
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
