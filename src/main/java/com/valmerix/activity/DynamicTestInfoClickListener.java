/*
 * Opens the dynamic-test instructions dialog when its button is clicked. It logs an analytics
 * event, fills a custom dialog layout with the title and details strings, wires the close button
 * and shows the dialog only while the activity is neither finishing nor destroyed.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.databinding.DynamicTestInfoDialogBinding;

public final class DynamicTestInfoClickListener implements View.OnClickListener {

    public final DynamicPopularTestActivity activity;

    @Override
    public final void onClick(View v) {
        DynamicPopularTestActivity activity = this.activity;
        activity.firebaseAnalytics.logEvent("DynamicTest_instruction_btn_click", null);

        String message = activity.getString(R.string.dynamic_test_details);
        String title = activity.getString(R.string.valmerix_dynamic_tests);
        DynamicTestInfoDialogBinding popup = DynamicTestInfoDialogBinding.inflate(activity.getLayoutInflater());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(popup.getRoot());
        AlertDialog dialog = builder.create();
        popup.titleText.setText(title);
        popup.messageText.setText(message);
        // The listener gets the already created dialog, so the close button acts on this instance.
        popup.closeButton.setOnClickListener(new InstructionDialogCloseListener(dialog));
        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
                // Color 0 is fully transparent, so only the custom layout is drawn, and the inset
                // leaves 20 pixels of margin on each side; any exception while showing is
                // swallowed.
                if (dialog.getWindow() != null) {
                    ColorDrawable dialogColor = new ColorDrawable(0);
                    InsetDrawable inset = new InsetDrawable(dialogColor, 20);
                    dialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public DynamicTestInfoClickListener(DynamicPopularTestActivity activity) {
        this.activity = activity;
    }
}
