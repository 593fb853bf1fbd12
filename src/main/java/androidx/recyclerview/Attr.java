/*
 * Names a set of fixed integers through public static fields of a final class. The fields are not
 * final, so any code can reassign a value at runtime and every later reader sees the change.
 * Because they are not compile-time constants, they cannot be used as switch case labels and are
 * read from the class on each access rather than inlined.
 */
package androidx.recyclerview;

public final class Attr {
    public static int alpha = 2130968629;
    public static int fastScrollEnabled = 2130969170;
    public static int fastScrollHorizontalThumbDrawable = 2130969171;
    public static int fastScrollHorizontalTrackDrawable = 2130969172;
    public static int fastScrollVerticalThumbDrawable = 2130969173;
    public static int fastScrollVerticalTrackDrawable = 2130969174;
    public static int font = 2130969217;
    public static int fontProviderAuthority = 2130969219;
    public static int fontProviderCerts = 2130969220;
    public static int fontProviderFetchStrategy = 2130969221;
    public static int fontProviderFetchTimeout = 2130969222;
    public static int fontProviderPackage = 2130969223;
    public static int fontProviderQuery = 2130969224;
    public static int fontStyle = 2130969226;
    public static int fontVariationSettings = 2130969228;
    public static int fontWeight = 2130969229;
    public static int layoutManager = 2130969355;
    public static int recyclerViewStyle = 2130969762;
    public static int reverseLayout = 2130969769;
    public static int spanCount = 2130969879;
    public static int stackFromEnd = 2130969894;
    public static int ttcIndex = 2130970127;
}
