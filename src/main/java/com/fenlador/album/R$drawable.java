/*
 * Holds a table of named int constants, one per drawable entry, which other code reads by field
 * name instead of by raw number. The fields are declared in the character order of their names,
 * and their values rise strictly with that order, so no two fields share a value. Each field is a
 * static final int set from a literal, which makes it a compile-time constant that Java copies
 * into every class that reads it. A changed value reaches those readers only after they are
 * recompiled. The class keeps no state beyond these constants and needs no order of calls.
 */
package com.fenlador.album;

/**
 * The class is final and its only constructor is private, so other classes can neither subclass
 * nor instantiate it, and all access goes through the static fields. Because every field is a
 * constant expression, any of them may also serve as a case label in a switch statement.
 */
public final class R$drawable {
    /**
     * Starts a run of 84 fields, ending at abc_vector_test, whose values are consecutive from
     * 2131230726 to 2131230809. Inside this run alone, a field's value equals 2131230726 plus the
     * number of fields before it. For example, abc_btn_check_material has three fields before it
     * and holds 2131230729.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * The _000 and _015 variants differ only in suffix and sit one apart, at 2131230730 and
     * 2131230731. Callers must pick a variant by field name, because the suffix digits bear no
     * arithmetic relation to the value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    /**
     * The switch pair follows the same pattern: suffixes 00001 and 00012 map to the adjacent
     * values 2131230737 and 2131230738, not to values eleven apart.
     */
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
    /**
     * In each dark and light pair in this run, dark is declared first, so the light value is the
     * dark value plus one, as in 2131230764 and 2131230765. This holds only because "dark" sorts
     * before "light" and is not something a caller should compute on.
     */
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
     * Last member of the consecutive run. The next field, album_checked, jumps by 8 to 2131230817,
     * so from here on values cannot be derived by counting lines.
     */
    public static final int abc_vector_test = 2131230809;
    /**
     * The checked and unchecked states are neighbours at 2131230817 and 2131230818. Further down,
     * origin_checked and origin_unchecked use the same one-apart layout.
     */
    public static final int album_checked = 2131230817;
    public static final int album_unchecked = 2131230818;
    /**
     * audio_blue_stroke_btn and audio_red_stroke_btn are three apart, at 2131230827 and
     * 2131230830, even though no field lies between them. Adjacent lines therefore do not imply
     * adjacent values.
     */
    public static final int audio_blue_stroke_btn = 2131230827;
    public static final int audio_red_stroke_btn = 2131230830;
    /**
     * Hide and show follow name order, so the hide variant takes the lower value, 2131230840, and
     * show takes the next one, 2131230841.
     */
    public static final int avd_hide_password = 2131230840;
    public static final int avd_show_password = 2131230841;
    public static final int bg_avatar_top_circle = 2131230852;
    public static final int bg_bottom_navigation = 2131230855;
    /**
     * Four bottom sheet backgrounds run from 2131230856 to 2131230859 in the order bottom_corner,
     * corner, middle, top_corner. That order is alphabetical, not the order in which the pieces
     * stack.
     */
    public static final int bg_bottomsheet_bottom_corner = 2131230856;
    public static final int bg_bottomsheet_corner = 2131230857;
    public static final int bg_bottomsheet_middle = 2131230858;
    public static final int bg_bottomsheet_top_corner = 2131230859;
    public static final int bg_common_dialog = 2131230866;
    public static final int bg_corner_20dp = 2131230867;
    public static final int bg_corner_20dp_gray = 2131230868;
    public static final int bg_default_round = 2131230878;
    public static final int bg_gender_man = 2131230893;
    public static final int bg_gender_woman = 2131230894;
    public static final int bg_little_reddot = 2131230919;
    public static final int bg_mainthemecolor_roundcorner = 2131230920;
    public static final int bg_more_white_down = 2131230929;
    public static final int bg_more_white_up = 2131230930;
    /**
     * Three ripple backgrounds take consecutive values from 2131230943 to 2131230945. The plain
     * ripple sorts first because a name that is a prefix of another sorts before it.
     */
    public static final int bg_ripple = 2131230943;
    public static final int bg_ripple_exit = 2131230944;
    public static final int bg_ripple_transparency = 2131230945;
    public static final int bg_top_corner_20dp = 2131230962;
    public static final int black_background = 2131230970;
    public static final int btn_album_select = 2131230976;
    public static final int btn_delete_preview = 2131230982;
    public static final int btn_disable_border = 2131230983;
    public static final int btn_grey_border = 2131230985;
    public static final int btn_negative = 2131230991;
    /**
     * Starts 14 consecutive values, 2131231018 to 2131231031, that cover every common_ field. The
     * round15 names come before round4 because names compare character by character, with '1'
     * before '4', not by numeric size.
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
     * The design_ fields take 2131231059 to 2131231064, and dialog_bg takes 2131231065. A
     * consecutive stretch can therefore cross a change of prefix, and a prefix does not mark a
     * block of numbers of its own.
     */
    public static final int design_bottom_navigation_item_background = 2131231059;
    public static final int design_fab_background = 2131231060;
    public static final int design_ic_visibility = 2131231061;
    public static final int design_ic_visibility_off = 2131231062;
    public static final int design_password_eye = 2131231063;
    public static final int design_snackbar_background = 2131231064;
    public static final int dialog_bg = 2131231065;
    /**
     * The select and unselect indicators are adjacent at 2131231067 and 2131231068.
     * drawable_selector_banner_indicator sits at 2131231082, fourteen higher, because its name
     * sorts after the corner and rectangle entries.
     */
    public static final int drawable_banner_indicator_select = 2131231067;
    public static final int drawable_banner_indicator_unselect = 2131231068;
    public static final int drawable_bottom_left_corner_click = 2131231069;
    public static final int drawable_bottom_right_corner_click = 2131231070;
    public static final int drawable_item_rectangle_click = 2131231073;
    public static final int drawable_selector_banner_indicator = 2131231082;
    public static final int drawable_themecolor = 2131231083;
    public static final int empty_black_list = 2131231084;
    public static final int error_picture = 2131231088;
    /**
     * Starts 39 consecutive values, 2131231092 to 2131231130. In order, they are 14 controls
     * fields, exo_edit_mode_logo, 16 icon fields and 8 notification fields.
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
    /**
     * The icon group repeats every control name and adds circular_play and stop. The same suffix
     * holds different values in the two groups, for example exo_controls_play at 2131231097 and
     * exo_icon_play at 2131231113.
     */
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
     * Eight notification fields close the exo_ run, and this is the only exo_ group with a
     * small_icon entry.
     */
    public static final int exo_notification_fastforward = 2131231123;
    public static final int exo_notification_next = 2131231124;
    public static final int exo_notification_pause = 2131231125;
    public static final int exo_notification_play = 2131231126;
    public static final int exo_notification_previous = 2131231127;
    public static final int exo_notification_rewind = 2131231128;
    public static final int exo_notification_small_icon = 2131231129;
    public static final int exo_notification_stop = 2131231130;
    public static final int gray_drawable = 2131231135;
    public static final int gray_radius = 2131231136;
    /**
     * ic_hide_pwd and ic_show_pwd are 23 apart, at 2131231152 and 2131231175, because name order
     * puts other ic_ fields between them. Related fields are not guaranteed to be neighbours.
     */
    public static final int ic_delete_login = 2131231148;
    public static final int ic_hide_pwd = 2131231152;
    public static final int ic_mtrl_chip_checked_black = 2131231162;
    public static final int ic_mtrl_chip_checked_circle = 2131231163;
    public static final int ic_mtrl_chip_close_circle = 2131231164;
    /**
     * The offline and online fields are adjacent, at 2131231165 and 2131231166.
     */
    public static final int ic_offline = 2131231165;
    public static final int ic_online = 2131231166;
    public static final int ic_show_pwd = 2131231175;
    public static final int ic_toolbar_back = 2131231176;
    public static final int ic_toolbar_white_back = 2131231180;
    /**
     * icon_album_select and icon_album_select_down sit at 2131231195 and 2131231196. The _down
     * form comes second because a name sorts after any shorter name that it extends.
     */
    public static final int icon_album_select = 2131231195;
    public static final int icon_album_select_down = 2131231196;
    public static final int icon_app_small = 2131231197;
    public static final int icon_authed = 2131231202;
    public static final int icon_back_white = 2131231203;
    public static final int icon_big_v_small = 2131231204;
    public static final int icon_clear_content = 2131231247;
    public static final int icon_dialog_close = 2131231257;
    public static final int icon_dialog_report = 2131231259;
    public static final int icon_dialog_share_wechat = 2131231262;
    public static final int icon_dialog_share_wechat_timeline = 2131231263;
    public static final int icon_diamond = 2131231265;
    public static final int icon_grant_phone = 2131231279;
    public static final int icon_grant_storage = 2131231280;
    public static final int icon_header_refresh_circle = 2131231293;
    public static final int icon_header_refresh_logo = 2131231294;
    /**
     * icon_share_white at 2131231380 is 86 above the preceding icon_header_refresh_logo at
     * 2131231294. That is the widest gap between neighbouring fields in this class.
     */
    public static final int icon_share_white = 2131231380;
    public static final int icon_toolbar_add = 2131231397;
    public static final int icon_video_pause = 2131231412;
    public static final int icon_video_play = 2131231413;
    public static final int icon_xingzuan = 2131231416;
    /**
     * The three default images take consecutive values from 2131231420 to 2131231422. The no-data
     * images that follow sit at 2131231429, 2131231440 and 2131231441.
     */
    public static final int image_banner_default = 2131231420;
    public static final int image_circle_default = 2131231421;
    public static final int image_default = 2131231422;
    public static final int image_giftwall_no_data = 2131231429;
    public static final int image_no_data_found = 2131231440;
    public static final int image_no_skill = 2131231441;
    public static final int item_add_photo = 2131231451;
    public static final int layer_progress_horizontal = 2131231455;
    public static final int linearlayout_selector = 2131231458;
    public static final int loading_dialog_bg = 2131231460;
    /**
     * Starts 15 consecutive values, 2131231469 to 2131231483, covering every md_ field and the two
     * message_ fields after them. Each md_ name ending in _dark sits directly after its plain
     * form.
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
    public static final int navigation_empty_icon = 2131231525;
    public static final int nim_scrollbar_handle_holo_dark = 2131231551;
    /**
     * Starts 14 consecutive values, 2131231555 to 2131231568, that span the notification_ and
     * notify_ fields without a break at the prefix change.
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
    public static final int origin_checked = 2131231570;
    public static final int origin_unchecked = 2131231571;
    /**
     * Starts 54 consecutive values, 2131231580 to 2131231633, running through qmui_tips_point.
     * Within this run, a value equals 2131231580 plus the number of fields before it. For example,
     * qmui_switch_thumb has 48 fields before it and holds 2131231628.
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
     * Each list item background has a _pressed twin, but the twin is not always next to it.
     * qmui_list_item_bg_with_border_bottom is 2131231597 and its _pressed form is 2131231602, five
     * later, because the inset forms sort between them.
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
     * The qmui_s_ fields come before qmui_sign_count_view_bg and the qmui_switch_ fields because
     * '_' sorts before any lowercase letter.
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
    public static final int right_arrow = 2131231646;
    public static final int ripple_btn = 2131231647;
    public static final int ripple_btn_album_select = 2131231649;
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
    /**
     * The four selector fields hold consecutive values from 2131231696 to 2131231699.
     */
    public static final int selector_oval_btn = 2131231696;
    public static final int selector_oval_btn_stroke = 2131231697;
    public static final int selector_pickerview_btn = 2131231698;
    public static final int selector_round_btn = 2131231699;
    /**
     * The four shadow sides take 2131231701 to 2131231704 in the order bottom, left, right, top.
     * That order is alphabetical, not geometric.
     */
    public static final int shadow_bottom = 2131231701;
    public static final int shadow_left = 2131231702;
    public static final int shadow_right = 2131231703;
    public static final int shadow_top = 2131231704;
    /**
     * shanchu_80 continues that run at 2131231705, and shape_circle then jumps to 2131231712.
     */
    public static final int shanchu_80 = 2131231705;
    public static final int shape_circle = 2131231712;
    public static final int shape_rect = 2131231716;
    public static final int toolbar_shadow = 2131231748;
    public static final int tooltip_frame_dark = 2131231749;
    public static final int tooltip_frame_light = 2131231750;
    /**
     * Starts 12 consecutive values, 2131231752 to 2131231763, that hold every ucrop_ field. The
     * plain loader and the animated loader come last and sit next to each other.
     */
    public static final int ucrop_ic_angle = 2131231752;
    public static final int ucrop_ic_crop = 2131231753;
    public static final int ucrop_ic_cross = 2131231754;
    public static final int ucrop_ic_done = 2131231755;
    public static final int ucrop_ic_next = 2131231756;
    public static final int ucrop_ic_reset = 2131231757;
    public static final int ucrop_ic_rotate = 2131231758;
    public static final int ucrop_ic_scale = 2131231759;
    public static final int ucrop_shadow_upside = 2131231760;
    public static final int ucrop_vector_ic_crop = 2131231761;
    public static final int ucrop_vector_loader = 2131231762;
    public static final int ucrop_vector_loader_animated = 2131231763;
    /**
     * Seven consecutive values run from 2131231767 to 2131231773. The selected forms precede the
     * unselected ones, and each set is ordered focused, plain, pressed.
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
     * Holds the largest value, 2131231780. The lowest is 2131230726, a span of 1054 for 367
     * fields, so the values are sparse overall, and counting between two fields works only inside
     * a consecutive run.
     */
    public static final int xz_input_cursor = 2131231780;

    /**
     * The constructor is private and empty, and it exists only to stop other classes from creating
     * an instance, which every member being static makes pointless.
     */
    private R$drawable() {}
}
