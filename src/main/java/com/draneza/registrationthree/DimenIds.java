/*
 * Declares twenty-two int constants whose values run without gaps from 2131230720 to 2131230741,
 * one each. They are compile-time constants, so code that reads them keeps a copy of the value
 * from its own compile, and a changed value reaches it only after recompiling. Declaration order
 * follows the names, not the values.
 */
package com.draneza.registrationthree;

public final class DimenIds {
  public static final int abs__action_bar_default_height = 2131230721;

  public static final int abs__action_bar_icon_vertical_padding = 2131230722;

  public static final int abs__action_bar_subtitle_bottom_margin = 2131230726;

  public static final int abs__action_bar_subtitle_text_size = 2131230724;

  public static final int abs__action_bar_subtitle_top_margin = 2131230725;

  public static final int abs__action_bar_title_text_size = 2131230723;

  public static final int abs__action_button_min_width = 2131230727;

  /**
   * Holds the lowest value in the class, 2131230720, though seven constants are listed before it.
   */
  public static final int abs__config_prefDialogWidth = 2131230720;

  public static final int abs__dialog_min_width_major = 2131230733;

  public static final int abs__dialog_min_width_minor = 2131230734;

  public static final int abs__dropdownitem_icon_width = 2131230730;

  public static final int abs__dropdownitem_text_padding_left = 2131230728;

  public static final int abs__dropdownitem_text_padding_right = 2131230729;

  public static final int abs__search_view_preferred_width = 2131230732;

  public static final int abs__search_view_text_min_width = 2131230731;

  public static final int activity_horizontal_margin = 2131230735;

  public static final int activity_vertical_margin = 2131230736;

  public static final int alphabet_size = 2131230739;

  public static final int margin_left_default = 2131230737;

  public static final int margin_right_default = 2131230738;

  public static final int umeng_socialize_pad_window_height = 2131230740;

  public static final int umeng_socialize_pad_window_width = 2131230741;
}
