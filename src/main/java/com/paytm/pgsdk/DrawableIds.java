/*
 * Maps readable names to integer drawable identifiers held in public static int fields, so code
 * can write a name such as DrawableIds.checked where an id number is expected. The class has no
 * methods and needs no instance, and every read goes straight to a static field. The fields are
 * not final, so each one is a mutable shared value that any code in the process may reassign, and
 * readers see whatever was last stored rather than a constant fixed at compile time. Because they
 * are not constant expressions, they cannot be used as case labels in a switch statement, so
 * compare them with == instead.
 */
package com.paytm.pgsdk;

/**
 * Declared final so no subclass can be made; every member is static, so callers read fields
 * through the class name and never construct it.
 */
public final class DrawableIds {
    /**
     * Values rise strictly in declaration order, and name order and value order agree across this
     * list. From here to abc_vector_test they run without a gap: 2131230989 minus 2131230911 plus
     * one gives 79 consecutive ids for these 79 fields.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230911;
    public static int abc_action_bar_item_background_material = 2131230912;
    public static int abc_btn_borderless_material = 2131230913;
    public static int abc_btn_check_material = 2131230914;
    public static int abc_btn_check_material_anim = 2131230915;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230916;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230917;
    public static int abc_btn_colored_material = 2131230918;
    public static int abc_btn_default_mtrl_shape = 2131230919;
    public static int abc_btn_radio_material = 2131230920;
    public static int abc_btn_radio_material_anim = 2131230921;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230922;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230923;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230924;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230925;
    public static int abc_cab_background_internal_bg = 2131230926;
    public static int abc_cab_background_top_material = 2131230927;
    public static int abc_cab_background_top_mtrl_alpha = 2131230928;
    public static int abc_control_background_material = 2131230929;
    public static int abc_dialog_material_background = 2131230930;
    public static int abc_edit_text_material = 2131230931;
    public static int abc_ic_ab_back_material = 2131230932;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230933;
    public static int abc_ic_clear_material = 2131230934;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230935;
    public static int abc_ic_go_search_api_material = 2131230936;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230937;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230938;
    public static int abc_ic_menu_overflow_material = 2131230939;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230940;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230941;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230942;
    public static int abc_ic_search_api_material = 2131230943;
    public static int abc_ic_voice_search_api_material = 2131230944;
    public static int abc_item_background_holo_dark = 2131230945;
    public static int abc_item_background_holo_light = 2131230946;
    public static int abc_list_divider_material = 2131230947;
    public static int abc_list_divider_mtrl_alpha = 2131230948;
    public static int abc_list_focused_holo = 2131230949;
    public static int abc_list_longpressed_holo = 2131230950;
    public static int abc_list_pressed_holo_dark = 2131230951;
    public static int abc_list_pressed_holo_light = 2131230952;
    public static int abc_list_selector_background_transition_holo_dark = 2131230953;
    public static int abc_list_selector_background_transition_holo_light = 2131230954;
    public static int abc_list_selector_disabled_holo_dark = 2131230955;
    public static int abc_list_selector_disabled_holo_light = 2131230956;
    public static int abc_list_selector_holo_dark = 2131230957;
    public static int abc_list_selector_holo_light = 2131230958;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230959;
    public static int abc_popup_background_mtrl_mult = 2131230960;
    public static int abc_ratingbar_indicator_material = 2131230961;
    public static int abc_ratingbar_material = 2131230962;
    public static int abc_ratingbar_small_material = 2131230963;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230964;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230965;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230966;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230967;
    public static int abc_scrubber_track_mtrl_alpha = 2131230968;
    public static int abc_seekbar_thumb_material = 2131230969;
    public static int abc_seekbar_tick_mark_material = 2131230970;
    public static int abc_seekbar_track_material = 2131230971;
    public static int abc_spinner_mtrl_am_alpha = 2131230972;
    public static int abc_spinner_textfield_background_material = 2131230973;
    public static int abc_star_black_48dp = 2131230974;
    public static int abc_star_half_black_48dp = 2131230975;
    public static int abc_switch_thumb_material = 2131230976;
    public static int abc_switch_track_mtrl_alpha = 2131230977;
    public static int abc_tab_indicator_material = 2131230978;
    public static int abc_tab_indicator_mtrl_alpha = 2131230979;
    public static int abc_text_cursor_material = 2131230980;
    public static int abc_text_select_handle_left_mtrl = 2131230981;
    public static int abc_text_select_handle_middle_mtrl = 2131230982;
    public static int abc_text_select_handle_right_mtrl = 2131230983;
    public static int abc_textfield_activated_mtrl_alpha = 2131230984;
    public static int abc_textfield_default_mtrl_alpha = 2131230985;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230986;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230987;
    public static int abc_textfield_search_material = 2131230988;
    public static int abc_vector_test = 2131230989;
    /**
     * The sequence skips 2131230990 here, so the ids do not form one unbroken range, and an id
     * cannot be found by adding an offset to another field.
     */
    public static int action_button_bg = 2131230991;
    public static int action_gray_button = 2131230992;
    public static int assist_background = 2131231007;
    public static int baseline_remove_red_eye_black_18dp = 2131231021;
    public static int bg_btn_blue = 2131231024;
    public static int bg_btn_saved_id = 2131231025;
    /**
     * These eight come in two runs of four, 2131231077 to 2131231080 and 2131231085 to 2131231088,
     * each run holding two static states and the two animations between them, with the ids
     * 2131231081 to 2131231084 absent between the runs.
     */
    public static int btn_checkbox_checked_mtrl = 2131231077;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231078;
    public static int btn_checkbox_unchecked_mtrl = 2131231079;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231080;
    public static int btn_radio_off_mtrl = 2131231085;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231086;
    public static int btn_radio_on_mtrl = 2131231087;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231088;
    public static int btn_submit_otp = 2131231097;
    public static int button_brown = 2131231099;
    public static int button_brown_disabled = 2131231100;
    public static int button_grey = 2131231101;
    /**
     * checked and unchecked are separate fields from the checkbox and ic_checkbox entries, so
     * reassigning one of them leaves the others unchanged; they sit far apart, 2131231193 and
     * 2131232738, because the list follows name order.
     */
    public static int checked = 2131231193;
    public static int checkmark_selected = 2131231195;
    public static int custom_checkbox = 2131231252;
    public static int down_arrow_hide = 2131231280;
    public static int drop_shadow = 2131231286;
    /**
     * The ic_ fields span 2131231626 to 2131232285 with wide gaps, for example from 2131231750 for
     * ic_collapse_copy_3 to 2131231957 for ic_hide_passcode.
     */
    public static int ic_arrow_down_24px = 2131231626;
    public static int ic_arrow_up_24px = 2131231648;
    public static int ic_assist_banner = 2131231660;
    public static int ic_checkbox_selected = 2131231725;
    public static int ic_checkbox_unselected = 2131231726;
    public static int ic_close_otp = 2131231745;
    public static int ic_collapse_copy_2 = 2131231749;
    public static int ic_collapse_copy_3 = 2131231750;
    /**
     * ic_hide_passcode and ic_show_passcode are two independent ids, 2131231957 and 2131232279;
     * nothing here links them, so any toggle between them has to pick each field by name.
     */
    public static int ic_hide_passcode = 2131231957;
    public static int ic_pause_black_24dp = 2131232120;
    public static int ic_paytm_assist_revamp = 2131232126;
    public static int ic_paytm_logo = 2131232127;
    public static int ic_show_passcode = 2131232279;
    public static int ic_slide_down_copy = 2131232284;
    public static int ic_slide_up_copy = 2131232285;
    public static int layout_progress_bg = 2131232463;
    public static int layout_shadow = 2131232464;
    /**
     * notification_bg through notification_bg_normal_pressed take 2131232562 to 2131232567 in
     * order, while 2131232561, 2131232569 and 2131232570 do not appear in this list.
     */
    public static int notification_action_background = 2131232560;
    public static int notification_bg = 2131232562;
    public static int notification_bg_low = 2131232563;
    public static int notification_bg_low_normal = 2131232564;
    public static int notification_bg_low_pressed = 2131232565;
    public static int notification_bg_normal = 2131232566;
    public static int notification_bg_normal_pressed = 2131232567;
    public static int notification_icon_background = 2131232568;
    public static int notification_template_icon_bg = 2131232571;
    public static int notification_template_icon_low_bg = 2131232572;
    public static int notification_tile_bg = 2131232573;
    public static int notify_panel_notification_icon_bg = 2131232574;
    /**
     * passcode_background and the three paytm_assist entries are close in value (2131232580, then
     * 2131232584 to 2131232586) but not adjacent, so they are not a contiguous block either.
     */
    public static int passcode_background = 2131232580;
    public static int paytm_assist = 2131232584;
    public static int paytm_assist_icon = 2131232585;
    public static int paytm_assist_logo = 2131232586;
    public static int progress_bar_states = 2131232592;
    /**
     * The tooltip pair is consecutive, 2131232730 and 2131232731, with the dark variant first
     * because name order puts it there.
     */
    public static int tooltip_frame_dark = 2131232730;
    public static int tooltip_frame_light = 2131232731;
    public static int top_round_corner = 2131232733;
    public static int unchecked = 2131232738;
    /**
     * This last field holds the highest value, 2131232740, so the 141 fields cover the 1830 values
     * from 2131230911 to 2131232740 only sparsely.
     */
    public static int up_arrow_show = 2131232740;
}
