/*
 * Style resource identifiers for the base, default, dark and light card view styles.
 */
package androidx.cardview;

public final class c {
    public static int Base_CardView = 2132082723;
    public static int CardView = 2132083011;
    public static int CardView_Dark = 2132083012;
    public static int CardView_Light = 2132083013;
}
