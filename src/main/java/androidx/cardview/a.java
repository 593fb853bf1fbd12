/*
 * Attribute resource identifiers for card properties such as background color, corner radius,
 * elevation, overlap and compat padding, and content padding per side. All are held as non-final
 * static ints.
 */
package androidx.cardview;

public final class a {
    public static int cardBackgroundColor = 2130968769;
    public static int cardCornerRadius = 2130968770;
    public static int cardElevation = 2130968771;
    public static int cardMaxElevation = 2130968775;
    public static int cardPreventCornerOverlap = 2130968776;
    public static int cardUseCompatPadding = 2130968779;
    public static int cardViewStyle = 2130968780;
    public static int contentPadding = 2130969010;
    public static int contentPaddingBottom = 2130969011;
    public static int contentPaddingLeft = 2130969013;
    public static int contentPaddingRight = 2130969014;
    public static int contentPaddingTop = 2130969016;
}
