/*
 * Holds the integer resource IDs of the app's string resources, one public static final int per
 * string name, for code to pass to Android calls such as Context.getString or TextView.setText to
 * get the text for the active locale. The class has no logic and no state: it is final, its only
 * constructor is private, and every field is a compile-time constant, so callers read the fields
 * statically and never create an instance. Because javac copies compile-time int constants into
 * every class that reads them, a changed value here reaches a caller only when that caller is
 * recompiled too. Being constant expressions, the fields can also serve as case labels in a switch
 * over a resource ID.
 */
package cn.fenlador.chatroom;

public final class R$string {
  /**
   * Lowest value in the class, worked in hex: 2131755008 is 0x7F100000, and the highest, xz_id at
   * 2131755970, is 0x7F1003C2, so every field here shares the upper 16 bits 0x7F10 and differs
   * only in the low 16 bits. An int outside the set of IDs known to the app's resources makes
   * getString throw Resources.NotFoundException, so pass these fields rather than hand-written
   * numbers.
   */
  public static final int AMAP_APPKEY = 2131755008;

  public static final int N_A = 2131755009;

  public static final int TrackType_audio = 2131755010;

  public static final int TrackType_metadata = 2131755011;

  public static final int TrackType_subtitle = 2131755012;

  public static final int TrackType_timedtext = 2131755013;

  public static final int TrackType_unknown = 2131755014;

  public static final int TrackType_video = 2131755015;

  /**
   * The field holds only an int ID, not the text it names. Code that needs the string itself, for
   * instance to hand it to a library, must first resolve it through Resources or
   * Context.getString.
   */
  public static final int UMENG_APPKEY = 2131755016;

  public static final int VideoView_ar_16_9_fit_parent = 2131755017;

  public static final int VideoView_ar_4_3_fit_parent = 2131755018;

  public static final int VideoView_ar_aspect_fill_parent = 2131755019;

  public static final int VideoView_ar_aspect_fit_parent = 2131755020;

  public static final int VideoView_ar_aspect_wrap_content = 2131755021;

  public static final int VideoView_ar_match_parent = 2131755022;

  public static final int VideoView_error_button = 2131755023;

  public static final int VideoView_error_text_invalid_progressive_playback = 2131755024;

  public static final int VideoView_error_text_unknown = 2131755025;

  public static final int VideoView_player_AndroidMediaPlayer = 2131755026;

  public static final int VideoView_player_IjkExoMediaPlayer = 2131755027;

  public static final int VideoView_player_IjkMediaPlayer = 2131755028;

  public static final int VideoView_player_none = 2131755029;

  public static final int VideoView_render_none = 2131755030;

  public static final int VideoView_render_surface_view = 2131755031;

  public static final int VideoView_render_texture_view = 2131755032;

  /**
   * Fields from here on start with lowercase letters, and they sort after the uppercase names
   * above because ordering here follows character codes: uppercase letters precede '_', which
   * precedes lowercase letters. That is why a_cache comes before abc_action_bar_home_description.
   */
  public static final int a_cache = 2131755033;

  public static final int abc_action_bar_home_description = 2131755034;

  public static final int abc_action_bar_up_description = 2131755035;

  public static final int abc_action_menu_overflow_description = 2131755036;

  public static final int abc_action_mode_done = 2131755037;

  public static final int abc_activity_chooser_view_see_all = 2131755038;

  public static final int abc_activitychooserview_choose_application = 2131755039;

  public static final int abc_capital_off = 2131755040;

  public static final int abc_capital_on = 2131755041;

  public static final int abc_font_family_body_1_material = 2131755042;

  public static final int abc_font_family_body_2_material = 2131755043;

  public static final int abc_font_family_button_material = 2131755044;

  public static final int abc_font_family_caption_material = 2131755045;

  public static final int abc_font_family_display_1_material = 2131755046;

  public static final int abc_font_family_display_2_material = 2131755047;

  public static final int abc_font_family_display_3_material = 2131755048;

  public static final int abc_font_family_display_4_material = 2131755049;

  public static final int abc_font_family_headline_material = 2131755050;

  public static final int abc_font_family_menu_material = 2131755051;

  public static final int abc_font_family_subhead_material = 2131755052;

  public static final int abc_font_family_title_material = 2131755053;

  public static final int abc_menu_alt_shortcut_label = 2131755054;

  public static final int abc_menu_ctrl_shortcut_label = 2131755055;

  public static final int abc_menu_delete_shortcut_label = 2131755056;

  public static final int abc_menu_enter_shortcut_label = 2131755057;

  public static final int abc_menu_function_shortcut_label = 2131755058;

  public static final int abc_menu_meta_shortcut_label = 2131755059;

  public static final int abc_menu_shift_shortcut_label = 2131755060;

  public static final int abc_menu_space_shortcut_label = 2131755061;

  public static final int abc_menu_sym_shortcut_label = 2131755062;

  public static final int abc_prepend_shortcut_label = 2131755063;

  public static final int abc_search_hint = 2131755064;

  public static final int abc_searchview_description_clear = 2131755065;

  public static final int abc_searchview_description_query = 2131755066;

  public static final int abc_searchview_description_search = 2131755067;

  public static final int abc_searchview_description_submit = 2131755068;

  public static final int abc_searchview_description_voice = 2131755069;

  public static final int abc_shareactionprovider_share_with = 2131755070;

  public static final int abc_shareactionprovider_share_with_application = 2131755071;

  public static final int abc_toolbar_collapse_description = 2131755072;

  /**
   * Values are not contiguous: abc_toolbar_collapse_description is 2131755072 and action_set_host
   * is 2131755078, a jump of 6. Never compute one ID by adding an offset to another; always refer
   * to the named field.
   */
  public static final int action_set_host = 2131755078;

  public static final int add_black = 2131755079;

  public static final int add_host = 2131755080;

  public static final int admin_count = 2131755081;

  public static final int agree = 2131755083;

  public static final int and = 2131755090;

  public static final int appbar_scrolling_view_behavior = 2131755095;

  public static final int apply_failed = 2131755096;

  public static final int area_code_86 = 2131755099;

  public static final int audio_create_name_tip = 2131755102;

  public static final int auth_confirm_button = 2131755104;

  public static final int auth_show_user_info = 2131755108;

  public static final int bit_rate = 2131755117;

  public static final int bottom_sheet_behavior = 2131755121;

  public static final int btn_text_send = 2131755122;

  public static final int cancel = 2131755124;

  public static final int cancel_collect = 2131755125;

  public static final int cancel_collect_fail = 2131755126;

  public static final int cancel_enqueue = 2131755127;

  public static final int cancel_mute = 2131755128;

  public static final int cancel_mute_seat = 2131755129;

  public static final int cancel_mute_voice = 2131755130;

  public static final int cancel_password = 2131755131;

  public static final int cancel_pwd_success = 2131755132;

  public static final int character_counter_content_description = 2131755138;

  public static final int character_counter_pattern = 2131755139;

  public static final int charm_list_week = 2131755142;

  public static final int chatroom_add_host_max_size = 2131755146;

  public static final int chatroom_add_host_success = 2131755147;

  public static final int chatroom_create_guardian = 2131755148;

  public static final int chatroom_radio_bronze_tips = 2131755149;

  public static final int chatroom_radio_gold_tips = 2131755150;

  public static final int chatroom_radio_medal = 2131755151;

  public static final int chatroom_radio_silver_tips = 2131755152;

  public static final int chatroom_rank = 2131755153;

  public static final int close = 2131755159;

  public static final int close_room = 2131755161;

  public static final int collect_fail = 2131755162;

  public static final int collect_success = 2131755163;

  public static final int confirm = 2131755169;

  public static final int confirm_black = 2131755171;

  public static final int congratulation = 2131755174;

  /**
   * Declaration order is not a reliable sort order. copper_guard (2131755178) and
   * copper_guard_seat (2131755179) are declared before consider_again (2131755175) and
   * contentDescription (2131755176), which breaks both alphabetical and numeric order. Don't
   * locate or insert fields by assuming the list is sorted.
   */
  public static final int copper_guard = 2131755178;

  public static final int copper_guard_seat = 2131755179;

  public static final int consider_again = 2131755175;

  public static final int contentDescription = 2131755176;

  public static final int copy = 2131755180;

  public static final int create_open_chatroom = 2131755183;

  public static final int cur_host = 2131755186;

  public static final int current_inqueue_count = 2131755187;

  public static final int default_moshi = 2131755192;

  public static final int define_roundedimageview = 2131755193;

  public static final int dispatch_order_dispatch_seller_count = 2131755211;

  public static final int dispatch_order_zuan_below = 2131755214;

  public static final int down_seat_confirm = 2131755215;

  public static final int edit_room = 2131755218;

  public static final int enqueue = 2131755220;

  public static final int enqueue_list = 2131755221;

  public static final int ensure = 2131755222;

  public static final int enter_room_high = 2131755225;

  public static final int enter_room_mountname = 2131755226;

  public static final int enter_room_normal = 2131755227;

  public static final int error_pwd_input_again = 2131755229;

  public static final int exit = 2131755232;

  /**
   * Where no gap occurs, neighbouring names get consecutive values. From
   * exo_controls_fastforward_description at 2131755234 to exo_track_unknown at 2131755273 the 40
   * declared fields take all 40 values without a break. Even so, callers should use the names, as
   * the next block shows that new names can break such runs.
   */
  public static final int exo_controls_fastforward_description = 2131755234;

  public static final int exo_controls_fullscreen_description = 2131755235;

  public static final int exo_controls_hide = 2131755236;

  public static final int exo_controls_next_description = 2131755237;

  public static final int exo_controls_pause_description = 2131755238;

  public static final int exo_controls_play_description = 2131755239;

  public static final int exo_controls_previous_description = 2131755240;

  public static final int exo_controls_repeat_all_description = 2131755241;

  public static final int exo_controls_repeat_off_description = 2131755242;

  public static final int exo_controls_repeat_one_description = 2131755243;

  public static final int exo_controls_rewind_description = 2131755244;

  public static final int exo_controls_show = 2131755245;

  public static final int exo_controls_shuffle_off_description = 2131755246;

  public static final int exo_controls_shuffle_on_description = 2131755247;

  public static final int exo_controls_stop_description = 2131755248;

  public static final int exo_controls_vr_description = 2131755249;

  public static final int exo_download_completed = 2131755250;

  public static final int exo_download_description = 2131755251;

  public static final int exo_download_downloading = 2131755252;

  public static final int exo_download_failed = 2131755253;

  public static final int exo_download_notification_channel_name = 2131755254;

  public static final int exo_download_removing = 2131755255;

  public static final int exo_item_list = 2131755256;

  public static final int exo_track_bitrate = 2131755257;

  public static final int exo_track_mono = 2131755258;

  public static final int exo_track_resolution = 2131755259;

  public static final int exo_track_role_alternate = 2131755260;

  public static final int exo_track_role_closed_captions = 2131755261;

  public static final int exo_track_role_commentary = 2131755262;

  public static final int exo_track_role_supplementary = 2131755263;

  public static final int exo_track_selection_auto = 2131755264;

  public static final int exo_track_selection_none = 2131755265;

  public static final int exo_track_selection_title_audio = 2131755266;

  public static final int exo_track_selection_title_text = 2131755267;

  public static final int exo_track_selection_title_video = 2131755268;

  public static final int exo_track_stereo = 2131755269;

  public static final int exo_track_surround = 2131755270;

  public static final int exo_track_surround_5_point_1 = 2131755271;

  public static final int exo_track_surround_7_point_1 = 2131755272;

  public static final int exo_track_unknown = 2131755273;

  /**
   * After exo_track_unknown at 2131755273, fab_transformation_scrim_behavior is 2131755274, so
   * this run continues unbroken. family_cancel then jumps to 2131755277, another spot where values
   * skip.
   */
  public static final int fab_transformation_scrim_behavior = 2131755274;

  public static final int fab_transformation_sheet_behavior = 2131755275;

  public static final int family_cancel = 2131755277;

  public static final int float_chat_window_permission = 2131755280;

  public static final int float_window_permission = 2131755281;

  public static final int follow = 2131755282;

  public static final int followed = 2131755284;

  public static final int forever = 2131755285;

  public static final int format_enqueue_count = 2131755291;

  public static final int format_gift = 2131755292;

  public static final int format_host_name = 2131755294;

  public static final int format_host_name_radio = 2131755295;

  public static final int fps = 2131755302;

  public static final int gift_amount_right = 2131755312;

  public static final int gift_price = 2131755313;

  public static final int go_setting = 2131755316;

  public static final int god_id_card = 2131755317;

  public static final int gold_guard = 2131755319;

  public static final int gold_guard_seat = 2131755320;

  public static final int guard_list = 2131755321;

  public static final int guard_status_wait_time = 2131755322;

  public static final int hand_in_hand = 2131755323;

  public static final int hidden_chat = 2131755326;

  public static final int hidden_chat_detail = 2131755327;

  public static final int hide_bottom_view_on_scroll_behavior = 2131755328;

  public static final int hint_edit_announcement = 2131755331;

  public static final int hint_edit_room_name = 2131755332;

  public static final int hint_edit_welcome = 2131755333;

  public static final int hint_input_black_id = 2131755335;

  public static final int hint_input_host_id = 2131755337;

  public static final int hint_no_host = 2131755339;

  public static final int hint_reward_count = 2131755345;

  public static final int hint_send_message = 2131755346;

  public static final int hitegg_cost_diamond = 2131755350;

  public static final int hitegg_gift_count = 2131755351;

  public static final int hitegg_help_content = 2131755352;

  public static final int hitegg_recharge = 2131755353;

  public static final int home_page = 2131755359;

  public static final int home_title = 2131755366;

  public static final int host = 2131755367;

  public static final int host_not_online = 2131755368;

  public static final int host_seat = 2131755369;

  public static final int host_seat_radio = 2131755370;

  public static final int hostseat = 2131755371;

  public static final int icon = 2131755382;

  public static final int ijkplayer_dummy = 2131755386;

  public static final int input_audio_name = 2131755389;

  public static final int kick_out = 2131755403;

  public static final int kick_out_audio_room = 2131755404;

  public static final int leave_room = 2131755406;

  public static final int leave_seat_by_host = 2131755407;

  public static final int library_roundedimageview_author = 2131755410;

  public static final int library_roundedimageview_authorWebsite = 2131755411;

  public static final int library_roundedimageview_isOpenSource = 2131755412;

  public static final int library_roundedimageview_libraryDescription = 2131755413;

  public static final int library_roundedimageview_libraryName = 2131755414;

  public static final int library_roundedimageview_libraryVersion = 2131755415;

  public static final int library_roundedimageview_libraryWebsite = 2131755416;

  public static final int library_roundedimageview_licenseId = 2131755417;

  public static final int library_roundedimageview_repositoryLink = 2131755418;

  public static final int limit_format = 2131755419;

  public static final int load_cost = 2131755420;

  public static final int loading_default_messsage = 2131755422;

  public static final int lock_seat = 2131755424;

  public static final int make_this_user_black = 2131755436;

  public static final int make_user_black = 2131755437;

  public static final int master_leave = 2131755438;

  public static final int media_information = 2131755445;

  public static final int mi__selected_audio_track = 2131755458;

  public static final int mi__selected_subtitle_track = 2131755459;

  public static final int mi__selected_video_track = 2131755460;

  public static final int mi_bit_rate = 2131755461;

  public static final int mi_channels = 2131755462;

  public static final int mi_codec = 2131755463;

  public static final int mi_frame_rate = 2131755464;

  public static final int mi_language = 2131755465;

  public static final int mi_length = 2131755466;

  public static final int mi_media = 2131755467;

  public static final int mi_pixel_format = 2131755468;

  public static final int mi_player = 2131755469;

  public static final int mi_profile_level = 2131755470;

  public static final int mi_resolution = 2131755471;

  public static final int mi_sample_rate = 2131755472;

  public static final int mi_stream_fmt1 = 2131755473;

  public static final int mi_type = 2131755474;

  public static final int msg_kick_out_room = 2131755495;

  public static final int msg_leave_seat = 2131755496;

  public static final int msg_mute_msg = 2131755498;

  public static final int msg_up_seat = 2131755499;

  public static final int mtrl_chip_close_icon_content_description = 2131755500;

  public static final int music_add = 2131755501;

  public static final int music_add_remote = 2131755502;

  public static final int music_copy_success = 2131755503;

  public static final int music_empty = 2131755504;

  public static final int music_hint_search = 2131755505;

  public static final int music_hint_upload = 2131755506;

  public static final int music_local = 2131755507;

  public static final int music_play_list = 2131755508;

  public static final int music_singer = 2131755509;

  public static final int music_uploader = 2131755510;

  public static final int mute = 2131755511;

  public static final int mute_seat = 2131755512;

  public static final int mute_voice = 2131755513;

  public static final int muted = 2131755514;

  public static final int my_guard_seat = 2131755515;

  public static final int nav_app_bar_navigate_up_description = 2131755516;

  public static final int nav_app_bar_open_drawer_description = 2131755517;

  public static final int new_msg_tip = 2131755519;

  public static final int next_step = 2131755522;

  public static final int no_empty_seat = 2131755530;

  public static final int no_host = 2131755531;

  public static final int no_more = 2131755532;

  public static final int no_receive_gift = 2131755534;

  public static final int no_skill = 2131755536;

  public static final int nomore = 2131755538;

  public static final int online_count = 2131755547;

  public static final int online_dialog_title = 2131755548;

  public static final int open_guard = 2131755550;

  public static final int open_host_guard = 2131755551;

  public static final int open_recorder_permission = 2131755552;

  public static final int open_seat = 2131755553;

  public static final int order_rate_mouth = 2131755555;

  public static final int order_time = 2131755556;

  public static final int originalpic = 2131755558;

  public static final int originalpic_param = 2131755559;

  public static final int other_auth = 2131755560;

  public static final int other_count = 2131755561;

  public static final int page_no_data = 2131755562;

  public static final int password_digits = 2131755563;

  public static final int password_toggle_content_description = 2131755565;

  public static final int path_password_eye = 2131755566;

  public static final int path_password_eye_mask_strike_through = 2131755567;

  public static final int path_password_eye_mask_visible = 2131755568;

  public static final int path_password_strike_through = 2131755569;

  public static final int pengyouquan = 2131755571;

  public static final int permission_name_accounts = 2131755572;

  public static final int permission_name_calendar = 2131755573;

  public static final int permission_name_camera = 2131755574;

  public static final int permission_name_contacts = 2131755575;

  public static final int permission_name_location = 2131755576;

  public static final int permission_name_microphone = 2131755577;

  public static final int permission_name_phone = 2131755578;

  public static final int permission_name_sensors = 2131755579;

  public static final int permission_name_sms = 2131755580;

  public static final int permission_name_storage = 2131755581;

  public static final int phone_digits = 2131755583;

  public static final int pickerview_cancel = 2131755587;

  public static final int pickerview_day = 2131755588;

  public static final int pickerview_hours = 2131755589;

  public static final int pickerview_minutes = 2131755590;

  public static final int pickerview_month = 2131755591;

  public static final int pickerview_seconds = 2131755592;

  public static final int pickerview_submit = 2131755593;

  public static final int pickerview_year = 2131755594;

  public static final int please_input_password2 = 2131755600;

  public static final int please_input_phone_number = 2131755601;

  public static final int please_out_room = 2131755604;

  public static final int please_select_man = 2131755606;

  public static final int please_select_woman = 2131755607;

  public static final int position_in_queue = 2131755608;

  /**
   * The block of 43 fields from pref_key_enable_background_play (2131755609) through
   * pref_title_using_opensl_es (2131755651) takes 43 consecutive values. Each is still just an ID.
   * If the resolved text is used as a stored preference key, changing that text changes the key,
   * while the int here may stay the same.
   */
  public static final int pref_key_enable_background_play = 2131755609;

  public static final int pref_key_enable_detached_surface_texture = 2131755610;

  public static final int pref_key_enable_no_view = 2131755611;

  public static final int pref_key_enable_surface_view = 2131755612;

  public static final int pref_key_enable_texture_view = 2131755613;

  public static final int pref_key_last_directory = 2131755614;

  public static final int pref_key_media_codec_handle_resolution_change = 2131755615;

  public static final int pref_key_pixel_format = 2131755616;

  public static final int pref_key_player = 2131755617;

  public static final int pref_key_using_android_player = 2131755618;

  public static final int pref_key_using_media_codec = 2131755619;

  public static final int pref_key_using_media_codec_auto_rotate = 2131755620;

  public static final int pref_key_using_mediadatasource = 2131755621;

  public static final int pref_key_using_opensl_es = 2131755622;

  public static final int pref_summary_enable_background_play = 2131755623;

  public static final int pref_summary_enable_detached_surface_texture = 2131755624;

  public static final int pref_summary_enable_no_view = 2131755625;

  public static final int pref_summary_enable_surface_view = 2131755626;

  public static final int pref_summary_enable_texture_view = 2131755627;

  public static final int pref_summary_media_codec_handle_resolution_change = 2131755628;

  public static final int pref_summary_using_android_player = 2131755629;

  public static final int pref_summary_using_media_codec = 2131755630;

  public static final int pref_summary_using_media_codec_auto_rotate = 2131755631;

  public static final int pref_summary_using_mediadatasource = 2131755632;

  public static final int pref_summary_using_opensl_es = 2131755633;

  public static final int pref_title_enable_background_play = 2131755634;

  public static final int pref_title_enable_detached_surface_texture = 2131755635;

  public static final int pref_title_enable_no_view = 2131755636;

  public static final int pref_title_enable_surface_view = 2131755637;

  public static final int pref_title_enable_texture_view = 2131755638;

  public static final int pref_title_general = 2131755639;

  public static final int pref_title_ijkplayer_audio = 2131755640;

  public static final int pref_title_ijkplayer_video = 2131755641;

  public static final int pref_title_media_codec_handle_resolution_change = 2131755642;

  public static final int pref_title_misc = 2131755643;

  public static final int pref_title_pixel_format = 2131755644;

  public static final int pref_title_player = 2131755645;

  public static final int pref_title_render_view = 2131755646;

  public static final int pref_title_using_android_player = 2131755647;

  public static final int pref_title_using_media_codec = 2131755648;

  public static final int pref_title_using_media_codec_auto_rotate = 2131755649;

  public static final int pref_title_using_mediadatasource = 2131755650;

  public static final int pref_title_using_opensl_es = 2131755651;

  public static final int publish_not_select = 2131755654;

  public static final int publish_select = 2131755655;

  public static final int qingxianguanbiliaotian = 2131755658;

  public static final int qingxianguanbiliaotianshi = 2131755659;

  public static final int qingxianguanbizhibo = 2131755660;

  public static final int qmui_tool_fixellipsize = 2131755661;

  public static final int radio_no_guard = 2131755671;

  public static final int rank_ruler = 2131755672;

  public static final int recent = 2131755676;

  public static final int recharge = 2131755677;

  public static final int recharge_immediately = 2131755678;

  public static final int recycler_swipe_click_load_more = 2131755679;

  public static final int recycler_swipe_data_empty = 2131755680;

  public static final int recycler_swipe_load_error = 2131755681;

  public static final int recycler_swipe_load_more_message = 2131755682;

  public static final int recycler_swipe_more_not = 2131755683;

  public static final int relieve = 2131755686;

  public static final int relieve_admin_1 = 2131755687;

  public static final int relieve_admin_2 = 2131755688;

  public static final int remove = 2131755689;

  public static final int renew = 2131755691;

  public static final int report = 2131755698;

  public static final int report_room = 2131755700;

  public static final int reset_password = 2131755703;

  public static final int reviewing = 2131755705;

  public static final int reward = 2131755706;

  public static final int reward_all = 2131755707;

  public static final int richer_list_week = 2131755708;

  public static final int room_announcement = 2131755709;

  public static final int room_card_fans_count = 2131755710;

  public static final int room_closed = 2131755711;

  public static final int room_female = 2131755712;

  public static final int room_have_pwd_please_input = 2131755713;

  public static final int room_host = 2131755714;

  public static final int room_male = 2131755715;

  public static final int room_name = 2131755716;

  public static final int room_popularity = 2131755717;

  public static final int room_popularity_num = 2131755718;

  public static final int sample = 2131755719;

  public static final int save = 2131755720;

  public static final int sdcard_not_exist_error = 2131755722;

  public static final int search = 2131755723;

  public static final int search_menu_title = 2131755725;

  public static final int seat_muted = 2131755728;

  public static final int section_prepare = 2131755729;

  public static final int section_published = 2131755730;

  public static final int section_select = 2131755731;

  public static final int section_select_with_timer = 2131755732;

  public static final int seek_cost = 2131755733;

  public static final int seek_load_cost = 2131755734;

  public static final int select_black_reason = 2131755737;

  public static final int select_host = 2131755739;

  public static final int select_template_name = 2131755740;

  public static final int select_user = 2131755741;

  public static final int send_together = 2131755746;

  public static final int set = 2131755749;

  public static final int set_admin_1 = 2131755750;

  public static final int set_admin_2 = 2131755751;

  public static final int set_password = 2131755753;

  public static final int set_success = 2131755754;

  public static final int settings = 2131755764;

  public static final int show_info = 2131755773;

  public static final int silver_guard = 2131755775;

  public static final int silver_guard_seat = 2131755776;

  /**
   * The 17 srl_ fields run from 2131755786 to 2131755802 without a gap. As everywhere in this
   * class, a field's position in the run carries no meaning that code should rely on.
   */
  public static final int srl_component_falsify = 2131755786;

  public static final int srl_content_empty = 2131755787;

  public static final int srl_footer_failed = 2131755788;

  public static final int srl_footer_finish = 2131755789;

  public static final int srl_footer_loading = 2131755790;

  public static final int srl_footer_nothing = 2131755791;

  public static final int srl_footer_pulling = 2131755792;

  public static final int srl_footer_refreshing = 2131755793;

  public static final int srl_footer_release = 2131755794;

  public static final int srl_header_failed = 2131755795;

  public static final int srl_header_finish = 2131755796;

  public static final int srl_header_loading = 2131755797;

  public static final int srl_header_pulling = 2131755798;

  public static final int srl_header_refreshing = 2131755799;

  public static final int srl_header_release = 2131755800;

  public static final int srl_header_secondary = 2131755801;

  public static final int srl_header_update = 2131755802;

  public static final int start_countdown = 2131755803;

  public static final int status_bar_notification_info_overflow = 2131755805;

  public static final int stop_countdown = 2131755806;

  public static final int system_notice = 2131755812;

  public static final int tcp_speed = 2131755813;

  public static final int text_ignore = 2131755821;

  public static final int text_open_guard = 2131755823;

  public static final int text_opened = 2131755824;

  public static final int text_reward = 2131755827;

  public static final int text_welcome = 2131755828;

  public static final int thanks = 2131755829;

  public static final int time = 2131755832;

  public static final int tip_be_mute = 2131755850;

  public static final int tip_blind_date_start = 2131755851;

  public static final int tip_chat_room_frozen = 2131755853;

  public static final int tip_close_room = 2131755855;

  public static final int tip_create_room_success = 2131755856;

  public static final int tip_enter_room_waiting = 2131755857;

  public static final int tip_forever_unlock = 2131755858;

  public static final int tip_host_is_on_seat = 2131755859;

  public static final int tip_insufficient_balance = 2131755862;

  public static final int tip_max_admin = 2131755863;

  public static final int tip_member_not_online = 2131755864;

  public static final int tip_no_announcement = 2131755865;

  public static final int tip_no_host = 2131755866;

  public static final int tip_no_result = 2131755867;

  public static final int tip_open_radio_seat_failed = 2131755868;

  public static final int tip_open_radio_seat_success = 2131755869;

  public static final int tip_pwd_check_failed = 2131755870;

  public static final int tip_radio_host_leave_seat = 2131755871;

  public static final int tip_remove_admin = 2131755872;

  public static final int tip_remove_admin_on_max = 2131755873;

  public static final int tip_remove_host = 2131755874;

  public static final int tip_renew_radio_seat_failed = 2131755875;

  public static final int tip_renew_radio_seat_success = 2131755876;

  public static final int tip_send_emoji = 2131755878;

  public static final int tip_set_admin = 2131755879;

  public static final int tip_set_host = 2131755880;

  public static final int tip_super_manager_up_seat = 2131755881;

  public static final int tip_unlock = 2131755883;

  public static final int tip_unlock_successfully = 2131755884;

  public static final int toggle_player = 2131755892;

  public static final int toggle_ratio = 2131755893;

  public static final int toggle_render = 2131755894;

  public static final int tools_black_list = 2131755896;

  public static final int tools_dispatch_order = 2131755897;

  public static final int tools_gift_effect = 2131755898;

  public static final int tools_music = 2131755899;

  public static final int tools_my_package = 2131755900;

  public static final int tools_online_list = 2131755901;

  public static final int tools_reset_diamond = 2131755902;

  public static final int tools_room_mute = 2131755903;

  public static final int tools_room_name = 2131755904;

  public static final int tools_set_admin = 2131755905;

  public static final int tools_set_host = 2131755906;

  public static final int tracks = 2131755907;

  /**
   * up_seat at 2131755927 follows tracks at 2131755907, a jump of 20. The four up_seat fields then
   * run consecutively up to 2131755930.
   */
  public static final int up_seat = 2131755927;

  public static final int up_seat_by_host = 2131755928;

  public static final int up_seat_confirm = 2131755929;

  public static final int up_seat_myself = 2131755930;

  public static final int user_send_message_close = 2131755935;

  public static final int user_send_message_notice = 2131755936;

  public static final int v_cache = 2131755937;

  public static final int vdec = 2131755938;

  public static final int weChat_Friend = 2131755945;

  public static final int xz_id = 2131755970;

  /**
   * app_name is declared last although its value, 2131755094, falls numerically between and
   * (2131755090) and appbar_scrolling_view_behavior (2131755095), and alphabetically near them
   * too. This confirms that position in the file says nothing about a field's value.
   */
  public static final int app_name = 2131755094;

  /**
   * The private constructor stops other classes from creating an instance, and final stops
   * subclassing. Since every member is static, an instance would carry nothing and all access goes
   * through the class name.
   */
  private R$string() {}
}
