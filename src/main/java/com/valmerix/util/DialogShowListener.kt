/*
 * Posts a runnable built from the shown dialog onto the current thread's looper with zero delay.
 */
package com.valmerix.util

import android.content.DialogInterface
import android.os.Handler

class DialogShowListener(): DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        Handler().postDelayed(androidx.activity.l2(dialog, 13), 0)
    }

}
