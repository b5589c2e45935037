/*
 * Holds 547 int constants with one name each, all set from int literals, so every one is a
 * compile-time constant that javac copies into any class naming it. The values run without gaps
 * from 0x7f020000 to 0x7f020222, and the names are listed in strictly ascending ASCII order, so no
 * name or value repeats. As a result, an entry's value equals 0x7f020000 plus its zero-based
 * position in the list. There are no methods and no mutable state, so no calls or set-up order are
 * needed before a field is read.
 */
package com.draneza.registrationthree;

/**
 * Every member is a static final int with a literal initialiser, which makes each a constant
 * variable in the Java sense. A caller compiled against this class keeps its own copy of the
 * number, so changing a value here has no effect on already-compiled callers until they are
 * rebuilt too. The fields are also legal switch case labels, and because all values differ, two of
 * them can share one switch without a duplicate-label error. No constructor is declared, so the
 * compiler supplies a public no-argument one; the class has no instance fields, and callers read
 * the values through the class name.
 */
public final class DrawableIds {
	/**
	 * Position zero of the run: 0x7f020000 is 2130837504 in decimal. Each later entry is one
	 * higher than the entry above it, so subtracting 0x7f020000 from any value gives its place in
	 * the list. Keeping both the sort order and the gapless run means a name inserted mid-list
	 * pushes every value after it up by one.
	 */
	public static final int abs__ab_bottom_solid_dark_holo = 0x7f020000;
	public static final int abs__ab_bottom_solid_inverse_holo = 0x7f020001;
	public static final int abs__ab_bottom_solid_light_holo = 0x7f020002;
	public static final int abs__ab_bottom_transparent_dark_holo = 0x7f020003;
	public static final int abs__ab_bottom_transparent_light_holo = 0x7f020004;
	public static final int abs__ab_share_pack_holo_dark = 0x7f020005;
	public static final int abs__ab_share_pack_holo_light = 0x7f020006;
	public static final int abs__ab_solid_dark_holo = 0x7f020007;
	public static final int abs__ab_solid_light_holo = 0x7f020008;
	public static final int abs__ab_solid_shadow_holo = 0x7f020009;
	public static final int abs__ab_stacked_solid_dark_holo = 0x7f02000a;
	public static final int abs__ab_stacked_solid_light_holo = 0x7f02000b;
	public static final int abs__ab_stacked_transparent_dark_holo = 0x7f02000c;
	public static final int abs__ab_stacked_transparent_light_holo = 0x7f02000d;
	public static final int abs__ab_transparent_dark_holo = 0x7f02000e;
	public static final int abs__ab_transparent_light_holo = 0x7f02000f;
	public static final int abs__activated_background_holo_dark = 0x7f020010;
	public static final int abs__activated_background_holo_light = 0x7f020011;
	/**
	 * Names that differ only in their last word sort beside each other, so this pair gets
	 * 0x7f020012 and 0x7f020013. That adjacency comes from the ordering alone. A name that sorts
	 * between two related ones separates them, as the btn_anniu entries further down show.
	 */
	public static final int abs__btn_cab_done_default_holo_dark = 0x7f020012;
	public static final int abs__btn_cab_done_default_holo_light = 0x7f020013;
	public static final int abs__btn_cab_done_focused_holo_dark = 0x7f020014;
	public static final int abs__btn_cab_done_focused_holo_light = 0x7f020015;
	public static final int abs__btn_cab_done_holo_dark = 0x7f020016;
	public static final int abs__btn_cab_done_holo_light = 0x7f020017;
	public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f020018;
	public static final int abs__btn_cab_done_pressed_holo_light = 0x7f020019;
	public static final int abs__cab_background_bottom_holo_dark = 0x7f02001a;
	public static final int abs__cab_background_bottom_holo_light = 0x7f02001b;
	public static final int abs__cab_background_top_holo_dark = 0x7f02001c;
	public static final int abs__cab_background_top_holo_light = 0x7f02001d;
	public static final int abs__ic_ab_back_holo_dark = 0x7f02001e;
	public static final int abs__ic_ab_back_holo_light = 0x7f02001f;
	public static final int abs__ic_cab_done_holo_dark = 0x7f020020;
	public static final int abs__ic_cab_done_holo_light = 0x7f020021;
	/**
	 * A name that is a prefix of longer names sorts before them. abs__ic_clear takes 0x7f020022
	 * and abs__ic_clear_disabled takes 0x7f020023, because the shorter string ends where the
	 * longer one goes on.
	 */
	public static final int abs__ic_clear = 0x7f020022;
	public static final int abs__ic_clear_disabled = 0x7f020023;
	public static final int abs__ic_clear_holo_light = 0x7f020024;
	public static final int abs__ic_clear_normal = 0x7f020025;
	public static final int abs__ic_clear_search_api_disabled_holo_light = 0x7f020026;
	public static final int abs__ic_clear_search_api_holo_light = 0x7f020027;
	public static final int abs__ic_commit_search_api_holo_dark = 0x7f020028;
	public static final int abs__ic_commit_search_api_holo_light = 0x7f020029;
	public static final int abs__ic_go = 0x7f02002a;
	public static final int abs__ic_go_search_api_holo_light = 0x7f02002b;
	/**
	 * The normal variants follow the plain moreoverflow pair here, at 0x7f02002e and 0x7f02002f,
	 * because after the shared part '_' followed by 'h' is compared with '_' followed by 'n', and
	 * 'h' is lower.
	 */
	public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f02002c;
	public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f02002d;
	public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f02002e;
	public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f02002f;
	public static final int abs__ic_menu_share_holo_dark = 0x7f020030;
	public static final int abs__ic_menu_share_holo_light = 0x7f020031;
	public static final int abs__ic_search = 0x7f020032;
	public static final int abs__ic_search_api_holo_light = 0x7f020033;
	public static final int abs__ic_voice_search = 0x7f020034;
	public static final int abs__ic_voice_search_api_holo_light = 0x7f020035;
	public static final int abs__item_background_holo_dark = 0x7f020036;
	public static final int abs__item_background_holo_light = 0x7f020037;
	public static final int abs__list_activated_holo = 0x7f020038;
	public static final int abs__list_divider_holo_dark = 0x7f020039;
	public static final int abs__list_divider_holo_light = 0x7f02003a;
	public static final int abs__list_focused_holo = 0x7f02003b;
	public static final int abs__list_longpressed_holo = 0x7f02003c;
	public static final int abs__list_pressed_holo_dark = 0x7f02003d;
	public static final int abs__list_pressed_holo_light = 0x7f02003e;
	public static final int abs__list_selector_background_transition_holo_dark = 0x7f02003f;
	public static final int abs__list_selector_background_transition_holo_light = 0x7f020040;
	public static final int abs__list_selector_disabled_holo_dark = 0x7f020041;
	public static final int abs__list_selector_disabled_holo_light = 0x7f020042;
	public static final int abs__list_selector_holo_dark = 0x7f020043;
	public static final int abs__list_selector_holo_light = 0x7f020044;
	public static final int abs__menu_dropdown_panel_holo_dark = 0x7f020045;
	public static final int abs__menu_dropdown_panel_holo_light = 0x7f020046;
	public static final int abs__progress_bg_holo_dark = 0x7f020047;
	public static final int abs__progress_bg_holo_light = 0x7f020048;
	public static final int abs__progress_horizontal_holo_dark = 0x7f020049;
	public static final int abs__progress_horizontal_holo_light = 0x7f02004a;
	public static final int abs__progress_medium_holo = 0x7f02004b;
	public static final int abs__progress_primary_holo_dark = 0x7f02004c;
	public static final int abs__progress_primary_holo_light = 0x7f02004d;
	public static final int abs__progress_secondary_holo_dark = 0x7f02004e;
	public static final int abs__progress_secondary_holo_light = 0x7f02004f;
	public static final int abs__search_dropdown_dark = 0x7f020050;
	public static final int abs__search_dropdown_light = 0x7f020051;
	/**
	 * Digits compare below letters, so the two spinner_48 names (0x7f020052, 0x7f020053) come
	 * before every spinner_ab name.
	 */
	public static final int abs__spinner_48_inner_holo = 0x7f020052;
	public static final int abs__spinner_48_outer_holo = 0x7f020053;
	public static final int abs__spinner_ab_default_holo_dark = 0x7f020054;
	public static final int abs__spinner_ab_default_holo_light = 0x7f020055;
	public static final int abs__spinner_ab_disabled_holo_dark = 0x7f020056;
	public static final int abs__spinner_ab_disabled_holo_light = 0x7f020057;
	public static final int abs__spinner_ab_focused_holo_dark = 0x7f020058;
	public static final int abs__spinner_ab_focused_holo_light = 0x7f020059;
	public static final int abs__spinner_ab_holo_dark = 0x7f02005a;
	public static final int abs__spinner_ab_holo_light = 0x7f02005b;
	public static final int abs__spinner_ab_pressed_holo_dark = 0x7f02005c;
	public static final int abs__spinner_ab_pressed_holo_light = 0x7f02005d;
	public static final int abs__tab_indicator_ab_holo = 0x7f02005e;
	public static final int abs__tab_selected_focused_holo = 0x7f02005f;
	public static final int abs__tab_selected_holo = 0x7f020060;
	public static final int abs__tab_selected_pressed_holo = 0x7f020061;
	public static final int abs__tab_unselected_pressed_holo = 0x7f020062;
	public static final int abs__textfield_search_default_holo_dark = 0x7f020063;
	public static final int abs__textfield_search_default_holo_light = 0x7f020064;
	public static final int abs__textfield_search_right_default_holo_dark = 0x7f020065;
	public static final int abs__textfield_search_right_default_holo_light = 0x7f020066;
	public static final int abs__textfield_search_right_selected_holo_dark = 0x7f020067;
	public static final int abs__textfield_search_right_selected_holo_light = 0x7f020068;
	/**
	 * The searchview names that follow come after search_selected because, once "search" is
	 * shared, '_' (0x5F) is lower than 'v' (0x76). That places them at 0x7f02006b to 0x7f02006e.
	 */
	public static final int abs__textfield_search_selected_holo_dark = 0x7f020069;
	public static final int abs__textfield_search_selected_holo_light = 0x7f02006a;
	public static final int abs__textfield_searchview_holo_dark = 0x7f02006b;
	public static final int abs__textfield_searchview_holo_light = 0x7f02006c;
	public static final int abs__textfield_searchview_right_holo_dark = 0x7f02006d;
	public static final int abs__textfield_searchview_right_holo_light = 0x7f02006e;
	/**
	 * This is the last of the names sharing the abs__ prefix, at position 111 (0x6f). That group
	 * holds 112 constants, positions 0 through 111.
	 */
	public static final int abs__toast_frame = 0x7f02006f;
	/**
	 * The run goes on without a gap across prefix groups: this value is 0x7f020070, one above the
	 * previous entry. All abs__ names come first because, at the second character, 'b' is lower
	 * than 'r'.
	 */
	public static final int arrow_2 = 0x7f020070;
	public static final int arrow_3 = 0x7f020071;
	public static final int arrow_button_g = 0x7f020072;
	public static final int arrow_button_g_p = 0x7f020073;
	public static final int arrow_button_w = 0x7f020074;
	public static final int arrow_button_w_p = 0x7f020075;
	public static final int arrow_button_x = 0x7f020076;
	public static final int arrow_button_x_p = 0x7f020077;
	public static final int arrow_cg = 0x7f020078;
	public static final int arrow_circle = 0x7f020079;
	public static final int arrow_go = 0x7f02007a;
	public static final int arrow_go_g_p = 0x7f02007b;
	public static final int arrow_go_p = 0x7f02007c;
	public static final int arrow_left = 0x7f02007d;
	public static final int arrow_leftpress = 0x7f02007e;
	public static final int arrow_qw_p = 0x7f02007f;
	public static final int arrow_right = 0x7f020080;
	public static final int arrow_rightpress = 0x7f020081;
	public static final int arrow_sz = 0x7f020082;
	public static final int arrow_sz_p = 0x7f020083;
	/**
	 * arrowside follows every arrow_ name because '_' (0x5F) is lower than 's' (0x73). Its value,
	 * 0x7f020084, is position 132.
	 */
	public static final int arrowside = 0x7f020084;
	public static final int bg_advert = 0x7f020085;
	public static final int bg_blue = 0x7f020086;
	/**
	 * A digit sorts before any letter, so bg_blue1 (0x7f020087) falls between bg_blue and
	 * bg_bluepress rather than after both.
	 */
	public static final int bg_blue1 = 0x7f020087;
	public static final int bg_bluepress = 0x7f020088;
	public static final int bg_boking = 0x7f020089;
	public static final int bg_calendar = 0x7f02008a;
	public static final int bg_cancel = 0x7f02008b;
	public static final int bg_card = 0x7f02008c;
	public static final int bg_card_down = 0x7f02008d;
	public static final int bg_check = 0x7f02008e;
	public static final int bg_checkbox = 0x7f02008f;
	public static final int bg_clew = 0x7f020090;
	public static final int bg_code = 0x7f020091;
	public static final int bg_codepress = 0x7f020092;
	public static final int bg_cx = 0x7f020093;
	public static final int bg_cxpress = 0x7f020094;
	public static final int bg_enrol = 0x7f020095;
	public static final int bg_enrolpress = 0x7f020096;
	public static final int bg_fee = 0x7f020097;
	public static final int bg_fund_tab = 0x7f020098;
	public static final int bg_green = 0x7f020099;
	public static final int bg_green1 = 0x7f02009a;
	public static final int bg_greenpress = 0x7f02009b;
	public static final int bg_image = 0x7f02009c;
	public static final int bg_info = 0x7f02009d;
	public static final int bg_man = 0x7f02009e;
	public static final int bg_money = 0x7f02009f;
	public static final int bg_navigation = 0x7f0200a0;
	public static final int bg_next_white1 = 0x7f0200a1;
	public static final int bg_next_white2 = 0x7f0200a2;
	/**
	 * bg_no is followed by bg_no_info, bg_no_note, then bg_notice_1: the shorter string comes
	 * first, and after "no" the '_' is lower than 't'. These four take 0x7f0200a3 to 0x7f0200a6.
	 */
	public static final int bg_no = 0x7f0200a3;
	public static final int bg_no_info = 0x7f0200a4;
	public static final int bg_no_note = 0x7f0200a5;
	public static final int bg_notice_1 = 0x7f0200a6;
	public static final int bg_purple = 0x7f0200a7;
	public static final int bg_purple1 = 0x7f0200a8;
	public static final int bg_purple2 = 0x7f0200a9;
	public static final int bg_purplepress = 0x7f0200aa;
	public static final int bg_red = 0x7f0200ab;
	public static final int bg_red2 = 0x7f0200ac;
	public static final int bg_report = 0x7f0200ad;
	public static final int bg_result = 0x7f0200ae;
	public static final int bg_retake = 0x7f0200af;
	public static final int bg_sign = 0x7f0200b0;
	public static final int bg_tact = 0x7f0200b1;
	public static final int bg_uncheckbox = 0x7f0200b2;
	public static final int bg_woman = 0x7f0200b3;
	public static final int bg_yellow = 0x7f0200b4;
	public static final int bg_yellow1 = 0x7f0200b5;
	public static final int bg_yellow1press = 0x7f0200b6;
	/**
	 * blue_bg comes after every bg_ name because its second character, 'l', is higher than 'g'. It
	 * is position 183 (0xb7).
	 */
	public static final int blue_bg = 0x7f0200b7;
	/**
	 * btn1_header precedes every btn_ name because '1' (0x31) is lower than '_' (0x5F). The same
	 * rule places image1_ before image_band1 and line2 before line_1 further down.
	 */
	public static final int btn1_header = 0x7f0200b8;
	public static final int btn1_headerpress = 0x7f0200b9;
	public static final int btn2_header = 0x7f0200ba;
	public static final int btn2_headerpress = 0x7f0200bb;
	public static final int btn3_header = 0x7f0200bc;
	public static final int btn3_headerpress = 0x7f0200bd;
	public static final int btn_about_selector = 0x7f0200be;
	public static final int btn_anniu = 0x7f0200bf;
	public static final int btn_anniu3 = 0x7f0200c0;
	public static final int btn_anniu3_p = 0x7f0200c1;
	public static final int btn_anniu4 = 0x7f0200c2;
	public static final int btn_anniu4_p = 0x7f0200c3;
	/**
	 * btn_anniu_p is five places after btn_anniu (0x7f0200c4 against 0x7f0200bf) because the
	 * btn_anniu3 and btn_anniu4 names sort between them. The gap between a name and its suffixed
	 * twin therefore depends on whatever else sorts in between.
	 */
	public static final int btn_anniu_p = 0x7f0200c4;
	public static final int btn_arrow1 = 0x7f0200c5;
	public static final int btn_arrow1_p = 0x7f0200c6;
	public static final int btn_back_selector = 0x7f0200c7;
	/**
	 * btn_back_selector precedes btn_background_registered_selector because after "btn_back" the
	 * '_' is lower than 'g'. That puts them at 0x7f0200c7 and 0x7f0200c8.
	 */
	public static final int btn_background_registered_selector = 0x7f0200c8;
	public static final int btn_bj_blue = 0x7f0200c9;
	public static final int btn_bj_blue_selector = 0x7f0200ca;
	public static final int btn_bj_bluepress = 0x7f0200cb;
	public static final int btn_bj_yellow_selector = 0x7f0200cc;
	public static final int btn_choose1 = 0x7f0200cd;
	public static final int btn_choose2 = 0x7f0200ce;
	public static final int btn_choose3 = 0x7f0200cf;
	public static final int btn_choose3_p = 0x7f0200d0;
	public static final int btn_close = 0x7f0200d1;
	public static final int btn_close_p = 0x7f0200d2;
	public static final int btn_close_selector = 0x7f0200d3;
	public static final int btn_common_selector = 0x7f0200d4;
	public static final int btn_date_selector = 0x7f0200d5;
	public static final int btn_ditu = 0x7f0200d6;
	public static final int btn_ditu_p = 0x7f0200d7;
	public static final int btn_dw = 0x7f0200d8;
	public static final int btn_dw_p = 0x7f0200d9;
	public static final int btn_fanhui_selector = 0x7f0200da;
	public static final int btn_green_booking = 0x7f0200db;
	public static final int btn_green_booking_press = 0x7f0200dc;
	public static final int btn_green_selector = 0x7f0200dd;
	public static final int btn_header_right_selector = 0x7f0200de;
	public static final int btn_ht = 0x7f0200df;
	public static final int btn_ht_p = 0x7f0200e0;
	public static final int btn_imgss_selector = 0x7f0200e1;
	public static final int btn_leftgray = 0x7f0200e2;
	public static final int btn_leftyellow = 0x7f0200e3;
	public static final int btn_loading_next_bg_selector = 0x7f0200e4;
	public static final int btn_login_selector = 0x7f0200e5;
	public static final int btn_next_bg = 0x7f0200e6;
	public static final int btn_next_bg_press = 0x7f0200e7;
	public static final int btn_nobooking = 0x7f0200e8;
	public static final int btn_nobooking_press = 0x7f0200e9;
	public static final int btn_p101_cancelpress = 0x7f0200ea;
	public static final int btn_pay_selector = 0x7f0200eb;
	public static final int btn_qd = 0x7f0200ec;
	public static final int btn_qd_p = 0x7f0200ed;
	public static final int btn_qxdl_selector = 0x7f0200ee;
	public static final int btn_qxxz = 0x7f0200ef;
	public static final int btn_qxxz_p = 0x7f0200f0;
	public static final int btn_qy_selector = 0x7f0200f1;
	public static final int btn_radio_button = 0x7f0200f2;
	public static final int btn_radio_button1 = 0x7f0200f3;
	public static final int btn_red = 0x7f0200f4;
	public static final int btn_red_cancel_selector = 0x7f0200f5;
	public static final int btn_red_selector = 0x7f0200f6;
	public static final int btn_redpress = 0x7f0200f7;
	public static final int btn_renwu_selector = 0x7f0200f8;
	public static final int btn_rightgray = 0x7f0200f9;
	public static final int btn_rightyellow = 0x7f0200fa;
	public static final int btn_select_date_left_selector = 0x7f0200fb;
	public static final int btn_select_date_right_selector = 0x7f0200fc;
	public static final int btn_select_quxiao = 0x7f0200fd;
	public static final int btn_select_shaixuan = 0x7f0200fe;
	/**
	 * btn_set is position 255, 0x7f0200ff, and the next value rolls over to 0x7f020100. Only the
	 * low 16 bits change across the run, and the list would need 65536 entries before the high
	 * half 0x7f02 moved.
	 */
	public static final int btn_set = 0x7f0200ff;
	public static final int btn_setpress = 0x7f020100;
	/**
	 * btn_setting_selector follows btn_setpress because after "btn_set" 'p' is lower than 't'. It
	 * therefore sits at 0x7f020101, two above btn_set.
	 */
	public static final int btn_setting_selector = 0x7f020101;
	public static final int btn_sign_up_selector = 0x7f020102;
	public static final int btn_sliding_arrow_selector = 0x7f020103;
	public static final int btn_sliding_selector = 0x7f020104;
	public static final int btn_textcolor_selector = 0x7f020105;
	public static final int btn_textcolortr_selector = 0x7f020106;
	public static final int btn_tix = 0x7f020107;
	public static final int btn_tix_p = 0x7f020108;
	public static final int btn_verification_code_selector = 0x7f020109;
	public static final int btn_w = 0x7f02010a;
	public static final int btn_w_p = 0x7f02010b;
	public static final int btn_weibangka_selector = 0x7f02010c;
	public static final int btn_xxz1 = 0x7f02010d;
	public static final int btn_xxz1_p = 0x7f02010e;
	public static final int btn_xxz2 = 0x7f02010f;
	public static final int btn_xxz2_p = 0x7f020110;
	public static final int btn_xz = 0x7f020111;
	public static final int btn_xz1 = 0x7f020112;
	public static final int btn_xz2 = 0x7f020113;
	/**
	 * btn_xz_p comes after btn_xz1 and btn_xz2 because both digits are lower than '_'. This gives
	 * 0x7f020114 against 0x7f020111 for btn_xz.
	 */
	public static final int btn_xz_p = 0x7f020114;
	public static final int btn_yellow = 0x7f020115;
	public static final int btn_yellowpress = 0x7f020116;
	public static final int check_state = 0x7f020117;
	public static final int circle_pink_checked = 0x7f020118;
	public static final int circle_pink_uncheck = 0x7f020119;
	public static final int contact_photo = 0x7f02011a;
	/**
	 * Digits are compared as characters, not as numbers: default_480 comes before default_720
	 * because '4' is lower than '7'. A name such as default_1080 would sort ahead of both.
	 */
	public static final int default_480 = 0x7f02011b;
	public static final int default_720 = 0x7f02011c;
	public static final int dividing_line_selector = 0x7f02011d;
	public static final int feature_point = 0x7f02011e;
	public static final int feature_point_cur = 0x7f02011f;
	public static final int frame_bg_red = 0x7f020120;
	public static final int frame_button_red = 0x7f020121;
	public static final int frame_button_red_click = 0x7f020122;
	public static final int frame_fund_account_card = 0x7f020123;
	public static final int frame_gray = 0x7f020124;
	public static final int frame_green = 0x7f020125;
	public static final int frame_one_click_shape = 0x7f020126;
	public static final int frame_one_shape = 0x7f020127;
	public static final int grid_item_bg_yellow_selector = 0x7f020128;
	public static final int grid_item_blue_selector = 0x7f020129;
	public static final int grid_item_green_selector = 0x7f02012a;
	public static final int grid_item_purple_selector = 0x7f02012b;
	/**
	 * guide_1 to guide_3 take 0x7f02012c to 0x7f02012e in numeric order only because each has a
	 * single digit. A guide_10 would sort between guide_1 and guide_2 and push the later values
	 * up.
	 */
	public static final int guide_1 = 0x7f02012c;
	public static final int guide_2 = 0x7f02012d;
	public static final int guide_3 = 0x7f02012e;
	public static final int icon_about = 0x7f02012f;
	public static final int icon_aboutpress = 0x7f020130;
	public static final int icon_green = 0x7f020131;
	public static final int icon_greenpress = 0x7f020132;
	public static final int icon_home = 0x7f020133;
	public static final int icon_hztx = 0x7f020134;
	public static final int icon_hztx_p = 0x7f020135;
	public static final int icon_jf = 0x7f020136;
	/**
	 * icon_jf (0x7f020136) precedes icon_jf_p (0x7f020137), which precedes icon_jfjl (0x7f020138),
	 * since '_' is lower than 'j'.
	 */
	public static final int icon_jf_p = 0x7f020137;
	public static final int icon_jfjl = 0x7f020138;
	public static final int icon_jfjl_p = 0x7f020139;
	public static final int icon_jy = 0x7f02013a;
	public static final int icon_jy_p = 0x7f02013b;
	public static final int icon_jybg = 0x7f02013c;
	public static final int icon_jybg_p = 0x7f02013d;
	public static final int icon_jyjl = 0x7f02013e;
	public static final int icon_jyjl_p = 0x7f02013f;
	public static final int icon_jyyjl = 0x7f020140;
	public static final int icon_jyyjl_p = 0x7f020141;
	public static final int icon_jzr = 0x7f020142;
	public static final int icon_jzr_p = 0x7f020143;
	public static final int icon_p401_beat = 0x7f020144;
	public static final int icon_qy = 0x7f020145;
	public static final int icon_qy_p = 0x7f020146;
	public static final int icon_scbg = 0x7f020147;
	public static final int icon_scbg_p = 0x7f020148;
	public static final int icon_scdjybg = 0x7f020149;
	public static final int icon_scdjybg_p = 0x7f02014a;
	public static final int icon_sz = 0x7f02014b;
	public static final int icon_sz_p = 0x7f02014c;
	public static final int icon_wdyhk = 0x7f02014d;
	public static final int icon_wdyhk_p = 0x7f02014e;
	public static final int icon_yhxz = 0x7f02014f;
	public static final int icon_yhxz_p = 0x7f020150;
	public static final int icon_yygh = 0x7f020151;
	public static final int icon_yygh_p = 0x7f020152;
	public static final int icon_yyjl = 0x7f020153;
	public static final int icon_yyjl_p = 0x7f020154;
	public static final int icon_zhxx = 0x7f020155;
	public static final int icon_zhxx_p = 0x7f020156;
	public static final int icon_zlzh = 0x7f020157;
	public static final int icon_zlzh_p = 0x7f020158;
	public static final int icon_zyfy = 0x7f020159;
	public static final int icon_zyfy_p = 0x7f02015a;
	public static final int icon_zzqy = 0x7f02015b;
	public static final int icon_zzqy_p = 0x7f02015c;
	/**
	 * image1_ is position 344 (0x158). It precedes all image_ names because '1' is lower than '_'.
	 */
	public static final int image1_ = 0x7f02015d;
	public static final int image_band1 = 0x7f02015e;
	public static final int image_banner_one = 0x7f02015f;
	/**
	 * image_banner_three (0x7f020160) comes before image_banner_two (0x7f020161) because only
	 * characters are compared. The words in a name play no part in its position.
	 */
	public static final int image_banner_three = 0x7f020160;
	public static final int image_banner_two = 0x7f020161;
	public static final int image_bj = 0x7f020162;
	public static final int image_bky = 0x7f020163;
	public static final int image_btn_b1 = 0x7f020164;
	public static final int image_btn_b_p = 0x7f020165;
	public static final int image_button = 0x7f020166;
	public static final int image_button_g = 0x7f020167;
	public static final int image_csxz = 0x7f020168;
	public static final int image_csxz_p = 0x7f020169;
	public static final int image_dl = 0x7f02016a;
	public static final int image_dl_p = 0x7f02016b;
	/**
	 * image_k_gary_s follows image_k_gary, since the shorter name sorts first, and image_kuang
	 * follows both because '_' is lower than 'u'.
	 */
	public static final int image_k_gary = 0x7f02016c;
	public static final int image_k_gary_s = 0x7f02016d;
	public static final int image_kuang = 0x7f02016e;
	public static final int image_ky = 0x7f02016f;
	public static final int image_kyy = 0x7f020170;
	public static final int image_main = 0x7f020171;
	public static final int image_my = 0x7f020172;
	public static final int image_ss = 0x7f020173;
	public static final int image_ss_p = 0x7f020174;
	public static final int image_sx = 0x7f020175;
	public static final int image_sx_p = 0x7f020176;
	public static final int image_tck = 0x7f020177;
	public static final int image_tx = 0x7f020178;
	public static final int image_tx_dl = 0x7f020179;
	public static final int image_tx_dl_p = 0x7f02017a;
	public static final int image_wdl = 0x7f02017b;
	public static final int image_yy = 0x7f02017c;
	public static final int line2 = 0x7f02017d;
	public static final int line_1 = 0x7f02017e;
	public static final int line_x = 0x7f02017f;
	public static final int line_xx = 0x7f020180;
	public static final int list_selector = 0x7f020181;
	public static final int loading1 = 0x7f020182;
	public static final int loading1_bg = 0x7f020183;
	public static final int loading2_bg = 0x7f020184;
	public static final int loading3_bg = 0x7f020185;
	/**
	 * loading_animation (0x7f020186) follows loading3_bg because every digit is lower than '_'.
	 * Likewise londing follows logo, since 'g' is lower than 'n'.
	 */
	public static final int loading_animation = 0x7f020186;
	public static final int logo = 0x7f020187;
	public static final int londing = 0x7f020188;
	public static final int londing1 = 0x7f020189;
	public static final int londing2 = 0x7f02018a;
	/**
	 * radio_bg_uncheck precedes radio_bgtr_uncheck and radio_bgzj_uncheck because '_' is lower
	 * than any lowercase letter. The radio_bj names follow, since 'g' is lower than 'j'.
	 */
	public static final int radio_bg_uncheck = 0x7f02018b;
	public static final int radio_bgtr_uncheck = 0x7f02018c;
	public static final int radio_bgzj_uncheck = 0x7f02018d;
	public static final int radio_bjtr_record = 0x7f02018e;
	public static final int radio_bjzj_record = 0x7f02018f;
	public static final int radio_button_checked = 0x7f020190;
	public static final int radio_button_unchecked = 0x7f020191;
	public static final int radio_fund_record = 0x7f020192;
	public static final int radio_fundtr_record = 0x7f020193;
	public static final int radio_fundzj_record = 0x7f020194;
	public static final int radio_select_record = 0x7f020195;
	/**
	 * rb_circle_selector precedes every rbtn_ name because '_' (0x5F) is lower than 't' (0x74). It
	 * sits at 0x7f020196.
	 */
	public static final int rb_circle_selector = 0x7f020196;
	public static final int rbtn_background_date_left_selector = 0x7f020197;
	public static final int rbtn_background_date_rigth_selector = 0x7f020198;
	public static final int rbtn_background_department_selector = 0x7f020199;
	public static final int rbtn_background_selector = 0x7f02019a;
	public static final int rbtn_info_background_selector = 0x7f02019b;
	public static final int rbtn_medical_selector = 0x7f02019c;
	/**
	 * The size part of these names orders character by character, so 0dp, 2dp, 4dp and 8dp appear
	 * in the order shown. A 16dp name would sort between the 0dp and 2dp groups.
	 */
	public static final int rectangle_0dp_transparent_green = 0x7f02019d;
	public static final int rectangle_0dp_white_grey = 0x7f02019e;
	public static final int rectangle_2dp_white_green = 0x7f02019f;
	public static final int rectangle_2dp_white_grey = 0x7f0201a0;
	public static final int rectangle_4dp_green_green = 0x7f0201a1;
	public static final int rectangle_4dp_orange = 0x7f0201a2;
	public static final int rectangle_4dp_white_grey_account = 0x7f0201a3;
	/**
	 * greyc6c6c6 comes after grey_account because '_' is lower than 'c'. In the 8dp block below,
	 * grey_account comes last because '2', '3' and '4' are all lower than '_'.
	 */
	public static final int rectangle_4dp_white_greyc6c6c6 = 0x7f0201a4;
	public static final int rectangle_8dp_green = 0x7f0201a5;
	public static final int rectangle_8dp_grey_grey = 0x7f0201a6;
	public static final int rectangle_8dp_white_green = 0x7f0201a7;
	public static final int rectangle_8dp_white_grey = 0x7f0201a8;
	public static final int rectangle_8dp_white_grey2 = 0x7f0201a9;
	public static final int rectangle_8dp_white_grey3 = 0x7f0201aa;
	public static final int rectangle_8dp_white_grey4 = 0x7f0201ab;
	public static final int rectangle_8dp_white_grey_account = 0x7f0201ac;
	/**
	 * The selector_button_ names that start here take 29 consecutive values, positions 429 (0x1ad)
	 * through 457 (0x1c9).
	 */
	public static final int selector_button_add = 0x7f0201ad;
	public static final int selector_button_add1 = 0x7f0201ae;
	public static final int selector_button_ditu = 0x7f0201af;
	public static final int selector_button_dl = 0x7f0201b0;
	public static final int selector_button_dw2 = 0x7f0201b1;
	public static final int selector_button_image = 0x7f0201b2;
	public static final int selector_button_jf = 0x7f0201b3;
	public static final int selector_button_jfjl = 0x7f0201b4;
	public static final int selector_button_jy = 0x7f0201b5;
	public static final int selector_button_jybg = 0x7f0201b6;
	public static final int selector_button_jyjl = 0x7f0201b7;
	public static final int selector_button_jzr = 0x7f0201b8;
	public static final int selector_button_pdtx = 0x7f0201b9;
	public static final int selector_button_qd = 0x7f0201ba;
	public static final int selector_button_qy = 0x7f0201bb;
	public static final int selector_button_red = 0x7f0201bc;
	public static final int selector_button_refresh = 0x7f0201bd;
	public static final int selector_button_right = 0x7f0201be;
	public static final int selector_button_scdjybg = 0x7f0201bf;
	public static final int selector_button_sz = 0x7f0201c0;
	public static final int selector_button_tx_dl = 0x7f0201c1;
	public static final int selector_button_wdyhk = 0x7f0201c2;
	public static final int selector_button_yhxz = 0x7f0201c3;
	public static final int selector_button_yygh = 0x7f0201c4;
	public static final int selector_button_yyjl = 0x7f0201c5;
	public static final int selector_button_zhxx = 0x7f0201c6;
	public static final int selector_button_zlzh = 0x7f0201c7;
	public static final int selector_button_zyfy = 0x7f0201c8;
	public static final int selector_button_zzqy = 0x7f0201c9;
	/**
	 * selector_one_shape follows every selector_button_ name because, after "selector_", 'o' is
	 * higher than 'b'.
	 */
	public static final int selector_one_shape = 0x7f0201ca;
	public static final int shadow = 0x7f0201cb;
	public static final int shape_2 = 0x7f0201cc;
	public static final int shape_vx_watchinfo = 0x7f0201cd;
	public static final int switch_btn_bg_green = 0x7f0201ce;
	public static final int switch_btn_bg_white = 0x7f0201cf;
	public static final int switch_btn_normal = 0x7f0201d0;
	public static final int switch_btn_pressed = 0x7f0201d1;
	/**
	 * tab_dymicbg and tab_rankingbg precede the tabbar_ names because '_' is lower than 'b'.
	 */
	public static final int tab_dymicbg = 0x7f0201d2;
	public static final int tab_rankingbg = 0x7f0201d3;
	public static final int tabbar_shouye = 0x7f0201d4;
	public static final int tabbar_shouye_p = 0x7f0201d5;
	public static final int tabbar_wo = 0x7f0201d6;
	public static final int tabbar_wo_p = 0x7f0201d7;
	/**
	 * From here, every name but the last shares one long prefix: 74 constants, positions 472
	 * (0x1d8) through 545 (0x221).
	 */
	public static final int umeng_socialize_action_back = 0x7f0201d8;
	public static final int umeng_socialize_action_back_normal = 0x7f0201d9;
	public static final int umeng_socialize_action_back_selected = 0x7f0201da;
	public static final int umeng_socialize_at_button = 0x7f0201db;
	public static final int umeng_socialize_at_normal = 0x7f0201dc;
	public static final int umeng_socialize_at_selected = 0x7f0201dd;
	public static final int umeng_socialize_bind_bg = 0x7f0201de;
	public static final int umeng_socialize_button_blue = 0x7f0201df;
	public static final int umeng_socialize_button_grey = 0x7f0201e0;
	public static final int umeng_socialize_button_grey_blue = 0x7f0201e1;
	/**
	 * button_login follows button_grey_blue because 'l' is higher than 'g'. Its two variants come
	 * next, at 0x7f0201e3 and 0x7f0201e4, ahead of button_red.
	 */
	public static final int umeng_socialize_button_login = 0x7f0201e2;
	public static final int umeng_socialize_button_login_normal = 0x7f0201e3;
	public static final int umeng_socialize_button_login_pressed = 0x7f0201e4;
	public static final int umeng_socialize_button_red = 0x7f0201e5;
	public static final int umeng_socialize_button_red_blue = 0x7f0201e6;
	public static final int umeng_socialize_button_white = 0x7f0201e7;
	public static final int umeng_socialize_button_white_blue = 0x7f0201e8;
	public static final int umeng_socialize_default_avatar = 0x7f0201e9;
	public static final int umeng_socialize_douban_off = 0x7f0201ea;
	public static final int umeng_socialize_douban_on = 0x7f0201eb;
	public static final int umeng_socialize_facebook = 0x7f0201ec;
	public static final int umeng_socialize_fetch_image = 0x7f0201ed;
	public static final int umeng_socialize_follow_check = 0x7f0201ee;
	public static final int umeng_socialize_follow_off = 0x7f0201ef;
	public static final int umeng_socialize_follow_on = 0x7f0201f0;
	public static final int umeng_socialize_google = 0x7f0201f1;
	public static final int umeng_socialize_light_bar_bg = 0x7f0201f2;
	public static final int umeng_socialize_light_bar_bg_pad = 0x7f0201f3;
	public static final int umeng_socialize_location_ic = 0x7f0201f4;
	public static final int umeng_socialize_location_off = 0x7f0201f5;
	public static final int umeng_socialize_location_on = 0x7f0201f6;
	public static final int umeng_socialize_nav_bar_bg = 0x7f0201f7;
	public static final int umeng_socialize_nav_bar_bg_pad = 0x7f0201f8;
	public static final int umeng_socialize_oauth_check = 0x7f0201f9;
	public static final int umeng_socialize_oauth_check_off = 0x7f0201fa;
	public static final int umeng_socialize_oauth_check_on = 0x7f0201fb;
	public static final int umeng_socialize_refersh = 0x7f0201fc;
	public static final int umeng_socialize_renren_off = 0x7f0201fd;
	public static final int umeng_socialize_renren_on = 0x7f0201fe;
	/**
	 * This entry is position 511, 0x7f0201ff, and the next one crosses into 0x7f020200. As at the
	 * earlier crossing, only the low half changes.
	 */
	public static final int umeng_socialize_search_icon = 0x7f0201ff;
	public static final int umeng_socialize_shape_solid_black = 0x7f020200;
	public static final int umeng_socialize_shape_solid_grey = 0x7f020201;
	public static final int umeng_socialize_share_music = 0x7f020202;
	public static final int umeng_socialize_share_pic = 0x7f020203;
	public static final int umeng_socialize_share_to_button = 0x7f020204;
	public static final int umeng_socialize_share_transparent_corner = 0x7f020205;
	public static final int umeng_socialize_share_video = 0x7f020206;
	public static final int umeng_socialize_shareboard_item_background = 0x7f020207;
	public static final int umeng_socialize_sidebar_normal = 0x7f020208;
	public static final int umeng_socialize_sidebar_selected = 0x7f020209;
	/**
	 * sidebar_selector follows sidebar_selected because, after the shared "select", 'e' is lower
	 * than 'o'. It takes 0x7f02020a.
	 */
	public static final int umeng_socialize_sidebar_selector = 0x7f02020a;
	public static final int umeng_socialize_sina_off = 0x7f02020b;
	public static final int umeng_socialize_sina_on = 0x7f02020c;
	public static final int umeng_socialize_title_back_bt = 0x7f02020d;
	public static final int umeng_socialize_title_back_bt_normal = 0x7f02020e;
	public static final int umeng_socialize_title_back_bt_selected = 0x7f02020f;
	public static final int umeng_socialize_title_right_bt = 0x7f020210;
	public static final int umeng_socialize_title_right_bt_normal = 0x7f020211;
	public static final int umeng_socialize_title_right_bt_selected = 0x7f020212;
	/**
	 * The title_tab_button names (0x7f020213, 0x7f020214) precede the title_tab_left and
	 * title_tab_right names because after "title_tab_" 'b' is lower than both 'l' and 'r'.
	 */
	public static final int umeng_socialize_title_tab_button_left = 0x7f020213;
	public static final int umeng_socialize_title_tab_button_right = 0x7f020214;
	public static final int umeng_socialize_title_tab_left_normal = 0x7f020215;
	public static final int umeng_socialize_title_tab_left_pressed = 0x7f020216;
	public static final int umeng_socialize_title_tab_right_normal = 0x7f020217;
	public static final int umeng_socialize_title_tab_right_pressed = 0x7f020218;
	public static final int umeng_socialize_twitter = 0x7f020219;
	public static final int umeng_socialize_tx_off = 0x7f02021a;
	public static final int umeng_socialize_tx_on = 0x7f02021b;
	public static final int umeng_socialize_wechat = 0x7f02021c;
	public static final int umeng_socialize_wechat_gray = 0x7f02021d;
	public static final int umeng_socialize_window_shadow_pad = 0x7f02021e;
	/**
	 * wxcircle follows window_shadow_pad because the second letters compare 'i' below 'x'.
	 * wxcircle_gray then follows wxcircle as the longer name.
	 */
	public static final int umeng_socialize_wxcircle = 0x7f02021f;
	public static final int umeng_socialize_wxcircle_gray = 0x7f020220;
	public static final int umeng_socialize_x_button = 0x7f020221;
	/**
	 * The final entry is position 546. 0x7f020222 is 2130838050 in decimal, one above the previous
	 * value, which makes 547 constants in all. Every value is below 0x7fffffff, so all are
	 * positive ints. wait_bg sorts after the long prefixed group above because 'a' is higher than
	 * 'm' at the second character.
	 */
	public static final int wait_bg = 0x7f020222;
}
