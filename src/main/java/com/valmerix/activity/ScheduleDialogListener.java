/*
 * A dialog button listener whose onButtonClick does nothing for any kind; both switch branches
 * return at once.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class ScheduleDialogListener implements CommonDialog.CommonDialogListener {
    public final int kind;

    public ScheduleDialogListener(int kind) {
        this.kind = kind;
    }

    @Override // com.valmerix.commondialog.CommonDialog.CommonDialogListener
    public final void onButtonClick() {
        switch (this.kind) {
            case 1:
                return;
            default:
                return;
        }
    }
}
