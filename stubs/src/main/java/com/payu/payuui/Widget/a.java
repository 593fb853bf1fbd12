// Stand-in for PayU's payuui card-expiry picker (PayU's payuui module is not served): a dialog with
// a month and a year wheel. OK reports onDateSet(picker, year, month, year), the month in the third
// argument and the year in the fourth, as the card forms read them.
package com.payu.payuui.Widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class a extends DialogFragment {
    /** Who hears the chosen month and year. */
    public DatePickerDialog.OnDateSetListener r1;
    /** The same, as other callers set it; used when r1 is not set. */
    public DatePickerDialog.OnDateSetListener x1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        NumberPicker month = new NumberPicker(requireContext());
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(now.get(Calendar.MONTH) + 1);
        NumberPicker year = new NumberPicker(requireContext());
        year.setMinValue(now.get(Calendar.YEAR));
        year.setMaxValue(now.get(Calendar.YEAR) + 20);
        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.addView(month);
        wheels.addView(year);
        return new AlertDialog.Builder(requireContext())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    DatePickerDialog.OnDateSetListener listener = r1 != null ? r1 : x1;
                    if (listener != null) {
                        listener.onDateSet(new DatePicker(requireContext()), year.getValue(), month.getValue(), year.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
