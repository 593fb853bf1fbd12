/*
 * Dialog button callback whose behaviour is picked by the integer type fixed at construction; in
 * the switch, type 1 and every other value return without changing state.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class CommonDialogAction implements CommonDialog.CommonDialogListener {
    public final int type;

    public CommonDialogAction(int i) {
        type = i;
    }

    @Override
    public final void onButtonClick() {
        switch (type) {
            case 1: {
                int i = ForumActivity1.REQUEST_CODE;
                return;
            }
            default:
                return;
        }
    }
}
