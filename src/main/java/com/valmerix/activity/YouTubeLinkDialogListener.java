/*
 * Wires the positive button of the YouTube link dialog when the dialog is shown. It replaces the
 * button's click handling with a YouTubeLinkSubmitListener that holds this listener and the
 * dialog.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

public final class YouTubeLinkDialogListener implements DialogInterface.OnShowListener {
    public final EditorActivity activity;
    public final EditText editText;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // AlertDialog creates its buttons when shown, so getButton is called in onShow; once the
        // default handler is replaced, the dialog no longer closes on click and the submit
        // listener must dismiss it.
        Button positiveButton = this.activity.youTubeLinkDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new YouTubeLinkSubmitListener(this, dialogInterface));
    }

    public YouTubeLinkDialogListener(EditorActivity editorActivity, EditText editText) {
        this.activity = editorActivity;
        this.editText = editText;
    }
}
