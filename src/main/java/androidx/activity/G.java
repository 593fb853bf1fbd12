/*
 * Holds two Android resource identifiers as non-final static int fields.
 */
package androidx.activity;

public final class G {
    public static int report_drawn = 2131364448;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131366676;
}
