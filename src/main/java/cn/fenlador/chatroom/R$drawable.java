/*
 * Maps each drawable name to one fixed int ID that Android resource calls accept, such as
 * View.setBackgroundResource or ContextCompat.getDrawable. Every member is a public static final
 * int except a private constructor, so no instance exists and nothing here changes at run time.
 * Callers read a field by name and get its value. The values rise strictly from the first field to
 * the last, but they skip numbers in places. Treat each value as a key to look up, not a position
 * in a sequence.
 */
package cn.fenlador.chatroom;

/**
 * A final class holding only static constants. The values span 2131230726 to 2131231780, a range
 * of 1054, and no two fields share a value. A value can therefore be mapped back to one field
 * name, for example in a switch. Each field is a compile-time constant, so Java copies its value
 * into every class that refers to it. A changed value only reaches a caller once that caller is
 * compiled again.
 */
public final class R$drawable {
  /**
   * The abc_ entries take consecutive values from 2131230726 through 2131230809, one per field in
   * the order shown. That is 2131230809 - 2131230726 = 83 steps across 84 fields. Only inside such
   * a run does the next field equal the previous one plus one; for example,
   * abc_ab_share_pack_mtrl_alpha is 2131230726 and abc_action_bar_item_background_material is
   * 2131230727.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

  public static final int abc_action_bar_item_background_material = 2131230727;

  public static final int abc_btn_borderless_material = 2131230728;

  public static final int abc_btn_check_material = 2131230729;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

  public static final int abc_btn_colored_material = 2131230732;

  public static final int abc_btn_default_mtrl_shape = 2131230733;

  public static final int abc_btn_radio_material = 2131230734;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

  public static final int abc_cab_background_internal_bg = 2131230739;

  public static final int abc_cab_background_top_material = 2131230740;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

  public static final int abc_control_background_material = 2131230742;

  public static final int abc_dialog_material_background = 2131230743;

  public static final int abc_edit_text_material = 2131230744;

  public static final int abc_ic_ab_back_material = 2131230745;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

  public static final int abc_ic_clear_material = 2131230747;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

  public static final int abc_ic_go_search_api_material = 2131230749;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

  public static final int abc_ic_menu_overflow_material = 2131230752;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

  public static final int abc_ic_search_api_material = 2131230756;

  public static final int abc_ic_star_black_16dp = 2131230757;

  public static final int abc_ic_star_black_36dp = 2131230758;

  public static final int abc_ic_star_black_48dp = 2131230759;

  public static final int abc_ic_star_half_black_16dp = 2131230760;

  public static final int abc_ic_star_half_black_36dp = 2131230761;

  public static final int abc_ic_star_half_black_48dp = 2131230762;

  public static final int abc_ic_voice_search_api_material = 2131230763;

  public static final int abc_item_background_holo_dark = 2131230764;

  public static final int abc_item_background_holo_light = 2131230765;

  public static final int abc_list_divider_material = 2131230766;

  public static final int abc_list_divider_mtrl_alpha = 2131230767;

  public static final int abc_list_focused_holo = 2131230768;

  public static final int abc_list_longpressed_holo = 2131230769;

  public static final int abc_list_pressed_holo_dark = 2131230770;

  public static final int abc_list_pressed_holo_light = 2131230771;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230772;

  public static final int abc_list_selector_background_transition_holo_light = 2131230773;

  public static final int abc_list_selector_disabled_holo_dark = 2131230774;

  public static final int abc_list_selector_disabled_holo_light = 2131230775;

  public static final int abc_list_selector_holo_dark = 2131230776;

  public static final int abc_list_selector_holo_light = 2131230777;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

  public static final int abc_popup_background_mtrl_mult = 2131230779;

  public static final int abc_ratingbar_indicator_material = 2131230780;

  public static final int abc_ratingbar_material = 2131230781;

  public static final int abc_ratingbar_small_material = 2131230782;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230787;

  public static final int abc_seekbar_thumb_material = 2131230788;

  public static final int abc_seekbar_tick_mark_material = 2131230789;

  public static final int abc_seekbar_track_material = 2131230790;

  public static final int abc_spinner_mtrl_am_alpha = 2131230791;

  public static final int abc_spinner_textfield_background_material = 2131230792;

  public static final int abc_switch_thumb_material = 2131230793;

  public static final int abc_switch_track_mtrl_alpha = 2131230794;

  public static final int abc_tab_indicator_material = 2131230795;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

  public static final int abc_text_cursor_material = 2131230797;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230799;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230803;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230804;

  public static final int abc_textfield_default_mtrl_alpha = 2131230805;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;

  public static final int abc_textfield_search_material = 2131230808;

  /**
   * abc_vector_test (2131230809) closes that consecutive run. The next field, arrows_down, is
   * 2131230824, a jump of 15. Code that steps to a neighbouring drawable with + 1 would land on
   * 2131230810, which no field here holds. Reach each drawable through its own field.
   */
  public static final int abc_vector_test = 2131230809;

  /**
   * arrows_down and arrows_up are adjacent values, 2131230824 and 2131230825, yet they are
   * separate constants. Choosing between them with a condition keeps working whatever values they
   * hold; adding or subtracting one does not.
   */
  public static final int arrows_down = 2131230824;

  public static final int arrows_up = 2131230825;

  /**
   * The audio_ and audioroom_ fields run consecutively from 2131230826 to 2131230839. That is 14
   * fields over 13 steps, in the order listed.
   */
  public static final int audio_black_reason_item_text_color = 2131230826;

  public static final int audio_blue_stroke_btn = 2131230827;

  public static final int audio_chat_room_queue = 2131230828;

  public static final int audio_mid_gray_stroke = 2131230829;

  public static final int audio_red_stroke_btn = 2131230830;

  public static final int audio_room_password_item_fouced_bg = 2131230831;

  public static final int audio_room_password_item_normal_bg = 2131230832;

  public static final int audio_room_report = 2131230833;

  public static final int audio_shape_stroke_gray = 2131230834;

  public static final int audio_shape_stroke_green = 2131230835;

  public static final int audio_white_20_stroke = 2131230836;

  public static final int audio_white_stroke_btn = 2131230837;

  public static final int audioroom_board_bg = 2131230838;

  public static final int audioroom_master_bg = 2131230839;

  /**
   * avd_hide_password (2131230840) and avd_show_password (2131230841) form a hide/show pair. Hide
   * sorts and numbers first, so the lower value is the hide entry.
   */
  public static final int avd_hide_password = 2131230840;

  public static final int avd_show_password = 2131230841;

  /**
   * The bg_ run starts at 2131230846, and its values jump several times. Examples: 2131230847 to
   * 2131230850 before bg_audio_xiangqin_line, and 2131230868 to 2131230875 before bg_date_title.
   * No bg_ value can be derived from another; each has to be read from its field.
   */
  public static final int bg_all_guest_gift = 2131230846;

  public static final int bg_all_screen_gift = 2131230847;

  public static final int bg_audio_xiangqin_line = 2131230850;

  public static final int bg_audio_xiangqin_step_normal = 2131230851;

  public static final int bg_avatar_top_circle = 2131230852;

  public static final int bg_black_reason = 2131230853;

  public static final int bg_bottom_navigation = 2131230855;

  public static final int bg_bottomsheet_bottom_corner = 2131230856;

  public static final int bg_bottomsheet_corner = 2131230857;

  public static final int bg_bottomsheet_middle = 2131230858;

  public static final int bg_bottomsheet_top_corner = 2131230859;

  public static final int bg_box_gift_count = 2131230860;

  public static final int bg_btn_send_normal = 2131230861;

  public static final int bg_btn_send_pressed = 2131230862;

  public static final int bg_chat_room_input = 2131230863;

  public static final int bg_chatroom_gift_other_count = 2131230864;

  public static final int bg_chatroom_item_gift_group = 2131230865;

  public static final int bg_common_dialog = 2131230866;

  public static final int bg_corner_20dp = 2131230867;

  public static final int bg_corner_20dp_gray = 2131230868;

  /**
   * bg_date_title is 2131230875, seven above bg_corner_20dp_gray (2131230868). Here the gap falls
   * between two names that sort next to each other, so even close names can be far apart in value.
   */
  public static final int bg_date_title = 2131230875;

  public static final int bg_default_round = 2131230878;

  public static final int bg_dialog_hitegg = 2131230879;

  public static final int bg_dialog_white = 2131230880;

  public static final int bg_dialog_white_top_corner = 2131230881;

  public static final int bg_dispatch_order_detail_placeholder = 2131230882;

  public static final int bg_dispatch_order_placeholder = 2131230883;

  public static final int bg_dispatch_time = 2131230884;

  public static final int bg_edt = 2131230886;

  public static final int bg_float_delete = 2131230888;

  public static final int bg_float_delete_spot = 2131230889;

  public static final int bg_float_window = 2131230890;

  public static final int bg_fox_machine = 2131230891;

  public static final int bg_fw_audio_room = 2131230892;

  public static final int bg_gender_man = 2131230893;

  public static final int bg_gender_woman = 2131230894;

  public static final int bg_gift_dialog_mic_index = 2131230895;

  public static final int bg_gift_dialog_rewardtype = 2131230896;

  public static final int bg_gift_dialog_rewardtype_bottom_right = 2131230897;

  public static final int bg_gift_dialog_rewardtype_top_right = 2131230898;

  public static final int bg_gift_dialog_top = 2131230899;

  public static final int bg_gift_give_animation = 2131230900;

  public static final int bg_gift_sort_type = 2131230901;

  /**
   * bg_guard_bronze, bg_guard_gold, bg_guard_normal and bg_guard_silver are consecutive,
   * 2131230904 to 2131230907. The values follow name order, so gold sits below normal and silver
   * is highest. A tier number does not map to these by offset; for example, tier order bronze,
   * silver, gold is 904, 907, 905.
   */
  public static final int bg_guard_bronze = 2131230904;

  public static final int bg_guard_gold = 2131230905;

  public static final int bg_guard_normal = 2131230906;

  public static final int bg_guard_silver = 2131230907;

  public static final int bg_hit_egg_gift = 2131230908;

  public static final int bg_hit_egg_list = 2131230909;

  public static final int bg_hit_egg_record = 2131230910;

  public static final int bg_hitegg_cost = 2131230911;

  public static final int bg_input = 2131230917;

  public static final int bg_little_reddot = 2131230919;

  public static final int bg_mainthemecolor_roundcorner = 2131230920;

  /**
   * Value order and name order part ways here. bg_mainthemecolor_roundcorner is 2131230920, yet
   * bg_fenlador_date, whose name sorts earlier, follows it at 2131230921. Values still rise down
   * the list, so go by the field, not by where a name would sort.
   */
  public static final int bg_fenlador_date = 2131230921;

  public static final int bg_fenlador_nomal = 2131230922;

  public static final int bg_fenlador_radio = 2131230923;

  public static final int bg_moon = 2131230928;

  public static final int bg_more_white_down = 2131230929;

  public static final int bg_more_white_up = 2131230930;

  public static final int bg_pwd_edt = 2131230936;

  public static final int bg_rank_charm = 2131230937;

  public static final int bg_rank_richer = 2131230938;

  public static final int bg_rank_ruler = 2131230939;

  public static final int bg_rank_title = 2131230940;

  public static final int bg_red_corner_20dp = 2131230942;

  public static final int bg_ripple = 2131230943;

  public static final int bg_ripple_exit = 2131230944;

  public static final int bg_ripple_transparency = 2131230945;

  public static final int bg_room_message = 2131230946;

  public static final int bg_section_ing = 2131230949;

  public static final int bg_select_record = 2131230950;

  public static final int bg_skewer = 2131230953;

  public static final int bg_top_corner_20dp = 2131230962;

  /**
   * bg_top_one is 2131230963, bg_top_three is 2131230965 and bg_top_two is 2131230966, with
   * 2131230964 not taken. Ranks 1, 2 and 3 map to 963, 966 and 965. That is neither consecutive
   * nor in rank order, so choosing one by rank takes an explicit mapping.
   */
  public static final int bg_top_one = 2131230963;

  public static final int bg_top_three = 2131230965;

  public static final int bg_top_two = 2131230966;

  public static final int black_background = 2131230970;

  public static final int blue_stroke_btn = 2131230971;

  public static final int border_date_man = 2131230973;

  public static final int border_date_woman = 2131230974;

  public static final int btn_cancel_mute_msg = 2131230979;

  public static final int btn_close_animation = 2131230980;

  public static final int btn_disable_border = 2131230983;

  public static final int btn_grey_border = 2131230985;

  /**
   * btn_hitegg_hundredtimes, btn_hitegg_onetimes and btn_hitegg_tentimes are consecutive
   * (2131230986 to 2131230988) in name order. Counts 1, 10 and 100 therefore map to 987, 988 and
   * 986, and a larger count does not give a larger value.
   */
  public static final int btn_hitegg_hundredtimes = 2131230986;

  public static final int btn_hitegg_onetimes = 2131230987;

  public static final int btn_hitegg_tentimes = 2131230988;

  public static final int btn_mute_msg = 2131230990;

  public static final int btn_negative = 2131230991;

  public static final int btn_open_animation = 2131230992;

  public static final int btn_rank_exit = 2131230993;

  public static final int btn_say_hi = 2131230994;

  public static final int btn_select_record = 2131230995;

  public static final int btn_skewer_discard = 2131230996;

  public static final int btn_skewer_publish = 2131230997;

  public static final int btn_skewer_shake = 2131230998;

  public static final int chat_input_bg = 2131231006;

  public static final int chat_radio_board = 2131231007;

  public static final int chat_radio_header_bg = 2131231008;

  public static final int chatroom_ripple_bg = 2131231010;

  public static final int chatroom_wait_speak_dialog_bg = 2131231011;

  public static final int circle_foreground_float_window = 2131231015;

  public static final int close_skewer = 2131231016;

  /**
   * The common_ shape fields run consecutively from 2131231018 to 2131231031, 14 fields over 13
   * steps. Each plain variant is a separate constant from its selector_ counterpart, for example
   * common_round15_white 2131231021 and common_selector_round15_white_gray 2131231029.
   */
  public static final int common_round15_eeeeee = 2131231018;

  public static final int common_round15_gray = 2131231019;

  public static final int common_round15_stroke_maintheme_disablecolor = 2131231020;

  public static final int common_round15_white = 2131231021;

  public static final int common_round15bottom_gray = 2131231022;

  public static final int common_round15bottom_white = 2131231023;

  public static final int common_round15top_gray = 2131231024;

  public static final int common_round15top_white = 2131231025;

  public static final int common_round4_stroke_maintheme_color = 2131231026;

  public static final int common_round4_stroke_maintheme_disablecolor = 2131231027;

  public static final int common_round4_white = 2131231028;

  public static final int common_selector_round15_white_gray = 2131231029;

  public static final int common_selector_round15bottom_white_gray = 2131231030;

  public static final int common_selector_round15top_white_gray = 2131231031;

  /**
   * The dashang_ fields are consecutive from 2131231037 to 2131231058, but they follow name order,
   * not the number words in the names. Zero is 2131231058, one 2131231053, two 2131231057, three
   * 2131231056, four 2131231039, five 2131231038, six 2131231055, seven 2131231054, eight
   * 2131231037 and nine 2131231052. Mapping the digits of 25 gives two then five, that is
   * 2131231057 then 2131231038. No base-plus-digit formula produces these, so a digit-to-field
   * table is required.
   */
  public static final int dashang_eight = 2131231037;

  public static final int dashang_five = 2131231038;

  public static final int dashang_four = 2131231039;

  /**
   * The dashang_group_ set has the same property within 2131231040 to 2131231050. Zero is
   * 2131231050, one 2131231045 and nine 2131231044. A digit must be mapped through a table to its
   * group field, just as with the plain set. The _mul fields (2131231043 and 2131231051) sit among
   * the digit words by name order.
   */
  public static final int dashang_group_eight = 2131231040;

  public static final int dashang_group_five = 2131231041;

  public static final int dashang_group_four = 2131231042;

  public static final int dashang_group_mul = 2131231043;

  public static final int dashang_group_nine = 2131231044;

  public static final int dashang_group_one = 2131231045;

  public static final int dashang_group_seven = 2131231046;

  public static final int dashang_group_six = 2131231047;

  public static final int dashang_group_three = 2131231048;

  public static final int dashang_group_two = 2131231049;

  public static final int dashang_group_zero = 2131231050;

  public static final int dashang_mul = 2131231051;

  public static final int dashang_nine = 2131231052;

  public static final int dashang_one = 2131231053;

  public static final int dashang_seven = 2131231054;

  public static final int dashang_six = 2131231055;

  public static final int dashang_three = 2131231056;

  public static final int dashang_two = 2131231057;

  public static final int dashang_zero = 2131231058;

  /**
   * The design_ fields take 2131231059 to 2131231064 consecutively. dialog_bg follows at
   * 2131231065, and the value then jumps to 2131231067 for drawable_banner_indicator_select.
   */
  public static final int design_bottom_navigation_item_background = 2131231059;

  public static final int design_fab_background = 2131231060;

  public static final int design_ic_visibility = 2131231061;

  public static final int design_ic_visibility_off = 2131231062;

  public static final int design_password_eye = 2131231063;

  public static final int design_snackbar_background = 2131231064;

  public static final int dialog_bg = 2131231065;

  public static final int drawable_banner_indicator_select = 2131231067;

  public static final int drawable_banner_indicator_unselect = 2131231068;

  public static final int drawable_bottom_left_corner_click = 2131231069;

  public static final int drawable_bottom_right_corner_click = 2131231070;

  /**
   * drawable_item_rectangle_click is 2131231073, then drawable_selector_banner_indicator jumps to
   * 2131231082. The select and unselect pair above (2131231067 and 2131231068) is adjacent, but
   * the selector that shares their banner name is not next to them.
   */
  public static final int drawable_item_rectangle_click = 2131231073;

  public static final int drawable_selector_banner_indicator = 2131231082;

  public static final int drawable_themecolor = 2131231083;

  public static final int empty_black_list = 2131231084;

  public static final int error_picture = 2131231088;

  /**
   * Every exo_ field, from exo_controls_fastforward to exo_notification_stop, takes consecutive
   * values 2131231092 to 2131231130. That is 39 fields over 38 steps, with exo_edit_mode_logo at
   * 2131231106 between the controls and icon groups. The controls, icon and notification variants
   * for one action are separate values; for example, pause is 2131231096, 2131231112 and
   * 2131231125.
   */
  public static final int exo_controls_fastforward = 2131231092;

  public static final int exo_controls_fullscreen_enter = 2131231093;

  public static final int exo_controls_fullscreen_exit = 2131231094;

  public static final int exo_controls_next = 2131231095;

  public static final int exo_controls_pause = 2131231096;

  public static final int exo_controls_play = 2131231097;

  public static final int exo_controls_previous = 2131231098;

  public static final int exo_controls_repeat_all = 2131231099;

  public static final int exo_controls_repeat_off = 2131231100;

  public static final int exo_controls_repeat_one = 2131231101;

  public static final int exo_controls_rewind = 2131231102;

  public static final int exo_controls_shuffle_off = 2131231103;

  public static final int exo_controls_shuffle_on = 2131231104;

  public static final int exo_controls_vr = 2131231105;

  public static final int exo_edit_mode_logo = 2131231106;

  public static final int exo_icon_circular_play = 2131231107;

  public static final int exo_icon_fastforward = 2131231108;

  public static final int exo_icon_fullscreen_enter = 2131231109;

  public static final int exo_icon_fullscreen_exit = 2131231110;

  public static final int exo_icon_next = 2131231111;

  public static final int exo_icon_pause = 2131231112;

  public static final int exo_icon_play = 2131231113;

  public static final int exo_icon_previous = 2131231114;

  public static final int exo_icon_repeat_all = 2131231115;

  public static final int exo_icon_repeat_off = 2131231116;

  public static final int exo_icon_repeat_one = 2131231117;

  public static final int exo_icon_rewind = 2131231118;

  public static final int exo_icon_shuffle_off = 2131231119;

  public static final int exo_icon_shuffle_on = 2131231120;

  public static final int exo_icon_stop = 2131231121;

  public static final int exo_icon_vr = 2131231122;

  /**
   * The exo_notification_ fields run consecutively from 2131231123 to 2131231130 and end the exo_
   * run. fw_exit then follows at 2131231132, one value further on.
   */
  public static final int exo_notification_fastforward = 2131231123;

  public static final int exo_notification_next = 2131231124;

  public static final int exo_notification_pause = 2131231125;

  public static final int exo_notification_play = 2131231126;

  public static final int exo_notification_previous = 2131231127;

  public static final int exo_notification_rewind = 2131231128;

  public static final int exo_notification_small_icon = 2131231129;

  public static final int exo_notification_stop = 2131231130;

  public static final int fw_exit = 2131231132;

  public static final int gif_group_parent_selection = 2131231133;

  public static final int gift_pop_bg = 2131231134;

  public static final int gray_drawable = 2131231135;

  public static final int gray_radius = 2131231136;

  public static final int hit_egg_diamond = 2131231137;

  public static final int ic_add = 2131231142;

  public static final int ic_close = 2131231147;

  public static final int ic_delete_login = 2131231148;

  /**
   * ic_hide_pwd (2131231152) and ic_show_pwd (2131231175) are 23 apart, unlike the adjacent avd_
   * hide/show pair. Picking the password icon by visibility has to name the field directly.
   */
  public static final int ic_hide_pwd = 2131231152;

  public static final int ic_message_emoji = 2131231159;

  public static final int ic_mtrl_chip_checked_black = 2131231162;

  public static final int ic_mtrl_chip_checked_circle = 2131231163;

  public static final int ic_mtrl_chip_close_circle = 2131231164;

  public static final int ic_offline = 2131231165;

  public static final int ic_online = 2131231166;

  public static final int ic_show_pwd = 2131231175;

  public static final int ic_toolbar_back = 2131231176;

  public static final int ic_toolbar_white_back = 2131231180;

  public static final int icon_app_small = 2131231197;

  public static final int icon_arrow_white = 2131231201;

  public static final int icon_authed = 2131231202;

  public static final int icon_back_white = 2131231203;

  public static final int icon_big_v_small = 2131231204;

  public static final int icon_block = 2131231205;

  public static final int icon_charm_king = 2131231210;

  public static final int icon_chating_boss_light = 2131231212;

  public static final int icon_chating_satisfaction_gray = 2131231213;

  public static final int icon_chating_satisfaction_gray_half = 2131231214;

  /**
   * The icon_chatroom_ fields mostly step by one from 2131231215. The value jumps from
   * icon_chatroom_leave_mic at 2131231227 to icon_chatroom_open_voice at 2131231229. The open
   * voice and close voice entries are 2131231229 and 2131231218, far apart, so neither can be
   * reached from the other.
   */
  public static final int icon_chatroom_boss_seat = 2131231215;

  public static final int icon_chatroom_chosed_man = 2131231216;

  public static final int icon_chatroom_chosed_woman = 2131231217;

  public static final int icon_chatroom_close_voice = 2131231218;

  public static final int icon_chatroom_date_love = 2131231219;

  public static final int icon_chatroom_date_publish = 2131231220;

  public static final int icon_chatroom_date_reset = 2131231221;

  public static final int icon_chatroom_date_start = 2131231222;

  public static final int icon_chatroom_diandan = 2131231223;

  public static final int icon_chatroom_emoji = 2131231224;

  public static final int icon_chatroom_gift = 2131231225;

  public static final int icon_chatroom_host_queue = 2131231226;

  public static final int icon_chatroom_leave_mic = 2131231227;

  public static final int icon_chatroom_open_voice = 2131231229;

  public static final int icon_chatroom_rantlogo = 2131231230;

  public static final int icon_chatroom_role_admin = 2131231231;

  public static final int icon_chatroom_role_guest = 2131231232;

  public static final int icon_chatroom_role_owner = 2131231233;

  public static final int icon_chatroom_seat = 2131231234;

  public static final int icon_chatroom_seat_lock = 2131231235;

  public static final int icon_chatroom_seat_mute = 2131231236;

  public static final int icon_chatroom_shiyin = 2131231237;

  /**
   * icon_chatroom_speak_mute is 2131231238 and icon_chatroom_speak_notmute is 2131231239. A mute
   * flag chooses one of the two constants; their being adjacent is only a fact of these values.
   */
  public static final int icon_chatroom_speak_mute = 2131231238;

  public static final int icon_chatroom_speak_notmute = 2131231239;

  public static final int icon_chatroom_supermanager = 2131231240;

  public static final int icon_chatroom_toolkit = 2131231241;

  public static final int icon_chatroom_usercard_add = 2131231242;

  public static final int icon_chatroom_usercard_added = 2131231243;

  public static final int icon_chatroom_wait_mic = 2131231244;

  public static final int icon_clear_content = 2131231247;

  public static final int icon_close_seat = 2131231249;

  public static final int icon_close_sound = 2131231250;

  public static final int icon_close_white = 2131231251;

  public static final int icon_dialog_close = 2131231257;

  public static final int icon_dialog_report = 2131231259;

  public static final int icon_dialog_share_wechat = 2131231262;

  public static final int icon_dialog_share_wechat_timeline = 2131231263;

  public static final int icon_diamond = 2131231265;

  public static final int icon_entrance = 2131231266;

  public static final int icon_exit_room = 2131231267;

  public static final int icon_expression_lock = 2131231268;

  public static final int icon_gift_diamond_flag = 2131231271;

  public static final int icon_gift_limit_flag = 2131231272;

  public static final int icon_gift_price_flag = 2131231273;

  public static final int icon_gift_reward_allmic = 2131231274;

  public static final int icon_gift_reward_dash = 2131231275;

  public static final int icon_gift_reward_logo = 2131231276;

  public static final int icon_gift_reward_selected = 2131231277;

  public static final int icon_gold_chating_boss = 2131231278;

  public static final int icon_grant_phone = 2131231279;

  public static final int icon_grant_storage = 2131231280;

  /**
   * Each guard series (medal, rights, seat_frame, tag) holds three consecutive values in bronze,
   * gold, silver order: medal 2131231281 to 2131231283, rights 2131231284 to 2131231286,
   * seat_frame 2131231287 to 2131231289, tag 2131231290 to 2131231292. Gold sits in the middle, so
   * ranking tiers by value does not rank them bronze, silver, gold.
   */
  public static final int icon_guard_medal_bronze = 2131231281;

  public static final int icon_guard_medal_gold = 2131231282;

  public static final int icon_guard_medal_silver = 2131231283;

  public static final int icon_guard_rights_bronze = 2131231284;

  public static final int icon_guard_rights_gold = 2131231285;

  public static final int icon_guard_rights_silver = 2131231286;

  public static final int icon_guard_seat_frame_bronze = 2131231287;

  public static final int icon_guard_seat_frame_gold = 2131231288;

  public static final int icon_guard_seat_frame_silver = 2131231289;

  public static final int icon_guard_tag_bronze = 2131231290;

  public static final int icon_guard_tag_gold = 2131231291;

  public static final int icon_guard_tag_silver = 2131231292;

  public static final int icon_header_refresh_circle = 2131231293;

  public static final int icon_header_refresh_logo = 2131231294;

  public static final int icon_input_keyboard = 2131231301;

  public static final int icon_input_smile_face = 2131231312;

  public static final int icon_list_gold = 2131231316;

  /**
   * icon_mic_sort_man_1 to icon_mic_sort_man_8 are 2131231320 to 2131231327, one per number in
   * order. Position n maps to 2131231320 + (n - 1), so n = 3 gives 2131231322. That holds only
   * while these eight values stay consecutive and ordered, and n outside 1 to 8 gives a value not
   * meant for this series: n = 9 lands on icon_mic_sort_woman_1.
   */
  public static final int icon_mic_sort_man_1 = 2131231320;

  public static final int icon_mic_sort_man_2 = 2131231321;

  public static final int icon_mic_sort_man_3 = 2131231322;

  public static final int icon_mic_sort_man_4 = 2131231323;

  public static final int icon_mic_sort_man_5 = 2131231324;

  public static final int icon_mic_sort_man_6 = 2131231325;

  public static final int icon_mic_sort_man_7 = 2131231326;

  public static final int icon_mic_sort_man_8 = 2131231327;

  /**
   * icon_mic_sort_woman_1 to icon_mic_sort_woman_8 follow straight on as 2131231328 to 2131231335.
   * Woman position n is 2131231328 + (n - 1), so n = 3 gives 2131231330, and that is also
   * 2131231320 + 8 + (n - 1) counted from man_1.
   */
  public static final int icon_mic_sort_woman_1 = 2131231328;

  public static final int icon_mic_sort_woman_2 = 2131231329;

  public static final int icon_mic_sort_woman_3 = 2131231330;

  public static final int icon_mic_sort_woman_4 = 2131231331;

  public static final int icon_mic_sort_woman_5 = 2131231332;

  public static final int icon_mic_sort_woman_6 = 2131231333;

  public static final int icon_mic_sort_woman_7 = 2131231334;

  public static final int icon_mic_sort_woman_8 = 2131231335;

  public static final int icon_open_sound = 2131231344;

  /**
   * icon_rank_first, icon_rank_second and icon_rank_third are 2131231360 to 2131231362, in rank
   * order. Rank r from 1 to 3 is 2131231359 + r, so r = 2 gives 2131231361. Unlike the icon_top_
   * and bg_top_ sets, this one does follow rank order.
   */
  public static final int icon_rank_first = 2131231360;

  public static final int icon_rank_second = 2131231361;

  public static final int icon_rank_third = 2131231362;

  public static final int icon_room_notice = 2131231369;

  public static final int icon_satisfaction_light = 2131231370;

  /**
   * icon_send_active is 2131231374 and icon_send_inactive is 2131231376, two apart. Switching the
   * send icon on an enabled flag has to pick between the two fields.
   */
  public static final int icon_send_active = 2131231374;

  public static final int icon_send_inactive = 2131231376;

  public static final int icon_share_order_close = 2131231379;

  public static final int icon_share_white = 2131231380;

  public static final int icon_shut_down_mic = 2131231383;

  public static final int icon_start_countdown = 2131231390;

  public static final int icon_stop_countdown = 2131231391;

  public static final int icon_system_collect = 2131231392;

  public static final int icon_system_uncollect = 2131231393;

  public static final int icon_tool_online_list = 2131231395;

  public static final int icon_tool_presenter = 2131231396;

  public static final int icon_toolbar_add = 2131231397;

  /**
   * icon_top_one is 2131231398, icon_top_three 2131231399 and icon_top_two 2131231400. Ranks 1, 2
   * and 3 map to 398, 400 and 399, which is name order, not rank order.
   */
  public static final int icon_top_one = 2131231398;

  public static final int icon_top_three = 2131231399;

  public static final int icon_top_two = 2131231400;

  public static final int icon_xingzuan = 2131231416;

  public static final int image_banner_default = 2131231420;

  public static final int image_circle_default = 2131231421;

  public static final int image_default = 2131231422;

  /**
   * The image_fuqian_ fields come in disable/enable pairs, each enable being its disable plus one
   * in these values. getresult is 2131231423 and 2131231424, giveup 2131231425 and 2131231426,
   * publish 2131231427 and 2131231428. Choosing by an enabled flag between two named fields does
   * not depend on that offset.
   */
  public static final int image_fuqian_getresult_disable = 2131231423;

  public static final int image_fuqian_getresult_enable = 2131231424;

  public static final int image_fuqian_giveup_disable = 2131231425;

  public static final int image_fuqian_giveup_enable = 2131231426;

  public static final int image_fuqian_publish_disable = 2131231427;

  public static final int image_fuqian_publish_enable = 2131231428;

  public static final int image_giftwall_no_data = 2131231429;

  /**
   * The image_hit_egg_time_ fields pair highlight with normal, normal being one higher. The pairs
   * run in name order: hundred 2131231430 and 2131231431, one 2131231432 and 2131231433, ten
   * 2131231434 and 2131231435. A count of 10 therefore sits above a count of 100, so counts cannot
   * be mapped by arithmetic.
   */
  public static final int image_hit_egg_time_hundred_highlight = 2131231430;

  public static final int image_hit_egg_time_hundred_normal = 2131231431;

  public static final int image_hit_egg_time_one_highlight = 2131231432;

  public static final int image_hit_egg_time_one_normal = 2131231433;

  public static final int image_hit_egg_time_ten_highlight = 2131231434;

  public static final int image_hit_egg_time_ten_normal = 2131231435;

  public static final int image_hitegg_click = 2131231436;

  public static final int image_hitegg_help = 2131231437;

  public static final int image_hitegg_prizepool = 2131231438;

  public static final int image_hitegg_record = 2131231439;

  public static final int image_no_data_found = 2131231440;

  public static final int image_no_skill = 2131231441;

  public static final int layer_progress_horizontal = 2131231455;

  public static final int linearlayout_selector = 2131231458;

  public static final int loading_dialog_bg = 2131231460;

  /**
   * In the md_ set each _dark field is one above its light partner in these values.
   * md_btn_selected is 2131231469 and md_btn_selected_dark is 2131231470; md_selector is
   * 2131231479 and md_selector_dark is 2131231480. md_nav_back (2131231478) and md_transparent
   * (2131231481) have no dark partner.
   */
  public static final int md_btn_selected = 2131231469;

  public static final int md_btn_selected_dark = 2131231470;

  public static final int md_btn_selector = 2131231471;

  public static final int md_btn_selector_dark = 2131231472;

  public static final int md_btn_selector_ripple = 2131231473;

  public static final int md_btn_selector_ripple_dark = 2131231474;

  public static final int md_btn_shape = 2131231475;

  public static final int md_item_selected = 2131231476;

  public static final int md_item_selected_dark = 2131231477;

  public static final int md_nav_back = 2131231478;

  public static final int md_selector = 2131231479;

  public static final int md_selector_dark = 2131231480;

  public static final int md_transparent = 2131231481;

  public static final int message_read_bg = 2131231482;

  public static final int message_sent_bg = 2131231483;

  public static final int mtrl_snackbar_background = 2131231498;

  public static final int mtrl_tabs_default_indicator = 2131231499;

  public static final int mucic_play_sequence = 2131231500;

  public static final int music_bg_edit = 2131231501;

  public static final int music_bg_play_list = 2131231502;

  public static final int music_checkbox = 2131231503;

  public static final int music_checkbox_normal = 2131231504;

  public static final int music_checkbox_select = 2131231505;

  public static final int music_empty = 2131231506;

  public static final int music_empty_tint = 2131231507;

  public static final int music_icon_add = 2131231508;

  public static final int music_icon_completed = 2131231509;

  public static final int music_icon_delete = 2131231510;

  public static final int music_icon_download = 2131231511;

  public static final int music_icon_load_complete = 2131231512;

  public static final int music_icon_manager = 2131231513;

  public static final int music_icon_next = 2131231514;

  public static final int music_icon_pause = 2131231515;

  public static final int music_icon_play = 2131231516;

  public static final int music_icon_prev = 2131231517;

  public static final int music_icon_search = 2131231518;

  public static final int music_icon_upload = 2131231519;

  public static final int music_icon_volume = 2131231520;

  public static final int music_icon_volume_mute = 2131231521;

  public static final int music_play_random = 2131231522;

  public static final int music_play_recycle = 2131231523;

  public static final int music_playing = 2131231524;

  public static final int navigation_empty_icon = 2131231525;

  /**
   * nim_scrollbar_handle_holo_dark is 2131231551, a jump of 26 from navigation_empty_icon
   * (2131231525). That is the widest single jump between neighbouring fields here, larger than the
   * 15 after abc_vector_test.
   */
  public static final int nim_scrollbar_handle_holo_dark = 2131231551;

  /**
   * The notification_ and notify_ fields run consecutively from 2131231555 to 2131231568, 14
   * fields over 13 steps. The _low, _normal and _pressed variants are separate constants.
   */
  public static final int notification_action_background = 2131231555;

  public static final int notification_bg = 2131231556;

  public static final int notification_bg_low = 2131231557;

  public static final int notification_bg_low_normal = 2131231558;

  public static final int notification_bg_low_pressed = 2131231559;

  public static final int notification_bg_normal = 2131231560;

  public static final int notification_bg_normal_pressed = 2131231561;

  public static final int notification_icon_background = 2131231562;

  public static final int notification_round = 2131231563;

  public static final int notification_template_icon_bg = 2131231564;

  public static final int notification_template_icon_low_bg = 2131231565;

  public static final int notification_tile_bg = 2131231566;

  public static final int notify_count_bg = 2131231567;

  public static final int notify_panel_notification_icon_bg = 2131231568;

  /**
   * The qmui_ fields run consecutively from 2131231580 to 2131231633, 54 fields over 53 steps.
   * radio_guard_arrow and radio_guard_btn continue the run at 2131231634 and 2131231635, and the
   * next value jumps to 2131231637.
   */
  public static final int qmui_dialog_bg = 2131231580;

  public static final int qmui_divider = 2131231581;

  public static final int qmui_divider_bottom_bitmap = 2131231582;

  public static final int qmui_divider_top_bitmap = 2131231583;

  public static final int qmui_edittext_bg_border_bottom = 2131231584;

  public static final int qmui_icon_checkbox_checked = 2131231585;

  public static final int qmui_icon_checkbox_normal = 2131231586;

  public static final int qmui_icon_checkmark = 2131231587;

  public static final int qmui_icon_chevron = 2131231588;

  public static final int qmui_icon_notify_done = 2131231589;

  public static final int qmui_icon_notify_error = 2131231590;

  public static final int qmui_icon_notify_info = 2131231591;

  public static final int qmui_icon_scroll_bar = 2131231592;

  public static final int qmui_icon_switch_checked = 2131231593;

  public static final int qmui_icon_switch_normal = 2131231594;

  public static final int qmui_icon_tip_new = 2131231595;

  public static final int qmui_icon_topbar_back = 2131231596;

  /**
   * The qmui_list_item_bg_with_border_ fields keep each normal and _pressed variant as separate
   * values, often not adjacent. bottom is 2131231597 and bottom_pressed is 2131231602; top is
   * 2131231603 and top_pressed is 2131231608. A pressed variant cannot be found by adding a fixed
   * offset.
   */
  public static final int qmui_list_item_bg_with_border_bottom = 2131231597;

  public static final int qmui_list_item_bg_with_border_bottom_inset = 2131231598;

  public static final int qmui_list_item_bg_with_border_bottom_inset_left = 2131231599;

  public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed = 2131231600;

  public static final int qmui_list_item_bg_with_border_bottom_inset_pressed = 2131231601;

  public static final int qmui_list_item_bg_with_border_bottom_pressed = 2131231602;

  public static final int qmui_list_item_bg_with_border_top = 2131231603;

  public static final int qmui_list_item_bg_with_border_top_inset = 2131231604;

  public static final int qmui_list_item_bg_with_border_top_inset_left = 2131231605;

  public static final int qmui_list_item_bg_with_border_top_inset_left_pressed = 2131231606;

  public static final int qmui_list_item_bg_with_border_top_inset_pressed = 2131231607;

  public static final int qmui_list_item_bg_with_border_top_pressed = 2131231608;

  public static final int qmui_list_item_bg_with_double_border = 2131231609;

  public static final int qmui_list_item_bg_with_double_border_pressed = 2131231610;

  public static final int qmui_popup_arrow_down = 2131231611;

  public static final int qmui_popup_arrow_up = 2131231612;

  public static final int qmui_popup_bg = 2131231613;

  /**
   * The qmui_s_ fields (2131231614 to 2131231626) are a separate set from the qmui_ fields of
   * similar name. For example, qmui_s_switch_thumb is 2131231625 and qmui_switch_thumb is
   * 2131231628, so the two are never interchangeable by value.
   */
  public static final int qmui_s_checkbox = 2131231614;

  public static final int qmui_s_dialog_check_mark = 2131231615;

  public static final int qmui_s_icon_switch = 2131231616;

  public static final int qmui_s_list_item_bg_with_border_bottom = 2131231617;

  public static final int qmui_s_list_item_bg_with_border_bottom_inset = 2131231618;

  public static final int qmui_s_list_item_bg_with_border_bottom_inset_left = 2131231619;

  public static final int qmui_s_list_item_bg_with_border_double = 2131231620;

  public static final int qmui_s_list_item_bg_with_border_none = 2131231621;

  public static final int qmui_s_list_item_bg_with_border_top = 2131231622;

  public static final int qmui_s_list_item_bg_with_border_top_inset = 2131231623;

  public static final int qmui_s_list_item_bg_with_border_top_inset_left = 2131231624;

  public static final int qmui_s_switch_thumb = 2131231625;

  public static final int qmui_s_switch_track = 2131231626;

  public static final int qmui_sign_count_view_bg = 2131231627;

  public static final int qmui_switch_thumb = 2131231628;

  public static final int qmui_switch_thumb_checked = 2131231629;

  public static final int qmui_switch_track = 2131231630;

  public static final int qmui_switch_track_checked = 2131231631;

  public static final int qmui_tip_dialog_bg = 2131231632;

  public static final int qmui_tips_point = 2131231633;

  public static final int radio_guard_arrow = 2131231634;

  public static final int radio_guard_btn = 2131231635;

  public static final int rank_ratingbar_order_small = 2131231637;

  public static final int red_roundcorner_bg = 2131231645;

  public static final int right_arrow = 2131231646;

  /**
   * ripple_btn is 2131231647, and the value then jumps to 2131231651 for ripple_btn_normal. The
   * oval variants are consecutive from 2131231652 to 2131231658. ripple_btn_passive is 2131231659,
   * and the value jumps again to 2131231661 for ripple_btn_round.
   */
  public static final int ripple_btn = 2131231647;

  public static final int ripple_btn_normal = 2131231651;

  public static final int ripple_btn_oval = 2131231652;

  public static final int ripple_btn_oval_disable = 2131231653;

  public static final int ripple_btn_oval_disable_stroke = 2131231654;

  public static final int ripple_btn_oval_stroke = 2131231655;

  public static final int ripple_btn_oval_stroke_white = 2131231656;

  public static final int ripple_btn_oval_white = 2131231657;

  public static final int ripple_btn_oval_yellow = 2131231658;

  public static final int ripple_btn_passive = 2131231659;

  public static final int ripple_btn_round = 2131231661;

  public static final int ripple_btn_round_disable = 2131231662;

  public static final int room_bg_tag = 2131231663;

  public static final int room_ic_back_white = 2131231664;

  public static final int room_ic_close = 2131231665;

  public static final int room_ic_locked = 2131231666;

  public static final int room_ic_more = 2131231667;

  public static final int room_ic_uncollect = 2131231668;

  public static final int room_message_bg = 2131231669;

  /**
   * The room_tool_ fields are consecutive, from 2131231670 to 2131231680, in name order. Their
   * order in a tool menu would come from code that lists them, not from these values.
   */
  public static final int room_tool_blacklist = 2131231670;

  public static final int room_tool_clearcharm = 2131231671;

  /**
   * room_tool_gift_effect_close (2131231672) and room_tool_gift_effect_open (2131231673) are a
   * close/open pair with close one below open. A flag chooses between the two named fields.
   */
  public static final int room_tool_gift_effect_close = 2131231672;

  public static final int room_tool_gift_effect_open = 2131231673;

  public static final int room_tool_music = 2131231674;

  public static final int room_tool_my_package = 2131231675;

  public static final int room_tool_order_dispatching = 2131231676;

  public static final int room_tool_password = 2131231677;

  /**
   * room_tool_room_voice_close (2131231678) and room_tool_room_voice_open (2131231679) follow the
   * same close-then-open order as the gift effect pair, again as two separate constants.
   */
  public static final int room_tool_room_voice_close = 2131231678;

  public static final int room_tool_room_voice_open = 2131231679;

  public static final int room_tool_setadmin = 2131231680;

  public static final int search_bar_delete_icon = 2131231682;

  public static final int seekbar = 2131231684;

  public static final int seekbar_background = 2131231685;

  public static final int seekbar_progress = 2131231686;

  public static final int selector_btn_send = 2131231691;

  public static final int selector_gift_item = 2131231692;

  public static final int selector_input_send = 2131231693;

  public static final int selector_oval_btn = 2131231696;

  public static final int selector_oval_btn_stroke = 2131231697;

  public static final int selector_pickerview_btn = 2131231698;

  public static final int selector_round_btn = 2131231699;

  public static final int shadow_bottom = 2131231701;

  public static final int shadow_left = 2131231702;

  public static final int shadow_right = 2131231703;

  public static final int shadow_top = 2131231704;

  public static final int shanchu_80 = 2131231705;

  public static final int shape_bg_room_notice = 2131231708;

  public static final int shape_bg_room_notice_order = 2131231709;

  public static final int shape_circle = 2131231712;

  public static final int shape_rect = 2131231716;

  public static final int skewer_big = 2131231718;

  public static final int skewer_default = 2131231719;

  /**
   * sound_ripple_female, sound_ripple_male and sound_ripple_normal are 2131231720 to 2131231722,
   * in name order. A gender value that can be unknown needs a branch for each of the three; no
   * offset maps it to one.
   */
  public static final int sound_ripple_female = 2131231720;

  public static final int sound_ripple_male = 2131231721;

  public static final int sound_ripple_normal = 2131231722;

  public static final int title_desc = 2131231743;

  public static final int title_hit_egg_record = 2131231744;

  public static final int title_pool = 2131231745;

  public static final int title_xunbao = 2131231746;

  public static final int toolbar_shadow = 2131231748;

  public static final int tooltip_frame_dark = 2131231749;

  public static final int tooltip_frame_light = 2131231750;

  public static final int trash_default = 2131231751;

  public static final int voiceroom_date_charm = 2131231764;

  public static final int voiceroom_date_host_chosen = 2131231765;

  public static final int voiceroom_date_seat_post = 2131231766;

  /**
   * The vpi__ fields, with a double underscore as written, are consecutive from 2131231767 to
   * 2131231773, seven fields over six steps.
   */
  public static final int vpi__tab_indicator = 2131231767;

  public static final int vpi__tab_selected_focused_holo = 2131231768;

  public static final int vpi__tab_selected_holo = 2131231769;

  public static final int vpi__tab_selected_pressed_holo = 2131231770;

  public static final int vpi__tab_unselected_focused_holo = 2131231771;

  public static final int vpi__tab_unselected_holo = 2131231772;

  public static final int vpi__tab_unselected_pressed_holo = 2131231773;

  public static final int white_drawable = 2131231777;

  public static final int white_radius = 2131231778;

  /**
   * xz_input_cursor, 2131231780, is the largest value here. It is positive and 2147483647 -
   * 2131231780 = 16251867 below Integer.MAX_VALUE. No value here is 0 or negative, so 0 or -1 in
   * caller code cannot collide with any of these IDs when used to mean no drawable.
   */
  public static final int xz_input_cursor = 2131231780;

  /**
   * A private constructor with an empty body, so no code outside the class can create an instance.
   * All access goes through the static fields.
   */
  private R$drawable() {}
}
