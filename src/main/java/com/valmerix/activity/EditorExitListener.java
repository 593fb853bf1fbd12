/*
 * Dialog button handler that closes EditorActivity; the dialog and the button index are ignored,
 * so whichever button it is attached to finishes the activity.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

public final class EditorExitListener implements DialogInterface.OnClickListener{
    public final EditorActivity editorActivity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        editorActivity.finish();
    }

    public EditorExitListener(EditorActivity activity) {
        this.editorActivity = activity;
    }
}
