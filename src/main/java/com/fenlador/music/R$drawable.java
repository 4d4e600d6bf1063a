/*
 * Maps each drawable name to a distinct int identifier held in a public static final field, so
 * callers refer to an entry by its name and read back its number. Every value starts with 0x7f08,
 * and the values rise in the same order as the alphabetical names, with gaps where numbers are
 * skipped. Most fields are compile-time constants with inline initializers. Fourteen music fields
 * are blank finals filled in by the static initializer, so reading one of those first forces the
 * class to initialize. No instance can be created, and no code here changes a value after it is
 * set.
 */
package com.fenlador.music;

/**
 * The class is final and holds only static members, so it works as a namespace of named numbers
 * that cannot be subclassed or extended with instance state.
 */
public final class R$drawable {
    /**
     * The abc_ entries form one unbroken run from 0x7f080006 here to abc_vector_test at
     * 0x7f080059: 84 fields for 0x59 - 0x06 + 1 = 84 values, one value per field in name order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    /**
     * Suffixes such as _000 and _015 order as text, so the _000 entry gets the lower value:
     * 0x7f080009 for abc_btn_check_material, then 0x7f08000a and 0x7f08000b for the two suffixed
     * names.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;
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
     * This ends the abc_ run. The next value, on the line below, jumps to 0x7f08006b: 0x6b - 0x59
     * = 18, so the 17 values 0x7f08005a through 0x7f08006a belong to no field in this class.
     */
    public static final int abc_vector_test = 0x7f080059;
    /**
     * Gaps like the one above recur through the table, so an entry's value cannot be worked out
     * from its position or from a neighbour. Look it up by name.
     */
    public static final int audio_blue_stroke_btn = 0x7f08006b;
    public static final int audio_red_stroke_btn = 0x7f08006e;
    public static final int avd_hide_password = 0x7f080078;
    public static final int avd_show_password = 0x7f080079;
    /**
     * Names that extend a shorter name sort straight after it, so their values are adjacent. For
     * example, bg_corner_20dp is 0x7f080093 and bg_corner_20dp_gray is 0x7f080094.
     */
    public static final int bg_avatar_top_circle = 0x7f080084;
    public static final int bg_bottom_navigation = 0x7f080087;
    public static final int bg_bottomsheet_bottom_corner = 0x7f080088;
    public static final int bg_bottomsheet_corner = 0x7f080089;
    public static final int bg_bottomsheet_middle = 0x7f08008a;
    public static final int bg_bottomsheet_top_corner = 0x7f08008b;
    public static final int bg_common_dialog = 0x7f080092;
    public static final int bg_corner_20dp = 0x7f080093;
    public static final int bg_corner_20dp_gray = 0x7f080094;
    public static final int bg_default_round = 0x7f08009e;
    public static final int bg_gender_man = 0x7f0800ad;
    public static final int bg_gender_woman = 0x7f0800ae;
    public static final int bg_little_reddot = 0x7f0800c7;
    public static final int bg_mainthemecolor_roundcorner = 0x7f0800c8;
    public static final int bg_more_white_down = 0x7f0800d1;
    public static final int bg_more_white_up = 0x7f0800d2;
    public static final int bg_ripple = 0x7f0800df;
    public static final int bg_ripple_exit = 0x7f0800e0;
    public static final int bg_ripple_transparency = 0x7f0800e1;
    public static final int bg_top_corner_20dp = 0x7f0800f2;
    /**
     * Between bg_top_corner_20dp at 0x7f0800f2 and this entry at 0x7f0800fa, the seven values
     * 0x7f0800f3 through 0x7f0800f9 have no field here.
     */
    public static final int black_background = 0x7f0800fa;
    public static final int btn_disable_border = 0x7f080107;
    public static final int btn_grey_border = 0x7f080109;
    public static final int btn_negative = 0x7f08010f;
    /**
     * The underscore sorts before lowercase letters, so the common_round15_ names come before
     * common_round15bottom_ and common_round15top_. Digits compare one character at a time, so
     * common_round15 comes before common_round4. The values follow that order without a gap, 14 of
     * them from 0x7f08012a to 0x7f080137.
     */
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
    /**
     * The design_ entries and dialog_bg share one unbroken run from 0x7f080153 to 0x7f080159,
     * seven fields for seven values.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080153;
    public static final int design_fab_background = 0x7f080154;
    public static final int design_ic_visibility = 0x7f080155;
    public static final int design_ic_visibility_off = 0x7f080156;
    public static final int design_password_eye = 0x7f080157;
    public static final int design_snackbar_background = 0x7f080158;
    public static final int dialog_bg = 0x7f080159;
    /**
     * The drawable_ entries skip values inside their own group: 0x7f08015e jumps to 0x7f080161,
     * and then to 0x7f08016a. So even names with a shared prefix need not have consecutive
     * numbers.
     */
    public static final int drawable_banner_indicator_select = 0x7f08015b;
    public static final int drawable_banner_indicator_unselect = 0x7f08015c;
    public static final int drawable_bottom_left_corner_click = 0x7f08015d;
    public static final int drawable_bottom_right_corner_click = 0x7f08015e;
    public static final int drawable_item_rectangle_click = 0x7f080161;
    public static final int drawable_selector_banner_indicator = 0x7f08016a;
    public static final int drawable_themecolor = 0x7f08016b;
    public static final int empty_black_list = 0x7f08016c;
    public static final int error_picture = 0x7f080170;
    /**
     * The exo_ entries are 39 consecutive values, from 0x7f080174 here to exo_notification_stop at
     * 0x7f08019a (0x19a - 0x174 + 1 = 39). Each field takes the next number in name order.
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
    public static final int exo_icon_vr = 0x7f080192;
    public static final int exo_notification_fastforward = 0x7f080193;
    public static final int exo_notification_next = 0x7f080194;
    public static final int exo_notification_pause = 0x7f080195;
    public static final int exo_notification_play = 0x7f080196;
    public static final int exo_notification_previous = 0x7f080197;
    public static final int exo_notification_rewind = 0x7f080198;
    public static final int exo_notification_small_icon = 0x7f080199;
    public static final int exo_notification_stop = 0x7f08019a;
    public static final int gray_drawable = 0x7f08019f;
    public static final int gray_radius = 0x7f0801a0;
    public static final int ic_delete_login = 0x7f0801ac;
    public static final int ic_hide_pwd = 0x7f0801b0;
    /**
     * The three ic_mtrl_chip_ entries and ic_offline and ic_online fill 0x7f0801ba through
     * 0x7f0801be in a row. After them, the values skip to 0x7f0801c7 for ic_show_pwd.
     */
    public static final int ic_mtrl_chip_checked_black = 0x7f0801ba;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801bb;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801bc;
    public static final int ic_offline = 0x7f0801bd;
    public static final int ic_online = 0x7f0801be;
    public static final int ic_show_pwd = 0x7f0801c7;
    public static final int ic_toolbar_back = 0x7f0801c8;
    public static final int ic_toolbar_white_back = 0x7f0801cc;
    public static final int icon_app_small = 0x7f0801dd;
    public static final int icon_authed = 0x7f0801e2;
    public static final int icon_back_white = 0x7f0801e3;
    public static final int icon_big_v_small = 0x7f0801e4;
    /**
     * One of the widest gaps falls just before this entry: 0x7f08020f - 0x7f0801e4 = 43, so the 42
     * values between icon_big_v_small and icon_clear_content have no field here.
     */
    public static final int icon_clear_content = 0x7f08020f;
    public static final int icon_dialog_close = 0x7f080219;
    public static final int icon_dialog_report = 0x7f08021b;
    public static final int icon_dialog_share_wechat = 0x7f08021e;
    public static final int icon_dialog_share_wechat_timeline = 0x7f08021f;
    public static final int icon_diamond = 0x7f080221;
    public static final int icon_grant_phone = 0x7f08022f;
    public static final int icon_grant_storage = 0x7f080230;
    public static final int icon_header_refresh_circle = 0x7f08023d;
    public static final int icon_header_refresh_logo = 0x7f08023e;
    /**
     * A similar jump precedes this entry, from 0x7f08023e to 0x7f080294. Names that are
     * alphabetical neighbours here can still be far apart in value.
     */
    public static final int icon_share_white = 0x7f080294;
    public static final int icon_toolbar_add = 0x7f0802a5;
    public static final int icon_xingzuan = 0x7f0802b8;
    public static final int image_banner_default = 0x7f0802bc;
    public static final int image_circle_default = 0x7f0802bd;
    public static final int image_default = 0x7f0802be;
    public static final int image_giftwall_no_data = 0x7f0802c5;
    public static final int image_no_data_found = 0x7f0802d0;
    public static final int image_no_skill = 0x7f0802d1;
    public static final int layer_progress_horizontal = 0x7f0802df;
    public static final int linearlayout_selector = 0x7f0802e2;
    public static final int loading_dialog_bg = 0x7f0802e4;
    /**
     * The md_ entries, then message_read_bg and message_sent_bg, run unbroken from 0x7f0802ed to
     * 0x7f0802fb.
     */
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
    public static final int mtrl_snackbar_background = 0x7f08030a;
    /**
     * This is the last inline value before the music group. The group's first field, on the next
     * line, gets 0x7f08030c only from the static initializer.
     */
    public static final int mtrl_tabs_default_indicator = 0x7f08030b;
    /**
     * This field is declared without an initializer, so it is a blank final. The static block
     * below must assign it exactly once; leaving the assignment out, or assigning it twice, fails
     * to compile. Because it is not a constant variable, the compiler cannot fold it into other
     * classes or accept it as a switch case label, unlike inline fields such as
     * mtrl_tabs_default_indicator.
     */
    public static final int mucic_play_sequence;
    /**
     * The inline value 0x7f08030d is one above the 0x7f08030c that the static block gives
     * mucic_play_sequence. Inline and deferred values interleave in one unbroken sequence that
     * keeps alphabetical order.
     */
    public static final int music_bg_edit = 0x7f08030d;
    public static final int music_bg_play_list = 0x7f08030e;
    public static final int music_checkbox = 0x7f08030f;
    public static final int music_checkbox_normal = 0x7f080310;
    public static final int music_checkbox_select = 0x7f080311;
    public static final int music_empty = 0x7f080312;
    /**
     * This blank final later receives 0x7f080313. That fills the slot between music_empty at
     * 0x7f080312 and music_icon_add at 0x7f080314.
     */
    public static final int music_empty_tint;
    public static final int music_icon_add = 0x7f080314;
    /**
     * This blank final gets 0x7f080315, between music_icon_add and music_icon_delete. Like every
     * blank field here, it cannot be read as a constant until class initialization has run.
     */
    public static final int music_icon_completed;
    public static final int music_icon_delete = 0x7f080316;
    /**
     * This field and the two after it are blank and take 0x7f080317, 0x7f080318 and 0x7f080319. So
     * music_icon_next can hold 0x7f08031a inline directly after them.
     */
    public static final int music_icon_download;
    public static final int music_icon_load_complete;
    public static final int music_icon_manager;
    public static final int music_icon_next = 0x7f08031a;
    /**
     * These two blank fields take 0x7f08031b and 0x7f08031c, between music_icon_next and
     * music_icon_prev.
     */
    public static final int music_icon_pause;
    public static final int music_icon_play;
    public static final int music_icon_prev = 0x7f08031d;
    public static final int music_icon_search = 0x7f08031e;
    /**
     * From here to music_playing, all six fields are blank. The static block gives them the
     * consecutive values 0x7f08031f through 0x7f080324.
     */
    public static final int music_icon_upload;
    public static final int music_icon_volume;
    public static final int music_icon_volume_mute;
    public static final int music_play_random;
    public static final int music_play_recycle;
    public static final int music_playing;
    /**
     * This closes the music run. 0x7f08030c through 0x7f080324 is 25 values: 11 set inline and 14
     * in the static block, with none skipped or repeated. After this entry, the next value jumps
     * to 0x7f08033f.
     */
    public static final int navigation_empty_icon = 0x7f080325;
    public static final int nim_scrollbar_handle_holo_dark = 0x7f08033f;
    /**
     * The notification_ and notify_ entries are 14 consecutive values, 0x7f080343 to 0x7f080350.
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
    /**
     * The qmui_ entries are the largest unbroken run after abc_: 54 fields from 0x7f08035c to
     * 0x7f080391 (0x391 - 0x35c + 1 = 54).
     */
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
    public static final int qmui_icon_switch_checked = 0x7f080369;
    public static final int qmui_icon_switch_normal = 0x7f08036a;
    public static final int qmui_icon_tip_new = 0x7f08036b;
    public static final int qmui_icon_topbar_back = 0x7f08036c;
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
    public static final int right_arrow = 0x7f08039e;
    /**
     * The ripple_ group is not contiguous. 0x7f08039f jumps to 0x7f0803a3, and 0x7f0803ab jumps to
     * 0x7f0803ad, each skip leaving numbers with no field.
     */
    public static final int ripple_btn = 0x7f08039f;
    public static final int ripple_btn_normal = 0x7f0803a3;
    public static final int ripple_btn_oval = 0x7f0803a4;
    public static final int ripple_btn_oval_disable = 0x7f0803a5;
    public static final int ripple_btn_oval_disable_stroke = 0x7f0803a6;
    public static final int ripple_btn_oval_stroke = 0x7f0803a7;
    public static final int ripple_btn_oval_stroke_white = 0x7f0803a8;
    public static final int ripple_btn_oval_white = 0x7f0803a9;
    public static final int ripple_btn_oval_yellow = 0x7f0803aa;
    public static final int ripple_btn_passive = 0x7f0803ab;
    public static final int ripple_btn_round = 0x7f0803ad;
    public static final int ripple_btn_round_disable = 0x7f0803ae;
    /**
     * The three seekbar entries take 0x7f0803c4, 0x7f0803c5 and 0x7f0803c6. The selector_ entries
     * after them start again at 0x7f0803d0.
     */
    public static final int seekbar = 0x7f0803c4;
    public static final int seekbar_background = 0x7f0803c5;
    public static final int seekbar_progress = 0x7f0803c6;
    public static final int selector_oval_btn = 0x7f0803d0;
    public static final int selector_oval_btn_stroke = 0x7f0803d1;
    public static final int selector_pickerview_btn = 0x7f0803d2;
    public static final int selector_round_btn = 0x7f0803d3;
    /**
     * The four shadow_ entries and shanchu_80 take five consecutive values, 0x7f0803d5 through
     * 0x7f0803d9.
     */
    public static final int shadow_bottom = 0x7f0803d5;
    public static final int shadow_left = 0x7f0803d6;
    public static final int shadow_right = 0x7f0803d7;
    public static final int shadow_top = 0x7f0803d8;
    public static final int shanchu_80 = 0x7f0803d9;
    public static final int shape_circle = 0x7f0803e0;
    public static final int shape_rect = 0x7f0803e4;
    public static final int toolbar_shadow = 0x7f080404;
    public static final int tooltip_frame_dark = 0x7f080405;
    public static final int tooltip_frame_light = 0x7f080406;
    /**
     * The seven vpi__ entries run unbroken from 0x7f080417 to 0x7f08041d. The doubled underscore
     * is part of each name.
     */
    public static final int vpi__tab_indicator = 0x7f080417;
    public static final int vpi__tab_selected_focused_holo = 0x7f080418;
    public static final int vpi__tab_selected_holo = 0x7f080419;
    public static final int vpi__tab_selected_pressed_holo = 0x7f08041a;
    public static final int vpi__tab_unselected_focused_holo = 0x7f08041b;
    public static final int vpi__tab_unselected_holo = 0x7f08041c;
    public static final int vpi__tab_unselected_pressed_holo = 0x7f08041d;
    public static final int white_drawable = 0x7f080421;
    public static final int white_radius = 0x7f080422;
    /**
     * This is the highest value in the class. No field takes 0x7f080423, between white_radius and
     * this entry.
     */
    public static final int xz_input_cursor = 0x7f080424;

    static {
        // The static initializer runs once, when the class is first initialized, and sets the 14
        // blank finals declared above. Each value is the one left free for that name's
        // alphabetical slot among the inline fields. Code that reads one of these fields triggers
        // this block; inline constant fields can be folded in elsewhere without it.
        mucic_play_sequence = 0x7f08030c;
        music_empty_tint = 0x7f080313;
        music_icon_completed = 0x7f080315;
        music_icon_download = 0x7f080317;
        music_icon_load_complete = 0x7f080318;
        music_icon_manager = 0x7f080319;
        // The pause and play entries get 0x7f08031b and 0x7f08031c. These are the two slots left
        // between music_icon_next (0x7f08031a) and music_icon_prev (0x7f08031d).
        music_icon_pause = 0x7f08031b;
        music_icon_play = 0x7f08031c;
        music_icon_upload = 0x7f08031f;
        music_icon_volume = 0x7f080320;
        music_icon_volume_mute = 0x7f080321;
        music_play_random = 0x7f080322;
        music_play_recycle = 0x7f080323;
        // This is the last deferred value. It is exactly one below navigation_empty_icon at
        // 0x7f080325, so the music run meets that inline entry without a gap.
        music_playing = 0x7f080324;
    }

    /**
     * The private constructor blocks instantiation, so the fields are only reached through the
     * class name.
     */
    private R$drawable() {
    }
}
