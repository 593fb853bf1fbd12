/*
 * Shows the two-button confirm layout for a title and a message. show first stores the listener,
 * then returns without building a dialog when the context is a finishing or destroyed activity.
 * Otherwise it hides the title for null or empty text and wires each button. The listener methods
 * form two default chains that end in empty methods, so an override at any point in a chain
 * receives the click.
 */
package com.valmerix.commondialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.R;

/**
 * A dialog with a title, a message and two buttons. Each button calls the listener and then
 * dismisses the dialog (the same steps as the shared click dispatchers' CommonDialog2 branches).
 */
public class CommonDialog2 {
    public final Context context;
    public Dialog dialog;
    /**
     * Read when a button is clicked, not when it is wired; when it is null, a click only
     * dismisses.
     */
    public CommonDialogListener listener;

    public CommonDialog2(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String positiveText, String negativeText,
                     boolean cancelable, CommonDialogListener listener) {
        // Stored before the activity check, so it is kept even when no dialog is shown.
        this.listener = listener;
        // Contexts that are not activities skip this check; on return, dialog keeps its earlier
        // value (null on first use).
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        // cancelable governs both the back button and outside taps; cancelling this way calls
        // neither listener method.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        btnPositive.setText(positiveText);
        btnNegative.setText(negativeText);
        // The listener runs before dismiss, so if it throws, the dialog stays on screen.
        btnPositive.setOnClickListener(v -> {
            if (this.listener != null) this.listener.onPositiveClick();
            dialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (this.listener != null) this.listener.onNegativeClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    public void showDialog(String title, String message, String positiveText, String negativeText,
                           boolean cancelable, CommonDialogListener listener) {
        show(title, message, positiveText, negativeText, cancelable, listener);
    }

    /**
     * Positive and negative button callbacks; override the names your screen uses. The positive
     * chain runs onPositiveClick, onConfirm, onOkClick, onView; the negative one onNegativeClick,
     * onCancel, onCancelClick.
     */
    public interface CommonDialogListener {
        /**
         * Overriding onPositiveClick cuts off onConfirm, onOkClick and onView, while overriding
         * only onView still gets the click through the chain.
         */
        default void onPositiveClick() {
            onConfirm();
        }

        default void onConfirm() {
            onOkClick();
        }

        default void onOkClick() {
            onView();
        }

        default void onView() {
        }

        /**
         * The negative chain ends in an empty onCancelClick, so a listener that overrides none of
         * these names leaves that button only dismissing.
         */
        default void onNegativeClick() {
            onCancel();
        }

        default void onCancel() {
            onCancelClick();
        }

        default void onCancelClick() {
        }
    }
}
