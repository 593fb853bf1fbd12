/*
 * Click handler for a bottom-sheet button that opens the phone dialer with a fixed number, then
 * finishes ScheduleCallBackActivity and dismisses the sheet.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CallDialClickListener implements View.OnClickListener {
    public final ScheduleCallBackActivity activity;
    public final BottomSheetDialog dialog;

    public CallDialClickListener(ScheduleCallBackActivity scheduleCallBackActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = scheduleCallBackActivity;
        this.dialog = bottomSheetDialog;
    }

    public final void onClick(View view) {
        ScheduleCallBackActivity scheduleCallBackActivity = this.activity;
        scheduleCallBackActivity.getClass();
        // ACTION_DIAL only pre-fills the dialer and the user still places the call. Uri.fromParts
        // with a null fragment builds a tel: URI.
        scheduleCallBackActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", "+1 555 0100", (String) null)));
        scheduleCallBackActivity.finish();
        this.dialog.dismiss();
    }
}
