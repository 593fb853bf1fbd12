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
 * A message dialog with a title, a message and one button. The button dismisses the dialog and then
 * calls the listener.
 *
 * <p>The listener types below are one callback under the several names the screens give it. The
 * dialog calls {@link DialogButton.Listener#onDialogButtonClick()}; each type's defaults pass that call along its names until it reaches
 * the one an implementer overrides.
 */
public class CommonDialog {
    public final Context context;
    public Dialog dialog;
    public DialogButton.Listener listener;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String buttonText, boolean cancelable, DialogButton.Listener listener) {
        this.listener = listener;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        btnOk.setText(buttonText);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            if (this.listener != null) this.listener.onDialogButtonClick();
        });
        dialog.show();
    }

    public void showDialog(String title, String message, String buttonText, boolean cancelable, DialogButton.Listener listener) {
        show(title, message, buttonText, cancelable, listener);
    }

    /** Button callback; override the name your screen uses. */
    public interface CommonDialogListener extends DialogButton.Listener {
        @Override
        default void onDialogButtonClick() {
            onPositiveClick();
        }

        default void onPositiveClick() {
            onButtonClick();
        }

        default void onButtonClick() {
            onConfirm();
        }

        default void onConfirm() {
            onDismiss();
        }

        default void onDismiss() {
            onDialogAction();
        }

        default void onDialogAction() {
            onOkClicked();
        }

        default void onOkClicked() {
            onDialogDismissed();
        }

        default void onDialogDismissed() {
        }
    }

    /** Button callback; override the name your screen uses. */
    public interface DialogCallback extends DialogButton.Listener {
        @Override
        default void onDialogButtonClick() {
            onOkClick();
        }

        default void onOkClick() {
            onAction();
        }

        default void onAction() {
            onConfirm();
        }

        default void onConfirm() {
            onCancel();
        }

        default void onCancel() {
            onFinishRequested();
        }

        default void onFinishRequested() {
        }
    }

    /** Button callback. */
    public interface OnButtonClickListener extends DialogButton.Listener {
        void onButtonClick();

        @Override
        default void onDialogButtonClick() {
            onButtonClick();
        }
    }
}
