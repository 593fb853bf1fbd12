// Stand-in for PayU's common-UI bottom sheet (PayU's commonui module is not served): the sheet's
// dialog, its content container, its text field and the listener it reports to. The app's shared
// click handlers dismiss it through these fields.
package com.payu.commonui.view.customViews;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

public class b {
    /** The dialog showing the sheet. */
    public DialogFragment d_3;
    /** The container of the sheet's content. */
    public ViewGroup e;
    /** The sheet's text field. */
    public EditText f;
    /** Whether the text field's text is taken as the answer. */
    public boolean k;
    /** The answer. */
    public String h;
    /** Who hears the answer. */
    public Listener i;

    public static class Listener {
        public Object a;
    }
}
