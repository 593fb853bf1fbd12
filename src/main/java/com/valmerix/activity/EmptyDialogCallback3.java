/*
 * CommonDialog button listener with an empty onButtonClick, so a press triggers no extra action.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class EmptyDialogCallback3 implements CommonDialog.CommonDialogListener {
    @Override
    public final void onButtonClick() {
    }
}
