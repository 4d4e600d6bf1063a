/*
 * Holds 1056 named int constants and nothing else: no methods, no instances and no state that
 * changes. Every value is a literal of the form 0x7f08xxxx, so the upper 16 bits read 0x7f08 in
 * each field and only the lower 16 bits, from 0x0006 to 0x0425, tell entries apart. Other code
 * reads these static fields directly, and because they are compile-time constants, no call order
 * or initialization step is needed before any of them can be used.
 */
package cn.fenlador.core;

/**
 * The class is final and its only constructor is private, so it is never subclassed or
 * instantiated and every access is a static read such as R$drawable.add_photo; the dollar sign is
 * an ordinary identifier character and must be written out in source. Each field is a static final
 * int with a literal initializer, which makes it a compile-time constant: Java copies the number
 * into each class that names it, so editing a value here reaches those classes only once they are
 * recompiled, and reading a field never triggers initialization of this class.
 */
public final class R$drawable {
  /**
   * The lowest value in the class: 0x7f080006 is 2131230726 in decimal, masking it with 0xFFFF
   * leaves 6, and shifting it right by 16 leaves 0x7f08, or 32520, the upper half that every other
   * field shares. Because the top byte 0x7f has its sign bit clear, this value and every later one
   * is a positive int, and none of them equals 0.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

  public static final int abc_action_bar_item_background_material = 0x7f080007;

  /**
   * From here on, each field's value is usually one above the field declared before it, so this
   * one holds 0x08 in its low half after 0x07 just above. The one exception is the icon_list_gold
   * pair further down, so a field's position in the source is a guide to its value, not a rule.
   */
  public static final int abc_btn_borderless_material = 0x7f080008;

  public static final int abc_btn_check_material = 0x7f080009;

  /**
   * The check-to-on pair sits at 0x0a and 0x0b and the radio-to-on pair at 0x0f and 0x10, five
   * apart, because other fields lie between them. Fields that share a name suffix across groups
   * share no fixed offset, so mapping one group onto another needs an explicit table rather than
   * arithmetic.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

  public static final int abc_btn_colored_material = 0x7f08000c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

  public static final int abc_btn_radio_material = 0x7f08000e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

  /**
   * The numeric suffixes 00001 and 00012 say nothing about the values. These two fields differ by
   * one, not by eleven, so a number inside a name must not be used to compute the matching
   * constant.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

  public static final int abc_cab_background_internal_bg = 0x7f080013;

  public static final int abc_cab_background_top_material = 0x7f080014;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

  public static final int abc_control_background_material = 0x7f080016;

  public static final int abc_dialog_material_background = 0x7f080017;

  public static final int abc_edit_text_material = 0x7f080018;

  /**
   * The value steps from 0x7f080019 here to 0x7f08001a on the next field, which changes only the
   * low hex digits. The low half stays far below 0xFFFF throughout the class, so no increment ever
   * carries into the 0x7f08 upper half.
   */
  public static final int abc_ic_ab_back_material = 0x7f080019;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

  public static final int abc_ic_clear_material = 0x7f08001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_go_search_api_material = 0x7f08001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_menu_overflow_material = 0x7f080020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_search_api_material = 0x7f080024;

  /**
   * The three full-star sizes hold 0x25, 0x26 and 0x27, and the half-star sizes hold 0x28, 0x29
   * and 0x2a. Within each run the 16dp, 36dp and 48dp entries are one apart, and each half variant
   * equals its full variant plus 3, for example 0x26 + 3 = 0x29 for 36dp. These offsets hold only
   * while the literals stay as written.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080025;

  public static final int abc_ic_star_black_36dp = 0x7f080026;

  public static final int abc_ic_star_black_48dp = 0x7f080027;

  public static final int abc_ic_star_half_black_16dp = 0x7f080028;

  public static final int abc_ic_star_half_black_36dp = 0x7f080029;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

  public static final int abc_ic_voice_search_api_material = 0x7f08002b;

  public static final int abc_item_background_holo_dark = 0x7f08002c;

  public static final int abc_item_background_holo_light = 0x7f08002d;

  public static final int abc_list_divider_material = 0x7f08002e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

  public static final int abc_list_focused_holo = 0x7f080030;

  public static final int abc_list_longpressed_holo = 0x7f080031;

  public static final int abc_list_pressed_holo_dark = 0x7f080032;

  public static final int abc_list_pressed_holo_light = 0x7f080033;

  /**
   * The holo dark and light variants alternate here and in the next four fields: the transition
   * pair holds 0x34 and 0x35, the disabled pair 0x36 and 0x37, and the plain selector pair 0x38
   * and 0x39. In each pair light is dark plus 1, and both literals differ, so a switch can list
   * them side by side as separate cases.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

  public static final int abc_list_selector_holo_dark = 0x7f080038;

  public static final int abc_list_selector_holo_light = 0x7f080039;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

  public static final int abc_ratingbar_indicator_material = 0x7f08003c;

  public static final int abc_ratingbar_material = 0x7f08003d;

  public static final int abc_ratingbar_small_material = 0x7f08003e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

  /**
   * The two scrubber-to-pressed fields hold 0x40 and 0x41. The suffixes 000 and 005 are five apart
   * while the values are one apart, another case where a suffix must not drive arithmetic.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

  public static final int abc_seekbar_thumb_material = 0x7f080044;

  public static final int abc_seekbar_tick_mark_material = 0x7f080045;

  public static final int abc_seekbar_track_material = 0x7f080046;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

  public static final int abc_spinner_textfield_background_material = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  /**
   * The six text-select-handle fields form one consecutive block from 0x4e to 0x53, ordered left,
   * middle, right, with dark before light inside each. That gives light = dark + 1 for a given
   * side, and right dark = left dark + 4, for example 0x4e + 4 = 0x52.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_material = 0x7f080058;

  /**
   * The last field with the abc_ prefix holds 0x59, so that prefix spans 0x06 to 0x59, which is
   * 0x59 - 0x06 + 1 = 84 fields, matching the 84 declarations from the top of the class to here.
   */
  public static final int abc_vector_test = 0x7f080059;

  /**
   * Position and value agree here: this is the 85th field, and the first low value 6 plus 84 steps
   * gives 90, which is 0x5a. Such a check only works in stretches where each field is exactly one
   * above the previous.
   */
  public static final int add_photo = 0x7f08005a;

  public static final int affinity_icon_manager = 0x7f08005b;

  public static final int affinity_icon_notification = 0x7f08005c;

  public static final int affinity_loved_forground = 0x7f08005d;

  public static final int affinity_send_gift = 0x7f08005e;

  public static final int affinity_send_love = 0x7f08005f;

  public static final int affinity_send_love_disable = 0x7f080060;

  /**
   * The checked and unchecked pair sits at 0x61 and 0x62. Since the values differ, a switch may
   * use both as case labels; if two fields ever held the same number, listing both in one switch
   * would fail to compile as a duplicate label.
   */
  public static final int album_checked = 0x7f080061;

  public static final int album_unchecked = 0x7f080062;

  public static final int animation_skill_audio = 0x7f080063;

  /**
   * The three guide fields run 0x64, 0x65 and 0x66, so app_guide_0n equals app_guide_01 + n - 1
   * for n from 1 to 3. For n = 3 that gives 0x64 + 2 = 0x66.
   */
  public static final int app_guide_01 = 0x7f080064;

  public static final int app_guide_02 = 0x7f080065;

  public static final int app_guide_03 = 0x7f080066;

  public static final int arrow_adolescent = 0x7f080067;

  /**
   * Down is declared and numbered before up, at 0x68 against 0x69. Code that picks one by a
   * boolean must name both fields; it cannot derive one from the other except by this +1, which
   * holds only while the literals stay as written.
   */
  public static final int arrows_down = 0x7f080068;

  public static final int arrows_up = 0x7f080069;

  public static final int audio_black_reason_item_text_color = 0x7f08006a;

  public static final int audio_blue_stroke_btn = 0x7f08006b;

  public static final int audio_chat_room_queue = 0x7f08006c;

  public static final int audio_mid_gray_stroke = 0x7f08006d;

  public static final int audio_red_stroke_btn = 0x7f08006e;

  public static final int audio_room_password_item_fouced_bg = 0x7f08006f;

  public static final int audio_room_password_item_normal_bg = 0x7f080070;

  public static final int audio_room_report = 0x7f080071;

  public static final int audio_shape_stroke_gray = 0x7f080072;

  public static final int audio_shape_stroke_green = 0x7f080073;

  public static final int audio_white_20_stroke = 0x7f080074;

  public static final int audio_white_stroke_btn = 0x7f080075;

  public static final int audioroom_board_bg = 0x7f080076;

  public static final int audioroom_master_bg = 0x7f080077;

  public static final int avd_hide_password = 0x7f080078;

  public static final int avd_show_password = 0x7f080079;

  /**
   * This first bg_ field holds 0x7a, or 122 in the low half, which is 2131230842 in full decimal
   * form.
   */
  public static final int bg_adv = 0x7f08007a;

  public static final int bg_affinity = 0x7f08007b;

  public static final int bg_affinity_list = 0x7f08007c;

  public static final int bg_affinity_menu = 0x7f08007d;

  public static final int bg_all_guest_gift = 0x7f08007e;

  public static final int bg_all_screen_gift = 0x7f08007f;

  public static final int bg_apply_skill_edit = 0x7f080080;

  public static final int bg_apply_skill_tip = 0x7f080081;

  public static final int bg_audio_xiangqin_line = 0x7f080082;

  public static final int bg_audio_xiangqin_step_normal = 0x7f080083;

  public static final int bg_avatar_top_circle = 0x7f080084;

  public static final int bg_black_reason = 0x7f080085;

  public static final int bg_blue_border = 0x7f080086;

  public static final int bg_bottom_navigation = 0x7f080087;

  public static final int bg_bottomsheet_bottom_corner = 0x7f080088;

  public static final int bg_bottomsheet_corner = 0x7f080089;

  public static final int bg_bottomsheet_middle = 0x7f08008a;

  public static final int bg_bottomsheet_top_corner = 0x7f08008b;

  public static final int bg_box_gift_count = 0x7f08008c;

  public static final int bg_btn_send_normal = 0x7f08008d;

  public static final int bg_btn_send_pressed = 0x7f08008e;

  public static final int bg_chat_room_input = 0x7f08008f;

  public static final int bg_chatroom_gift_other_count = 0x7f080090;

  public static final int bg_chatroom_item_gift_group = 0x7f080091;

  public static final int bg_common_dialog = 0x7f080092;

  public static final int bg_corner_20dp = 0x7f080093;

  public static final int bg_corner_20dp_gray = 0x7f080094;

  public static final int bg_corner_disable = 0x7f080095;

  public static final int bg_corner_enable = 0x7f080096;

  public static final int bg_corner_select = 0x7f080097;

  public static final int bg_corners_5 = 0x7f080098;

  public static final int bg_corners_5_gray = 0x7f080099;

  public static final int bg_corners_5_sign_in = 0x7f08009a;

  public static final int bg_date_title = 0x7f08009b;

  public static final int bg_default_chatroom = 0x7f08009c;

  public static final int bg_default_recommend = 0x7f08009d;

  public static final int bg_default_round = 0x7f08009e;

  public static final int bg_dialog_hitegg = 0x7f08009f;

  public static final int bg_dialog_white = 0x7f0800a0;

  public static final int bg_dialog_white_top_corner = 0x7f0800a1;

  public static final int bg_dispatch_order_detail_placeholder = 0x7f0800a2;

  public static final int bg_dispatch_order_placeholder = 0x7f0800a3;

  public static final int bg_dispatch_time = 0x7f0800a4;

  public static final int bg_dongtai_location_notice = 0x7f0800a5;

  public static final int bg_edt = 0x7f0800a6;

  public static final int bg_empty_text = 0x7f0800a7;

  public static final int bg_float_delete = 0x7f0800a8;

  public static final int bg_float_delete_spot = 0x7f0800a9;

  public static final int bg_float_window = 0x7f0800aa;

  public static final int bg_fox_machine = 0x7f0800ab;

  public static final int bg_fw_audio_room = 0x7f0800ac;

  /**
   * The man and woman pair sits at 0xad and 0xae, adjacent. The separate icon_male and icon_female
   * fields further down are 48 apart, so gender pairs in different groups share no common offset.
   */
  public static final int bg_gender_man = 0x7f0800ad;

  public static final int bg_gender_woman = 0x7f0800ae;

  public static final int bg_gift_dialog_mic_index = 0x7f0800af;

  public static final int bg_gift_dialog_rewardtype = 0x7f0800b0;

  public static final int bg_gift_dialog_rewardtype_bottom_right = 0x7f0800b1;

  public static final int bg_gift_dialog_rewardtype_top_right = 0x7f0800b2;

  public static final int bg_gift_dialog_top = 0x7f0800b3;

  public static final int bg_gift_give_animation = 0x7f0800b4;

  public static final int bg_gift_sort_type = 0x7f0800b5;

  public static final int bg_gray666666_corner = 0x7f0800b6;

  public static final int bg_gray_corner_8 = 0x7f0800b7;

  /**
   * Four bg_guard fields run from 0xb8 to 0xbb in the order bronze, gold, normal, silver. Because
   * normal sits between gold and silver, silver minus bronze here is 3, while the icon_guard_medal
   * fields further down put silver just two above bronze.
   */
  public static final int bg_guard_bronze = 0x7f0800b8;

  public static final int bg_guard_gold = 0x7f0800b9;

  public static final int bg_guard_normal = 0x7f0800ba;

  public static final int bg_guard_silver = 0x7f0800bb;

  public static final int bg_hit_egg_gift = 0x7f0800bc;

  public static final int bg_hit_egg_list = 0x7f0800bd;

  public static final int bg_hit_egg_record = 0x7f0800be;

  public static final int bg_hitegg_cost = 0x7f0800bf;

  public static final int bg_hobby_dialog = 0x7f0800c0;

  public static final int bg_home_room = 0x7f0800c1;

  public static final int bg_home_search = 0x7f0800c2;

  public static final int bg_homepage_skill = 0x7f0800c3;

  public static final int bg_indicator = 0x7f0800c4;

  public static final int bg_input = 0x7f0800c5;

  public static final int bg_light_gray_corner = 0x7f0800c6;

  public static final int bg_little_reddot = 0x7f0800c7;

  public static final int bg_mainthemecolor_roundcorner = 0x7f0800c8;

  /**
   * The value order follows declaration, not spelling: this field holds 0xc9, one above
   * bg_mainthemecolor_roundcorner at 0xc8, although its name would sort earlier. Sorting field
   * names therefore cannot reconstruct the numbers.
   */
  public static final int bg_fenlador_date = 0x7f0800c9;

  public static final int bg_fenlador_nomal = 0x7f0800ca;

  public static final int bg_fenlador_radio = 0x7f0800cb;

  /**
   * Receive and send each come with a spot variant: receive 0xcc and 0xcd, send 0xce and 0xcf. The
   * spot value is the base value plus 1 in both pairs.
   */
  public static final int bg_message_receive = 0x7f0800cc;

  public static final int bg_message_receive_spot = 0x7f0800cd;

  public static final int bg_message_send = 0x7f0800ce;

  public static final int bg_message_send_spot = 0x7f0800cf;

  public static final int bg_moon = 0x7f0800d0;

  public static final int bg_more_white_down = 0x7f0800d1;

  public static final int bg_more_white_up = 0x7f0800d2;

  public static final int bg_notify_num_view = 0x7f0800d3;

  public static final int bg_notify_red_view = 0x7f0800d4;

  public static final int bg_order_count = 0x7f0800d5;

  public static final int bg_playing_chatroom = 0x7f0800d6;

  public static final int bg_progress = 0x7f0800d7;

  public static final int bg_pwd_edt = 0x7f0800d8;

  public static final int bg_rank_charm = 0x7f0800d9;

  public static final int bg_rank_richer = 0x7f0800da;

  public static final int bg_rank_ruler = 0x7f0800db;

  public static final int bg_rank_title = 0x7f0800dc;

  public static final int bg_red_border = 0x7f0800dd;

  public static final int bg_red_corner_20dp = 0x7f0800de;

  public static final int bg_ripple = 0x7f0800df;

  public static final int bg_ripple_exit = 0x7f0800e0;

  public static final int bg_ripple_transparency = 0x7f0800e1;

  public static final int bg_room_message = 0x7f0800e2;

  public static final int bg_search = 0x7f0800e3;

  public static final int bg_search_input = 0x7f0800e4;

  public static final int bg_section_ing = 0x7f0800e5;

  public static final int bg_select_record = 0x7f0800e6;

  public static final int bg_sidebar_pressed = 0x7f0800e7;

  public static final int bg_sign = 0x7f0800e8;

  public static final int bg_skewer = 0x7f0800e9;

  public static final int bg_skill_audio = 0x7f0800ea;

  public static final int bg_skill_name = 0x7f0800eb;

  public static final int bg_skill_price = 0x7f0800ec;

  public static final int bg_sub_replay = 0x7f0800ed;

  public static final int bg_system_item_bottom_corners = 0x7f0800ee;

  public static final int bg_system_item_corners = 0x7f0800ef;

  public static final int bg_system_item_timespan = 0x7f0800f0;

  public static final int bg_terminate = 0x7f0800f1;

  public static final int bg_top_corner_20dp = 0x7f0800f2;

  /**
   * The three bg_top rank fields hold 0xf3 for one, 0xf5 for three and 0xf6 for two, with
   * bg_top_round_10 at 0xf4 between them. Two minus one is therefore 3, and three comes before
   * two, so a rank index cannot be added to bg_top_one.
   */
  public static final int bg_top_one = 0x7f0800f3;

  public static final int bg_top_round_10 = 0x7f0800f4;

  public static final int bg_top_three = 0x7f0800f5;

  public static final int bg_top_two = 0x7f0800f6;

  public static final int bg_transparent_black = 0x7f0800f7;

  public static final int bg_transparent_black_50_corners_6 = 0x7f0800f8;

  public static final int bg_white_30_corner_8 = 0x7f0800f9;

  public static final int black_background = 0x7f0800fa;

  public static final int blue_stroke_btn = 0x7f0800fb;

  public static final int blue_top_round_corner_bg = 0x7f0800fc;

  public static final int border_date_man = 0x7f0800fd;

  public static final int border_date_woman = 0x7f0800fe;

  /**
   * Here the low half reaches 0xff, which is 255, and the next field steps to 0x100, which is 256.
   * The carry stays inside the low 16 bits, which can count up to 0xFFFF, so the 0x7f08 upper half
   * is untouched.
   */
  public static final int bottom_tran_bg = 0x7f0800ff;

  public static final int btn_album_select = 0x7f080100;

  public static final int btn_camera_facing = 0x7f080101;

  public static final int btn_camera_record = 0x7f080102;

  public static final int btn_cancel_mute_msg = 0x7f080103;

  public static final int btn_close_animation = 0x7f080104;

  public static final int btn_close_home_activity = 0x7f080105;

  public static final int btn_delete_preview = 0x7f080106;

  public static final int btn_disable_border = 0x7f080107;

  public static final int btn_follow = 0x7f080108;

  public static final int btn_grey_border = 0x7f080109;

  public static final int btn_hitegg_hundredtimes = 0x7f08010a;

  public static final int btn_hitegg_onetimes = 0x7f08010b;

  public static final int btn_hitegg_tentimes = 0x7f08010c;

  public static final int btn_make_order = 0x7f08010d;

  public static final int btn_mute_msg = 0x7f08010e;

  public static final int btn_negative = 0x7f08010f;

  public static final int btn_open_animation = 0x7f080110;

  public static final int btn_rank_exit = 0x7f080111;

  public static final int btn_say_hi = 0x7f080112;

  public static final int btn_select_record = 0x7f080113;

  public static final int btn_skewer_discard = 0x7f080114;

  public static final int btn_skewer_publish = 0x7f080115;

  public static final int btn_skewer_shake = 0x7f080116;

  public static final int btn_skill_add = 0x7f080117;

  public static final int button_blue_stroke = 0x7f080118;

  public static final int button_yellow_stroke = 0x7f080119;

  public static final int card_auth_bg = 0x7f08011a;

  public static final int card_back = 0x7f08011b;

  public static final int card_front = 0x7f08011c;

  public static final int card_hand = 0x7f08011d;

  public static final int chat_input_bg = 0x7f08011e;

  public static final int chat_radio_board = 0x7f08011f;

  public static final int chat_radio_header_bg = 0x7f080120;

  public static final int chatfrom_bg = 0x7f080121;

  public static final int chatroom_ripple_bg = 0x7f080122;

  public static final int chatroom_wait_speak_dialog_bg = 0x7f080123;

  public static final int chatto_bg = 0x7f080124;

  public static final int checkbox_accusation = 0x7f080125;

  public static final int circle_foreground = 0x7f080126;

  public static final int circle_foreground_float_window = 0x7f080127;

  public static final int close_skewer = 0x7f080128;

  public static final int common_round12_white = 0x7f080129;

  public static final int common_round15_eeeeee = 0x7f08012a;

  public static final int common_round15_gray = 0x7f08012b;

  public static final int common_round15_stroke_maintheme_disablecolor = 0x7f08012c;

  public static final int common_round15_white = 0x7f08012d;

  public static final int common_round15bottom_gray = 0x7f08012e;

  public static final int common_round15bottom_white = 0x7f08012f;

  public static final int common_round15top_gray = 0x7f080130;

  public static final int common_round15top_white = 0x7f080131;

  public static final int common_round4_stroke_maintheme_color = 0x7f080132;

  public static final int common_round4_stroke_maintheme_disablecolor = 0x7f080133;

  public static final int common_round4_white = 0x7f080134;

  public static final int common_selector_round15_white_gray = 0x7f080135;

  public static final int common_selector_round15bottom_white_gray = 0x7f080136;

  public static final int common_selector_round15top_white_gray = 0x7f080137;

  public static final int common_shap_ring = 0x7f080138;

  public static final int context_menu_item_bg = 0x7f080139;

  public static final int customer_complaint = 0x7f08013a;

  public static final int customer_msg_logo = 0x7f08013b;

  public static final int customer_title_bg = 0x7f08013c;

  /**
   * The dashang digit fields are declared by spelled-out name, not by digit: eight 0x13d, five
   * 0x13e, four 0x13f, and later nine 0x14c, one 0x14d, seven 0x14e, six 0x14f, three 0x150, two
   * 0x151, zero 0x152. For instance dashang_one minus dashang_zero is -5, so a digit must be
   * mapped through an explicit array or switch, never added to dashang_zero.
   */
  public static final int dashang_eight = 0x7f08013d;

  public static final int dashang_five = 0x7f08013e;

  public static final int dashang_four = 0x7f08013f;

  public static final int dashang_group_eight = 0x7f080140;

  public static final int dashang_group_five = 0x7f080141;

  public static final int dashang_group_four = 0x7f080142;

  public static final int dashang_group_mul = 0x7f080143;

  public static final int dashang_group_nine = 0x7f080144;

  public static final int dashang_group_one = 0x7f080145;

  public static final int dashang_group_seven = 0x7f080146;

  public static final int dashang_group_six = 0x7f080147;

  public static final int dashang_group_three = 0x7f080148;

  public static final int dashang_group_two = 0x7f080149;

  /**
   * The group variants carry no fixed offset from their plain counterparts: dashang_group_eight at
   * 0x140 is 3 above dashang_eight at 0x13d, while dashang_group_zero at 0x14a is 8 below
   * dashang_zero at 0x152.
   */
  public static final int dashang_group_zero = 0x7f08014a;

  public static final int dashang_mul = 0x7f08014b;

  public static final int dashang_nine = 0x7f08014c;

  public static final int dashang_one = 0x7f08014d;

  public static final int dashang_seven = 0x7f08014e;

  public static final int dashang_six = 0x7f08014f;

  public static final int dashang_three = 0x7f080150;

  public static final int dashang_two = 0x7f080151;

  public static final int dashang_zero = 0x7f080152;

  public static final int design_bottom_navigation_item_background = 0x7f080153;

  public static final int design_fab_background = 0x7f080154;

  public static final int design_ic_visibility = 0x7f080155;

  public static final int design_ic_visibility_off = 0x7f080156;

  public static final int design_password_eye = 0x7f080157;

  public static final int design_snackbar_background = 0x7f080158;

  public static final int dialog_bg = 0x7f080159;

  public static final int divider_address_time = 0x7f08015a;

  public static final int drawable_banner_indicator_select = 0x7f08015b;

  public static final int drawable_banner_indicator_unselect = 0x7f08015c;

  public static final int drawable_bottom_left_corner_click = 0x7f08015d;

  public static final int drawable_bottom_right_corner_click = 0x7f08015e;

  public static final int drawable_diamond_rechare_normal = 0x7f08015f;

  public static final int drawable_diamond_rechare_spotlight = 0x7f080160;

  public static final int drawable_item_rectangle_click = 0x7f080161;

  public static final int drawable_jingshi_exchange = 0x7f080162;

  public static final int drawable_jingshi_exchange_normal = 0x7f080163;

  public static final int drawable_launch = 0x7f080164;

  public static final int drawable_mingpian_bg = 0x7f080165;

  public static final int drawable_msg_receive_selector = 0x7f080166;

  public static final int drawable_msg_send_selector = 0x7f080167;

  public static final int drawable_radiobutton_selector = 0x7f080168;

  public static final int drawable_radiobutton_selectpic_original = 0x7f080169;

  public static final int drawable_selector_banner_indicator = 0x7f08016a;

  public static final int drawable_themecolor = 0x7f08016b;

  public static final int empty_black_list = 0x7f08016c;

  public static final int empty_comment = 0x7f08016d;

  public static final int empty_no_relation = 0x7f08016e;

  public static final int empty_no_star = 0x7f08016f;

  public static final int error_picture = 0x7f080170;

  public static final int evp_action_pause = 0x7f080171;

  public static final int evp_action_play = 0x7f080172;

  public static final int evp_action_restart = 0x7f080173;

  /**
   * The exo_controls run holds 14 fields from 0x174 to 0x181, and the exo_icon run starts at
   * 0x183. Matching names are often 16 apart, so exo_controls_play at 0x179 pairs with
   * exo_icon_play at 0x189, but that offset does not hold across the whole run.
   */
  public static final int exo_controls_fastforward = 0x7f080174;

  public static final int exo_controls_fullscreen_enter = 0x7f080175;

  public static final int exo_controls_fullscreen_exit = 0x7f080176;

  public static final int exo_controls_next = 0x7f080177;

  public static final int exo_controls_pause = 0x7f080178;

  public static final int exo_controls_play = 0x7f080179;

  public static final int exo_controls_previous = 0x7f08017a;

  public static final int exo_controls_repeat_all = 0x7f08017b;

  public static final int exo_controls_repeat_off = 0x7f08017c;

  public static final int exo_controls_repeat_one = 0x7f08017d;

  public static final int exo_controls_rewind = 0x7f08017e;

  public static final int exo_controls_shuffle_off = 0x7f08017f;

  public static final int exo_controls_shuffle_on = 0x7f080180;

  public static final int exo_controls_vr = 0x7f080181;

  public static final int exo_edit_mode_logo = 0x7f080182;

  public static final int exo_icon_circular_play = 0x7f080183;

  public static final int exo_icon_fastforward = 0x7f080184;

  public static final int exo_icon_fullscreen_enter = 0x7f080185;

  public static final int exo_icon_fullscreen_exit = 0x7f080186;

  public static final int exo_icon_next = 0x7f080187;

  public static final int exo_icon_pause = 0x7f080188;

  public static final int exo_icon_play = 0x7f080189;

  public static final int exo_icon_previous = 0x7f08018a;

  public static final int exo_icon_repeat_all = 0x7f08018b;

  public static final int exo_icon_repeat_off = 0x7f08018c;

  public static final int exo_icon_repeat_one = 0x7f08018d;

  public static final int exo_icon_rewind = 0x7f08018e;

  public static final int exo_icon_shuffle_off = 0x7f08018f;

  public static final int exo_icon_shuffle_on = 0x7f080190;

  public static final int exo_icon_stop = 0x7f080191;

  /**
   * This one breaks the 16 offset: exo_controls_vr is 0x181 and exo_icon_vr is 0x192, 17 apart,
   * because exo_icon_stop at 0x191 has no exo_controls counterpart. The eight exo_notification
   * fields that follow run from 0x193 to 0x19a.
   */
  public static final int exo_icon_vr = 0x7f080192;

  public static final int exo_notification_fastforward = 0x7f080193;

  public static final int exo_notification_next = 0x7f080194;

  public static final int exo_notification_pause = 0x7f080195;

  public static final int exo_notification_play = 0x7f080196;

  public static final int exo_notification_previous = 0x7f080197;

  public static final int exo_notification_rewind = 0x7f080198;

  public static final int exo_notification_small_icon = 0x7f080199;

  public static final int exo_notification_stop = 0x7f08019a;

  public static final int fg_progress = 0x7f08019b;

  public static final int fw_exit = 0x7f08019c;

  public static final int gif_group_parent_selection = 0x7f08019d;

  public static final int gift_pop_bg = 0x7f08019e;

  public static final int gray_drawable = 0x7f08019f;

  public static final int gray_radius = 0x7f0801a0;

  public static final int hit_egg_diamond = 0x7f0801a1;

  public static final int hp_bg_default = 0x7f0801a2;

  public static final int hp_foreground_header = 0x7f0801a3;

  public static final int hp_room_animation = 0x7f0801a4;

  public static final int hp_timeline_more = 0x7f0801a5;

  /**
   * This field holds 0x1a6, which is 422 in the low half. The ic_ prefix continues consecutively
   * up to ic_video_play at 0x1cd, a span of 40 values.
   */
  public static final int ic_add = 0x7f0801a6;

  public static final int ic_camera_facing_gray = 0x7f0801a7;

  public static final int ic_camera_facing_white = 0x7f0801a8;

  public static final int ic_camera_start_record = 0x7f0801a9;

  public static final int ic_camera_stop_record = 0x7f0801aa;

  public static final int ic_close = 0x7f0801ab;

  public static final int ic_delete_login = 0x7f0801ac;

  public static final int ic_flash_auto = 0x7f0801ad;

  public static final int ic_flash_close = 0x7f0801ae;

  public static final int ic_flash_open = 0x7f0801af;

  public static final int ic_hide_pwd = 0x7f0801b0;

  public static final int ic_location = 0x7f0801b1;

  public static final int ic_login_mobile = 0x7f0801b2;

  public static final int ic_login_mobile_white = 0x7f0801b3;

  public static final int ic_login_wx = 0x7f0801b4;

  public static final int ic_login_wx_white = 0x7f0801b5;

  public static final int ic_menu_camera = 0x7f0801b6;

  public static final int ic_message_emoji = 0x7f0801b7;

  public static final int ic_more = 0x7f0801b8;

  public static final int ic_more_white = 0x7f0801b9;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801ba;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801bb;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801bc;

  public static final int ic_offline = 0x7f0801bd;

  public static final int ic_online = 0x7f0801be;

  /**
   * Pause, play and the combined play-pause field hold 0x1bf, 0x1c0 and 0x1c1. The separate
   * icon_video_pause and icon_video_play fields later sit at 0x2b4 and 0x2b5, also with pause
   * first, but nowhere near these values.
   */
  public static final int ic_pause = 0x7f0801bf;

  public static final int ic_play = 0x7f0801c0;

  public static final int ic_play_pause = 0x7f0801c1;

  public static final int ic_related_item = 0x7f0801c2;

  public static final int ic_right_arrow_login = 0x7f0801c3;

  public static final int ic_select_boy = 0x7f0801c4;

  public static final int ic_select_girl = 0x7f0801c5;

  public static final int ic_select_head = 0x7f0801c6;

  public static final int ic_show_pwd = 0x7f0801c7;

  public static final int ic_toolbar_back = 0x7f0801c8;

  public static final int ic_toolbar_contact = 0x7f0801c9;

  public static final int ic_toolbar_more = 0x7f0801ca;

  public static final int ic_toolbar_person = 0x7f0801cb;

  public static final int ic_toolbar_white_back = 0x7f0801cc;

  public static final int ic_video_play = 0x7f0801cd;

  public static final int icon_about = 0x7f0801ce;

  public static final int icon_accept_invite = 0x7f0801cf;

  public static final int icon_account = 0x7f0801d0;

  public static final int icon_add_affinity = 0x7f0801d1;

  /**
   * Close sits at 0x1d3 and open at 0x1d8, five apart, with icon_adolescent_copen at 0x1d4 and
   * three more fields in between. A pair of names that read as opposites is not necessarily
   * adjacent in value.
   */
  public static final int icon_adolescent = 0x7f0801d2;

  public static final int icon_adolescent_close = 0x7f0801d3;

  public static final int icon_adolescent_copen = 0x7f0801d4;

  public static final int icon_adolescent_desc = 0x7f0801d5;

  public static final int icon_adolescent_lock = 0x7f0801d6;

  public static final int icon_adolescent_logo = 0x7f0801d7;

  public static final int icon_adolescent_open = 0x7f0801d8;

  public static final int icon_affinity = 0x7f0801d9;

  public static final int icon_agreement = 0x7f0801da;

  public static final int icon_album_select = 0x7f0801db;

  public static final int icon_album_select_down = 0x7f0801dc;

  public static final int icon_app_small = 0x7f0801dd;

  public static final int icon_apply_audio = 0x7f0801de;

  public static final int icon_apply_joinus = 0x7f0801df;

  public static final int icon_arrow_right_mine = 0x7f0801e0;

  public static final int icon_arrow_white = 0x7f0801e1;

  public static final int icon_authed = 0x7f0801e2;

  public static final int icon_back_white = 0x7f0801e3;

  public static final int icon_big_v_small = 0x7f0801e4;

  public static final int icon_block = 0x7f0801e5;

  public static final int icon_broadcast = 0x7f0801e6;

  public static final int icon_btn_send_gift = 0x7f0801e7;

  public static final int icon_btn_terminate = 0x7f0801e8;

  public static final int icon_cancel = 0x7f0801e9;

  public static final int icon_charm_king = 0x7f0801ea;

  public static final int icon_chat_user_follow = 0x7f0801eb;

  public static final int icon_chating_boss_light = 0x7f0801ec;

  public static final int icon_chating_satisfaction_gray = 0x7f0801ed;

  public static final int icon_chating_satisfaction_gray_half = 0x7f0801ee;

  public static final int icon_chatroom_boss_seat = 0x7f0801ef;

  public static final int icon_chatroom_chosed_man = 0x7f0801f0;

  public static final int icon_chatroom_chosed_woman = 0x7f0801f1;

  public static final int icon_chatroom_close_voice = 0x7f0801f2;

  public static final int icon_chatroom_date_love = 0x7f0801f3;

  public static final int icon_chatroom_date_publish = 0x7f0801f4;

  public static final int icon_chatroom_date_reset = 0x7f0801f5;

  public static final int icon_chatroom_date_start = 0x7f0801f6;

  public static final int icon_chatroom_diandan = 0x7f0801f7;

  public static final int icon_chatroom_emoji = 0x7f0801f8;

  public static final int icon_chatroom_gift = 0x7f0801f9;

  public static final int icon_chatroom_host_queue = 0x7f0801fa;

  public static final int icon_chatroom_leave_mic = 0x7f0801fb;

  public static final int icon_chatroom_locked = 0x7f0801fc;

  public static final int icon_chatroom_open_voice = 0x7f0801fd;

  public static final int icon_chatroom_rantlogo = 0x7f0801fe;

  public static final int icon_chatroom_role_admin = 0x7f0801ff;

  /**
   * This value crosses another hex boundary: 0x7f080200 has 0x200, or 512, in its low half and is
   * 2131231232 in decimal, one above icon_chatroom_role_admin at 0x1ff.
   */
  public static final int icon_chatroom_role_guest = 0x7f080200;

  public static final int icon_chatroom_role_owner = 0x7f080201;

  public static final int icon_chatroom_seat = 0x7f080202;

  public static final int icon_chatroom_seat_lock = 0x7f080203;

  public static final int icon_chatroom_seat_mute = 0x7f080204;

  public static final int icon_chatroom_shiyin = 0x7f080205;

  public static final int icon_chatroom_speak_mute = 0x7f080206;

  public static final int icon_chatroom_speak_notmute = 0x7f080207;

  public static final int icon_chatroom_supermanager = 0x7f080208;

  public static final int icon_chatroom_toolkit = 0x7f080209;

  public static final int icon_chatroom_usercard_add = 0x7f08020a;

  public static final int icon_chatroom_usercard_added = 0x7f08020b;

  public static final int icon_chatroom_wait_mic = 0x7f08020c;

  public static final int icon_check_succeed = 0x7f08020d;

  public static final int icon_clear_cache = 0x7f08020e;

  public static final int icon_clear_content = 0x7f08020f;

  public static final int icon_close = 0x7f080210;

  public static final int icon_close_seat = 0x7f080211;

  /**
   * Close sound sits at 0x212, while icon_open_sound is declared much later at 0x270, so the two
   * are 0x5e, or 94, apart. A toggle between them must name both fields explicitly.
   */
  public static final int icon_close_sound = 0x7f080212;

  public static final int icon_close_white = 0x7f080213;

  public static final int icon_contact_us = 0x7f080214;

  public static final int icon_crop = 0x7f080215;

  public static final int icon_decrease_affinity = 0x7f080216;

  public static final int icon_dialog_back = 0x7f080217;

  public static final int icon_dialog_black = 0x7f080218;

  public static final int icon_dialog_close = 0x7f080219;

  public static final int icon_dialog_refresh = 0x7f08021a;

  public static final int icon_dialog_report = 0x7f08021b;

  public static final int icon_dialog_share_qq = 0x7f08021c;

  public static final int icon_dialog_share_qq_timeline = 0x7f08021d;

  public static final int icon_dialog_share_wechat = 0x7f08021e;

  public static final int icon_dialog_share_wechat_timeline = 0x7f08021f;

  public static final int icon_dialog_sharefriend = 0x7f080220;

  public static final int icon_diamond = 0x7f080221;

  public static final int icon_entrance = 0x7f080222;

  public static final int icon_exit_room = 0x7f080223;

  public static final int icon_expression_lock = 0x7f080224;

  /**
   * Female is 0x225 and icon_male is 0x255, 0x30 or 48 apart. This contrasts with bg_gender_man
   * and bg_gender_woman, which sit one apart, so gender lookups need a table per group.
   */
  public static final int icon_female = 0x7f080225;

  public static final int icon_friendship = 0x7f080226;

  public static final int icon_gift_diamond_flag = 0x7f080227;

  public static final int icon_gift_limit_flag = 0x7f080228;

  public static final int icon_gift_price_flag = 0x7f080229;

  public static final int icon_gift_reward_allmic = 0x7f08022a;

  public static final int icon_gift_reward_dash = 0x7f08022b;

  public static final int icon_gift_reward_logo = 0x7f08022c;

  public static final int icon_gift_reward_selected = 0x7f08022d;

  public static final int icon_gold_chating_boss = 0x7f08022e;

  public static final int icon_grant_phone = 0x7f08022f;

  public static final int icon_grant_storage = 0x7f080230;

  /**
   * The twelve guard fields form four groups of three, each in the order bronze, gold, silver:
   * medal 0x231 to 0x233, rights 0x234 to 0x236, seat frame 0x237 to 0x239, and tag 0x23a to
   * 0x23c. So rights equals medal plus 3 and tag equals medal plus 9 for the same tier. Gold is
   * always one above bronze in this block, unlike the bg_guard fields where normal intervenes.
   */
  public static final int icon_guard_medal_bronze = 0x7f080231;

  public static final int icon_guard_medal_gold = 0x7f080232;

  public static final int icon_guard_medal_silver = 0x7f080233;

  public static final int icon_guard_rights_bronze = 0x7f080234;

  public static final int icon_guard_rights_gold = 0x7f080235;

  public static final int icon_guard_rights_silver = 0x7f080236;

  public static final int icon_guard_seat_frame_bronze = 0x7f080237;

  public static final int icon_guard_seat_frame_gold = 0x7f080238;

  public static final int icon_guard_seat_frame_silver = 0x7f080239;

  public static final int icon_guard_tag_bronze = 0x7f08023a;

  public static final int icon_guard_tag_gold = 0x7f08023b;

  public static final int icon_guard_tag_silver = 0x7f08023c;

  public static final int icon_header_refresh_circle = 0x7f08023d;

  public static final int icon_header_refresh_logo = 0x7f08023e;

  public static final int icon_heart_small = 0x7f08023f;

  public static final int icon_home_chatroom_online_count = 0x7f080240;

  public static final int icon_home_search_delete = 0x7f080241;

  public static final int icon_home_search_delete_clear = 0x7f080242;

  public static final int icon_income_exchange = 0x7f080243;

  public static final int icon_income_withdraw = 0x7f080244;

  public static final int icon_input_keyboard = 0x7f080245;

  /**
   * Audio, expression and image each have a selected and unselected pair: 0x246/0x247, 0x248/0x249
   * and 0x24a/0x24b, with unselected equal to selected plus 1. The fields after this block are
   * unselected-only or single, so the pairing stops at 0x24b.
   */
  public static final int icon_input_panel_audio_selected = 0x7f080246;

  public static final int icon_input_panel_audio_unselected = 0x7f080247;

  public static final int icon_input_panel_expression_selected = 0x7f080248;

  public static final int icon_input_panel_expression_unselected = 0x7f080249;

  public static final int icon_input_panel_image_selected = 0x7f08024a;

  public static final int icon_input_panel_image_unselected = 0x7f08024b;

  public static final int icon_input_panel_message_more_open = 0x7f08024c;

  public static final int icon_input_panel_msg_send = 0x7f08024d;

  public static final int icon_input_panel_tkphoto_unselected = 0x7f08024e;

  public static final int icon_input_panel_usercard_unselected = 0x7f08024f;

  public static final int icon_input_smile_face = 0x7f080250;

  public static final int icon_invate_friends = 0x7f080251;

  public static final int icon_jingshi_exchange = 0x7f080252;

  /**
   * This is the one place where declaration order and value order disagree: icon_list_gold is
   * declared first but holds 0x254, and icon_lighnt_right_arrow on the next field holds 0x253. The
   * sequence resumes with icon_male at 0x255, so the values 0x252 to 0x255 are all taken, only not
   * in source order.
   */
  public static final int icon_list_gold = 0x7f080254;

  public static final int icon_lighnt_right_arrow = 0x7f080253;

  public static final int icon_male = 0x7f080255;

  public static final int icon_message_location_spot = 0x7f080256;

  public static final int icon_message_silence = 0x7f080257;

  /**
   * The eight man fields hold 0x258 through 0x25f, so icon_mic_sort_man_n equals
   * icon_mic_sort_man_1 + n - 1 for n from 1 to 8. For example, n = 5 gives 0x258 + 4 = 0x25c,
   * matching icon_mic_sort_man_5.
   */
  public static final int icon_mic_sort_man_1 = 0x7f080258;

  public static final int icon_mic_sort_man_2 = 0x7f080259;

  public static final int icon_mic_sort_man_3 = 0x7f08025a;

  public static final int icon_mic_sort_man_4 = 0x7f08025b;

  public static final int icon_mic_sort_man_5 = 0x7f08025c;

  public static final int icon_mic_sort_man_6 = 0x7f08025d;

  public static final int icon_mic_sort_man_7 = 0x7f08025e;

  public static final int icon_mic_sort_man_8 = 0x7f08025f;

  /**
   * The woman fields continue straight on from 0x260 to 0x267, so each woman value is its man
   * value plus 8. For example, icon_mic_sort_woman_3 at 0x262 is icon_mic_sort_man_3 at 0x25a plus
   * 8.
   */
  public static final int icon_mic_sort_woman_1 = 0x7f080260;

  public static final int icon_mic_sort_woman_2 = 0x7f080261;

  public static final int icon_mic_sort_woman_3 = 0x7f080262;

  public static final int icon_mic_sort_woman_4 = 0x7f080263;

  public static final int icon_mic_sort_woman_5 = 0x7f080264;

  public static final int icon_mic_sort_woman_6 = 0x7f080265;

  public static final int icon_mic_sort_woman_7 = 0x7f080266;

  public static final int icon_mic_sort_woman_8 = 0x7f080267;

  public static final int icon_modify_skill = 0x7f080268;

  public static final int icon_my_earnings = 0x7f080269;

  public static final int icon_my_order = 0x7f08026a;

  public static final int icon_my_package = 0x7f08026b;

  public static final int icon_my_room = 0x7f08026c;

  public static final int icon_myself_diamond_flag = 0x7f08026d;

  public static final int icon_notification = 0x7f08026e;

  public static final int icon_notify_edit_info = 0x7f08026f;

  public static final int icon_open_sound = 0x7f080270;

  public static final int icon_order_add = 0x7f080271;

  public static final int icon_order_arrow = 0x7f080272;

  public static final int icon_order_delete = 0x7f080273;

  public static final int icon_original_checked = 0x7f080274;

  public static final int icon_original_normal = 0x7f080275;

  public static final int icon_pay_app = 0x7f080276;

  public static final int icon_pay_success = 0x7f080277;

  public static final int icon_paylayout_normal = 0x7f080278;

  public static final int icon_paylayout_spot = 0x7f080279;

  public static final int icon_payorder_account_protect = 0x7f08027a;

  public static final int icon_payorder_close = 0x7f08027b;

  public static final int icon_privacy = 0x7f08027c;

  public static final int icon_publish_timeline = 0x7f08027d;

  public static final int icon_radiobutton_selected = 0x7f08027e;

  public static final int icon_radiobutton_unselected = 0x7f08027f;

  /**
   * The three rank fields are consecutive in ordinal order, first 0x280, second 0x281 and third
   * 0x282. The icon_top fields further on are declared one, three, two, at 0x2a6, 0x2a7 and 0x2a8,
   * so icon_top_two minus icon_top_one is 2, not 1.
   */
  public static final int icon_rank_first = 0x7f080280;

  public static final int icon_rank_second = 0x7f080281;

  public static final int icon_rank_third = 0x7f080282;

  public static final int icon_recharge = 0x7f080283;

  public static final int icon_recordview_audio_play = 0x7f080284;

  public static final int icon_recordview_audio_save = 0x7f080285;

  public static final int icon_recordview_audio_start = 0x7f080286;

  public static final int icon_recordview_audio_stop = 0x7f080287;

  public static final int icon_reject_invite = 0x7f080288;

  public static final int icon_room_notice = 0x7f080289;

  public static final int icon_satisfaction_light = 0x7f08028a;

  public static final int icon_search_delete = 0x7f08028b;

  public static final int icon_search_gray = 0x7f08028c;

  public static final int icon_select_card = 0x7f08028d;

  /**
   * Active is 0x28e and icon_send_inactive is 0x290, two apart, because icon_send_gift_success at
   * 0x28f sits between them.
   */
  public static final int icon_send_active = 0x7f08028e;

  public static final int icon_send_gift_success = 0x7f08028f;

  public static final int icon_send_inactive = 0x7f080290;

  public static final int icon_send_invite_success = 0x7f080291;

  public static final int icon_setting = 0x7f080292;

  public static final int icon_share_order_close = 0x7f080293;

  public static final int icon_share_white = 0x7f080294;

  public static final int icon_shenfenrenzheng_renxiang = 0x7f080295;

  public static final int icon_shenfenrenzheng_shouchi = 0x7f080296;

  public static final int icon_shut_down_mic = 0x7f080297;

  public static final int icon_skill_add = 0x7f080298;

  public static final int icon_skill_manager = 0x7f080299;

  public static final int icon_skill_pricedesc_arrow = 0x7f08029a;

  public static final int icon_skill_pricedesc_arrow_down = 0x7f08029b;

  public static final int icon_skill_rank_first = 0x7f08029c;

  public static final int icon_skillmanage_droparrow = 0x7f08029d;

  public static final int icon_start_countdown = 0x7f08029e;

  public static final int icon_stop_countdown = 0x7f08029f;

  public static final int icon_system_collect = 0x7f0802a0;

  public static final int icon_system_uncollect = 0x7f0802a1;

  public static final int icon_tip = 0x7f0802a2;

  public static final int icon_tool_online_list = 0x7f0802a3;

  public static final int icon_tool_presenter = 0x7f0802a4;

  public static final int icon_toolbar_add = 0x7f0802a5;

  public static final int icon_top_one = 0x7f0802a6;

  public static final int icon_top_three = 0x7f0802a7;

  public static final int icon_top_two = 0x7f0802a8;

  public static final int icon_upload_avatar_fail = 0x7f0802a9;

  public static final int icon_upload_avatar_success = 0x7f0802aa;

  public static final int icon_upload_photo = 0x7f0802ab;

  public static final int icon_userinfo_addfollow = 0x7f0802ac;

  public static final int icon_userinfo_authed = 0x7f0802ad;

  public static final int icon_userinfo_back_grey = 0x7f0802ae;

  public static final int icon_userinfo_edit = 0x7f0802af;

  public static final int icon_userinfo_followed = 0x7f0802b0;

  public static final int icon_userinfo_message = 0x7f0802b1;

  public static final int icon_userinfo_share_grey = 0x7f0802b2;

  public static final int icon_vedio_verify = 0x7f0802b3;

  public static final int icon_video_pause = 0x7f0802b4;

  public static final int icon_video_play = 0x7f0802b5;

  public static final int icon_wealth_level = 0x7f0802b6;

  public static final int icon_withdraw_bluearrow = 0x7f0802b7;

  public static final int icon_xingzuan = 0x7f0802b8;

  public static final int iknow_btn = 0x7f0802b9;

  public static final int image_auth_failed = 0x7f0802ba;

  public static final int image_auth_inreview = 0x7f0802bb;

  public static final int image_banner_default = 0x7f0802bc;

  public static final int image_circle_default = 0x7f0802bd;

  public static final int image_default = 0x7f0802be;

  /**
   * Getresult, giveup and publish each have a disable and enable pair: 0x2bf/0x2c0, 0x2c1/0x2c2
   * and 0x2c3/0x2c4. Enable is disable plus 1 in all three pairs.
   */
  public static final int image_fuqian_getresult_disable = 0x7f0802bf;

  public static final int image_fuqian_getresult_enable = 0x7f0802c0;

  public static final int image_fuqian_giveup_disable = 0x7f0802c1;

  public static final int image_fuqian_giveup_enable = 0x7f0802c2;

  public static final int image_fuqian_publish_disable = 0x7f0802c3;

  public static final int image_fuqian_publish_enable = 0x7f0802c4;

  public static final int image_giftwall_no_data = 0x7f0802c5;

  /**
   * The hit-egg time fields are declared hundred, one, ten, with highlight before normal: 0x2c6
   * through 0x2cb. Normal is highlight plus 1 for each count, but one comes after hundred, so the
   * count itself cannot index into the block.
   */
  public static final int image_hit_egg_time_hundred_highlight = 0x7f0802c6;

  public static final int image_hit_egg_time_hundred_normal = 0x7f0802c7;

  public static final int image_hit_egg_time_one_highlight = 0x7f0802c8;

  public static final int image_hit_egg_time_one_normal = 0x7f0802c9;

  public static final int image_hit_egg_time_ten_highlight = 0x7f0802ca;

  public static final int image_hit_egg_time_ten_normal = 0x7f0802cb;

  public static final int image_hitegg_click = 0x7f0802cc;

  public static final int image_hitegg_help = 0x7f0802cd;

  public static final int image_hitegg_prizepool = 0x7f0802ce;

  public static final int image_hitegg_record = 0x7f0802cf;

  public static final int image_no_data_found = 0x7f0802d0;

  public static final int image_no_skill = 0x7f0802d1;

  public static final int image_no_timeline = 0x7f0802d2;

  public static final int image_phone_account = 0x7f0802d3;

  public static final int image_relation_invite = 0x7f0802d4;

  public static final int image_setprice_normal = 0x7f0802d5;

  public static final int img_launch_bg = 0x7f0802d6;

  /**
   * QQ bind and unbind sit at 0x2d7 and 0x2d8, and WX bind and unbind at 0x2d9 and 0x2da. Unbind
   * is bind plus 1 in both pairs, and WX is QQ plus 2.
   */
  public static final int img_qq_bind = 0x7f0802d7;

  public static final int img_qq_unbind = 0x7f0802d8;

  public static final int img_wx_bind = 0x7f0802d9;

  public static final int img_wx_unbind = 0x7f0802da;

  public static final int item_add_photo = 0x7f0802db;

  public static final int launch_appname = 0x7f0802dc;

  public static final int launch_logo = 0x7f0802dd;

  public static final int layer_blue_horizontal_progress = 0x7f0802de;

  public static final int layer_progress_horizontal = 0x7f0802df;

  public static final int layer_seekbar = 0x7f0802e0;

  public static final int line_top_bottom_white_bg = 0x7f0802e1;

  public static final int linearlayout_selector = 0x7f0802e2;

  public static final int loadind_home_default = 0x7f0802e3;

  public static final int loading_dialog_bg = 0x7f0802e4;

  public static final int location_msg = 0x7f0802e5;

  public static final int ls_icon_location = 0x7f0802e6;

  public static final int mcam_action_capture = 0x7f0802e7;

  public static final int mcam_action_stop = 0x7f0802e8;

  public static final int mcam_camera_front = 0x7f0802e9;

  public static final int mcam_camera_rear = 0x7f0802ea;

  public static final int mcam_circle_selected = 0x7f0802eb;

  public static final int mcam_circle_selector = 0x7f0802ec;

  public static final int md_btn_selected = 0x7f0802ed;

  public static final int md_btn_selected_dark = 0x7f0802ee;

  public static final int md_btn_selector = 0x7f0802ef;

  public static final int md_btn_selector_dark = 0x7f0802f0;

  public static final int md_btn_selector_ripple = 0x7f0802f1;

  public static final int md_btn_selector_ripple_dark = 0x7f0802f2;

  public static final int md_btn_shape = 0x7f0802f3;

  public static final int md_item_selected = 0x7f0802f4;

  public static final int md_item_selected_dark = 0x7f0802f5;

  public static final int md_nav_back = 0x7f0802f6;

  public static final int md_selector = 0x7f0802f7;

  public static final int md_selector_dark = 0x7f0802f8;

  public static final int md_transparent = 0x7f0802f9;

  public static final int message_read_bg = 0x7f0802fa;

  public static final int message_sent_bg = 0x7f0802fb;

  public static final int msg_input_audio = 0x7f0802fc;

  public static final int msg_input_audio_border = 0x7f0802fd;

  public static final int msg_input_image_item_decoration = 0x7f0802fe;

  public static final int msg_input_image_ori_selector = 0x7f0802ff;

  public static final int msg_input_player = 0x7f080300;

  /**
   * The nine msg_input_voice fields run from 0x301 to 0x309. Arrow left ani and nor are 0x301 and
   * 0x302, and arrow right ani and nor are 0x303 and 0x304, so nor equals ani plus 1 on each side.
   */
  public static final int msg_input_voice_arrow_left_ani = 0x7f080301;

  public static final int msg_input_voice_arrow_left_nor = 0x7f080302;

  public static final int msg_input_voice_arrow_right_ani = 0x7f080303;

  public static final int msg_input_voice_arrow_right_nor = 0x7f080304;

  public static final int msg_input_voice_del_pre = 0x7f080305;

  public static final int msg_input_voice_del_ready = 0x7f080306;

  public static final int msg_input_voice_play_pre = 0x7f080307;

  public static final int msg_input_voice_play_ready = 0x7f080308;

  public static final int msg_input_voice_stop_play = 0x7f080309;

  public static final int mtrl_snackbar_background = 0x7f08030a;

  public static final int mtrl_tabs_default_indicator = 0x7f08030b;

  /**
   * This play-mode field holds 0x30c, while music_play_random and music_play_recycle sit at 0x322
   * and 0x323. The three modes are not one block, so cycling through them by adding to one value
   * would land on unrelated fields.
   */
  public static final int mucic_play_sequence = 0x7f08030c;

  public static final int music_bg_edit = 0x7f08030d;

  public static final int music_bg_play_list = 0x7f08030e;

  public static final int music_checkbox = 0x7f08030f;

  public static final int music_checkbox_normal = 0x7f080310;

  public static final int music_checkbox_select = 0x7f080311;

  public static final int music_empty = 0x7f080312;

  public static final int music_empty_tint = 0x7f080313;

  public static final int music_icon_add = 0x7f080314;

  public static final int music_icon_completed = 0x7f080315;

  public static final int music_icon_delete = 0x7f080316;

  public static final int music_icon_download = 0x7f080317;

  public static final int music_icon_load_complete = 0x7f080318;

  public static final int music_icon_manager = 0x7f080319;

  public static final int music_icon_next = 0x7f08031a;

  public static final int music_icon_pause = 0x7f08031b;

  public static final int music_icon_play = 0x7f08031c;

  public static final int music_icon_prev = 0x7f08031d;

  public static final int music_icon_search = 0x7f08031e;

  public static final int music_icon_upload = 0x7f08031f;

  public static final int music_icon_volume = 0x7f080320;

  public static final int music_icon_volume_mute = 0x7f080321;

  public static final int music_play_random = 0x7f080322;

  public static final int music_play_recycle = 0x7f080323;

  public static final int music_playing = 0x7f080324;

  public static final int navigation_empty_icon = 0x7f080325;

  public static final int near_store_position_logo = 0x7f080326;

  /**
   * The left animation fields hold 0x327 for the base and 0x328 to 0x32a for _1 to _3, and the
   * right ones hold 0x32b to 0x32e. So left_n is left plus n, and each right value is the matching
   * left value plus 4.
   */
  public static final int nim_audio_animation_list_left = 0x7f080327;

  public static final int nim_audio_animation_list_left_1 = 0x7f080328;

  public static final int nim_audio_animation_list_left_2 = 0x7f080329;

  public static final int nim_audio_animation_list_left_3 = 0x7f08032a;

  public static final int nim_audio_animation_list_right = 0x7f08032b;

  public static final int nim_audio_animation_list_right_1 = 0x7f08032c;

  public static final int nim_audio_animation_list_right_2 = 0x7f08032d;

  public static final int nim_audio_animation_list_right_3 = 0x7f08032e;

  public static final int nim_emoji_ck_bg = 0x7f08032f;

  public static final int nim_emoji_del = 0x7f080330;

  public static final int nim_emoji_icon = 0x7f080331;

  public static final int nim_emoji_item_selector = 0x7f080332;

  public static final int nim_ic_failed = 0x7f080333;

  public static final int nim_image_default = 0x7f080334;

  public static final int nim_input_panel_plus_location = 0x7f080335;

  public static final int nim_list_item_selector = 0x7f080336;

  public static final int nim_loading_small_white = 0x7f080337;

  public static final int nim_message_item_round_bg = 0x7f080338;

  public static final int nim_message_view_bottom = 0x7f080339;

  public static final int nim_moon_page_selected = 0x7f08033a;

  public static final int nim_moon_page_unselected = 0x7f08033b;

  public static final int nim_new_message_notify = 0x7f08033c;

  public static final int nim_progress_small_white = 0x7f08033d;

  public static final int nim_recent_contact_ic_sending = 0x7f08033e;

  public static final int nim_scrollbar_handle_holo_dark = 0x7f08033f;

  public static final int nim_sticker_button_background_normal_layer_list = 0x7f080340;

  public static final int nim_sticker_button_background_pressed_layer_list = 0x7f080341;

  public static final int nim_unsupport_mime_type = 0x7f080342;

  /**
   * The twelve notification_ fields run from 0x343 to 0x34e, which is 0x34e - 0x343 + 1 = 12
   * values, one for each declaration up to notification_tile_bg.
   */
  public static final int notification_action_background = 0x7f080343;

  public static final int notification_bg = 0x7f080344;

  public static final int notification_bg_low = 0x7f080345;

  public static final int notification_bg_low_normal = 0x7f080346;

  public static final int notification_bg_low_pressed = 0x7f080347;

  public static final int notification_bg_normal = 0x7f080348;

  public static final int notification_bg_normal_pressed = 0x7f080349;

  public static final int notification_icon_background = 0x7f08034a;

  public static final int notification_round = 0x7f08034b;

  public static final int notification_template_icon_bg = 0x7f08034c;

  public static final int notification_template_icon_low_bg = 0x7f08034d;

  public static final int notification_tile_bg = 0x7f08034e;

  public static final int notify_count_bg = 0x7f08034f;

  public static final int notify_panel_notification_icon_bg = 0x7f080350;

  public static final int online_status = 0x7f080351;

  public static final int origin_checked = 0x7f080352;

  public static final int origin_unchecked = 0x7f080353;

  public static final int pb_drawable = 0x7f080354;

  public static final int peiwandidian_dingwei = 0x7f080355;

  public static final int plugin_camera_albumbackground = 0x7f080356;

  public static final int plugin_camera_choose_back = 0x7f080357;

  public static final int plugin_camera_no_pictures = 0x7f080358;

  public static final int point_checked = 0x7f080359;

  public static final int point_normal = 0x7f08035a;

  public static final int progressbar_circle = 0x7f08035b;

  public static final int qmui_dialog_bg = 0x7f08035c;

  public static final int qmui_divider = 0x7f08035d;

  public static final int qmui_divider_bottom_bitmap = 0x7f08035e;

  public static final int qmui_divider_top_bitmap = 0x7f08035f;

  public static final int qmui_edittext_bg_border_bottom = 0x7f080360;

  public static final int qmui_icon_checkbox_checked = 0x7f080361;

  public static final int qmui_icon_checkbox_normal = 0x7f080362;

  public static final int qmui_icon_checkmark = 0x7f080363;

  public static final int qmui_icon_chevron = 0x7f080364;

  public static final int qmui_icon_notify_done = 0x7f080365;

  public static final int qmui_icon_notify_error = 0x7f080366;

  public static final int qmui_icon_notify_info = 0x7f080367;

  public static final int qmui_icon_scroll_bar = 0x7f080368;

  /**
   * Checked is declared before normal here, 0x369 against 0x36a. The qmui_switch_thumb and
   * qmui_switch_track fields further on reverse that, with the plain field first and the checked
   * one at plus 1.
   */
  public static final int qmui_icon_switch_checked = 0x7f080369;

  public static final int qmui_icon_switch_normal = 0x7f08036a;

  public static final int qmui_icon_tip_new = 0x7f08036b;

  public static final int qmui_icon_topbar_back = 0x7f08036c;

  /**
   * The list-item border fields are not paired with their pressed variants:
   * qmui_list_item_bg_with_border_bottom is 0x36d, while its _pressed variant is 0x372, five
   * later, because the inset variants come first.
   */
  public static final int qmui_list_item_bg_with_border_bottom = 0x7f08036d;

  public static final int qmui_list_item_bg_with_border_bottom_inset = 0x7f08036e;

  public static final int qmui_list_item_bg_with_border_bottom_inset_left = 0x7f08036f;

  public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed = 0x7f080370;

  public static final int qmui_list_item_bg_with_border_bottom_inset_pressed = 0x7f080371;

  public static final int qmui_list_item_bg_with_border_bottom_pressed = 0x7f080372;

  public static final int qmui_list_item_bg_with_border_top = 0x7f080373;

  public static final int qmui_list_item_bg_with_border_top_inset = 0x7f080374;

  public static final int qmui_list_item_bg_with_border_top_inset_left = 0x7f080375;

  public static final int qmui_list_item_bg_with_border_top_inset_left_pressed = 0x7f080376;

  public static final int qmui_list_item_bg_with_border_top_inset_pressed = 0x7f080377;

  public static final int qmui_list_item_bg_with_border_top_pressed = 0x7f080378;

  public static final int qmui_list_item_bg_with_double_border = 0x7f080379;

  public static final int qmui_list_item_bg_with_double_border_pressed = 0x7f08037a;

  public static final int qmui_popup_arrow_down = 0x7f08037b;

  public static final int qmui_popup_arrow_up = 0x7f08037c;

  public static final int qmui_popup_bg = 0x7f08037d;

  public static final int qmui_s_checkbox = 0x7f08037e;

  public static final int qmui_s_dialog_check_mark = 0x7f08037f;

  public static final int qmui_s_icon_switch = 0x7f080380;

  public static final int qmui_s_list_item_bg_with_border_bottom = 0x7f080381;

  public static final int qmui_s_list_item_bg_with_border_bottom_inset = 0x7f080382;

  public static final int qmui_s_list_item_bg_with_border_bottom_inset_left = 0x7f080383;

  public static final int qmui_s_list_item_bg_with_border_double = 0x7f080384;

  public static final int qmui_s_list_item_bg_with_border_none = 0x7f080385;

  public static final int qmui_s_list_item_bg_with_border_top = 0x7f080386;

  public static final int qmui_s_list_item_bg_with_border_top_inset = 0x7f080387;

  public static final int qmui_s_list_item_bg_with_border_top_inset_left = 0x7f080388;

  public static final int qmui_s_switch_thumb = 0x7f080389;

  public static final int qmui_s_switch_track = 0x7f08038a;

  public static final int qmui_sign_count_view_bg = 0x7f08038b;

  public static final int qmui_switch_thumb = 0x7f08038c;

  public static final int qmui_switch_thumb_checked = 0x7f08038d;

  public static final int qmui_switch_track = 0x7f08038e;

  public static final int qmui_switch_track_checked = 0x7f08038f;

  public static final int qmui_tip_dialog_bg = 0x7f080390;

  public static final int qmui_tips_point = 0x7f080391;

  public static final int radio_guard_arrow = 0x7f080392;

  public static final int radio_guard_btn = 0x7f080393;

  public static final int radio_rate_niming = 0x7f080394;

  public static final int rank_ratingbar_order_small = 0x7f080395;

  public static final int rate_comment = 0x7f080396;

  public static final int rating_smallsize_normal = 0x7f080397;

  public static final int rating_smallsize_spot = 0x7f080398;

  /**
   * Off is declared before on, at 0x399 and 0x39a, so on equals off plus 1. The smallsize rating
   * pair just above, normal 0x397 and spot 0x398, follows the same layout.
   */
  public static final int rating_star_pingjia_off = 0x7f080399;

  public static final int rating_star_pingjia_on = 0x7f08039a;

  public static final int ratingbar_indicator_pingjia = 0x7f08039b;

  public static final int ratingbar_indicator_smallsize_pingjia = 0x7f08039c;

  public static final int red_roundcorner_bg = 0x7f08039d;

  public static final int right_arrow = 0x7f08039e;

  /**
   * The ripple_btn family holds 16 fields from 0x39f to 0x3ae. Within it the oval, stroke, white
   * and yellow variants are single entries with no regular step, so each must be referenced by
   * name.
   */
  public static final int ripple_btn = 0x7f08039f;

  public static final int ripple_btn_accept = 0x7f0803a0;

  public static final int ripple_btn_album_select = 0x7f0803a1;

  public static final int ripple_btn_cancel = 0x7f0803a2;

  public static final int ripple_btn_normal = 0x7f0803a3;

  public static final int ripple_btn_oval = 0x7f0803a4;

  public static final int ripple_btn_oval_disable = 0x7f0803a5;

  public static final int ripple_btn_oval_disable_stroke = 0x7f0803a6;

  public static final int ripple_btn_oval_stroke = 0x7f0803a7;

  public static final int ripple_btn_oval_stroke_white = 0x7f0803a8;

  public static final int ripple_btn_oval_white = 0x7f0803a9;

  public static final int ripple_btn_oval_yellow = 0x7f0803aa;

  public static final int ripple_btn_passive = 0x7f0803ab;

  public static final int ripple_btn_reject = 0x7f0803ac;

  public static final int ripple_btn_round = 0x7f0803ad;

  public static final int ripple_btn_round_disable = 0x7f0803ae;

  public static final int room_bg_tag = 0x7f0803af;

  public static final int room_ic_back_white = 0x7f0803b0;

  public static final int room_ic_close = 0x7f0803b1;

  public static final int room_ic_locked = 0x7f0803b2;

  public static final int room_ic_more = 0x7f0803b3;

  public static final int room_ic_uncollect = 0x7f0803b4;

  public static final int room_message_bg = 0x7f0803b5;

  /**
   * The eleven room_tool fields run from 0x3b6 to 0x3c0. Gift-effect close and open are 0x3b8 and
   * 0x3b9, and room-voice close and open are 0x3be and 0x3bf, so open is close plus 1 in both
   * pairs.
   */
  public static final int room_tool_blacklist = 0x7f0803b6;

  public static final int room_tool_clearcharm = 0x7f0803b7;

  public static final int room_tool_gift_effect_close = 0x7f0803b8;

  public static final int room_tool_gift_effect_open = 0x7f0803b9;

  public static final int room_tool_music = 0x7f0803ba;

  public static final int room_tool_my_package = 0x7f0803bb;

  public static final int room_tool_order_dispatching = 0x7f0803bc;

  public static final int room_tool_password = 0x7f0803bd;

  public static final int room_tool_room_voice_close = 0x7f0803be;

  public static final int room_tool_room_voice_open = 0x7f0803bf;

  public static final int room_tool_setadmin = 0x7f0803c0;

  public static final int seabar_input = 0x7f0803c1;

  public static final int search_bar_delete_icon = 0x7f0803c2;

  public static final int search_bar_icon_normal = 0x7f0803c3;

  public static final int seekbar = 0x7f0803c4;

  public static final int seekbar_background = 0x7f0803c5;

  public static final int seekbar_progress = 0x7f0803c6;

  public static final int select_media_video_flag = 0x7f0803c7;

  public static final int select_media_video_shadow = 0x7f0803c8;

  public static final int selector_bg_gray_light_blue = 0x7f0803c9;

  public static final int selector_blue_black_text_color = 0x7f0803ca;

  public static final int selector_btn_send = 0x7f0803cb;

  public static final int selector_gift_item = 0x7f0803cc;

  public static final int selector_input_send = 0x7f0803cd;

  public static final int selector_item_hobby_dialog = 0x7f0803ce;

  public static final int selector_message_location = 0x7f0803cf;

  public static final int selector_oval_btn = 0x7f0803d0;

  public static final int selector_oval_btn_stroke = 0x7f0803d1;

  public static final int selector_pickerview_btn = 0x7f0803d2;

  public static final int selector_round_btn = 0x7f0803d3;

  /**
   * The shadow base is 0x3d4, and its four sides follow in the order bottom, left, right, top, at
   * 0x3d5 to 0x3d8, so a side index in that order can be added to shadow plus 1.
   */
  public static final int shadow = 0x7f0803d4;

  public static final int shadow_bottom = 0x7f0803d5;

  public static final int shadow_left = 0x7f0803d6;

  public static final int shadow_right = 0x7f0803d7;

  public static final int shadow_top = 0x7f0803d8;

  public static final int shanchu_80 = 0x7f0803d9;

  public static final int shap_radius_4_black_transparent = 0x7f0803da;

  public static final int shap_radius_red_white = 0x7f0803db;

  public static final int shape_bg_room_notice = 0x7f0803dc;

  public static final int shape_bg_room_notice_order = 0x7f0803dd;

  public static final int shape_bottom_corner_mask = 0x7f0803de;

  public static final int shape_bottom_mask = 0x7f0803df;

  public static final int shape_circle = 0x7f0803e0;

  public static final int shape_dash_border = 0x7f0803e1;

  public static final int shape_error_page = 0x7f0803e2;

  public static final int shape_ll_divide = 0x7f0803e3;

  public static final int shape_rect = 0x7f0803e4;

  public static final int sign_mask = 0x7f0803e5;

  public static final int skewer_big = 0x7f0803e6;

  public static final int skewer_default = 0x7f0803e7;

  /**
   * The sound-ripple fields hold female 0x3e8, male 0x3e9 and normal 0x3ea, in that order.
   */
  public static final int sound_ripple_female = 0x7f0803e8;

  public static final int sound_ripple_male = 0x7f0803e9;

  public static final int sound_ripple_normal = 0x7f0803ea;

  public static final int take_photo = 0x7f0803eb;

  public static final int timeline_add = 0x7f0803ec;

  public static final int timeline_arrow = 0x7f0803ed;

  public static final int timeline_bg_edit = 0x7f0803ee;

  public static final int timeline_btn_delete_photo = 0x7f0803ef;

  /**
   * The location, relate and star fields each pair with an _active variant one above: 0x3f1/0x3f2,
   * 0x3f5/0x3f6 and 0x3f9/0x3fa. Comment, more, play, search and share have no active partner.
   */
  public static final int timeline_icon_comment = 0x7f0803f0;

  public static final int timeline_icon_location = 0x7f0803f1;

  public static final int timeline_icon_location_active = 0x7f0803f2;

  public static final int timeline_icon_more = 0x7f0803f3;

  public static final int timeline_icon_play = 0x7f0803f4;

  public static final int timeline_icon_relate = 0x7f0803f5;

  public static final int timeline_icon_relate_active = 0x7f0803f6;

  public static final int timeline_icon_search = 0x7f0803f7;

  public static final int timeline_icon_share = 0x7f0803f8;

  public static final int timeline_icon_star = 0x7f0803f9;

  public static final int timeline_icon_star_active = 0x7f0803fa;

  public static final int timeline_list_play = 0x7f0803fb;

  public static final int timeline_online_status = 0x7f0803fc;

  public static final int timeline_photo = 0x7f0803fd;

  public static final int timeline_video = 0x7f0803fe;

  public static final int title_desc = 0x7f0803ff;

  /**
   * Here the low half reaches 0x400, or 1024, which is 2131231744 in decimal, one above title_desc
   * at 0x3ff.
   */
  public static final int title_hit_egg_record = 0x7f080400;

  public static final int title_pool = 0x7f080401;

  public static final int title_xunbao = 0x7f080402;

  public static final int toolbar_close = 0x7f080403;

  public static final int toolbar_shadow = 0x7f080404;

  public static final int tooltip_frame_dark = 0x7f080405;

  public static final int tooltip_frame_light = 0x7f080406;

  public static final int trash_default = 0x7f080407;

  /**
   * The ucrop_ prefix covers twelve fields from 0x408 to 0x413. The eight ucrop_ic fields sit at
   * 0x408 to 0x40f, followed by the shadow and vector entries.
   */
  public static final int ucrop_ic_angle = 0x7f080408;

  public static final int ucrop_ic_crop = 0x7f080409;

  public static final int ucrop_ic_cross = 0x7f08040a;

  public static final int ucrop_ic_done = 0x7f08040b;

  public static final int ucrop_ic_next = 0x7f08040c;

  public static final int ucrop_ic_reset = 0x7f08040d;

  public static final int ucrop_ic_rotate = 0x7f08040e;

  public static final int ucrop_ic_scale = 0x7f08040f;

  public static final int ucrop_shadow_upside = 0x7f080410;

  public static final int ucrop_vector_ic_crop = 0x7f080411;

  public static final int ucrop_vector_loader = 0x7f080412;

  public static final int ucrop_vector_loader_animated = 0x7f080413;

  public static final int voiceroom_date_charm = 0x7f080414;

  public static final int voiceroom_date_host_chosen = 0x7f080415;

  public static final int voiceroom_date_seat_post = 0x7f080416;

  /**
   * The seven vpi__ fields, spelled with a double underscore, run from 0x417 to 0x41d. Selected
   * entries come before unselected, and focused, plain and pressed come in that order inside each.
   */
  public static final int vpi__tab_indicator = 0x7f080417;

  public static final int vpi__tab_selected_focused_holo = 0x7f080418;

  public static final int vpi__tab_selected_holo = 0x7f080419;

  public static final int vpi__tab_selected_pressed_holo = 0x7f08041a;

  public static final int vpi__tab_unselected_focused_holo = 0x7f08041b;

  public static final int vpi__tab_unselected_holo = 0x7f08041c;

  public static final int vpi__tab_unselected_pressed_holo = 0x7f08041d;

  public static final int weixin_pay_icon = 0x7f08041e;

  public static final int white_bottom_round_corner_bg = 0x7f08041f;

  public static final int white_circle_small = 0x7f080420;

  public static final int white_drawable = 0x7f080421;

  public static final int white_radius = 0x7f080422;

  public static final int white_round_border_filter_bg = 0x7f080423;

  public static final int xz_input_cursor = 0x7f080424;

  /**
   * The highest value in the class is 0x7f080425, with a low half of 0x425, which is 1061, or
   * 2131231781 in full decimal form. From the first value, 0x425 - 0x006 + 1 = 1056, the same as
   * the number of fields, and the largest value stays 16251866 below Integer.MAX_VALUE, so no
   * value overflows or turns negative.
   */
  public static final int zhifubao_pay_icon = 0x7f080425;

  /**
   * The private constructor with an empty body blocks instantiation from outside the class, and
   * since the class is final and declares no other constructor, no subclass can call it either.
   */
  private R$drawable() {
  }
}
