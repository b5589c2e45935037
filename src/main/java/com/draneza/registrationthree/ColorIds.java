/*
 * Declares 101 int constants whose values fill 2131165184 through 2131165284 with no gap and no
 * repeat, so every name has its own value. Each is a compile-time constant, so classes that read
 * one compile the number into their own code and see a changed value only after they are
 * recompiled. Names are listed in character-code order, capitals before lower case, which scatters
 * the values; finding the name for a value means scanning the whole class.
 */
package com.draneza.registrationthree;

public final class ColorIds {
  public static final int Noteback = 2131165217;

  public static final int Text = 2131165215;

  public static final int ToDayText = 2131165216;

  /**
   * The abs__ names split into two runs of values: the six declared from here take 2131165184 to
   * 2131165189, while the four primary_text ones below take 2131165278 to 2131165281.
   */
  public static final int abs__background_holo_dark = 2131165184;

  public static final int abs__background_holo_light = 2131165185;

  public static final int abs__bright_foreground_disabled_holo_dark = 2131165188;

  public static final int abs__bright_foreground_disabled_holo_light = 2131165189;

  public static final int abs__bright_foreground_holo_dark = 2131165186;

  public static final int abs__bright_foreground_holo_light = 2131165187;

  /**
   * These four sit near the top of the range, just under the three rbtn_ constants that hold the
   * highest values.
   */
  public static final int abs__primary_text_disable_only_holo_dark = 2131165278;

  public static final int abs__primary_text_disable_only_holo_light = 2131165279;

  public static final int abs__primary_text_holo_dark = 2131165280;

  public static final int abs__primary_text_holo_light = 2131165281;

  public static final int background_default = 2131165220;

  public static final int background_green_default = 2131165222;

  public static final int background_grey_default = 2131165219;

  public static final int background_sliding_default = 2131165221;

  /**
   * The backgrount_ names are separate identifiers from the background_ ones above; in name order
   * they follow them because t comes after d.
   */
  public static final int backgrount_grey_default = 2131165231;

  public static final int backgrount_grey_sliding_default = 2131165225;

  public static final int backgrount_lowgrey_sliding_default = 2131165226;

  public static final int backgrount_separate_line_black = 2131165229;

  public static final int backgrount_separate_line_default = 2131165228;

  public static final int backgrount_text_sliding_default = 2131165227;

  public static final int black = 2131165260;

  public static final int blue_2978DA = 2131165233;

  public static final int blue_A3C8E3 = 2131165234;

  public static final int blue_E4EFF7 = 2131165235;

  public static final int br0 = 2131165214;

  public static final int calendar_background = 2131165202;

  public static final int calendar_zhe_day = 2131165204;

  public static final int event_center = 2131165205;

  public static final int forecast_point = 2131165213;

  public static final int frame = 2131165212;

  public static final int green_279D3D = 2131165236;

  public static final int green_8ADD66 = 2131165239;

  public static final int green_A2DC62 = 2131165237;

  public static final int green_AAE1B4 = 2131165240;

  public static final int green_BFDDA5 = 2131165238;

  public static final int green_EDF5EA = 2131165254;

  public static final int greendeep = 2131165263;

  public static final int greensimple = 2131165264;

  /**
   * grey_8dcb99 sorts ahead of grey_BBBBBB because the digit 8 has a lower character code than B,
   * and for the same reason the lower-case grey_fund_record comes last in this group.
   */
  public static final int grey_8dcb99 = 2131165253;

  public static final int grey_BBBBBB = 2131165243;

  public static final int grey_C0C0C0 = 2131165247;

  public static final int grey_C6C6C6 = 2131165232;

  public static final int grey_CDCECE = 2131165241;

  public static final int grey_D2D2D2 = 2131165250;

  public static final int grey_DCDCDC = 2131165248;

  public static final int grey_DFE5DB = 2131165252;

  public static final int grey_E2E2E2 = 2131165230;

  public static final int grey_E9E9E9 = 2131165251;

  public static final int grey_EEEEEE = 2131165249;

  public static final int grey_fund_record = 2131165257;

  /**
   * The ten holo_ constants together fill 2131165191 to 2131165200, one value each, though name
   * order mixes them: holo_blue_bright, listed first, holds the highest, 2131165200.
   */
  public static final int holo_blue_bright = 2131165200;

  public static final int holo_blue_dark = 2131165194;

  public static final int holo_blue_light = 2131165191;

  public static final int holo_green_dark = 2131165195;

  public static final int holo_green_light = 2131165192;

  public static final int holo_orange_dark = 2131165199;

  public static final int holo_orange_light = 2131165198;

  public static final int holo_purple = 2131165197;

  public static final int holo_red_dark = 2131165196;

  public static final int holo_red_light = 2131165193;

  public static final int list_click = 2131165261;

  public static final int noMonth = 2131165206;

  public static final int orange_ED8722 = 2131165245;

  public static final int orange_F87D40 = 2131165244;

  public static final int orange_FF5216 = 2131165246;

  /**
   * The three rbtn_ constants hold 2131165282 to 2131165284, the top of the range.
   */
  public static final int rbtn_date_selector = 2131165282;

  public static final int rbtn_department_selector = 2131165283;

  public static final int rbtn_text_selector = 2131165284;

  /**
   * red holds 2131165190, the value between the first abs__ run and the holo_ run; red_F65642 and
   * red_FF5A5A hold 2131165255 and 2131165256.
   */
  public static final int red = 2131165190;

  public static final int red_F65642 = 2131165255;

  public static final int red_FF5A5A = 2131165256;

  public static final int selected = 2131165218;

  public static final int selection = 2131165203;

  public static final int tempColor = 2131165211;

  public static final int text_6 = 2131165209;

  public static final int text_7 = 2131165210;

  public static final int text_blue = 2131165262;

  public static final int text_low_grey = 2131165223;

  public static final int title_bg = 2131165259;

  public static final int title_text_6 = 2131165207;

  public static final int title_text_7 = 2131165208;

  public static final int title_white_default = 2131165224;

  public static final int transparent = 2131165258;

  /**
   * The thirteen umeng_socialize_ constants fill 2131165265 to 2131165277 without gaps, though
   * name order puts 2131165266 ahead of 2131165265.
   */
  public static final int umeng_socialize_color_group = 2131165266;

  public static final int umeng_socialize_comments_bg = 2131165265;

  public static final int umeng_socialize_divider = 2131165269;

  public static final int umeng_socialize_edit_bg = 2131165276;

  public static final int umeng_socialize_grid_divider_line = 2131165277;

  public static final int umeng_socialize_list_item_bgcolor = 2131165268;

  public static final int umeng_socialize_list_item_textcolor = 2131165267;

  public static final int umeng_socialize_text_friends_list = 2131165272;

  public static final int umeng_socialize_text_share_content = 2131165273;

  public static final int umeng_socialize_text_time = 2131165270;

  public static final int umeng_socialize_text_title = 2131165271;

  public static final int umeng_socialize_text_ucenter = 2131165275;

  public static final int umeng_socialize_ucenter_bg = 2131165274;

  /**
   * white holds 2131165201, while white_F2EEEB, declared last, holds 2131165242, so the final
   * declaration does not carry the highest value.
   */
  public static final int white = 2131165201;

  public static final int white_F2EEEB = 2131165242;
}
