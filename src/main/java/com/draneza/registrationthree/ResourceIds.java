/*
 * Gives fixed names to a flat set of int values, grouped roughly by feature (days, hospital and
 * department selection, registration, cards and payment, regional notices, sharing and list
 * widgets), so other code can refer to a value by name rather than by the bare number. The class
 * holds no state and has no methods. Every member is a public static final int set from a literal,
 * which makes each one a compile-time constant. Declaration order does not follow numeric order,
 * so the position of a field says nothing about its value. All values lie between 2131361792 and
 * 2131362167.
 */
package com.draneza.registrationthree;

/**
 * Marked final so no subclass can be declared, and callers only read its static fields. Because
 * each field is a constant expression, javac copies its value into every class that uses it.
 * Changing a number here therefore has no effect on already-compiled callers until they are
 * rebuilt. The same rule lets the fields serve as case labels in a switch.
 */
public final class ResourceIds {

	/**
	 * APK_DIR and DOWNLOAD_NAME take the adjacent values 2131361806 and 2131361807. app_name,
	 * declared later, sits just below them at 2131361805.
	 */
	public static final int APK_DIR = 2131361806;
	public static final int DOWNLOAD_NAME = 2131361807;
	/**
	 * The seven day names run in calendar order with consecutive values, 2131361808 for Mon
	 * through 2131361814 for Sun, so Sun minus Mon is 6. Nothing in this class enforces that
	 * spacing, so any arithmetic across these fields would break if one value were changed alone.
	 */
	public static final int Mon = 2131361808;
	public static final int Tue = 2131361809;
	public static final int Wed = 2131361810;
	public static final int Thu = 2131361811;
	public static final int Fri = 2131361812;
	public static final int Sat = 2131361813;
	public static final int Sun = 2131361814;
	public static final int action_settings = 2131361815;
	/**
	 * Out of numeric sequence: its 2131361805 is lower than every field declared above it. Only
	 * the abs__ fields at the end of the class are lower still.
	 */
	public static final int app_name = 2131361805;
	public static final int hello_world = 2131361816;
	public static final int OK = 2131361817;
	/**
	 * cancel and xlistview_footer_hint_normal are declared in swapped numeric order, 2131361819
	 * before 2131361818. Both fall between OK at 2131361817 and exception_log_path at 2131361820.
	 */
	public static final int cancel = 2131361819;
	public static final int xlistview_footer_hint_normal = 2131361818;
	public static final int exception_log_path = 2131361820;
	public static final int copyright = 2131361821;
	public static final int checking = 2131361822;
	public static final int exception_data = 2131361823;
	/**
	 * signing_ts at 2131361825 is declared before except_wu at 2131361824.
	 */
	public static final int signing_ts = 2131361825;
	public static final int except_wu = 2131361824;
	public static final int exception_net_timeout = 2131361826;
	public static final int city_beijing = 2131361827;
	public static final int province_liaoning = 2131361828;
	public static final int city_tianjin = 2131361829;
	public static final int province_jiangshu = 2131361830;
	public static final int city_now = 2131361831;
	public static final int refresh = 2131361832;
	/**
	 * province_city_select (2131361834) precedes select_city (2131361833), and setting
	 * (2131361837) precedes select_hosptial (2131361836). The names keep their spelling as they
	 * stand, so references must match them exactly.
	 */
	public static final int province_city_select = 2131361834;
	public static final int select_city = 2131361833;
	public static final int select_hosptial_notice = 2131361835;
	public static final int setting = 2131361837;
	public static final int select_hosptial = 2131361836;
	/**
	 * notice_to_users jumps ahead to 2131361843. The department and record fields below fill
	 * 2131361838 through 2131361842 before dental resumes at 2131361846.
	 */
	public static final int notice_to_users = 2131361843;
	public static final int departments = 2131361838;
	public static final int departments_1 = 2131361839;
	public static final int other_hospital = 2131361840;
	public static final int registered_record = 2131361841;
	public static final int cancel_registered = 2131361842;
	/**
	 * Department names are numbered neither alphabetically nor by declaration. medicine is
	 * 2131361844, obstetrics 2131361845 and dental 2131361846, then gynecology through surgical
	 * run from 2131361847 to 2131361853.
	 */
	public static final int dental = 2131361846;
	public static final int medicine = 2131361844;
	public static final int obstetrics = 2131361845;
	public static final int gynecology = 2131361847;
	public static final int CC = 2131361848;
	public static final int orthopedics = 2131361849;
	public static final int pediatrics = 2131361850;
	public static final int ENT = 2131361851;
	public static final int dermatology = 2131361852;
	public static final int surgical = 2131361853;
	public static final int expert = 2131361854;
	public static final int specialist = 2131361855;
	
	public static final int detail = 2131361856;
	public static final int department_no_number = 2131361857;
	public static final int number_source = 2131361859;
	public static final int see_doctor_date_1 = 2131361858;
	/**
	 * see_doctor_time_1 is far from its neighbour see_doctor_date_1 (2131361858). Its value
	 * 2131361880 instead fills the slot between doctor_name_1 (2131361879) and phone_no
	 * (2131361881).
	 */
	public static final int see_doctor_time_1 = 2131361880;
	public static final int registered = 2131361860;
	public static final int bind_card_tips = 2131361861;
	public static final int bind_card_tips1 = 2131361862;
	public static final int bind_card_tips2 = 2131361863;
	public static final int login = 2131361864;
	public static final int warmly_tips = 2131361865;
	public static final int no_data = 2131361866;
	public static final int hosptial_detail = 2131361867;
	public static final int call = 2131361868;
	public static final int put_info = 2131361869;
	public static final int user_tel = 2131361870;
	public static final int select_card = 2131361871;
	public static final int next = 2131361872;
	public static final int confirm_deal = 2131361874;
	public static final int hosptial_name_1 = 2131361875;
	public static final int phone_notice = 2131361873;
	public static final int deal_type = 2131361876;
	public static final int doctor_name = 2131361878;
	public static final int no_source_no = 2131361877;
	public static final int doctor_name_1 = 2131361879;
	public static final int phone_no = 2131361881;
	public static final int registered_1 = 2131361883;
	public static final int bind_card = 2131361882;
	public static final int confirmed_registered = 2131361884;
	public static final int registered_confirmed = 2131361885;
	public static final int verification_code = 2131361886;
	public static final int see_doctor_addr = 2131361887;
	public static final int reservation_result = 2131361889;
	public static final int registered_result = 2131361888;
	public static final int registered_no_1 = 2131361890;
	public static final int feedback = 2131361893;
	public static final int help = 2131361891;
	public static final int about = 2131361892;
	public static final int person_infor = 2131361896;
	public static final int current_date = 2131361894;
	public static final int selected_date = 2131361895;
	public static final int name_1 = 2131361897;
	public static final int idcard_1 = 2131361898;
	public static final int idcard_no_1 = 2131361899;
	public static final int phone_1 = 2131361900;
	public static final int phone_2 = 2131361901;
	public static final int phone_3 = 2131361902;
	public static final int please_select_card = 2131361903;
	public static final int please_select_date = 2131361904;
	public static final int start_date_1 = 2131361905;
	public static final int start_date = 2131361906;
	public static final int end_date = 2131361908;
	public static final int end_date_1 = 2131361907;
	public static final int search = 2131361909;
	public static final int operator_info = 2131361910;
	public static final int medicare_customer = 2131361912;
	public static final int no_medicare_customer = 2131361911;
	public static final int query_departments_registered = 2131361913;
	public static final int registered_type_1 = 2131361914;
	public static final int reference_price_1 = 2131361915;
	public static final int confirmed__registered_info_1 = 2131361916;
	public static final int pay_card_1 = 2131361917;
	public static final int patient_name_1 = 2131361918;
	public static final int patient_account_1 = 2131361919;
	public static final int patient_account_no_1 = 2131361920;
	public static final int department_1 = 2131361921;
	public static final int department_name_1 = 2131361922;
	public static final int pay_sum_1 = 2131361923;
	public static final int fee_sum_1 = 2131361924;
	public static final int registered_success_pay_sum = 2131361925;
	public static final int no_registered_1 = 2131361927;
	public static final int no_treatment_1 = 2131361926;
	public static final int fees_type_1 = 2131361929;
	public static final int medical_ID_1 = 2131361928;
	public static final int client_name_1 = 2131361931;
	public static final int document_type_1 = 2131361932;
	public static final int document_no_1 = 2131361933;
	public static final int gender_1 = 2131361934;
	public static final int male = 2131361935;
	public static final int female = 2131361936;
	public static final int nationality_1 = 2131361937;
	public static final int ethnic_1 = 2131361938;
	/**
	 * client_document_no_1 at 2131361945 breaks the run from gender_1 (2131361934) to
	 * contact_phone_1 (2131361941). bind_card_1, signing and signing_success, declared later, take
	 * 2131361942 to 2131361944.
	 */
	public static final int client_document_no_1 = 2131361945;
	public static final int birthday_1 = 2131361939;
	public static final int contact_name_1 = 2131361940;
	public static final int contact_phone_1 = 2131361941;
	/**
	 * treatment_position_1 is 2131361930, between fees_type_1 (2131361929) and client_name_1
	 * (2131361931), though it is declared after both.
	 */
	public static final int treatment_position_1 = 2131361930;
	public static final int signing = 2131361943;
	public static final int signing_success = 2131361944;
	public static final int unsigning = 2131361948;
	public static final int medical_result = 2131361947;
	public static final int medicalcar_notice = 2131361949;
	public static final int registered_search_cancel = 2131361946;
	public static final int please_select_unsigning_card = 2131361950;
	public static final int report_id_1 = 2131361955;
	public static final int report_name = 2131361951;
	public static final int report_time = 2131361952;
	public static final int type = 2131361953;
	public static final int type_1 = 2131361954;
	public static final int report_name_1 = 2131361956;
	public static final int report_type_1 = 2131361957;
	public static final int report_status_1 = 2131361958;
	public static final int report_time_1 = 2131361960;
	public static final int registered_fee_1 = 2131361962;
	public static final int bind_card_1 = 2131361942;
	/**
	 * From here on, neighbouring lines often hold distant values. customer_type_1 is 2131361979,
	 * while charge_fee_1 three lines down is 2131362050. That value sits next to go_bind_notice
	 * (2131362049) and confirmed_charge (2131362051), which are declared much further down.
	 */
	public static final int customer_type_1 = 2131361979;
	public static final int change = 2131361980;
	public static final int change_phone_notice = 2131361984;
	public static final int charge_fee_1 = 2131362050;
	public static final int checkups_fee_1 = 2131361968;
	/**
	 * tj_user_notice and its numbered variants 1 to 5 hold consecutive values from 2131361986 to
	 * 2131361991. The js_user_notice group, declared later, fills 2131361992 to 2131361995, right
	 * before bj_user_notice starts at 2131361996.
	 */
	public static final int tj_user_notice = 2131361986;
	public static final int tj_user_notice1 = 2131361987;
	public static final int tj_user_notice2 = 2131361988;
	public static final int tj_user_notice3 = 2131361989;
	public static final int tj_user_notice4 = 2131361990;
	public static final int tj_user_notice5 = 2131361991;
	/**
	 * bj_user_notice through bj_user_notice7 are consecutive, 2131361996 to 2131362003, so each
	 * suffix equals the offset from the base field; for example, bj_user_notice5 minus
	 * bj_user_notice is 5. That holds only while the values stay as written.
	 */
	public static final int bj_user_notice = 2131361996;
	public static final int bj_user_notice1 = 2131361997;
	public static final int bj_user_notice2 = 2131361998;
	public static final int bj_user_notice3 = 2131361999;
	public static final int bj_user_notice4 = 2131362000;
	public static final int bj_user_notice5 = 2131362001;
	public static final int bj_user_notice6 = 2131362002;
	public static final int bj_user_notice7 = 2131362003;
	/**
	 * hn_user_notice, hn_user_notice1 and hn_user_notice2 continue straight on, from 2131362004 to
	 * 2131362006.
	 */
	public static final int hn_user_notice = 2131362004;
	public static final int hn_user_notice1 = 2131362005;
	public static final int hn_user_notice2 = 2131362006;
	public static final int signinged = 2131362007;
	public static final int tj_select_medical_card = 2131362008;
	public static final int tj_signing_notice = 2131362009;
	/**
	 * medical_card_1 is 2131362031, well above medical_account_1 at 2131362011 on the next line.
	 * medical_card, at 2131362032, is its numeric successor but is declared much later.
	 */
	public static final int medical_card_1 = 2131362031;
	public static final int medical_account_1 = 2131362011;
	public static final int medical_account = 2131362012;
	public static final int enter_medical_card_1 = 2131362013;
	public static final int enter_medical_card = 2131362014;
	public static final int account_info = 2131361966;
	public static final int medical_card_account = 2131362018;
	public static final int medical_card_no = 2131362019;
	public static final int bind_card_notice = 2131362015;
	public static final int bind = 2131362017;
	public static final int customer_name_1 = 2131362016;
	public static final int hn_registered_notice = 2131362024;
	/**
	 * Declared here but numbered 2131361992 to 2131361995, between the tj and bj notice groups
	 * above.
	 */
	public static final int js_user_notice = 2131361992;
	public static final int js_user_notice1 = 2131361993;
	public static final int js_user_notice2 = 2131361994;
	public static final int js_user_notice3 = 2131361995;
	public static final int fee_1 = 2131362023;
	public static final int registered_date_1 = 2131362021;
	public static final int registered_time_1 = 2131362020;
	public static final int saw = 2131362026;
	public static final int msg_phone = 2131362027;
	public static final int bank_card_no_1 = 2131362037;
	public static final int deal_channel = 2131362036;
	public static final int deal_date_1 = 2131362038;
	public static final int deal_statu_1 = 2131362039;
	public static final int search_bank_card_1 = 2131362040;
	public static final int search_card_no_1 = 2131362041;
	public static final int deal_time_1 = 2131362042;
	public static final int deal_fee_1 = 2131362043;
	public static final int doctor_level_1 = 2131362022;
	public static final int deal_record = 2131362010;
	public static final int get_registered_notice = 2131362025;
	public static final int send_msg_notice = 2131362063;
	public static final int hn_enter_great_wall_card = 2131362064;
	public static final int hn_enter_card_notice = 2131362065;
	public static final int registered_main_rule_1 = 2131362057;
	public static final int js_notes = 2131362058;
	public static final int js_notes_details = 2131362059;
	/**
	 * The two bj_registered_result_notice fields take 2131362066 and 2131362067, and
	 * please_enter_phone_number follows at 2131362068.
	 */
	public static final int bj_registered_result_notice1 = 2131362066;
	public static final int bj_registered_result_notice2 = 2131362067;
	public static final int please_enter_phone_number = 2131362068;
	public static final int go_bind = 2131362048;
	public static final int go_bind_notice = 2131362049;
	public static final int confirmed_charge = 2131362051;
	public static final int more = 2131362053;
	public static final int filter = 2131362054;
	public static final int close = 2131362055;
	public static final int btn_more = 2131362052;
	public static final int logout = 2131362062;
	public static final int refund = 2131362046;
	public static final int debit_card_1 = 2131362029;
	public static final int unbind_card = 2131362047;
	public static final int medical_account_balance_1 = 2131362044;
	public static final int medical_account_balance = 2131362045;
	public static final int medical_card = 2131362032;
	public static final int medical_auth_notice = 2131362033;
	public static final int three_month = 2131362034;
	public static final int one_year = 2131362035;
	public static final int debit_card = 2131362030;
	public static final int charge = 2131362028;
	public static final int dynamic_code = 2131361977;
	public static final int get_code = 2131361976;
	public static final int msg_code = 2131361975;
	public static final int boc_card_1 = 2131361974;
	public static final int medical_no_1 = 2131361973;
	public static final int signing_statu_1 = 2131361978;
	public static final int old_phone = 2131361982;
	public static final int old_phone_1 = 2131361981;
	public static final int new_phone_1 = 2131361983;
	public static final int submit = 2131361985;
	public static final int tj_enter_phone_notice = 2131362060;
	public static final int tj_enter_phone_notice2 = 2131362061;
	public static final int my_info = 2131362056;
	public static final int registered_success = 2131361961;
	public static final int no_department_info = 2131361965;
	public static final int no_registered_info = 2131361964;
	public static final int select_department_registered = 2131361963;
	
	/**
	 * self_signed (2131361967) and total_fee_1 (2131361969) bracket checkups_fee_1 (2131361968),
	 * which is declared about a hundred lines earlier.
	 */
	public static final int self_signed = 2131361967;
	public static final int total_fee_1 = 2131361969;
	/**
	 * am, pm and eve are consecutive, from 2131361970 to 2131361972.
	 */
	public static final int am = 2131361970;
	public static final int pm = 2131361971;
	public static final int eve = 2131361972;
	
	public static final int appy_time = 2131361959;
	public static final int operator_detail = 2131362069;
	/**
	 * These names are used as they stand. weipipei through scseven run consecutively from
	 * 2131362070 to 2131362082. That run includes ynusertwhe (2131362073), which sits here rather
	 * than with the other yn fields below.
	 */
	public static final int weipipei = 2131362070;
	public static final int userone = 2131362071;
	public static final int usertwhe = 2131362072;
	public static final int ynusertwhe = 2131362073;
	public static final int userthree = 2131362074;
	public static final int userfour = 2131362075;
	public static final int scuserone = 2131362076;
	public static final int scusertwhe = 2131362077;
	public static final int scuserthree = 2131362078;
	public static final int scuserfour = 2131362079;
	public static final int scuserfive = 2131362080;
	public static final int scusersix = 2131362081;
	public static final int scseven = 2131362082;
	
	/**
	 * scusereight, at 2131362083, continues the previous run, and the sz fields follow directly
	 * from 2131362084 to 2131362089.
	 */
	public static final int scusereight = 2131362083;
	public static final int szuserone = 2131362084;
	public static final int szusertwhe = 2131362085;
	public static final int szuserthree = 2131362086;
	public static final int szuserfour = 2131362087;
	
	public static final int szuserfive = 2131362088;
	public static final int szusersix = 2131362089;
	/**
	 * The remaining yn fields run from 2131362090 to 2131362094, apart from ynusertwhe, which is
	 * declared earlier.
	 */
	public static final int ynuserone = 2131362090;
	public static final int ynusertwo = 2131362091;
	public static final int ynuserthree = 2131362092;
	public static final int ynuserfour = 2131362093;
	public static final int ynuserfive = 2131362094;
	
	public static final int main_news = 2131362095;
	public static final int main_home = 2131362096;
	public static final int cn_town = 2131362097;
	public static final int register_yuyue = 2131362098;
	/**
	 * hospital_name (2131362100) and jiuzhenren_message (2131362099) are declared in reverse
	 * numeric order, as are jiuzhen_riqi (2131362103) and doctor_name3 (2131362102).
	 */
	public static final int hospital_name = 2131362100;
	public static final int jiuzhenren_message = 2131362099;
	public static final int outpatient_name = 2131362101;
	public static final int jiuzhen_riqi = 2131362103;
	public static final int doctor_name3 = 2131362102;
	public static final int register_fee = 2131362104;
	public static final int chuzhen = 2131362105;
	public static final int fuzhen = 2131362106;
	public static final int price = 2131362107;
	/**
	 * The four pull_to_refresh labels are consecutive, from 2131362108 to 2131362111.
	 */
	public static final int pull_to_refresh_pull_label = 2131362108;
	public static final int pull_to_refresh_release_label = 2131362109;
	public static final int pull_to_refresh_refreshing_label = 2131362110;
	public static final int pull_to_refresh_tap_label = 2131362111;
	/**
	 * The umeng_socialize fields span 2131362112 to 2131362166 and mostly follow declaration
	 * order, with the swaps noted below.
	 */
	public static final int umeng_socialize_network_break_alert = 2131362112;
	public static final int umeng_socialize_comment = 2131362113;
	public static final int umeng_socialize_comment_detail = 2131362114;
	public static final int umeng_socialize_back = 2131362115;
	public static final int umeng_socialize_near_At = 2131362116;
	public static final int umeng_socialize_friends = 2131362117;
	public static final int umeng_socialize_send = 2131362118;
	public static final int umeng_socialize_tip_blacklist = 2131362119;
	public static final int umeng_socialize_tip_loginfailed = 2131362120;
	/**
	 * msg_min (2131362122) and msg_sec (2131362121) are declared in swapped order, and msg_hor
	 * follows at 2131362123.
	 */
	public static final int umeng_socialize_msg_min = 2131362122;
	public static final int umeng_socialize_msg_sec = 2131362121;
	public static final int umeng_socialize_msg_hor = 2131362123;
	public static final int umeng_socialize_ucenter_login_title_guide = 2131362124;
	public static final int umeng_socialize_ucenter_login_title_platform = 2131362125;
	public static final int umeng_socialize_share_content = 2131362126;
	public static final int umeng_socialize_login_qq = 2131362127;
	public static final int umeng_socialize_login = 2131362128;
	public static final int umeng_socialize_text_choose_account = 2131362129;
	public static final int umeng_socialize_text_authorize = 2131362130;
	public static final int umeng_socialize_text_unauthorize = 2131362131;
	public static final int umeng_socialize_text_ucenter = 2131362132;
	public static final int umeng_socialize_text_login_fail = 2131362133;
	public static final int umeng_socialize_text_comment_hint = 2131362134;
	public static final int umeng_socialize_text_friend_list = 2131362135;
	public static final int umeng_socialize_text_visitor = 2131362136;
	public static final int umeng_socialize_text_tencent_no_connection = 2131362137;
	public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131362138;
	public static final int umeng_socialize_text_tencent_version_no_match = 2131362139;
	public static final int umeng_socialize_text_tencent_no_install = 2131362140;
	
	public static final int umeng_socialize_text_waitting = 2131362141;
	public static final int umeng_socialize_text_waitting_weixin = 2131362142;
	public static final int umeng_socialize_text_waitting_weixin_circle = 2131362143;
	/**
	 * The yixin_circle and yixin fields are swapped relative to their values: 2131362145 is
	 * declared before 2131362144.
	 */
	public static final int umeng_socialize_text_waitting_yixin_circle = 2131362145;
	public static final int umeng_socialize_text_waitting_yixin = 2131362144;
	public static final int umeng_socialize_text_waitting_qq = 2131362146;
	public static final int umeng_socialize_text_waitting_qzone = 2131362147;
	public static final int umeng_socialize_text_waitting_redirect = 2131362148;
	public static final int umeng_socialize_text_waitting_message = 2131362149;
	public static final int umeng_socialize_text_loading_message = 2131362150;
	public static final int umeng_socialize_text_tencent_key = 2131362151;
	public static final int umeng_socialize_text_sina_key = 2131362152;
	public static final int umeng_socialize_text_qq_key = 2131362153;
	public static final int umeng_socialize_text_qq_zone_key = 2131362154;
	public static final int umeng_socialize_text_renren_key = 2131362155;
	public static final int umeng_socialize_text_douban_key = 2131362156;
	public static final int umeng_socialize_text_weixin_key = 2131362157;
	public static final int umeng_socialize_text_weixin_circle_key = 2131362158;
	public static final int umeng_socialize_text_add_custom_platform = 2131362159;
	/**
	 * content_hint, cancel_btn_str and send_btn_str (2131362162 to 2131362164) come before
	 * waitting_share at 2131362161. umeng_example_home_btn_plus below takes 2131362160.
	 */
	public static final int umeng_socialize_content_hint = 2131362162;
	public static final int umeng_socialize_cancel_btn_str = 2131362163;
	public static final int umeng_socialize_send_btn_str = 2131362164;
	public static final int umeng_socialize_text_waitting_share = 2131362161;
	public static final int umeng_socialize_img_des = 2131362165;
	public static final int umeng_socialize_share = 2131362166;
	public static final int umeng_example_home_btn_plus = 2131362160;
	/**
	 * Holds the highest value in the class, 2131362167.
	 */
	public static final int com_facebook_loading = 2131362167;
	/**
	 * The abs__ fields hold the lowest values in the class. They are consecutive from 2131361792
	 * to 2131361804, ending one below app_name at 2131361805.
	 */
	public static final int abs__action_bar_home_description = 2131361792;
	public static final int abs__action_bar_up_description = 2131361793;
	public static final int abs__action_menu_overflow_description = 2131361794;
	public static final int abs__action_mode_done = 2131361795;
	public static final int abs__activity_chooser_view_see_all = 2131361796;
	public static final int abs__activitychooserview_choose_application = 2131361797;
	public static final int abs__shareactionprovider_share_with = 2131361798;
	public static final int abs__shareactionprovider_share_with_application = 2131361799;
	public static final int abs__searchview_description_search = 2131361800;
	public static final int abs__searchview_description_query = 2131361801;
	public static final int abs__searchview_description_clear = 2131361802;
	public static final int abs__searchview_description_submit = 2131361803;
	public static final int abs__searchview_description_voice = 2131361804;
	
	
}
