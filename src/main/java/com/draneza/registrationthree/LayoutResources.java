/*
 * Maps 336 layout names to fixed int identifiers and holds no methods or instance state. The
 * values run without gaps from 0x7f030000 to 0x7f03014f, one step per field. They are assigned in
 * the character-code order of the field names, so a field's value minus the base equals its
 * zero-based position in the list. Name prefixes group related entries, and each group fills one
 * unbroken range of values.
 */
package com.draneza.registrationthree;

/**
 * Declared final, with only static final int fields set from literals. Each field is therefore a
 * constant variable that javac copies into every class reading it. If a number here is changed,
 * callers compiled earlier keep the old number until they are rebuilt. Their old number would then
 * point at whatever layout now owns it.
 */
public final class LayoutResources {
	  /**
	   * The base is 0x7f030000, which is 2130903040 in decimal. The high bit is clear, so every
	   * value in the class is a positive int, and adding the largest offset, 335, cannot overflow.
	   * The abs__ entries take offsets 0 through 20.
	   */
	  public static final int abs__action_bar_home=0x7f030000;
	  public static final int abs__action_bar_tab=0x7f030001;
	  public static final int abs__action_bar_tab_bar_view=0x7f030002;
	  public static final int abs__action_bar_title_item=0x7f030003;
	  /**
	   * action_menu_item_layout comes before action_menu_layout because 'i' sorts before 'l'. The
	   * order follows single characters, not whole words, so names that share a prefix up to an
	   * underscore need not sit side by side.
	   */
	  public static final int abs__action_menu_item_layout=0x7f030004;
	  public static final int abs__action_menu_layout=0x7f030005;
	  public static final int abs__action_mode_bar=0x7f030006;
	  public static final int abs__action_mode_close_item=0x7f030007;
	  public static final int abs__activity_chooser_view=0x7f030008;
	  public static final int abs__activity_chooser_view_list_item=0x7f030009;
	  public static final int abs__list_menu_item_checkbox=0x7f03000a;
	  public static final int abs__list_menu_item_icon=0x7f03000b;
	  public static final int abs__list_menu_item_radio=0x7f03000c;
	  public static final int abs__popup_menu_item_layout=0x7f03000d;
	  public static final int abs__screen_action_bar=0x7f03000e;
	  public static final int abs__screen_action_bar_overlay=0x7f03000f;
	  /**
	   * When one name is a prefix of another, the shorter name gets the lower value. screen_simple
	   * gets 0x7f030010 and screen_simple_overlay_action_mode gets 0x7f030011.
	   */
	  public static final int abs__screen_simple=0x7f030010;
	  public static final int abs__screen_simple_overlay_action_mode=0x7f030011;
	  public static final int abs__search_dropdown_item_icons_2line=0x7f030012;
	  public static final int abs__search_view=0x7f030013;
	  public static final int abs__simple_dropdown_hint=0x7f030014;
	  /**
	   * The activity3_ group starts at offset 0x15, which is 21, right after the last abs__ entry
	   * at 0x14. It runs to 0x72, which gives 94 entries.
	   */
	  public static final int activity3_about=0x7f030015;
	  public static final int activity3_add_jiuzhenperson=0x7f030016;
	  public static final int activity3_add_qianyue=0x7f030017;
	  public static final int activity3_already_bangka=0x7f030018;
	  public static final int activity3_bangka=0x7f030019;
	  public static final int activity3_baogao_details=0x7f03001a;
	  public static final int activity3_bind_card_web=0x7f03001b;
	  public static final int activity3_binded_etoncken=0x7f03001c;
	  public static final int activity3_book_name=0x7f03001d;
	  public static final int activity3_cancel_lxwin=0x7f03001e;
	  public static final int activity3_cancel_lxyuyue=0x7f03001f;
	  public static final int activity3_cancel_record=0x7f030020;
	  public static final int activity3_chongzhi_succeed=0x7f030021;
	  public static final int activity3_city_select=0x7f030022;
	  public static final int activity3_compile_jiuzhen=0x7f030023;
	  public static final int activity3_departments_select=0x7f030024;
	  public static final int activity3_dingdan_details=0x7f030025;
	  public static final int activity3_doctor_select=0x7f030026;
	  public static final int activity3_guide=0x7f030027;
	  public static final int activity3_hb_pay=0x7f030028;
	  public static final int activity3_hb_paydetails=0x7f030029;
	  public static final int activity3_hb_qianyue=0x7f03002a;
	  public static final int activity3_hb_qianyueqr=0x7f03002b;
	  public static final int activity3_hb_transaction=0x7f03002c;
	  public static final int activity3_hb_zhuyuancx=0x7f03002d;
	  public static final int activity3_hb_zhuyuancz=0x7f03002e;
	  public static final int activity3_hb_zhuyuanjyqr=0x7f03002f;
	  public static final int activity3_hbxuanka_zhifu=0x7f030030;
	  public static final int activity3_hospital_select=0x7f030031;
	  public static final int activity3_inventory=0x7f030032;
	  public static final int activity3_inventory_screen=0x7f030033;
	  public static final int activity3_jiaofeidetails=0x7f030034;
	  public static final int activity3_keshi_haoyuan=0x7f030035;
	  public static final int activity3_loading=0x7f030036;
	  /**
	   * Take 0x7f030037 and subtract the base: 0x37 is left, which is 55. So activity3_main is the
	   * 56th field, counting from one. This works for every field, because no value between the
	   * first and the last is skipped or repeated.
	   */
	  public static final int activity3_main=0x7f030037;
	  public static final int activity3_my=0x7f030038;
	  public static final int activity3_my_addnewpron=0x7f030039;
	  public static final int activity3_my_addpron=0x7f03003a;
	  public static final int activity3_my_addthers=0x7f03003b;
	  public static final int activity3_my_bangka=0x7f03003c;
	  public static final int activity3_my_jiuzhen=0x7f03003d;
	  public static final int activity3_my_jiuzhenren=0x7f03003e;
	  public static final int activity3_pay=0x7f03003f;
	  public static final int activity3_pay_result=0x7f030040;
	  public static final int activity3_qianyue_jieyue=0x7f030041;
	  public static final int activity3_qianyue_phong=0x7f030042;
	  public static final int activity3_qianyue_xinxi=0x7f030043;
	  public static final int activity3_queuing_begin=0x7f030044;
	  public static final int activity3_queuing_center=0x7f030045;
	  public static final int activity3_queuing_warn=0x7f030046;
	  public static final int activity3_rank_details=0x7f030047;
	  public static final int activity3_region_select=0x7f030048;
	  /**
	   * regionsecond_select comes after region_select because '_' (0x5F) sorts before 's' (0x73).
	   * regiser_person comes after both, because at the fifth letter 's' is greater than 'o'.
	   */
	  public static final int activity3_regionsecond_select=0x7f030049;
	  public static final int activity3_regiser_person=0x7f03004a;
	  public static final int activity3_registera_pay=0x7f03004b;
	  public static final int activity3_registr_result=0x7f03004c;
	  public static final int activity3_search_city=0x7f03004d;
	  public static final int activity3_search_hospital=0x7f03004e;
	  public static final int activity3_setting_details=0x7f03004f;
	  public static final int activity3_setting_open=0x7f030050;
	  public static final int activity3_sichuan_qianyue=0x7f030051;
	  public static final int activity3_sign_up=0x7f030052;
	  public static final int activity3_tab_main=0x7f030053;
	  public static final int activity3_test_result=0x7f030054;
	  public static final int activity3_trade_verify=0x7f030055;
	  public static final int activity3_user_know=0x7f030056;
	  public static final int activity3_user_sc=0x7f030057;
	  public static final int activity3_user_sz=0x7f030058;
	  public static final int activity3_user_yn=0x7f030059;
	  public static final int activity3_xinxi_xiugai=0x7f03005a;
	  public static final int activity3_xj_informjg=0x7f03005b;
	  public static final int activity3_xjjieyue=0x7f03005c;
	  public static final int activity3_xjregiser_person=0x7f03005d;
	  public static final int activity3_xjregistera_pay=0x7f03005e;
	  public static final int activity3_xuanka_zhifu=0x7f03005f;
	  public static final int activity3_ynuser_know=0x7f030060;
	  public static final int activity3_yunnan_bandcard=0x7f030061;
	  public static final int activity3_yunnan_compile=0x7f030062;
	  public static final int activity3_yunnan_qianyue=0x7f030063;
	  public static final int activity3_yunnan_qianyuequer=0x7f030064;
	  public static final int activity3_yuyue_details=0x7f030065;
	  public static final int activity3_yuyue_lvxian=0x7f030066;
	  public static final int activity3_yuyue_record=0x7f030067;
	  public static final int activity3_yuyue_verif=0x7f030068;
	  public static final int activity3_yuyuehistory=0x7f030069;
	  public static final int activity3_zhifu_verify=0x7f03006a;
	  public static final int activity3_zhuyuan_chongzhi=0x7f03006b;
	  public static final int activity3_zhuyuan_fee=0x7f03006c;
	  public static final int activity3_zhuyuan_feeinquire=0x7f03006d;
	  public static final int activity3_zhuyuan_inventory=0x7f03006e;
	  public static final int activity3_zhuyuan_jiaoyiaffirm=0x7f03006f;
	  public static final int activity3_zhuyuan_pay=0x7f030070;
	  public static final int activity3_zhuyuan_payfinish=0x7f030071;
	  public static final int activity3_zhuyuan_yujiaofei=0x7f030072;
	  /**
	   * All activity_ names come after all activity3_ names, because '3' (0x33) is lower than '_'
	   * (0x5F). So activity_about gets 0x73, offset 115, and the group runs through 0xbc, which is
	   * 74 entries.
	   */
	  public static final int activity_about=0x7f030073;
	  public static final int activity_bind_card=0x7f030074;
	  public static final int activity_bind_card_web=0x7f030075;
	  public static final int activity_bj_confirmed_registered=0x7f030076;
	  public static final int activity_bj_departments=0x7f030077;
	  public static final int activity_bj_hosptial_detail=0x7f030078;
	  public static final int activity_bj_national=0x7f030079;
	  public static final int activity_bj_query_registered=0x7f03007a;
	  public static final int activity_bj_registered_affirm=0x7f03007b;
	  public static final int activity_bj_registered_list=0x7f03007c;
	  public static final int activity_bj_registered_list_2=0x7f03007d;
	  public static final int activity_bj_registered_result=0x7f03007e;
	  public static final int activity_bj_rsc_detail=0x7f03007f;
	  public static final int activity_bj_rsc_list=0x7f030080;
	  public static final int activity_bj_signing=0x7f030081;
	  public static final int activity_bj_signing_result=0x7f030082;
	  public static final int activity_cancel_list=0x7f030083;
	  public static final int activity_confirm_deal=0x7f030084;
	  public static final int activity_feedback=0x7f030085;
	  public static final int activity_guide=0x7f030086;
	  public static final int activity_hn_bind_card=0x7f030087;
	  public static final int activity_hn_charge=0x7f030088;
	  public static final int activity_hn_charge_result=0x7f030089;
	  public static final int activity_hn_confirmed=0x7f03008a;
	  public static final int activity_hn_confirmed_charge=0x7f03008b;
	  public static final int activity_hn_confirmed_debit=0x7f03008c;
	  public static final int activity_hn_deal_detail=0x7f03008d;
	  public static final int activity_hn_deal_record=0x7f03008e;
	  public static final int activity_hn_deal_record_filter=0x7f03008f;
	  public static final int activity_hn_debit=0x7f030090;
	  public static final int activity_hn_debit_result=0x7f030091;
	  public static final int activity_hn_department_list=0x7f030092;
	  public static final int activity_hn_filter_result=0x7f030093;
	  public static final int activity_hn_hosptial_detail=0x7f030094;
	  public static final int activity_hn_record_detail=0x7f030095;
	  public static final int activity_hn_record_filter=0x7f030096;
	  public static final int activity_hn_registered_affirm=0x7f030097;
	  public static final int activity_hn_registered_info=0x7f030098;
	  public static final int activity_hn_registered_record=0x7f030099;
	  public static final int activity_hn_registered_result=0x7f03009a;
	  public static final int activity_hn_registereds=0x7f03009b;
	  public static final int activity_hn_select_date=0x7f03009c;
	  public static final int activity_hn_select_hosptial=0x7f03009d;
	  public static final int activity_hosptial_detail=0x7f03009e;
	  public static final int activity_js_cancel_detail=0x7f03009f;
	  public static final int activity_js_hosptial_detail=0x7f0300a0;
	  public static final int activity_js_registered=0x7f0300a1;
	  public static final int activity_js_select_date=0x7f0300a2;
	  /**
	   * activity_loading (0x7f0300a3) and activity3_loading (0x7f030036) are separate fields with
	   * separate values. The same holds for activity_guide and activity3_guide, and for
	   * activity_about and activity3_about. Picking the wrong one of a pair still compiles, but it
	   * yields the other layout.
	   */
	  public static final int activity_loading=0x7f0300a3;
	  public static final int activity_login=0x7f0300a4;
	  public static final int activity_lx_add_patients=0x7f0300a5;
	  public static final int activity_lx_departments=0x7f0300a6;
	  public static final int activity_lx_doclist=0x7f0300a7;
	  public static final int activity_lx_doctor_plan_info=0x7f0300a8;
	  public static final int activity_lx_register_affirm=0x7f0300a9;
	  public static final int activity_lx_register_info=0x7f0300aa;
	  public static final int activity_lx_register_result=0x7f0300ab;
	  public static final int activity_medical_result_detail=0x7f0300ac;
	  /**
	   * registere_info comes before registered_list because '_' (0x5F) is lower than 'd' (0x64).
	   * This places it at 0xad, one below 0xae.
	   */
	  public static final int activity_registere_info=0x7f0300ad;
	  public static final int activity_registered_list=0x7f0300ae;
	  public static final int activity_registered_result=0x7f0300af;
	  public static final int activity_select_date=0x7f0300b0;
	  public static final int activity_setting=0x7f0300b1;
	  public static final int activity_setting_notice=0x7f0300b2;
	  public static final int activity_sign_up=0x7f0300b3;
	  public static final int activity_tj_change_phone=0x7f0300b4;
	  public static final int activity_tj_confirmed_info=0x7f0300b5;
	  public static final int activity_tj_enter_phone=0x7f0300b6;
	  public static final int activity_tj_registered=0x7f0300b7;
	  public static final int activity_tj_registered_affirm=0x7f0300b8;
	  public static final int activity_tj_registered_result=0x7f0300b9;
	  public static final int activity_tj_scheduling=0x7f0300ba;
	  public static final int activity_tj_signing=0x7f0300bb;
	  public static final int activity_tj_signing_success=0x7f0300bc;
	  /**
	   * android_layout_toast comes after the activity_ group because 'n' is greater than 'c', so
	   * it takes 0xbd. colorlist and content_frame fill 0xbe and 0xbf, and the fragment_ range
	   * opens after them.
	   */
	  public static final int android_layout_toast=0x7f0300bd;
	  public static final int colorlist=0x7f0300be;
	  public static final int content_frame=0x7f0300bf;
	  /**
	   * The fragment_ entries span 0xc0 to 0xdc, which is 29 fields. The values follow spelling
	   * only, so fragment_notice at 0xd2 sits between fragment_js_notice at 0xd1 and
	   * fragment_personal_infor at 0xd3.
	   */
	  public static final int fragment_bj_main_behind=0x7f0300c0;
	  public static final int fragment_bj_medical_record=0x7f0300c1;
	  public static final int fragment_bj_notice=0x7f0300c2;
	  public static final int fragment_bj_rsc=0x7f0300c3;
	  public static final int fragment_bj_select_medicare=0x7f0300c4;
	  public static final int fragment_bj_unsigning=0x7f0300c5;
	  public static final int fragment_cancel_registered=0x7f0300c6;
	  public static final int fragment_hn_account=0x7f0300c7;
	  public static final int fragment_hn_deal_reocrd=0x7f0300c8;
	  public static final int fragment_hn_main_behind=0x7f0300c9;
	  public static final int fragment_hn_medical_auth=0x7f0300ca;
	  public static final int fragment_hn_medicalcard=0x7f0300cb;
	  public static final int fragment_hn_notice=0x7f0300cc;
	  public static final int fragment_hn_personal_infor=0x7f0300cd;
	  public static final int fragment_hn_registered_enter=0x7f0300ce;
	  public static final int fragment_js_departments=0x7f0300cf;
	  public static final int fragment_js_main_behind=0x7f0300d0;
	  public static final int fragment_js_notice=0x7f0300d1;
	  public static final int fragment_notice=0x7f0300d2;
	  public static final int fragment_personal_infor=0x7f0300d3;
	  public static final int fragment_registered_record=0x7f0300d4;
	  public static final int fragment_select_hosptial=0x7f0300d5;
	  public static final int fragment_select_province=0x7f0300d6;
	  public static final int fragment_setting=0x7f0300d7;
	  public static final int fragment_tj_account_info=0x7f0300d8;
	  public static final int fragment_tj_departments=0x7f0300d9;
	  public static final int fragment_tj_mian=0x7f0300da;
	  public static final int fragment_tj_notice=0x7f0300db;
	  public static final int fragment_tj_self_signing=0x7f0300dc;
	  /**
	   * The bare name item takes 0xdd, ahead of every item3_ and item_ field, because a name that
	   * is a prefix of others sorts first. The item3_ group then covers 0xde to 0xf4, which is 23
	   * fields.
	   */
	  public static final int item=0x7f0300dd;
	  public static final int item3_button_add=0x7f0300de;
	  public static final int item3_city_id=0x7f0300df;
	  public static final int item3_dingdan_detail=0x7f0300e0;
	  public static final int item3_doctor_haoyuan=0x7f0300e1;
	  public static final int item3_doctor_haoyuan1=0x7f0300e2;
	  public static final int item3_hospital_result=0x7f0300e3;
	  public static final int item3_my_jiaofee=0x7f0300e4;
	  public static final int item3_my_jiuzhen=0x7f0300e5;
	  public static final int item3_my_yuyuerecord=0x7f0300e6;
	  public static final int item3_paging_add=0x7f0300e7;
	  public static final int item3_pay_chufang=0x7f0300e8;
	  public static final int item3_pay_chufanguge=0x7f0300e9;
	  public static final int item3_pay_chufangxq=0x7f0300ea;
	  public static final int item3_pay_result=0x7f0300eb;
	  public static final int item3_province=0x7f0300ec;
	  public static final int item3_queuing_list=0x7f0300ed;
	  public static final int item3_registered_record_list=0x7f0300ee;
	  public static final int item3_test_report=0x7f0300ef;
	  public static final int item3_test_result=0x7f0300f0;
	  public static final int item3_trade_verify=0x7f0300f1;
	  public static final int item3_user_add=0x7f0300f2;
	  public static final int item3_yuyue_record=0x7f0300f3;
	  public static final int item3_zhuyuan_cost=0x7f0300f4;
	  /**
	   * The item_ entries start at 0xf5, right after item3_zhuyuan_cost at 0xf4, again because '3'
	   * sorts before '_'. They continue through 0x111, which is 29 fields.
	   */
	  public static final int item_bj_medical_result_list=0x7f0300f5;
	  public static final int item_bj_registered_list=0x7f0300f6;
	  public static final int item_bj_rsc_list=0x7f0300f7;
	  public static final int item_cancel_registered_list=0x7f0300f8;
	  public static final int item_city_list=0x7f0300f9;
	  public static final int item_doctor_list=0x7f0300fa;
	  public static final int item_fh_department=0x7f0300fb;
	  public static final int item_hb_paydetails=0x7f0300fc;
	  public static final int item_hb_payfee=0x7f0300fd;
	  public static final int item_hn_card_list=0x7f0300fe;
	  public static final int item_hn_deal_record_list=0x7f0300ff;
	  public static final int item_hn_hosptial_list=0x7f030100;
	  public static final int item_hn_registered_list=0x7f030101;
	  public static final int item_hn_registered_record_list=0x7f030102;
	  public static final int item_hosptial_list=0x7f030103;
	  public static final int item_js_department_grid=0x7f030104;
	  public static final int item_js_registered_list=0x7f030105;
	  public static final int item_lx_departments=0x7f030106;
	  public static final int item_lx_doctor_list=0x7f030107;
	  public static final int item_lx_doctor_plan=0x7f030108;
	  public static final int item_more_data_grid=0x7f030109;
	  public static final int item_province_list=0x7f03010a;
	  public static final int item_registered_record_list=0x7f03010b;
	  public static final int item_text_list=0x7f03010c;
	  public static final int item_tj_department_list=0x7f03010d;
	  public static final int item_tj_doctor_list=0x7f03010e;
	  public static final int item_tj_hosptial_list=0x7f03010f;
	  public static final int item_tj_registered_list=0x7f030110;
	  public static final int item_zhuyuanfee_list=0x7f030111;
	  /**
	   * layout_custom_dialog and layout_dynamic take 0x112 and 0x113, and list_item follows at
	   * 0x114 because 'a' sorts before 'i'. overlay (0x116) is a prefix of overlay_name, so it
	   * comes one step ahead at 0x117.
	   */
	  public static final int layout_custom_dialog=0x7f030112;
	  public static final int layout_dynamic=0x7f030113;
	  public static final int list_item=0x7f030114;
	  public static final int menu_frame=0x7f030115;
	  public static final int overlay=0x7f030116;
	  public static final int overlay_name=0x7f030117;
	  public static final int refresh_item=0x7f030118;
	  public static final int second=0x7f030119;
	  /**
	   * sherlock_spinner_dropdown_item comes before sherlock_spinner_item because 'd' sorts before
	   * 'i'. They take 0x11a and 0x11b, and tabitem and testbaogao_item follow at 0x11c and 0x11d.
	   */
	  public static final int sherlock_spinner_dropdown_item=0x7f03011a;
	  public static final int sherlock_spinner_item=0x7f03011b;
	  public static final int tabitem=0x7f03011c;
	  public static final int testbaogao_item=0x7f03011d;
	  /**
	   * The umeng_ fields fill 0x11e through 0x131, which is 20 in all. The bak_ names come before
	   * the socialize_ names, and the same character order holds inside each set. For example,
	   * at_item, at_overlay and at_view take 0x122, 0x123 and 0x124.
	   */
	  public static final int umeng_bak_at_list=0x7f03011e;
	  public static final int umeng_bak_at_list_item=0x7f03011f;
	  public static final int umeng_bak_platform_item_simple=0x7f030120;
	  public static final int umeng_bak_platform_selector_dialog=0x7f030121;
	  public static final int umeng_socialize_at_item=0x7f030122;
	  public static final int umeng_socialize_at_overlay=0x7f030123;
	  public static final int umeng_socialize_at_view=0x7f030124;
	  public static final int umeng_socialize_base_alert_dialog=0x7f030125;
	  public static final int umeng_socialize_base_alert_dialog_button=0x7f030126;
	  public static final int umeng_socialize_bind_select_dialog=0x7f030127;
	  public static final int umeng_socialize_composer_header=0x7f030128;
	  public static final int umeng_socialize_failed_load_page=0x7f030129;
	  public static final int umeng_socialize_full_alert_dialog=0x7f03012a;
	  public static final int umeng_socialize_full_alert_dialog_item=0x7f03012b;
	  public static final int umeng_socialize_full_curtain=0x7f03012c;
	  public static final int umeng_socialize_oauth_dialog=0x7f03012d;
	  public static final int umeng_socialize_post_share=0x7f03012e;
	  public static final int umeng_socialize_shareboard_item=0x7f03012f;
	  public static final int umeng_socialize_simple_spinner_item=0x7f030130;
	  public static final int umeng_socialize_titile_bar=0x7f030131;
	  /**
	   * The view groups run view2_, then view3_, then view_, following the codes of '2', '3' and
	   * '_'. view2_ holds 0x132 to 0x135, which is 4 fields. view3_ holds 0x136 to 0x145, which is
	   * 16 fields, and view_ holds 0x146 to 0x14f, which is 10 fields.
	   */
	  public static final int view2_bj_mian_function=0x7f030132;
	  public static final int view2_hn_mian_function=0x7f030133;
	  public static final int view2_js_mian_function=0x7f030134;
	  public static final int view2_tj_mian_function=0x7f030135;
	  public static final int view3_common_mian_function=0x7f030136;
	  public static final int view3_cq_mian_function=0x7f030137;
	  public static final int view3_guangdong_function=0x7f030138;
	  /**
	   * view3_gudie_1 to view3_gudie_3 have consecutive values, 0x139 to 0x13b, so the first value
	   * plus 2 equals the third. The view_gudie_ trio at 0x148 to 0x14a is spaced the same way.
	   */
	  public static final int view3_gudie_1=0x7f030139;
	  public static final int view3_gudie_2=0x7f03013a;
	  public static final int view3_gudie_3=0x7f03013b;
	  public static final int view3_head_close=0x7f03013c;
	  public static final int view3_head_default=0x7f03013d;
	  public static final int view3_head_yuyue=0x7f03013e;
	  /**
	   * head_yuyue (0x13e) comes before hebei_function (0x13f) because "hea" sorts before "heb".
	   * huancun_qc follows at 0x140 because 'u' is greater than 'e'.
	   */
	  public static final int view3_hebei_function=0x7f03013f;
	  public static final int view3_huancun_qc=0x7f030140;
	  public static final int view3_lv_mian_function=0x7f030141;
	  public static final int view3_shenzhen_function=0x7f030142;
	  public static final int view3_tj_departmetn=0x7f030143;
	  public static final int view3_xinjiang_function=0x7f030144;
	  public static final int view3_yunnan_function=0x7f030145;
	  public static final int view_btn_more=0x7f030146;
	  public static final int view_dividing_line=0x7f030147;
	  public static final int view_gudie_1=0x7f030148;
	  public static final int view_gudie_2=0x7f030149;
	  public static final int view_gudie_3=0x7f03014a;
	  public static final int view_head_close=0x7f03014b;
	  public static final int view_head_default=0x7f03014c;
	  public static final int view_head_sliding=0x7f03014d;
	  public static final int view_sign_up=0x7f03014e;
	  /**
	   * The last field is 0x7f03014f, offset 335, which makes 336 fields. The compiler accepts two
	   * fields with equal values, so the values stay unique only because each literal was written
	   * distinct. A new field given an existing number would make two names stand for one layout.
	   * IdResources.main, 0x7f0d0000, lies above this range, so it equals no value here.
	   */
	  public static final int view_tj_departmetn=0x7f03014f;
}
