package com.valmerix.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.HomeActivity
import com.valmerix.util.CommonUtil

/** The help sheet's "request a callback" option (kind 1): closes the sheet and opens the callback request. */
class HelpSheetListener(private val activity: HomeActivity, private val dialog: BottomSheetDialog, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        if (kind == 1) activity.startActivity(CommonUtil.screenIntent(activity, "activity.ScheduleCallBackActivity"))
    }
}
