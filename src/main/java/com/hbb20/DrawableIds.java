/*
 * Holds a flat table of named int values as public static fields, with no methods and no logic.
 * Each value is fixed by its initializer when the class is initialized, and other code reads it by
 * field name. Values rise strictly in declaration order, and declaration order follows the field
 * names' sort order. So names that sort next to each other in a group usually hold neighbouring
 * values. Between groups the values jump, leaving ranges that no field here uses.
 */
package com.hbb20;

/**
 * The class is final, so it cannot be subclassed, but it declares no constructor, so Java's
 * default public constructor still lets callers create instances that carry no instance state. The
 * fields are static but not final, so they are not compile-time constants. As a result, they
 * cannot be used as switch case labels, and callers read the current field value at run time
 * instead of having it inlined. Any code that can see the class can also assign a new value to a
 * field, and every later reader sees that value.
 */
final public class DrawableIds {
    /**
     * The abc_ group runs with no gaps from 0x7f0800bf to 0x7f08010d. 0x10d minus 0xbf is 0x4e, or
     * 78, so the range holds exactly 79 values, one for each of the 79 abc_ fields, in the same
     * order as their names.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f0800bf;
    public static int abc_action_bar_item_background_material = 0x7f0800c0;
    public static int abc_btn_borderless_material = 0x7f0800c1;
    public static int abc_btn_check_material = 0x7f0800c2;
    public static int abc_btn_check_material_anim = 0x7f0800c3;
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f0800c4;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f0800c5;
    public static int abc_btn_colored_material = 0x7f0800c6;
    public static int abc_btn_default_mtrl_shape = 0x7f0800c7;
    public static int abc_btn_radio_material = 0x7f0800c8;
    public static int abc_btn_radio_material_anim = 0x7f0800c9;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0800ca;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0800cb;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800cc;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800cd;
    public static int abc_cab_background_internal_bg = 0x7f0800ce;
    public static int abc_cab_background_top_material = 0x7f0800cf;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f0800d0;
    public static int abc_control_background_material = 0x7f0800d1;
    public static int abc_dialog_material_background = 0x7f0800d2;
    public static int abc_edit_text_material = 0x7f0800d3;
    public static int abc_ic_ab_back_material = 0x7f0800d4;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f0800d5;
    public static int abc_ic_clear_material = 0x7f0800d6;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800d7;
    public static int abc_ic_go_search_api_material = 0x7f0800d8;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800d9;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f0800da;
    public static int abc_ic_menu_overflow_material = 0x7f0800db;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800dc;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800dd;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f0800de;
    public static int abc_ic_search_api_material = 0x7f0800df;
    public static int abc_ic_voice_search_api_material = 0x7f0800e0;
    public static int abc_item_background_holo_dark = 0x7f0800e1;
    public static int abc_item_background_holo_light = 0x7f0800e2;
    public static int abc_list_divider_material = 0x7f0800e3;
    public static int abc_list_divider_mtrl_alpha = 0x7f0800e4;
    public static int abc_list_focused_holo = 0x7f0800e5;
    public static int abc_list_longpressed_holo = 0x7f0800e6;
    public static int abc_list_pressed_holo_dark = 0x7f0800e7;
    public static int abc_list_pressed_holo_light = 0x7f0800e8;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f0800e9;
    public static int abc_list_selector_background_transition_holo_light = 0x7f0800ea;
    public static int abc_list_selector_disabled_holo_dark = 0x7f0800eb;
    public static int abc_list_selector_disabled_holo_light = 0x7f0800ec;
    public static int abc_list_selector_holo_dark = 0x7f0800ed;
    public static int abc_list_selector_holo_light = 0x7f0800ee;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800ef;
    public static int abc_popup_background_mtrl_mult = 0x7f0800f0;
    public static int abc_ratingbar_indicator_material = 0x7f0800f1;
    public static int abc_ratingbar_material = 0x7f0800f2;
    public static int abc_ratingbar_small_material = 0x7f0800f3;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f0800f4;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800f5;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800f6;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f0800f7;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f0800f8;
    public static int abc_seekbar_thumb_material = 0x7f0800f9;
    public static int abc_seekbar_tick_mark_material = 0x7f0800fa;
    public static int abc_seekbar_track_material = 0x7f0800fb;
    public static int abc_spinner_mtrl_am_alpha = 0x7f0800fc;
    public static int abc_spinner_textfield_background_material = 0x7f0800fd;
    public static int abc_star_black_48dp = 0x7f0800fe;
    public static int abc_star_half_black_48dp = 0x7f0800ff;
    public static int abc_switch_thumb_material = 0x7f080100;
    public static int abc_switch_track_mtrl_alpha = 0x7f080101;
    public static int abc_tab_indicator_material = 0x7f080102;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f080103;
    public static int abc_text_cursor_material = 0x7f080104;
    public static int abc_text_select_handle_left_mtrl = 0x7f080105;
    public static int abc_text_select_handle_middle_mtrl = 0x7f080106;
    public static int abc_text_select_handle_right_mtrl = 0x7f080107;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f080108;
    public static int abc_textfield_default_mtrl_alpha = 0x7f080109;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f08010a;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f08010b;
    public static int abc_textfield_search_material = 0x7f08010c;
    public static int abc_vector_test = 0x7f08010d;
    /**
     * The values jump from 0x7f08010d to 0x7f080165, a step of 0x58, or 88. No field here takes
     * the 87 values in between. The btn_checkbox_ fields then take the next four values in a row,
     * 0x165 through 0x168.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f080165;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080166;
    public static int btn_checkbox_unchecked_mtrl = 0x7f080167;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080168;
    /**
     * After 0x7f080168 the values skip 0x169 to 0x16c, four unused values, before the btn_radio_
     * fields take 0x16d through 0x170 in name order.
     */
    public static int btn_radio_off_mtrl = 0x7f08016d;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f08016e;
    public static int btn_radio_on_mtrl = 0x7f08016f;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f080170;
    /**
     * This field stands alone, with large unused ranges on both sides: 0x171 to 0x1d3 below it and
     * 0x1d5 to 0x23d above it.
     */
    public static int ccp_ic_arrow_drop_down = 0x7f0801d4;
    /**
     * The two fastscroll__ fields are adjacent at 0x23e and 0x23f. Their names sort before flag_
     * because "fa" comes before "fl", which keeps the rule that values rise with the names.
     */
    public static int fastscroll__default_bubble = 0x7f08023e;
    public static int fastscroll__default_handle = 0x7f08023f;
    /**
     * The flag_ group is the longest unbroken run in the class. It starts here at 0x7f080243 and
     * ends at flag_zimbabwe, 0x7f080339. 0x339 minus 0x243 is 0xf6, or 246, so the range holds 247
     * values, which matches the 247 flag_ fields with none skipped. Three values, 0x240 to 0x242,
     * between this group and the fastscroll__ pair go unused.
     */
    public static int flag_afghanistan = 0x7f080243;
    public static int flag_aland = 0x7f080244;
    public static int flag_albania = 0x7f080245;
    public static int flag_algeria = 0x7f080246;
    public static int flag_american_samoa = 0x7f080247;
    public static int flag_andorra = 0x7f080248;
    public static int flag_angola = 0x7f080249;
    public static int flag_anguilla = 0x7f08024a;
    public static int flag_antarctica = 0x7f08024b;
    public static int flag_antigua_and_barbuda = 0x7f08024c;
    public static int flag_argentina = 0x7f08024d;
    public static int flag_armenia = 0x7f08024e;
    public static int flag_aruba = 0x7f08024f;
    public static int flag_australia = 0x7f080250;
    public static int flag_austria = 0x7f080251;
    public static int flag_azerbaijan = 0x7f080252;
    public static int flag_bahamas = 0x7f080253;
    public static int flag_bahrain = 0x7f080254;
    public static int flag_bangladesh = 0x7f080255;
    public static int flag_barbados = 0x7f080256;
    public static int flag_belarus = 0x7f080257;
    public static int flag_belgium = 0x7f080258;
    public static int flag_belize = 0x7f080259;
    public static int flag_benin = 0x7f08025a;
    public static int flag_bermuda = 0x7f08025b;
    public static int flag_bhutan = 0x7f08025c;
    public static int flag_bolivia = 0x7f08025d;
    public static int flag_bosnia = 0x7f08025e;
    public static int flag_botswana = 0x7f08025f;
    public static int flag_brazil = 0x7f080260;
    public static int flag_british_indian_ocean_territory = 0x7f080261;
    public static int flag_british_virgin_islands = 0x7f080262;
    public static int flag_brunei = 0x7f080263;
    public static int flag_bulgaria = 0x7f080264;
    public static int flag_burkina_faso = 0x7f080265;
    public static int flag_burundi = 0x7f080266;
    public static int flag_cambodia = 0x7f080267;
    public static int flag_cameroon = 0x7f080268;
    public static int flag_canada = 0x7f080269;
    public static int flag_cape_verde = 0x7f08026a;
    public static int flag_cayman_islands = 0x7f08026b;
    public static int flag_central_african_republic = 0x7f08026c;
    public static int flag_chad = 0x7f08026d;
    public static int flag_chile = 0x7f08026e;
    public static int flag_china = 0x7f08026f;
    public static int flag_christmas_island = 0x7f080270;
    public static int flag_cocos = 0x7f080271;
    public static int flag_colombia = 0x7f080272;
    public static int flag_comoros = 0x7f080273;
    public static int flag_cook_islands = 0x7f080274;
    public static int flag_costa_rica = 0x7f080275;
    public static int flag_cote_divoire = 0x7f080276;
    public static int flag_croatia = 0x7f080277;
    public static int flag_cuba = 0x7f080278;
    public static int flag_curacao = 0x7f080279;
    public static int flag_cyprus = 0x7f08027a;
    public static int flag_czech_republic = 0x7f08027b;
    public static int flag_democratic_republic_of_the_congo = 0x7f08027c;
    public static int flag_denmark = 0x7f08027d;
    public static int flag_djibouti = 0x7f08027e;
    public static int flag_dominica = 0x7f08027f;
    public static int flag_dominican_republic = 0x7f080280;
    public static int flag_ecuador = 0x7f080281;
    public static int flag_egypt = 0x7f080282;
    public static int flag_el_salvador = 0x7f080283;
    public static int flag_equatorial_guinea = 0x7f080284;
    public static int flag_eritrea = 0x7f080285;
    public static int flag_estonia = 0x7f080286;
    public static int flag_ethiopia = 0x7f080287;
    public static int flag_falkland_islands = 0x7f080288;
    public static int flag_faroe_islands = 0x7f080289;
    public static int flag_fiji = 0x7f08028a;
    public static int flag_finland = 0x7f08028b;
    public static int flag_france = 0x7f08028c;
    public static int flag_french_polynesia = 0x7f08028d;
    public static int flag_gabon = 0x7f08028e;
    public static int flag_gambia = 0x7f08028f;
    public static int flag_georgia = 0x7f080290;
    public static int flag_germany = 0x7f080291;
    public static int flag_ghana = 0x7f080292;
    public static int flag_gibraltar = 0x7f080293;
    public static int flag_greece = 0x7f080294;
    public static int flag_greenland = 0x7f080295;
    public static int flag_grenada = 0x7f080296;
    public static int flag_guadeloupe = 0x7f080297;
    public static int flag_guam = 0x7f080298;
    public static int flag_guatemala = 0x7f080299;
    public static int flag_guernsey = 0x7f08029a;
    public static int flag_guinea = 0x7f08029b;
    public static int flag_guinea_bissau = 0x7f08029c;
    public static int flag_guyana = 0x7f08029d;
    public static int flag_guyane = 0x7f08029e;
    public static int flag_haiti = 0x7f08029f;
    public static int flag_honduras = 0x7f0802a0;
    public static int flag_hong_kong = 0x7f0802a1;
    public static int flag_hungary = 0x7f0802a2;
    public static int flag_iceland = 0x7f0802a3;
    public static int flag_india = 0x7f0802a4;
    public static int flag_indonesia = 0x7f0802a5;
    public static int flag_iran = 0x7f0802a6;
    public static int flag_iraq = 0x7f0802a7;
    /**
     * This field follows flag_iraq by one, 0x2a7 then 0x2a8, because the longer name sorts right
     * after its prefix. Since the flag_ run has no gaps, no free value sits between two flag_
     * neighbours. Placing a new name in sorted order would mean its value could not both fit
     * between its neighbours and keep the values rising.
     */
    public static int flag_iraq_new = 0x7f0802a8;
    public static int flag_ireland = 0x7f0802a9;
    public static int flag_isleof_man = 0x7f0802aa;
    public static int flag_israel = 0x7f0802ab;
    public static int flag_italy = 0x7f0802ac;
    public static int flag_jamaica = 0x7f0802ad;
    public static int flag_japan = 0x7f0802ae;
    public static int flag_jersey = 0x7f0802af;
    public static int flag_jordan = 0x7f0802b0;
    public static int flag_kazakhstan = 0x7f0802b1;
    public static int flag_kenya = 0x7f0802b2;
    public static int flag_kiribati = 0x7f0802b3;
    public static int flag_kosovo = 0x7f0802b4;
    public static int flag_kuwait = 0x7f0802b5;
    public static int flag_kyrgyzstan = 0x7f0802b6;
    public static int flag_laos = 0x7f0802b7;
    public static int flag_latvia = 0x7f0802b8;
    public static int flag_lebanon = 0x7f0802b9;
    public static int flag_lesotho = 0x7f0802ba;
    public static int flag_liberia = 0x7f0802bb;
    public static int flag_libya = 0x7f0802bc;
    public static int flag_liechtenstein = 0x7f0802bd;
    public static int flag_lithuania = 0x7f0802be;
    public static int flag_luxembourg = 0x7f0802bf;
    public static int flag_macao = 0x7f0802c0;
    public static int flag_macedonia = 0x7f0802c1;
    public static int flag_madagascar = 0x7f0802c2;
    public static int flag_malawi = 0x7f0802c3;
    public static int flag_malaysia = 0x7f0802c4;
    public static int flag_maldives = 0x7f0802c5;
    public static int flag_mali = 0x7f0802c6;
    public static int flag_malta = 0x7f0802c7;
    public static int flag_marshall_islands = 0x7f0802c8;
    public static int flag_martinique = 0x7f0802c9;
    public static int flag_mauritania = 0x7f0802ca;
    public static int flag_mauritius = 0x7f0802cb;
    public static int flag_mexico = 0x7f0802cc;
    public static int flag_micronesia = 0x7f0802cd;
    public static int flag_moldova = 0x7f0802ce;
    public static int flag_monaco = 0x7f0802cf;
    public static int flag_mongolia = 0x7f0802d0;
    public static int flag_montserrat = 0x7f0802d1;
    public static int flag_morocco = 0x7f0802d2;
    public static int flag_mozambique = 0x7f0802d3;
    public static int flag_myanmar = 0x7f0802d4;
    public static int flag_namibia = 0x7f0802d5;
    public static int flag_nauru = 0x7f0802d6;
    public static int flag_nepal = 0x7f0802d7;
    public static int flag_netherlands = 0x7f0802d8;
    public static int flag_netherlands_antilles = 0x7f0802d9;
    public static int flag_new_caledonia = 0x7f0802da;
    public static int flag_new_zealand = 0x7f0802db;
    public static int flag_nicaragua = 0x7f0802dc;
    public static int flag_niger = 0x7f0802dd;
    public static int flag_nigeria = 0x7f0802de;
    public static int flag_niue = 0x7f0802df;
    public static int flag_norfolk_island = 0x7f0802e0;
    public static int flag_north_korea = 0x7f0802e1;
    public static int flag_northern_mariana_islands = 0x7f0802e2;
    public static int flag_norway = 0x7f0802e3;
    /**
     * This value, 0x7f0802e4, falls in the run where the name sorts: after flag_norway at 0x2e3
     * and before flag_oman at 0x2e5. That placement follows the name exactly as written.
     */
    public static int flag_of_montenegro = 0x7f0802e4;
    public static int flag_oman = 0x7f0802e5;
    public static int flag_pakistan = 0x7f0802e6;
    public static int flag_palau = 0x7f0802e7;
    public static int flag_palestine = 0x7f0802e8;
    public static int flag_panama = 0x7f0802e9;
    public static int flag_papua_new_guinea = 0x7f0802ea;
    public static int flag_paraguay = 0x7f0802eb;
    public static int flag_peru = 0x7f0802ec;
    public static int flag_philippines = 0x7f0802ed;
    public static int flag_pitcairn_islands = 0x7f0802ee;
    public static int flag_poland = 0x7f0802ef;
    public static int flag_portugal = 0x7f0802f0;
    public static int flag_puerto_rico = 0x7f0802f1;
    public static int flag_qatar = 0x7f0802f2;
    public static int flag_republic_of_the_congo = 0x7f0802f3;
    public static int flag_romania = 0x7f0802f4;
    public static int flag_russian_federation = 0x7f0802f5;
    public static int flag_rwanda = 0x7f0802f6;
    public static int flag_saint_barthelemy = 0x7f0802f7;
    public static int flag_saint_helena = 0x7f0802f8;
    public static int flag_saint_kitts_and_nevis = 0x7f0802f9;
    public static int flag_saint_lucia = 0x7f0802fa;
    public static int flag_saint_martin = 0x7f0802fb;
    public static int flag_saint_pierre = 0x7f0802fc;
    public static int flag_saint_vicent_and_the_grenadines = 0x7f0802fd;
    public static int flag_samoa = 0x7f0802fe;
    public static int flag_san_marino = 0x7f0802ff;
    public static int flag_sao_tome_and_principe = 0x7f080300;
    public static int flag_saudi_arabia = 0x7f080301;
    public static int flag_senegal = 0x7f080302;
    public static int flag_serbia = 0x7f080303;
    public static int flag_serbia_and_montenegro = 0x7f080304;
    public static int flag_seychelles = 0x7f080305;
    public static int flag_sierra_leone = 0x7f080306;
    public static int flag_singapore = 0x7f080307;
    public static int flag_sint_maarten = 0x7f080308;
    public static int flag_slovakia = 0x7f080309;
    public static int flag_slovenia = 0x7f08030a;
    public static int flag_soloman_islands = 0x7f08030b;
    public static int flag_somalia = 0x7f08030c;
    public static int flag_south_africa = 0x7f08030d;
    public static int flag_south_georgia = 0x7f08030e;
    public static int flag_south_korea = 0x7f08030f;
    public static int flag_south_sudan = 0x7f080310;
    /**
     * This name sorts after flag_south_sudan because "sov" comes after "sou", so it takes 0x311,
     * one above flag_south_sudan at 0x310.
     */
    public static int flag_soviet_union = 0x7f080311;
    public static int flag_spain = 0x7f080312;
    public static int flag_sri_lanka = 0x7f080313;
    public static int flag_sudan = 0x7f080314;
    public static int flag_suriname = 0x7f080315;
    public static int flag_swaziland = 0x7f080316;
    public static int flag_sweden = 0x7f080317;
    public static int flag_switzerland = 0x7f080318;
    public static int flag_syria = 0x7f080319;
    public static int flag_taiwan = 0x7f08031a;
    public static int flag_tajikistan = 0x7f08031b;
    public static int flag_tanzania = 0x7f08031c;
    public static int flag_thailand = 0x7f08031d;
    public static int flag_tibet = 0x7f08031e;
    public static int flag_timor_leste = 0x7f08031f;
    public static int flag_togo = 0x7f080320;
    public static int flag_tokelau = 0x7f080321;
    public static int flag_tonga = 0x7f080322;
    /**
     * This name is not in the same pattern as its neighbours, but it still sits in sorted position
     * between flag_tonga, 0x322, and flag_trinidad_and_tobago, 0x324, so it holds 0x323 inside the
     * unbroken flag_ run.
     */
    public static int flag_transparent = 0x7f080323;
    public static int flag_trinidad_and_tobago = 0x7f080324;
    public static int flag_tunisia = 0x7f080325;
    public static int flag_turkey = 0x7f080326;
    public static int flag_turkmenistan = 0x7f080327;
    public static int flag_turks_and_caicos_islands = 0x7f080328;
    public static int flag_tuvalu = 0x7f080329;
    /**
     * Here "ua" sorts before "ug", so this field holds 0x32a, one below flag_uganda at 0x32b.
     * Further on, flag_us_virgin_islands, 0x330, likewise comes after flag_uruguay, 0x32f.
     */
    public static int flag_uae = 0x7f08032a;
    public static int flag_uganda = 0x7f08032b;
    public static int flag_ukraine = 0x7f08032c;
    public static int flag_united_kingdom = 0x7f08032d;
    public static int flag_united_states_of_america = 0x7f08032e;
    public static int flag_uruguay = 0x7f08032f;
    public static int flag_us_virgin_islands = 0x7f080330;
    public static int flag_uzbekistan = 0x7f080331;
    public static int flag_vanuatu = 0x7f080332;
    public static int flag_vatican_city = 0x7f080333;
    public static int flag_venezuela = 0x7f080334;
    public static int flag_vietnam = 0x7f080335;
    public static int flag_wallis_and_futuna = 0x7f080336;
    public static int flag_yemen = 0x7f080337;
    public static int flag_zambia = 0x7f080338;
    /**
     * This is the last value of the flag_ run, 0x339. The next field, ic_backspace_black_24dp,
     * starts at 0x3c1, 0x88 or 136 higher, so 135 values in between go unused here.
     */
    public static int flag_zimbabwe = 0x7f080339;
    /**
     * The two ic_ fields are not adjacent. 0x3f6 minus 0x3c1 is 0x35, or 53, so 52 values lie
     * unused between them, even though the names sort next to each other.
     */
    public static int ic_backspace_black_24dp = 0x7f0803c1;
    public static int ic_clear_black_24dp = 0x7f0803f6;
    /**
     * The values jump from 0x3f6 to 0x730. In the notification group, 0x731 goes unused, so the
     * second field starts at 0x732, and the fields from there through notification_icon_background
     * take 0x732 to 0x738 in a row.
     */
    public static int notification_action_background = 0x7f080730;
    public static int notification_bg = 0x7f080732;
    public static int notification_bg_low = 0x7f080733;
    public static int notification_bg_low_normal = 0x7f080734;
    public static int notification_bg_low_pressed = 0x7f080735;
    public static int notification_bg_normal = 0x7f080736;
    public static int notification_bg_normal_pressed = 0x7f080737;
    public static int notification_icon_background = 0x7f080738;
    /**
     * The values skip 0x739 and 0x73a, and the remaining four fields, including
     * notify_panel_notification_icon_bg, take 0x73b through 0x73e. The names sort in the same
     * order: "notification_" comes before "notify_" because "c" comes before "y".
     */
    public static int notification_template_icon_bg = 0x7f08073b;
    public static int notification_template_icon_low_bg = 0x7f08073c;
    public static int notification_tile_bg = 0x7f08073d;
    public static int notify_panel_notification_icon_bg = 0x7f08073e;
    /**
     * The two tooltip_frame_ fields close the table at 0x7da and 0x7db, the highest values in the
     * class. "dark" sorts before "light", so the dark field gets the lower value.
     */
    public static int tooltip_frame_dark = 0x7f0807da;
    public static int tooltip_frame_light = 0x7f0807db;
}
