package com.valmerix.commondialog;

/** Holder of the one-button dialog's click callback, the type CommonDialog's listeners share. */
public final class a {
    private a() {
    }

    /** Called when the dialog's only button is clicked. */
    public interface b {
        void onDialogButtonClick();
    }
}
