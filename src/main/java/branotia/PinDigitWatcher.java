package branotia;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Watches one PIN cell. It passes the cell's current text to a listener as a char array, with the
 * cell's index, then wipes that array. It enlarges and spaces the text once the cell has content,
 * and moves focus to the next cell when this one is full.
 */
public final class PinDigitWatcher implements TextWatcher {
    public final int digitIndex;
    public final EditText currentField;
    public final EditText nextField;
    public final int maxLength;
    public final DigitListener listener;

    public interface DigitListener {
        void onDigitsChanged(int index, char[] pin);
    }

    public PinDigitWatcher(int index, EditText current, EditText nextCell, DigitListener cb) {
        // maxLength defaults to 4, so with this constructor focus moves only once the cell holds 4
        // characters.
        this(index, current, nextCell, 4, cb);
    }

    public PinDigitWatcher(int index, EditText current, EditText nextCell, int len, DigitListener cb) {
        digitIndex = index;
        currentField = current;
        nextField = nextCell;
        listener = cb;
        maxLength = len;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (listener != null) {
            char[] pin = new char[s.length()];
            s.getChars(0, s.length(), pin, 0);
            // The array is zeroed right after the call, so a listener that needs the digits later
            // must copy them during onDigitsChanged.
            listener.onDigitsChanged(digitIndex, pin);
            Arrays.fill(pin, '\0');
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (currentField != null) {
            boolean hasText = s.length() != 0;
            // The size is 25 sp with letter spacing 1 when the cell has text, and 18 sp with no
            // spacing when it is empty.
            currentField.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasText ? 25 : 18);
            currentField.setLetterSpacing(hasText ? 1 : 0);

            if (nextField != null) {
                // Checks the field's own text length against maxLength. With a 1-character limit,
                // typing one digit moves focus on; the last cell, passed a null nextField, keeps
                // focus.
                if (currentField.getText().length() == maxLength) {
                    nextField.requestFocus();
                }
            }
        }
    }
}
