/*
 * Click handler in a dialog that moves a PaymentAuthFragment from fingerprint entry to PIN entry,
 * records from the radio button whether fingerprint enrolment stays on, then closes the dialog. It
 * writes straight into the fragment's public view fields and its fingerprintDisabled flag, so
 * those views must exist when the click arrives.
 */
package branotia;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.drabedor.android.twofa.StringResourceIds;

public final class PayPinToggleListener implements View.OnClickListener {
    public final PaymentAuthFragment fragment;
    public final AppCompatRadioButton payPinCheckBox;
    public final AlertDialog dialog;


    public PayPinToggleListener(PaymentAuthFragment fragment, AppCompatRadioButton payPinCheckBox, AlertDialog dialog) {
        this.fragment = fragment;
        this.payPinCheckBox = payPinCheckBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PaymentAuthFragment fragment = this.fragment;
        // Progress is hidden, the fingerprint views get visibility code 8 and the PIN container
        // gets 0, then the first PIN field takes focus with the keyboard raised.
        fragment.hideProgress();
        AppUtils.setVisibility(8, fragment.useFingerprintButton, fragment.dividerOr,
                fragment.fingerprintContainer, fragment.enterPinLabel, fragment.enrollCheckBox);
        AppUtils.setVisibility(0, fragment.passwordContainer, fragment.newFingerprintMsg);
        fragment.pinFields[0].requestFocus();
        AppUtils.showKeyboard(fragment.getActivity());
        // Checked ticks enrollCheckBox and clears fingerprintDisabled; unchecked does the reverse,
        // shows the disabled label and swaps in the pay-with-PIN message.
        if (payPinCheckBox.isChecked()) {
            AppUtils.setVisibility(8, fragment.newFpDisabledLabel,
                    fragment.divider);
            fragment.enrollCheckBox.setChecked(true);
            fragment.payMessage.setText(fragment.getString(StringResourceIds.branotia_msg_lbl, fragment.merchantName));
            fragment.payMessage.setVisibility(View.VISIBLE);
            fragment.fingerprintDisabled = false;
        } else {
            AppUtils.setVisibility(0, fragment.newFpDisabledLabel,
                    fragment.divider);
            fragment.enrollCheckBox.setChecked(false);
            fragment.payMessage.setText(fragment.getString(StringResourceIds.branotia_lbl_pay_use_pay_pin, fragment.merchantName));
            fragment.fingerprintDisabled = true;
        }
        dialog.dismiss();
    }
}
