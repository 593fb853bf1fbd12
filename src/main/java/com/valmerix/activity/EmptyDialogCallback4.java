/*
 * CommonDialog listener whose button callback does nothing, so a press has no effect beyond what
 * CommonDialog itself does.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

public final class EmptyDialogCallback4 implements CommonDialog.CommonDialogListener
{
    @Override
    public final void onButtonClick()
    {
    }
}
