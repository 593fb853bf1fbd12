package android.support.v4.media.session;

import android.widget.TextView;

/** R8 outline of the score card: shows a count in a view and starts the next text. */
public final class h {
    private h() {
    }

    public static StringBuilder setTextAndNewBuilder(TextView view, String text) {
        view.setText(text);
        return new StringBuilder();
    }

    /** Puts a text view's text into an analytics bundle under key. */
    public static void putTextInBundle(TextView view, android.os.Bundle bundle, String key) {
        bundle.putString(key, view.getText().toString());
    }

    /** A count followed by its text, such as "3 docs ". */
    public static String countText(int count, String text) {
        return count + text;
    }
}
