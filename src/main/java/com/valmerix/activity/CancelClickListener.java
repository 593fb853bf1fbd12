/*
 * Closes the existing-question dialog when its cancel view is tapped. It reads the dialog from the
 * resolver's forum activity and skips the call when no dialog was built.
 */
package com.valmerix.activity;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final SaveForumPostResolver resolver;

    public CancelClickListener(SaveForumPostResolver saveForumPostResolver) {
        this.resolver = saveForumPostResolver;
    }

    @Override
    public void onClick(View view) {
        // The dialog stays null until SaveForumPostResolver builds one, so the null check keeps an
        // early tap from throwing.
        Dialog dialog = this.resolver.forumActivity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
