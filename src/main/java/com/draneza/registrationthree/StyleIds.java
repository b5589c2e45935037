/*
 * A fixed table of named int constants with no methods or state. Names group by prefix:
 * Sherlock___, TextAppearance_, Theme_, Widget_, umeng_socialize_ and the app's own lower-case
 * names. Nearby names need not hold nearby values, so code must look each value up by name and
 * never derive one from another.
 */
package com.draneza.registrationthree;

/**
 * Each constant is an int identifier, and no two share a value. The 135 values fill the block
 * 2131427328 to 2131427462 with no gaps; in hex they all begin 0x7F0B, and the low 16 bits run
 * from 0 to 134. Java copies static final int values into every class that reads them, so after a
 * number changes, all code that uses it must be rebuilt or it keeps the old value.
 */
public final class StyleIds {
    /**
     * AppBaseTheme (offset 89) and AppTheme (offset 90) are adjacent, so here the numeric order
     * matches the listing order.
     */
    public static final int AppBaseTheme = 2131427417;
    public static final int AppTheme = 2131427418;
    /**
     * MyCheckBox is at offset 121, while the entries listed just before and after it are at 90 and
     * 70.
     */
    public static final int MyCheckBox = 2131427449;
    /**
     * These names, with their triple underscores, must match the spelling used wherever the
     * identifiers are looked up. Renaming one breaks every reference to it.
     */
    public static final int Sherlock___TextAppearance_Small = 2131427398;
    /**
     * Sherlock___Theme_Light (82) lies between Sherlock___Theme (81) and
     * Sherlock___Theme_DarkActionBar (83), the reverse of how the last two are listed.
     */
    public static final int Sherlock___Theme = 2131427409;
    public static final int Sherlock___Theme_DarkActionBar = 2131427411;
    public static final int Sherlock___Theme_Light = 2131427410;
    /**
     * Offset 1: just after Widget at 0 and just before Widget_Sherlock_ActionBar at 2.
     */
    public static final int Sherlock___Widget_ActionBar = 2131427329;
    public static final int Sherlock___Widget_ActionMode = 2131427350;
    public static final int Sherlock___Widget_ActivityChooserView = 2131427358;
    /**
     * Of the three Holo entries, Spinner (35) is lowest and DropDownItem (41) highest, the
     * opposite of their listed order.
     */
    public static final int Sherlock___Widget_Holo_DropDownItem = 2131427369;
    public static final int Sherlock___Widget_Holo_ListView = 2131427366;
    public static final int Sherlock___Widget_Holo_Spinner = 2131427363;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131427379;
    /**
     * The plain TextAppearance_Sherlock (74) is neither the lowest nor the highest of its prefix,
     * which runs from Widget_ActionBar_Menu (54) to Light_SearchResult_Subtitle (80).
     */
    public static final int TextAppearance_Sherlock = 2131427402;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 2131427406;
    /**
     * Subtitle (80) is one above Title (79), although it is listed first.
     */
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131427408;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131427407;
    public static final int TextAppearance_Sherlock_Light_Small = 2131427400;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131427393;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131427395;
    /**
     * The plain SearchResult trio runs 75, then Title 76, then Subtitle 77; the Light trio repeats
     * that pattern at 78 to 80.
     */
    public static final int TextAppearance_Sherlock_SearchResult = 2131427403;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131427405;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 2131427404;
    public static final int TextAppearance_Sherlock_Small = 2131427399;
    /**
     * The ActionBar and ActionMode text entries form one run from 54 to 62: Menu first, then
     * Title, Title_Inverse, Subtitle and Subtitle_Inverse for ActionBar, and the same four for
     * ActionMode.
     */
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131427382;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131427385;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131427386;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131427383;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131427384;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131427389;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131427390;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131427387;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131427388;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131427401;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131427397;
    /**
     * PopupMenu entries sit at 63 to 67 with the Light ones interleaved: PopupMenu 63, Large 64,
     * Light Large 65, Small 66, Light Small 67.
     */
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131427391;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131427392;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131427394;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131427396;
    /**
     * The five Theme_Sherlock entries fill 84 to 88, with NoActionBar (87) just below
     * Light_NoActionBar (88).
     */
    public static final int Theme_Sherlock = 2131427412;
    public static final int Theme_Sherlock_Light = 2131427413;
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131427414;
    public static final int Theme_Sherlock_Light_NoActionBar = 2131427416;
    public static final int Theme_Sherlock_NoActionBar = 2131427415;
    /**
     * Theme_UMDefault (131) is one above Theme_UMDialog (130), and both fall inside the
     * umeng_socialize range of 122 to 134.
     */
    public static final int Theme_UMDefault = 2131427459;
    public static final int Theme_UMDialog = 2131427458;
    /**
     * This is the lowest value in the block, offset 0.
     */
    public static final int Widget = 2131427328;
    /**
     * ActionBar and its Light variants fill 2 to 6. TabView, TabBar and TabText then each come as
     * plain, Light and Light Inverse across 7 to 15.
     */
    public static final int Widget_Sherlock_ActionBar = 2131427330;
    public static final int Widget_Sherlock_ActionBar_Solid = 2131427331;
    public static final int Widget_Sherlock_ActionBar_TabBar = 2131427338;
    public static final int Widget_Sherlock_ActionBar_TabText = 2131427341;
    public static final int Widget_Sherlock_ActionBar_TabView = 2131427335;
    /**
     * ActionButton variants alternate plain and Light from 16 to 21: 16, Light 17, CloseMode 18,
     * Light CloseMode 19, Overflow 20, Light Overflow 21.
     */
    public static final int Widget_Sherlock_ActionButton = 2131427344;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 2131427346;
    public static final int Widget_Sherlock_ActionButton_Overflow = 2131427348;
    /**
     * ActionMode is 23, with Light at 24 and Light Inverse at 25; offset 22 is
     * Sherlock___Widget_ActionMode.
     */
    public static final int Widget_Sherlock_ActionMode = 2131427351;
    public static final int Widget_Sherlock_ActivityChooserView = 2131427359;
    public static final int Widget_Sherlock_Button_Small = 2131427361;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 2131427370;
    public static final int Widget_Sherlock_Light_ActionBar = 2131427332;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131427333;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131427334;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131427339;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131427340;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131427342;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131427343;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131427336;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131427337;
    public static final int Widget_Sherlock_Light_ActionButton = 2131427345;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131427347;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131427349;
    public static final int Widget_Sherlock_Light_ActionMode = 2131427352;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131427353;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 2131427360;
    public static final int Widget_Sherlock_Light_Button_Small = 2131427362;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131427371;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 2131427355;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 2131427368;
    public static final int Widget_Sherlock_Light_PopupMenu = 2131427357;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131427373;
    public static final int Widget_Sherlock_Light_ProgressBar = 2131427375;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131427377;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131427381;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131427365;
    /**
     * ListPopupWindow (26, Light 27), PopupMenu (28, Light 29) and ActivityChooserView (31, Light
     * 32, with the Sherlock___ one at 30) follow the same plain-then-Light pairing.
     */
    public static final int Widget_Sherlock_ListPopupWindow = 2131427354;
    public static final int Widget_Sherlock_ListView_DropDown = 2131427367;
    public static final int Widget_Sherlock_PopupMenu = 2131427356;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131427372;
    /**
     * ProgressBar is 46, Light 47, Horizontal 48 and Light Horizontal 49; TextView_SpinnerItem
     * takes 50, and the three search-box entries take 51 to 53.
     */
    public static final int Widget_Sherlock_ProgressBar = 2131427374;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131427376;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131427380;
    /**
     * Spinner_DropDown_ActionBar is 36, with its Light variant at 37, directly after
     * Sherlock___Widget_Holo_Spinner at 35.
     */
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131427364;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 2131427378;
    /**
     * The app's lower-case entries start at 91 with standard_text. btn_common (102) and btn_red
     * (114) are far apart even though they are listed together.
     */
    public static final int btn_common = 2131427430;
    public static final int btn_red = 2131427442;
    public static final int customer_actionbar = 2131427420;
    public static final int et_hn_medical_card = 2131427436;
    public static final int loading_dialog = 2131427445;
    public static final int radioButtonStyle = 2131427446;
    public static final int radioGroup_date = 2131427437;
    /**
     * The left button's value (offset 111) is higher than the right button's (offset 110). Don't
     * assume values follow on-screen order.
     */
    public static final int radiobutton_date_left = 2131427439;
    public static final int radiobutton_date_right = 2131427438;
    public static final int rbnmStyle = 2131427421;
    public static final int rbtn_sliding_default = 2131427433;
    public static final int standard_text = 2131427419;
    public static final int styleName = 2131427444;
    public static final int textView_form_key = 2131427440;
    public static final int textView_form_values = 2131427441;
    /**
     * The text_ entries are scattered from 95 (text_white_default) to 120 (text_mid_black).
     * text_grey_default_1 (97) is below text_grey_default (101) despite its suffix.
     */
    public static final int text_black_default = 2131427424;
    public static final int text_black_default_bg = 2131427426;
    public static final int text_black_default_no_bg = 2131427427;
    public static final int text_green_default = 2131427428;
    public static final int text_grey_default = 2131427429;
    public static final int text_grey_default_1 = 2131427425;
    public static final int text_grey_lx_default = 2131427447;
    public static final int text_low_grey_default = 2131427431;
    public static final int text_mid_black = 2131427448;
    public static final int text_orange_default = 2131427443;
    public static final int text_sliding_menu_separate = 2131427432;
    public static final int text_white_default = 2131427423;
    /**
     * textview_notice (106) and textview_notice_content (107) are adjacent, as are
     * textView_form_key (112) and textView_form_values (113), though the two prefixes differ in
     * case.
     */
    public static final int textview_notice = 2131427434;
    public static final int textview_notice_content = 2131427435;
    public static final int title_style_default = 2131427422;
    /**
     * Among the action bar items, itemlayout (122) comes before im (123) and tv (124), unlike
     * their listed order.
     */
    public static final int umeng_socialize_action_bar_item_im = 2131427451;
    public static final int umeng_socialize_action_bar_item_tv = 2131427452;
    public static final int umeng_socialize_action_bar_itemlayout = 2131427450;
    /**
     * dialog_animations (127) is one below dialog_anim_fade (128), just as popup_dialog_anim (125)
     * is one below popup_dialog (126).
     */
    public static final int umeng_socialize_dialog_anim_fade = 2131427456;
    public static final int umeng_socialize_dialog_animations = 2131427455;
    public static final int umeng_socialize_divider = 2131427460;
    public static final int umeng_socialize_edit_padding = 2131427462;
    public static final int umeng_socialize_list_item = 2131427461;
    public static final int umeng_socialize_popup_dialog = 2131427454;
    public static final int umeng_socialize_popup_dialog_anim = 2131427453;
    /**
     * The highest value in the block is umeng_socialize_edit_padding at offset 134, not this last
     * line. Listing order is alphabetical, not numeric.
     */
    public static final int umeng_socialize_shareboard_animation = 2131427457;
}
