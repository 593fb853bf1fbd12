package androidx.appcompat.view.menu;

import android.os.Bundle;

/** R8 outline of the app's analytics parameters: bundles of one or two strings. */
public final class d {
    private d() {
    }

    public static Bundle stringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle stringBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** Appends a fragment to a text (the report sheet's issue list). */
    public static String f(String text, String fragment) {
        return text.concat(fragment);
    }
    /** A parameter builder holding two values, each followed by its name. */
    public static com.valmerix.retrofit2.CommonParams.Builder twoParams(String value1, String name1, String value2, String name2) {
        com.valmerix.retrofit2.CommonParams.Builder builder = new com.valmerix.retrofit2.CommonParams.Builder();
        builder.put(value1, name1);
        builder.put(value2, name2);
        return builder;
    }

    /** Prefix plus text (a count padded with a leading zero). */
    public static String prepend(String prefix, String text) {
        return prefix + text;
    }

    /** The item fromEnd places from the end of a list (1: the last one). */
    public static <T> T fromEnd(java.util.List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** Puts value under name into builder and returns the parameters of paramsBuilder. */
    public static com.valmerix.retrofit2.CommonParams addAndBuild(com.valmerix.retrofit2.CommonParams.Builder builder, String name, Object value, com.valmerix.retrofit2.CommonParams.Builder paramsBuilder) {
        builder.add(value, name);
        return new com.valmerix.retrofit2.CommonParams(paramsBuilder);
    }
}
