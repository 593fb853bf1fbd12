package androidx.constraintlayout.core;

/** R8 outline of the app's string building: a StringBuilder holding the two texts. */
public final class f {
    private f() {
    }

    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
