package androidx.appcompat.graphics.drawable;

import android.widget.EditText;

/** R8 outline of the app's helpers: the trimmed text of a field. */
public final class d {
    private d() {
    }

    public static String trimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Puts a text view's text into an analytics bundle under key. */
    public static void putTextInBundle(android.widget.TextView view, android.os.Bundle bundle, String key) {
        bundle.putString(key, view.getText().toString());
    }

    /** Puts value under key into builder and returns the parameters of paramsBuilder. */
    public static com.valmerix.retrofit2.CommonParams addAndBuild(Object value, com.valmerix.retrofit2.CommonParams.Builder builder, String key, com.valmerix.retrofit2.CommonParams.Builder paramsBuilder) {
        builder.add(value, key);
        return new com.valmerix.retrofit2.CommonParams(paramsBuilder);
    }

    /** Puts a flag into the bundle and starts an id text with prefix. */
    public static StringBuilder putFlagAndStartText(android.os.Bundle bundle, String key, boolean value, String prefix) {
        bundle.putBoolean(key, value);
        return new StringBuilder(prefix);
    }

    /** A point on a line: start + (time - timeStart) * slope. */
    public static float d(float time, float timeStart, float slope, float start) {
        return (time - timeStart) * slope + start;
    }
}
