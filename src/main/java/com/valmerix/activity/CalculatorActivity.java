/*
 * A four-function calculator that evaluates keys strictly left to right, with no operator
 * precedence. The digits typed so far are held in entry, the running result in total and the last
 * operator in pendingOp. For example, 2 + 3 * 4 = gives 5 at "*" and 20 at "=".
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The calculator the test pages open (btnCalculator). Keys are applied left to right, as on a
 * pocket calculator: digits and '.', the four operators, '=' and C.
 */
public class CalculatorActivity extends BaseActivity {
    /**
     * Each inner array becomes one row of equal-weight buttons, so the single C key fills its
     * whole row.
     */
    private static final String[][] KEYS = {{"7", "8", "9", "/"}, {"4", "5", "6", "*"}, {"1", "2", "3", "-"}, {"0", ".", "=", "+"}, {"C"}};
    private TextView display;
    private BigDecimal total;
    /**
     * Null means the next number replaces the total instead of combining with it; this is the
     * state at start and after "=".
     */
    private String pendingOp;
    private String entry = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        display = findViewById(R.id.tvDisplay);
        LinearLayout keys = findViewById(R.id.llKeys);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(this);
            for (String key : row) {
                Button button = new Button(this);
                button.setText(key);
                button.setOnClickListener(v -> press(key));
                line.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            keys.addView(line);
        }
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    void press(String key) {
        if (key.equals("C")) {
            total = null;
            pendingOp = null;
            entry = "";
        } else if (Character.isDigit(key.charAt(0)) || (key.equals(".") && !entry.contains("."))) {
            // A leading '.' becomes "0." so the entry still parses as a number.
            entry += entry.isEmpty() && key.equals(".") ? "0." : key;
        } else if (!key.equals(".")) {
            if (!entry.isEmpty()) {
                BigDecimal value = new BigDecimal(entry);
                // After "=", typing 7 then "+" starts a new total of 7 instead of combining with
                // the old result.
                total = total == null || pendingOp == null ? value : apply(total, pendingOp, value);
                entry = "";
            }
            pendingOp = key.equals("=") ? null : key;
        }
        // Shows the entry while a number is being typed, otherwise the total without trailing
        // zeros: 1 / 4 gives 0.25000000, shown as 0.25.
        display.setText(!entry.isEmpty() ? entry : total == null ? "0" : total.stripTrailingZeros().toPlainString());
    }

    static BigDecimal apply(BigDecimal a, String op, BigDecimal b) {
        switch (op) {
            case "+": return a.add(b);
            case "-": return a.subtract(b);
            case "*": return a.multiply(b);
            // This default case handles "/". Division by zero gives 0 rather than throwing, and
            // quotients are rounded half up to 8 places: 2 / 3 gives 0.66666667.
            default: return b.signum() == 0 ? BigDecimal.ZERO : a.divide(b, 8, RoundingMode.HALF_UP);
        }
    }
}
