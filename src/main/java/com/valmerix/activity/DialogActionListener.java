package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/**
 * A single listener for common dialogs.
 * With no output or return value, and only onDismiss invoked.
 */
public final class DialogActionListener implements CommonDialog.CommonDialogListener {
    /**
     * Selects the variant. Values other than PHONE_INPUT (0) and SCHEDULE (2) match no case, so
     * dismiss does nothing.
     */
    public final int dialogType;

    public DialogActionListener(int dialogType) {
        this.dialogType = dialogType;
    }

    // Variants:
    static final int PHONE_INPUT = 0;
    static final int SCHEDULE = 2;

    @Override
    public void onDismiss() {
        switch (dialogType) {
            case SCHEDULE: {
                // Only reads the activity's static state
                // (The decompiled code read ScheduleCallBackActivity.requestCode here and dropped it.)
                break;
            }
            case PHONE_INPUT: {
                // Only reads the activity's static state
                int code = PhoneInputActivity.requestCode;
                break;
            }
        }
    }
}
