/*
 * Int constants for string names, kept the same two ways as the other tables. Inline values are
 * copied into callers at compile time, while the rest are set by the static initializer and read
 * at run time. Values ascend in declaration order, from 2131492869 to 2131492969.
 */
package app.resources;

public abstract class StringIds {
  public static final int abc_action_bar_home_description = 2131492869;

  /**
   * A blank final set to 2131492870 in the static block. It sits between the inline
   * abc_action_bar_home_description (2131492869) and abc_action_menu_overflow_description
   * (2131492871).
   */
  public static final int abc_action_bar_up_description;

  public static final int abc_action_menu_overflow_description = 2131492871;

  public static final int abc_action_mode_done = 2131492872;

  public static final int abc_activity_chooser_view_see_all = 2131492873;

  public static final int abc_activitychooserview_choose_application = 2131492874;

  public static final int abc_capital_off = 2131492875;

  public static final int abc_capital_on = 2131492876;

  /**
   * Starts a run of ten block-assigned fields, 2131492877 through 2131492886, which ends with
   * abc_prepend_shortcut_label. None of them can serve as a compile-time constant.
   */
  public static final int abc_menu_alt_shortcut_label;

  public static final int abc_menu_ctrl_shortcut_label;

  public static final int abc_menu_delete_shortcut_label;

  public static final int abc_menu_enter_shortcut_label;

  public static final int abc_menu_function_shortcut_label;

  public static final int abc_menu_meta_shortcut_label;

  public static final int abc_menu_shift_shortcut_label;

  public static final int abc_menu_space_shortcut_label;

  public static final int abc_menu_sym_shortcut_label;

  public static final int abc_prepend_shortcut_label;

  public static final int abc_search_hint = 2131492887;

  public static final int abc_searchview_description_clear = 2131492888;

  public static final int abc_searchview_description_query = 2131492889;

  public static final int abc_searchview_description_search;

  public static final int abc_searchview_description_submit = 2131492891;

  public static final int abc_searchview_description_voice = 2131492892;

  public static final int abc_shareactionprovider_share_with = 2131492893;

  public static final int abc_shareactionprovider_share_with_application = 2131492894;

  public static final int abc_toolbar_collapse_description = 2131492895;

  /**
   * The values skip from 2131492895 to 2131492965 here, and status_bar_notification_info_overflow
   * then closes the table at 2131492969.
   */
  public static final int search_menu_title = 2131492965;

  public static final int status_bar_notification_info_overflow = 2131492969;

  static {
    // Executes once at class initialization and gives each blank final its value in ascending
    // order.
    abc_action_bar_up_description = 2131492870;
    abc_menu_alt_shortcut_label = 2131492877;
    abc_menu_ctrl_shortcut_label = 2131492878;
    abc_menu_delete_shortcut_label = 2131492879;
    abc_menu_enter_shortcut_label = 2131492880;
    abc_menu_function_shortcut_label = 2131492881;
    abc_menu_meta_shortcut_label = 2131492882;
    abc_menu_shift_shortcut_label = 2131492883;
    abc_menu_space_shortcut_label = 2131492884;
    abc_menu_sym_shortcut_label = 2131492885;
    abc_prepend_shortcut_label = 2131492886;
    abc_searchview_description_search = 2131492890;
  }
}
