package com.valmerix.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Back-key handling for the practice sheet. It reads the list views the fragment stored when the
 * sheet was built.
 */
public final class PracticeDialogKeyListener implements DialogInterface.OnKeyListener
{
    public final PracticeTestClickListener clickListener;

    public final BottomSheetDialog bottomSheetDialog;

    public PracticeDialogKeyListener(PracticeTestClickListener clickListener, BottomSheetDialog bottomSheetDialog)
    {
        this.clickListener = clickListener;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    /**
     * Only the release of the back key is handled. Every other
     * event returns false and goes to the dialog's default handling.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // back on the chapter list returns to the course list, back on the course list closes the dialog
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.clickListener.fragment.chapterList.getVisibility() == View.VISIBLE) {
            this.clickListener.fragment.chapterList.setVisibility(View.GONE);
            this.clickListener.fragment.courseList.setVisibility(View.VISIBLE);
            this.clickListener.fragment.titleView.setText("Practice & Revise");
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || this.clickListener.fragment.courseList.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            this.bottomSheetDialog.dismiss();
            return true;
        }
    }
}
