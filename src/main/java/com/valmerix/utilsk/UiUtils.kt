/*
 * Shows a short toast; a null context shows nothing, and a null message shows an empty toast.
 */
package com.valmerix.utilsk

import android.content.Context
import android.widget.Toast

/** Short messages on screen. */
object UiUtils {
    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null) return
        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
    }
}
