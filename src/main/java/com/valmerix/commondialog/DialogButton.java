package com.valmerix.commondialog;

/** Holder of the one-button dialog's click callback, the type CommonDialog's listeners share. */
public final class DialogButton {
    private DialogButton() {
    }

    /** Called when the dialog's only button is clicked. */
    public interface Listener {
        void onDialogButtonClick();
    }
}
