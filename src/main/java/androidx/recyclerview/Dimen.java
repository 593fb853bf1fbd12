/*
 * Holds a further set of named integers as public static, non-final fields of a final class. This
 * makes them a shared mutable table: any code may assign a new value, and the compiler inlines no
 * copy of it at the places that read it.
 */
package androidx.recyclerview;

public final class Dimen {
    /**
     * The compat_ entries take consecutive values, 2131166081 through 2131166087, one per field in
     * declaration order.
     */
    public static int compat_button_inset_horizontal_material = 2131166081;
    public static int compat_button_inset_vertical_material = 2131166082;
    public static int compat_button_padding_horizontal_material = 2131166083;
    public static int compat_button_padding_vertical_material = 2131166084;
    public static int compat_control_corner_material = 2131166085;
    public static int compat_notification_large_icon_max_height = 2131166086;
    public static int compat_notification_large_icon_max_width = 2131166087;
    /**
     * The numbering jumps from 2131166087 to 2131166195 here, so the values do not form one dense
     * range and cannot be used as indexes counted from the first field.
     */
    public static int fastscroll_default_thickness = 2131166195;
    public static int fastscroll_margin = 2131166196;
    public static int fastscroll_minimum_range = 2131166197;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131166225;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131166226;
    public static int item_touch_helper_swipe_escape_velocity = 2131166227;
    /**
     * The notification_ group runs without gaps from 2131166888 to 2131166902, fifteen fields in
     * all.
     */
    public static int notification_action_icon_size = 2131166888;
    public static int notification_action_text_size = 2131166889;
    public static int notification_big_circle_margin = 2131166890;
    public static int notification_content_margin_start = 2131166891;
    public static int notification_large_icon_height = 2131166892;
    public static int notification_large_icon_width = 2131166893;
    public static int notification_main_column_padding_top = 2131166894;
    public static int notification_media_narrow_margin = 2131166895;
    public static int notification_right_icon_size = 2131166896;
    public static int notification_right_side_padding_top = 2131166897;
    public static int notification_small_icon_background_padding = 2131166898;
    public static int notification_small_icon_size_as_large = 2131166899;
    public static int notification_subtext_size = 2131166900;
    public static int notification_top_pad = 2131166901;
    public static int notification_top_pad_large_text = 2131166902;
}
