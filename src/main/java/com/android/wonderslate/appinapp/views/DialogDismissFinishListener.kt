/*
 * Closes a dialog and then finishes an activity, with mTypePurpose choosing how mActivityObj is
 * read. A value of 0 treats it as an AIAActivity, and any other value as a PaymentUtil whose
 * activity is also given RESULT_CANCELED.
 */
package com.android.wonderslate.appinapp.views

import android.app.Activity
import android.content.DialogInterface
import com.valmerix.util.PaymentUtil

class DialogDismissFinishListener : DialogInterface.OnClickListener {
    @JvmField
    val mActivityObj: Any?
    @JvmField
    val mTypePurpose: Int

    constructor(activityObj: Any?, typePurpose: Int) {
        mTypePurpose = typePurpose
        mActivityObj = activityObj
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mTypePurpose) {
            0 -> {
                val activity = mActivityObj as AIAActivity
                dialog.dismiss()
                activity.finish()
            }
            else -> {
                val paymentUtil = mActivityObj as PaymentUtil
                dialog.dismiss()
                val activity: Activity = paymentUtil.activity
                // The result is set before finish so the calling activity receives the cancel.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
