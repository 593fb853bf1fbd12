package androidx.appcompat.graphics.drawable;

import android.widget.EditText;

/** R8 outline of the app's helpers: the trimmed text of a field. */
public final class d {
    private d() {
    }

    public static String d(EditText editText) {
        return editText.getText().toString().trim();
    }
}
