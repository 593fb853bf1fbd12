/*
 * Exposes string resource ids as public static int fields, each copied from the R.string entry of
 * the same name when the class is first initialized, so callers can fetch ids through this one
 * class. There are no methods and no logic shared between fields. The only ordering is the JVM's:
 * touching any field runs every initializer once, top to bottom, and each one reads from R.string.
 * Because the fields are not final, their values are not compile-time constants and remain
 * mutable, process-wide shared state.
 */
package com.drabedor.android.twofa;

/**
 * Marking the class final only stops subclassing. With no declared constructor, Java still adds a
 * public no-argument one, but an instance would carry no state, since every member is static.
 */
public final class StringResourceIds {

    /**
     * Each initializer is a plain read of the matching R.string field. If
     * R.string.abc_action_bar_home_description held some id N, this field holds N until code
     * assigns it, and passing it to a Context or Resources getString call yields the text.
     * Deleting or renaming the resource makes this line fail to compile, so a resource rename has
     * to be repeated here.
     */
    public static int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static int abc_action_mode_done = R.string.abc_action_mode_done;
    public static int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static int abc_capital_off = R.string.abc_capital_off;
    public static int abc_capital_on = R.string.abc_capital_on;
    /**
     * The shortcut label fields down to abc_prepend_shortcut_label are independent ids. The class
     * holds no mapping from a key or modifier to its label, so any such lookup must branch on
     * these values. Since they are not constant expressions, that branching cannot use them as
     * switch case labels and needs if-else comparisons instead.
     */
    public static int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    /**
     * An id turns into text only when passed to a resource lookup. This class never touches a
     * Context, so its fields can be read before any Activity exists, though resolving them to text
     * still needs one.
     */
    public static int abc_search_hint = R.string.abc_search_hint;
    public static int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * search_menu_title and status_bar_notification_info_overflow carry neither the abc_ nor the
     * branotia_ prefix, like the three fields below. They follow the same same-name rule.
     */
    public static int search_menu_title = R.string.search_menu_title;
    public static int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

    /**
     * These three names carry no branotia_ prefix but are mirrored exactly like the rest. Each
     * must still match an R.string entry of the same name.
     */
    public static int bank_img_desc = R.string.bank_img_desc;
    public static int bank_card_img_desc = R.string.bank_card_img_desc;
    public static int mk_progress_desc = R.string.mk_progress_desc;
    /**
     * The branotia_ block runs from here to the end. No initializer reads another field of this
     * class, so field order changes nothing but initialization order, and entries can be added or
     * moved without changing any value.
     */
    public static int branotia_Pin_Err1 = R.string.branotia_Pin_Err1;
    public static int branotia_Pin_Err2 = R.string.branotia_Pin_Err2;
    public static int branotia_Pin_Err3 = R.string.branotia_Pin_Err3;
    public static int branotia_account_change = R.string.branotia_account_change;
    public static int branotia_alert_title = R.string.branotia_alert_title;
    public static int branotia_balance = R.string.branotia_balance;
    public static int branotia_bank_account_id_not_found = R.string.branotia_bank_account_id_not_found;
    public static int branotia_account_flagged = R.string.branotia_account_flagged;
    public static int branotia_blocked = R.string.branotia_blocked;
    public static int branotia_ca_not_enough_balance = R.string.branotia_ca_not_enough_balance;
    public static int branotia_cancel = R.string.branotia_cancel;
    public static int branotia_cancelled = R.string.branotia_cancelled;
    public static int branotia_change = R.string.branotia_change;
    public static int branotia_change_pin = R.string.branotia_change_pin;
    public static int branotia_change_pin_title = R.string.branotia_change_pin_title;
    public static int branotia_close = R.string.branotia_close;
    public static int branotia_close_card = R.string.branotia_close_card;
    public static int branotia_close_net_bank_ftu = R.string.branotia_close_net_bank_ftu;
    public static int branotia_close_net_bank = R.string.branotia_close_net_bank;
    public static int branotia_close_net_bank_land_screen = R.string.branotia_close_net_bank_land_screen;
    public static int branotia_confirm = R.string.branotia_confirm;
    public static int branotia_confirm_change = R.string.branotia_confirm_change;
    public static int branotia_confirm_disable = R.string.branotia_confirm_disable;
    public static int branotia_confirm_enable = R.string.branotia_confirm_enable;
    public static int branotia_confirm_image_reset = R.string.branotia_confirm_image_reset;
    public static int branotia_confirm_pay = R.string.branotia_confirm_pay;
    public static int branotia_continue = R.string.branotia_continue;
    public static int branotia_enable_operation_deferred = R.string.branotia_enable_operation_deferred;
    public static int branotia_enroll_new_fingerprints = R.string.branotia_enroll_new_fingerprints;
    public static int branotia_enter_current_pin = R.string.branotia_enter_current_pin;
    public static int branotia_enter_new_pin = R.string.branotia_enter_new_pin;
    public static int branotia_enter_pin = R.string.branotia_enter_pin;
    /**
     * Fields with numeric suffixes, such as branotia_err_1100, copy their R.string names verbatim.
     * The number is only part of the name: nothing here parses it or maps a numeric code to a
     * field, so a caller holding a code number must pick the field explicitly.
     */
    public static int branotia_err_1100 = R.string.branotia_err_1100;
    public static int branotia_err_2003 = R.string.branotia_err_2003;
    public static int branotia_err_2500 = R.string.branotia_err_2500;
    /**
     * Variants that add a suffix to a base name, such as _net_bank or _changePayPIN after
     * branotia_err_2500, are distinct resources with their own ids, not derived from the base.
     * Editing the base text leaves each variant unchanged.
     */
    public static int branotia_err_2500_net_bank = R.string.branotia_err_2500_net_bank;
    public static int branotia_err_2500_changePayPIN = R.string.branotia_err_2500_changePayPIN;
    public static int branotia_err_2501 = R.string.branotia_err_2501;
    /**
     * branotia_err_2502_01 has no plain branotia_err_2502 field beside it, so no base id exists
     * here to fall back on for that number.
     */
    public static int branotia_err_2502_01 = R.string.branotia_err_2502_01;
    public static int branotia_err_2506 = R.string.branotia_err_2506;
    public static int branotia_err_2506_cards = R.string.branotia_err_2506_cards;
    public static int branotia_err_2507 = R.string.branotia_err_2507;
    public static int branotia_err_2510 = R.string.branotia_err_2510;
    public static int branotia_err_2510_01 = R.string.branotia_err_2510_01;
    public static int branotia_err_2510_02 = R.string.branotia_err_2510_02;
    public static int branotia_err_2511 = R.string.branotia_err_2511;
    public static int branotia_err_2511_01 = R.string.branotia_err_2511_01;
    public static int branotia_err_2511_net_bank = R.string.branotia_err_2511_net_bank;
    public static int branotia_err_2513 = R.string.branotia_err_2513;
    public static int branotia_err_2514 = R.string.branotia_err_2514;
    public static int branotia_err_2514_net_bank = R.string.branotia_err_2514_net_bank;
    public static int branotia_err_2514_card = R.string.branotia_err_2514_card;
    public static int branotia_err_2515 = R.string.branotia_err_2515;
    public static int branotia_err_2516 = R.string.branotia_err_2516;
    public static int branotia_err_2518 = R.string.branotia_err_2518;
    /**
     * branotia_err_2519_change and branotia_err_2519_ftu likewise have no branotia_err_2519 field.
     * A caller must choose one of the two suffixed ids directly.
     */
    public static int branotia_err_2519_change = R.string.branotia_err_2519_change;
    public static int branotia_err_2519_ftu = R.string.branotia_err_2519_ftu;
    public static int branotia_err_2520 = R.string.branotia_err_2520;
    public static int branotia_err_2520_01 = R.string.branotia_err_2520_01;
    public static int branotia_err_2521 = R.string.branotia_err_2521;
    /**
     * branotia_err_2521_2500 and branotia_err_2521_2501 are ordinary single names. They do not
     * combine the values of branotia_err_2521 and branotia_err_2500 or branotia_err_2501 in any
     * way; each reads its own R.string entry.
     */
    public static int branotia_err_2521_2500 = R.string.branotia_err_2521_2500;
    public static int branotia_err_2521_2501 = R.string.branotia_err_2521_2501;
    public static int branotia_err_2524 = R.string.branotia_err_2524;
    public static int branotia_err_bank_1001 = R.string.branotia_err_bank_1001;
    public static int branotia_error_title = R.string.branotia_error_title;
    public static int branotia_failed_retry = R.string.branotia_failed_retry;
    public static int branotia_fingerprint_not_recognized = R.string.branotia_fingerprint_not_recognized;
    public static int branotia_fingerprint_success = R.string.branotia_fingerprint_success;
    public static int branotia_fingerprint_description = R.string.branotia_fingerprint_description;
    public static int branotia_forgot_message = R.string.branotia_forgot_message;
    public static int branotia_forgot_message_1 = R.string.branotia_forgot_message_1;
    public static int branotia_forgot_message_confirm = R.string.branotia_forgot_message_confirm;
    public static int branotia_forgot_message_credit_debit = R.string.branotia_forgot_message_credit_debit;
    public static int branotia_forgot_pin = R.string.branotia_forgot_pin;
    public static int branotia_forgot_pin_reason = R.string.branotia_forgot_pin_reason;
    public static int branotia_forgot_pin_title = R.string.branotia_forgot_pin_title;
    /**
     * The branotia_fp_ group covers several distinct conditions, each with its own id. Deciding
     * which condition applies happens outside this class, which only supplies the number.
     */
    public static int branotia_fp_api_missing = R.string.branotia_fp_api_missing;
    public static int branotia_fp_hardware_un_avail = R.string.branotia_fp_hardware_un_avail;
    public static int branotia_fp_permission_missing = R.string.branotia_fp_permission_missing;
    public static int branotia_fp_toast_message = R.string.branotia_fp_toast_message;
    public static int branotia_fp_un_avail = R.string.branotia_fp_un_avail;
    public static int branotia_greater_int_value = R.string.branotia_greater_int_value;
    public static int branotia_hint_enter_pin = R.string.branotia_hint_enter_pin;
    public static int branotia_hint_for_lock = R.string.branotia_hint_for_lock;
    public static int branotia_icici_imobile = R.string.branotia_icici_imobile;
    public static int branotia_incorrect_pay_pin_title = R.string.branotia_incorrect_pay_pin_title;
    public static int branotia_init_blocked = R.string.branotia_init_blocked;
    public static int branotia_internal_error = R.string.branotia_internal_error;
    public static int branotia_internal_server_error = R.string.branotia_internal_server_error;
    public static int branotia_invalid_currency_exponent = R.string.branotia_invalid_currency_exponent;
    public static int branotia_keyguard_fp_not_enrolled = R.string.branotia_keyguard_fp_not_enrolled;
    /**
     * Names such as branotia_lblCreatePin keep the mixed case of their resource names. Java field
     * names are case-sensitive, so restyling one here, for example to lbl_create_pin, breaks the
     * reference to R.string unless the resource is renamed too.
     */
    public static int branotia_lblCreatePin = R.string.branotia_lblCreatePin;
    public static int branotia_lblCreatePinHeading_no_fp = R.string.branotia_lblCreatePinHeading_no_fp;
    public static int branotia_lblCreatePinHeading = R.string.branotia_lblCreatePinHeading;
    public static int branotia_lblEnterOTP = R.string.branotia_lblEnterOTP;
    public static int branotia_lblEnterPin = R.string.branotia_lblEnterPin;
    public static int branotia_lblForgotPin = R.string.branotia_lblForgotPin;
    public static int branotia_lblIsPinAlreadySetupMsg_fp = R.string.branotia_lblIsPinAlreadySetupMsg_fp;
    public static int branotia_lblIsPinAlreadySetupMsg = R.string.branotia_lblIsPinAlreadySetupMsg;
    public static int branotia_lblOTP = R.string.branotia_lblOTP;
    public static int branotia_lblOr = R.string.branotia_lblOr;
    public static int branotia_lblReEnterPin = R.string.branotia_lblReEnterPin;
    public static int branotia_lblResend = R.string.branotia_lblResend;
    public static int branotia_lblUseFingerPrint = R.string.branotia_lblUseFingerPrint;
    /**
     * Similar-looking names, such as branotia_lbl_change_account here and branotia_account_change
     * near the top of the block, are separate resources with separate text. Check the exact
     * R.string entry before reusing either.
     */
    public static int branotia_lbl_change_account = R.string.branotia_lbl_change_account;
    public static int branotia_lbl_change_account_desc = R.string.branotia_lbl_change_account_desc;
    public static int branotia_lbl_continue_net_bank = R.string.branotia_lbl_continue_net_bank;
    public static int branotia_lbl_enable_fp = R.string.branotia_lbl_enable_fp;
    public static int branotia_lbl_enable_fp_pay = R.string.branotia_lbl_enable_fp_pay;
    public static int branotia_lbl_fp_disabled = R.string.branotia_lbl_fp_disabled;
    public static int branotia_lbl_pay_bank_app = R.string.branotia_lbl_pay_bank_app;
    public static int branotia_lbl_pay_use_fp = R.string.branotia_lbl_pay_use_fp;
    public static int branotia_lbl_pay_use_pay_pin = R.string.branotia_lbl_pay_use_pay_pin;
    public static int branotia_lbl_payment_opt = R.string.branotia_lbl_payment_opt;
    public static int branotia_lbl_ptr_bank = R.string.branotia_lbl_ptr_bank;
    public static int branotia_lbl_see_why = R.string.branotia_lbl_see_why;
    public static int branotia_less_bal_change_account = R.string.branotia_less_bal_change_account;
    public static int branotia_less_bal = R.string.branotia_less_bal;
    public static int branotia_merchant_disabled = R.string.branotia_merchant_disabled;
    public static int branotia_merchant_id_mismatch = R.string.branotia_merchant_id_mismatch;
    public static int branotia_msg_lbl = R.string.branotia_msg_lbl;
    public static int branotia_msg_toast = R.string.branotia_msg_toast;
    /**
     * branotia_new_fp_lbl through branotia_new_fp_lbl4 are five separate fields, not an array.
     * Code that walks them must list each one, and adding another needs both a new resource and a
     * new line here.
     */
    public static int branotia_new_fp_lbl = R.string.branotia_new_fp_lbl;
    public static int branotia_new_fp_lbl1 = R.string.branotia_new_fp_lbl1;
    public static int branotia_new_fp_lbl2 = R.string.branotia_new_fp_lbl2;
    public static int branotia_new_fp_lbl3 = R.string.branotia_new_fp_lbl3;
    public static int branotia_new_fp_lbl4 = R.string.branotia_new_fp_lbl4;
    public static int branotia_no_balance = R.string.branotia_no_balance;
    public static int branotia_not_enough_balance = R.string.branotia_not_enough_balance;
    /**
     * Because the fields are public and not final, an assignment anywhere, such as setting
     * branotia_ok to another id, changes what every later reader sees for the rest of the process.
     * Nothing in this class resets a field to its R.string value.
     */
    public static int branotia_ok = R.string.branotia_ok;
    public static int branotia_op_screen_close = R.string.branotia_op_screen_close;
    public static int branotia_operation_failed = R.string.branotia_operation_failed;
    public static int branotia_otp_empty = R.string.branotia_otp_empty;
    public static int branotia_otp_exceeded = R.string.branotia_otp_exceeded;
    public static int branotia_otp_screen_close = R.string.branotia_otp_screen_close;
    public static int branotia_pay_pin_disabled = R.string.branotia_pay_pin_disabled;
    public static int branotia_pay_pin_setup_failed = R.string.branotia_pay_pin_setup_failed;
    public static int branotia_pay_pin_verification_exceeded = R.string.branotia_pay_pin_verification_exceeded;
    public static int branotia_pay_screen_close = R.string.branotia_pay_screen_close;
    public static int branotia_payment_failed = R.string.branotia_payment_failed;
    public static int branotia_payment_timeout = R.string.branotia_payment_timeout;
    public static int branotia_phone_change = R.string.branotia_phone_change;
    public static int branotia_phone_hash_mismatch = R.string.branotia_phone_hash_mismatch;
    public static int branotia_pin_screen_close = R.string.branotia_pin_screen_close;
    public static int branotia_proceed = R.string.branotia_proceed;
    public static int branotia_progress_message_1 = R.string.branotia_progress_message_1;
    public static int branotia_progress_message_2 = R.string.branotia_progress_message_2;
    public static int branotia_public_key_expired = R.string.branotia_public_key_expired;
    public static int branotia_reenter_new_pin = R.string.branotia_reenter_new_pin;
    public static int branotia_resend_exceeded = R.string.branotia_resend_exceeded;
    public static int branotia_resend_msg = R.string.branotia_resend_msg;
    public static int branotia_reset_image_preference = R.string.branotia_reset_image_preference;
    public static int branotia_screen_close = R.string.branotia_screen_close;
    /**
     * A value read once into a local int stays fixed even if the field is reassigned later,
     * because primitives are copied by value. Only code that rereads the field sees a change.
     */
    public static int branotia_sdk_name = R.string.branotia_sdk_name;
    public static int branotia_set_up_code_timeout = R.string.branotia_set_up_code_timeout;
    public static int branotia_success = R.string.branotia_success;
    public static int branotia_timed_out = R.string.branotia_timed_out;
    public static int branotia_timeout = R.string.branotia_timeout;
    public static int branotia_timestamp_old = R.string.branotia_timestamp_old;
    public static int branotia_title_disable = R.string.branotia_title_disable;
    public static int branotia_title_enable = R.string.branotia_title_enable;
    public static int branotia_to_change_pin = R.string.branotia_to_change_pin;
    public static int branotia_to_disable = R.string.branotia_to_disable;
    public static int branotia_to_enable = R.string.branotia_to_enable;
    public static int branotia_toolbar_title = R.string.branotia_toolbar_title;
    public static int branotia_toolbar_title1 = R.string.branotia_toolbar_title1;
    public static int branotia_try_again = R.string.branotia_try_again;
    /**
     * Any format arguments a resource string expects belong to the resource text, not to this id,
     * and the int gives no hint of them. Formatting calls must be checked against the string
     * resource itself.
     */
    public static int branotia_txn_amount = R.string.branotia_txn_amount;
    public static int branotia_ultra_checkout_error = R.string.branotia_ultra_checkout_error;
    public static int branotia_unverified_customer = R.string.branotia_unverified_customer;
    public static int branotia_use_sensor = R.string.branotia_use_sensor;
    public static int branotia_verification_exceeded = R.string.branotia_verification_exceeded;
    /**
     * This is the last initializer to run during class initialization. Once it finishes, every
     * field holds the id read from its R.string entry, and later reads return that value unless
     * some assignment has replaced it.
     */
    public static int branotia_zero_int_value = R.string.branotia_zero_int_value;
}
