/*
 * Opens a custom dialog on the test result screen when position 0 is clicked and dialogShown is
 * false; other positions are ignored. The dialog is stored on the fragment, and its two buttons
 * get dispatchers built around this listener.
 */
package com.valmerix.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.valmerix.Course.ClickDispatcher;
import com.valmerix.Course.MultiClickListener;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.DialogBinding;

public final class DialogOpenerClickListener implements ItemClickCallback {
    public final TestResultFragment fragment;

    public DialogOpenerClickListener(TestResultFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
      if (position == 0) {
        TestResultFragment fragment2 = fragment;
        // dialogShown is only read here, never set.
        if (!fragment2.dialogShown) {
          DialogBinding customLayoutBinding = DialogBinding.inflate(fragment2.getLayoutInflater());
          customLayoutBinding.positiveButton.setOnClickListener(new ClickDispatcher(this, 7));
          customLayoutBinding.negativeButton.setOnClickListener(new MultiClickListener(this, 10));
          androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment2.getActivity());
          builder.setView(customLayoutBinding.contentView);
          fragment2.dialog = builder.create();
          try {
            // The dialog is shown only while the activity is neither finishing nor destroyed. Any
            // exception in this block, such as one from a detached activity, is swallowed and
            // nothing is shown.
            if (!fragment2.getActivity().isFinishing() && !fragment2.getActivity().isDestroyed()) {
              fragment2.dialog.show();
              Dialog dialog = fragment2.dialog;
              if (dialog != null && dialog.getWindow() != null) {
                // ColorDrawable(0) is fully transparent, and the 20-pixel inset on each side
                // leaves a transparent margin around the dialog content.
                ColorDrawable colorDrawable = new ColorDrawable(0);
                InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                fragment2.dialog.getWindow().setBackgroundDrawable(insetDrawable);
              }
            }
          } catch (Exception ignored) {
          }
        }
      }
    }
}
