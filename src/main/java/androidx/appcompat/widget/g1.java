package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/** R8 outline of the app's text helpers: a quiz option's label, and a formatted count text. */
public final class g1 {
    private g1() {
    }

    /** Styles an option's label and sets the option row's selection. */
    public static void styleOptionLabel(TextView label, Typeface typeface, int color, View layout, boolean selected) {
        label.setTypeface(typeface);
        label.setTextColor(color);
        layout.setSelected(selected);
    }

    /** Shows format filled with the first count arguments (Kotlin's String.format(format, *args)). */
    public static void setFormattedText(Object[] args, int count, String format, String unused, TextView textView) {
        textView.setText(String.format(format, java.util.Arrays.copyOf(args, count)));
    }
}
