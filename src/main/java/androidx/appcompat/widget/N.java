package androidx.appcompat.widget;

import android.widget.TextView;

import com.valmerix.util.CommonUtil;

/** R8 outline of the app's text helpers: setHtml shows HTML, setGreeting shows a greeting with the user's name. */
public final class N {
    private N() {
    }

    public static void setHtml(CommonUtil.Companion util, String html, TextView textView) {
        textView.setText(util.fromHtml(html));
    }

    public static void setGreeting(String greeting, String name, TextView textView) {
        textView.setText(greeting + name);
    }
}
