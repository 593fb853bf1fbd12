package android.support.v4.media.session;

import android.widget.TextView;

/** R8 outline of the score card: shows a count in a view and starts the next text. */
public final class h {
    private h() {
    }

    public static StringBuilder i(TextView view, String text) {
        view.setText(text);
        return new StringBuilder();
    }
}
