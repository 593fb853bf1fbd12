package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** OK of GroupChatActivity's share-link error dialog: it only closes. */
public final class GroupLinkDismissCallback implements CommonDialog.CommonDialogListener {
    @Override
    public void onPositiveClick() {
    }
}
