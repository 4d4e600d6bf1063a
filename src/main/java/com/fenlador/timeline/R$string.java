/*
 * Maps each string resource name to the int id that Android resource lookups take, so code can use
 * a named constant instead of a raw number. Every field is a public static final int with a
 * constant initializer, so javac copies the value into each class that reads it; a changed id
 * reaches those callers only after they are recompiled too. The class holds no state beyond these
 * constants. Ids rise with the field names in character-code order, uppercase names first, but
 * they skip values, so no id can be worked out from a neighbour.
 */
package com.fenlador.timeline;

/**
 * Fields are read statically, as in getString(R$string.app_name) on an Android Context, which
 * returns the text stored under that id for the current configuration.
 */
public final class R$string {
    /**
     * The field holds only the resource id, not the text; whatever string is bound to this name is
     * read at run time by passing the id to a Resources or Context lookup.
     */
    public static final int AMAP_APPKEY = 2131755008;
    /**
     * Uppercase names come first because their character codes sort below lowercase ones; N_A at
     * 2131755009 directly follows AMAP_APPKEY at 2131755008.
     */
    public static final int N_A = 2131755009;
    /**
     * The six TrackType_ ids run without a gap from 2131755010 to 2131755015, in the order of
     * their suffixes: audio, metadata, subtitle, timedtext, unknown, video.
     */
    public static final int TrackType_audio = 2131755010;
    public static final int TrackType_metadata = 2131755011;
    public static final int TrackType_subtitle = 2131755012;
    public static final int TrackType_timedtext = 2131755013;
    public static final int TrackType_unknown = 2131755014;
    public static final int TrackType_video = 2131755015;
    /**
     * Like AMAP_APPKEY, only an id lives here; 2131755016 falls between TrackType_video and the
     * VideoView_ block because 'U' sorts after 'T' and before 'V'.
     */
    public static final int UMENG_APPKEY = 2131755016;
    /**
     * The VideoView_ group spans 2131755017 through 2131755032 with no gap; the ar_ ids come
     * first, then error_, player_ and render_, each ordered by its suffix.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131755017;
    public static final int VideoView_ar_4_3_fit_parent = 2131755018;
    public static final int VideoView_ar_aspect_fill_parent = 2131755019;
    public static final int VideoView_ar_aspect_fit_parent = 2131755020;
    public static final int VideoView_ar_aspect_wrap_content = 2131755021;
    public static final int VideoView_ar_match_parent = 2131755022;
    public static final int VideoView_error_button = 2131755023;
    /**
     * A long name costs nothing at run time: only the int 2131755024 is compiled into callers, so
     * renaming the field changes source references but not lookups already compiled.
     */
    public static final int VideoView_error_text_invalid_progressive_playback = 2131755024;
    public static final int VideoView_error_text_unknown = 2131755025;
    /**
     * Sorting is by character code, so AndroidMediaPlayer precedes IjkExoMediaPlayer, which
     * precedes IjkMediaPlayer since 'E' is below 'M', and lowercase none comes last at 2131755029.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 2131755026;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131755027;
    public static final int VideoView_player_IjkMediaPlayer = 2131755028;
    public static final int VideoView_player_none = 2131755029;
    /**
     * render_none, render_surface_view and render_texture_view take 2131755030 to 2131755032; they
     * are plain string ids, not view or renderer objects.
     */
    public static final int VideoView_render_none = 2131755030;
    public static final int VideoView_render_surface_view = 2131755031;
    public static final int VideoView_render_texture_view = 2131755032;
    /**
     * Lowercase names start here with a_cache at 2131755033; '_' (code 95) sorts below 'b' (98),
     * so a_cache precedes every abc_ name.
     */
    public static final int a_cache = 2131755033;
    /**
     * The abc_ block runs unbroken from 2131755034 to 2131755072, thirty-nine ids; adding one to
     * the last of them does not reach the next field, agree.
     */
    public static final int abc_action_bar_home_description = 2131755034;
    public static final int abc_action_bar_up_description = 2131755035;
    public static final int abc_action_menu_overflow_description = 2131755036;
    public static final int abc_action_mode_done = 2131755037;
    public static final int abc_activity_chooser_view_see_all = 2131755038;
    public static final int abc_activitychooserview_choose_application = 2131755039;
    public static final int abc_capital_off = 2131755040;
    public static final int abc_capital_on = 2131755041;
    /**
     * The font_family ids belong to string resources, not typefaces; resolving one yields text,
     * not a Typeface object.
     */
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
    /**
     * The shortcut label ids from 2131755054 to 2131755063 are consecutive;
     * abc_prepend_shortcut_label follows the abc_menu_ ones because 'p' sorts after 'm'.
     */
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
     * A gap starts here: agree is 2131755083 while abc_toolbar_collapse_description is 2131755072,
     * eleven apart, so callers must use the named constant rather than arithmetic on neighbouring
     * ids.
     */
    public static final int agree = 2131755083;
    public static final int album = 2131755087;
    public static final int app_name = 2131755094;
    public static final int appbar_scrolling_view_behavior = 2131755095;
    /**
     * The 86 is part of the identifier only; the value stored and passed to lookups is 2131755099.
     */
    public static final int area_code_86 = 2131755099;
    public static final int bit_rate = 2131755117;
    public static final int bottom_sheet_behavior = 2131755121;
    /**
     * cancel (2131755124) is a different id from family_cancel (2131755277) and pickerview_cancel
     * (2131755587); passing one where another is meant compiles and loads the other resource's
     * text.
     */
    public static final int cancel = 2131755124;
    public static final int character_counter_content_description = 2131755138;
    public static final int character_counter_pattern = 2131755139;
    public static final int chatroom_rank = 2131755153;
    public static final int close = 2131755159;
    public static final int complete = 2131755166;
    public static final int confirm = 2131755169;
    /**
     * contentDescription keeps its camelCase; it still sorts after confirm because the names first
     * differ at 'f' against 't', before the capital letter is reached.
     */
    public static final int contentDescription = 2131755176;
    public static final int copy = 2131755180;
    public static final int default_moshi = 2131755192;
    public static final int define_roundedimageview = 2131755193;
    public static final int dispatch_order_dispatch_seller_count = 2131755211;
    public static final int dispatch_order_zuan_below = 2131755214;
    public static final int exit = 2131755232;
    /**
     * The exo_ ids from 2131755234 to 2131755273 form one unbroken run of forty, with
     * exo_controls_, exo_download_, exo_item_list and exo_track_ following each other by name.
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
    /**
     * The exo_download_ ids are plain ints; choosing which of them to show is left to the code
     * that reads them.
     */
    public static final int exo_download_completed = 2131755250;
    public static final int exo_download_description = 2131755251;
    public static final int exo_download_downloading = 2131755252;
    public static final int exo_download_failed = 2131755253;
    public static final int exo_download_notification_channel_name = 2131755254;
    public static final int exo_download_removing = 2131755255;
    public static final int exo_item_list = 2131755256;
    /**
     * exo_track_bitrate (2131755257), bit_rate (2131755117) and mi_bit_rate (2131755461) are three
     * separate ids even though their names overlap.
     */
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
     * After exo_track_unknown at 2131755273 the run goes on with the two fab_ ids, then skips to
     * family_cancel at 2131755277.
     */
    public static final int fab_transformation_scrim_behavior = 2131755274;
    public static final int fab_transformation_sheet_behavior = 2131755275;
    public static final int family_cancel = 2131755277;
    public static final int follow_success = 2131755283;
    /**
     * The format_ ids step 2131755288, 2131755289, then 2131755296 to 2131755299; each is still
     * only an id, and any formatting arguments go to the lookup call that receives it.
     */
    public static final int format_comment = 2131755288;
    public static final int format_count = 2131755289;
    public static final int format_position = 2131755296;
    public static final int format_position_complete = 2131755297;
    public static final int format_preview = 2131755298;
    public static final int format_star = 2131755299;
    public static final int fps = 2131755302;
    public static final int god_id_card = 2131755317;
    public static final int hidden_chat = 2131755326;
    public static final int hidden_chat_detail = 2131755327;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755328;
    /**
     * home_tab_timeline and home_title sit side by side at 2131755365 and 2131755366, after a jump
     * of 37 from hide_bottom_view_on_scroll_behavior.
     */
    public static final int home_tab_timeline = 2131755365;
    public static final int home_title = 2131755366;
    public static final int icon = 2131755382;
    public static final int ijkplayer_dummy = 2131755386;
    /**
     * The nine library_roundedimageview_ ids, 2131755410 to 2131755418, are consecutive and sorted
     * by suffix, with author before authorWebsite because the shorter name is a prefix of the
     * longer.
     */
    public static final int library_roundedimageview_author = 2131755410;
    public static final int library_roundedimageview_authorWebsite = 2131755411;
    public static final int library_roundedimageview_isOpenSource = 2131755412;
    public static final int library_roundedimageview_libraryDescription = 2131755413;
    public static final int library_roundedimageview_libraryName = 2131755414;
    public static final int library_roundedimageview_libraryVersion = 2131755415;
    public static final int library_roundedimageview_libraryWebsite = 2131755416;
    public static final int library_roundedimageview_licenseId = 2131755417;
    public static final int library_roundedimageview_repositoryLink = 2131755418;
    /**
     * load_cost, seek_cost and seek_load_cost are three distinct ids, 2131755420, 2131755733 and
     * 2131755734, despite their shared words.
     */
    public static final int load_cost = 2131755420;
    public static final int loading_default_messsage = 2131755422;
    public static final int media_information = 2131755445;
    /**
     * The double underscore in mi__selected_ sorts before mi_bit_rate because '_' is below 'b';
     * the whole mi_ group runs unbroken from 2131755458 to 2131755474.
     */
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
    /**
     * This id stands alone at 2131755500, twenty-six above mi_type.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131755500;
    public static final int next_step = 2131755522;
    public static final int no_more = 2131755532;
    public static final int no_receive_gift = 2131755534;
    public static final int no_skill = 2131755536;
    /**
     * no_more (2131755532) and nomore (2131755538) differ by one underscore but are separate ids;
     * the compiler accepts either, and each loads its own resource.
     */
    public static final int no_timeline = 2131755537;
    public static final int nomore = 2131755538;
    /**
     * origin, originalpic, originalpic_param and other_auth take the consecutive ids 2131755557 to
     * 2131755560.
     */
    public static final int origin = 2131755557;
    public static final int originalpic = 2131755558;
    public static final int originalpic_param = 2131755559;
    public static final int other_auth = 2131755560;
    public static final int page_no_data = 2131755562;
    /**
     * password_digits and phone_digits are ids of string resources, not the digit characters
     * themselves; anything that needs the characters must resolve the text first.
     */
    public static final int password_digits = 2131755563;
    public static final int password_toggle_content_description = 2131755565;
    /**
     * The four path_password_ ids, 2131755566 to 2131755569, are string ids like the rest; the
     * field holds the id only.
     */
    public static final int path_password_eye = 2131755566;
    public static final int path_password_eye_mask_strike_through = 2131755567;
    public static final int path_password_eye_mask_visible = 2131755568;
    public static final int path_password_strike_through = 2131755569;
    public static final int pengyouquan = 2131755571;
    /**
     * The ten permission_name_ ids, 2131755572 through 2131755581, are consecutive and sorted by
     * suffix from accounts to storage.
     */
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
    /**
     * The pickerview_ ids run from 2131755587 to 2131755594 in name order, so day, hours, minutes
     * and month do not follow calendar order.
     */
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
    /**
     * The pref_ ids form the longest unbroken run, forty-four values from 2131755609 to 2131755652
     * counting preview; the key, summary and title groups follow each other because 'k' < 's' <
     * 't'.
     */
    public static final int pref_key_enable_background_play = 2131755609;
    /**
     * The int is only an id; code that needs the string, for instance as a SharedPreferences key,
     * has to resolve it first with getString.
     */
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
    /**
     * Each pref_summary_ suffix also appears among the pref_key_ and pref_title_ names, but the
     * ids share nothing beyond order: enable_background_play is 2131755609 as a key, 2131755623 as
     * a summary and 2131755634 as a title, gaps of 14 and 11 that equal the sizes of the key and
     * summary groups.
     */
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
    /**
     * There are eighteen pref_title_ names against eleven summaries, so titles such as general and
     * misc have no pref_summary_ counterpart.
     */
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
    public static final int preview = 2131755652;
    public static final int qingxianguanbiliaotian = 2131755658;
    public static final int qingxianguanbiliaotianshi = 2131755659;
    public static final int qingxianguanbizhibo = 2131755660;
    public static final int qmui_tool_fixellipsize = 2131755661;
    public static final int recent = 2131755676;
    /**
     * The recycler_swipe_ ids, 2131755679 to 2131755683, are consecutive, and related_skill
     * follows two higher at 2131755685.
     */
    public static final int recycler_swipe_click_load_more = 2131755679;
    public static final int recycler_swipe_data_empty = 2131755680;
    public static final int recycler_swipe_load_error = 2131755681;
    public static final int recycler_swipe_load_more_message = 2131755682;
    public static final int recycler_swipe_more_not = 2131755683;
    public static final int related_skill = 2131755685;
    public static final int sample = 2131755719;
    public static final int sdcard_not_exist_error = 2131755722;
    public static final int search_menu_title = 2131755725;
    public static final int seek_cost = 2131755733;
    public static final int seek_load_cost = 2131755734;
    public static final int select = 2131755735;
    public static final int settings = 2131755764;
    public static final int show_info = 2131755773;
    public static final int skill_not_open = 2131755779;
    /**
     * The srl_ ids run from 2131755786 to 2131755802 without a gap: srl_component_falsify,
     * srl_content_empty, seven srl_footer_ names and eight srl_header_ names.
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
    public static final int status_bar_notification_info_overflow = 2131755805;
    public static final int tcp_speed = 2131755813;
    public static final int text_index = 2131755822;
    public static final int text_publish = 2131755825;
    /**
     * The timeline_ ids run unbroken from 2131755834 to 2131755847, fourteen names in suffix
     * order, with the three timeline_replay_ names grouped by their shared prefix.
     */
    public static final int timeline_detail = 2131755834;
    public static final int timeline_hint_search = 2131755835;
    public static final int timeline_not_show_location = 2131755836;
    public static final int timeline_photo = 2131755837;
    public static final int timeline_publish_hint = 2131755838;
    public static final int timeline_replay_count = 2131755839;
    public static final int timeline_replay_format = 2131755840;
    public static final int timeline_replay_tip = 2131755841;
    public static final int timeline_text_comment = 2131755842;
    public static final int timeline_text_share = 2131755843;
    public static final int timeline_text_star = 2131755844;
    public static final int timeline_tip_comment = 2131755845;
    public static final int timeline_video = 2131755846;
    public static final int timeline_view_count = 2131755847;
    /**
     * toggle_player, toggle_ratio and toggle_render take 2131755892 to 2131755894, forty-five
     * above timeline_view_count.
     */
    public static final int toggle_player = 2131755892;
    public static final int toggle_ratio = 2131755893;
    public static final int toggle_render = 2131755894;
    public static final int tracks = 2131755907;
    /**
     * The five ucrop_ ids, 2131755915 to 2131755919, are consecutive, with ucrop_error_ sorting
     * ahead of ucrop_label_ and ucrop_m names.
     */
    public static final int ucrop_error_input_data_is_absent = 2131755915;
    public static final int ucrop_label_edit_photo = 2131755916;
    public static final int ucrop_label_original = 2131755917;
    public static final int ucrop_menu_crop = 2131755918;
    public static final int ucrop_mutate_exception_hint = 2131755919;
    public static final int unfollow_success = 2131755922;
    /**
     * v_cache (2131755937) precedes vdec (2131755938) because '_' sorts below 'd', the same rule
     * that puts a_cache before abc_.
     */
    public static final int v_cache = 2131755937;
    public static final int vdec = 2131755938;
    /**
     * weChat_Friend holds the highest id in the class, 2131755945, since 'w' sorts after every
     * other leading letter here.
     */
    public static final int weChat_Friend = 2131755945;

    /**
     * The private constructor is the only one, so the class is never instantiated and all access
     * goes through its static fields.
     */
    private R$string() {
    }
}
