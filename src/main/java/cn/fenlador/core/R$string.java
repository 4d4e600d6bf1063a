/*
 * Declares 972 string resource ids as int constants, running from 0x7f100000 to 0x7f1003cb and
 * rising by exactly one from each field to the next. The declaration order is the byte-wise ASCII
 * order of the names, so names that start with a capital letter come first, and '_' sorts above
 * capitals but below lowercase letters. Callers pass these ids to Android lookups such as
 * Context.getString or TextView.setText(int), which turn them into text at run time. The class
 * holds no mutable state, so no call order applies.
 */
package cn.fenlador.core;

import androidx.annotation.StringRes;

/**
 * Holds the int ids of this app's string resources, one public static final int per name. Each
 * value has to equal the id of the same-named entry in the app's compiled resource table. If it
 * does not, Resources.getString either returns a different string or throws
 * Resources.NotFoundException. The class is final and its only constructor is private, so it
 * cannot be subclassed or instantiated. The binary name cn/fenlador/core/R$string is the same one a
 * nested class string inside a class cn.fenlador.core.R would get, so the two cannot exist together
 * in this package. Every field is a compile-time constant, so javac copies the number into each
 * class that reads it. Classes compiled against an older value keep that older number until they
 * are recompiled. Because the fields are constants, they can also be used as switch case labels
 * and annotation arguments.
 */
public final class R$string {
  /**
   * The base id 0x7f100000 is 2131755008 in decimal, which is how it appears when an id is printed
   * with Integer.toString. Each later field adds one, so the field at position n, counting from 0,
   * holds 2131755008 + n. The top byte 0x7f leaves the sign bit clear, so every id here is a
   * positive int. None of them is 0, the value Android uses as Resources.ID_NULL to mean no
   * resource.
   */
  @StringRes
  public static final int AMAP_APPKEY = 0x7f100000;

  /**
   * N_A is 0x7f100001, one above the base. Resources.getResourceEntryName(0x7f100001) returns the
   * entry name stored for that id, which gives a run-time check that these constants still line up
   * with the table. Any answer other than "N_A" means the numbers here and the resources disagree.
   */
  @StringRes
  public static final int N_A = 0x7f100001;

  /**
   * The six TrackType_ fields take 0x7f100002 through 0x7f100007 with no gap, in the alphabetical
   * order audio, metadata, subtitle, timedtext, unknown, video. Adding an offset to 0x7f100002
   * reaches the right field only when the offset follows that same order. Any other numbering of
   * track types needs an explicit table or switch to map onto these ids.
   */
  @StringRes
  public static final int TrackType_audio = 0x7f100002;

  @StringRes
  public static final int TrackType_metadata = 0x7f100003;

  @StringRes
  public static final int TrackType_subtitle = 0x7f100004;

  @StringRes
  public static final int TrackType_timedtext = 0x7f100005;

  @StringRes
  public static final int TrackType_unknown = 0x7f100006;

  @StringRes
  public static final int TrackType_video = 0x7f100007;

  /**
   * The int here is an id, not the text of the entry, and the text is only available through a
   * lookup such as getString with this id. Turning the field into a String with String.valueOf or
   * concatenation yields the digits 2131755016 (0x7f100008), not the entry's contents.
   */
  @StringRes
  public static final int UMENG_APPKEY = 0x7f100008;

  /**
   * Names sort by character, not by numeric value. VideoView_ar_16_9_fit_parent (0x7f100009)
   * therefore comes before VideoView_ar_4_3_fit_parent (0x7f10000a), because the names first
   * differ at '1' against '4'. The VideoView_ group fills 0x7f100009 to 0x7f100018, 16 consecutive
   * ids.
   */
  @StringRes
  public static final int VideoView_ar_16_9_fit_parent = 0x7f100009;

  @StringRes
  public static final int VideoView_ar_4_3_fit_parent = 0x7f10000a;

  @StringRes
  public static final int VideoView_ar_aspect_fill_parent = 0x7f10000b;

  @StringRes
  public static final int VideoView_ar_aspect_fit_parent = 0x7f10000c;

  @StringRes
  public static final int VideoView_ar_aspect_wrap_content = 0x7f10000d;

  @StringRes
  public static final int VideoView_ar_match_parent = 0x7f10000e;

  @StringRes
  public static final int VideoView_error_button = 0x7f10000f;

  @StringRes
  public static final int VideoView_error_text_invalid_progressive_playback = 0x7f100010;

  @StringRes
  public static final int VideoView_error_text_unknown = 0x7f100011;

  /**
   * Capital letters sort below lowercase ones. VideoView_player_AndroidMediaPlayer and the two Ijk
   * names (0x7f100012 to 0x7f100014) therefore come before VideoView_player_none at 0x7f100015,
   * because 'A' and 'I' are below 'n' in ASCII.
   */
  @StringRes
  public static final int VideoView_player_AndroidMediaPlayer = 0x7f100012;

  @StringRes
  public static final int VideoView_player_IjkExoMediaPlayer = 0x7f100013;

  @StringRes
  public static final int VideoView_player_IjkMediaPlayer = 0x7f100014;

  @StringRes
  public static final int VideoView_player_none = 0x7f100015;

  @StringRes
  public static final int VideoView_render_none = 0x7f100016;

  @StringRes
  public static final int VideoView_render_surface_view = 0x7f100017;

  @StringRes
  public static final int VideoView_render_texture_view = 0x7f100018;

  /**
   * a_cache is the first name starting with a lowercase letter, at 0x7f100019, which is the base
   * plus 25. All 25 fields above it begin with a capital, since every capital letter sorts below
   * every lowercase one. a_cache also precedes the abc_ names, because '_' (0x5F) is below 'b'
   * (0x62).
   */
  @StringRes
  public static final int a_cache = 0x7f100019;

  /**
   * The abc_ group occupies 0x7f10001a through 0x7f100040, 39 consecutive ids. A range check such
   * as id >= 0x7f10001a && id <= 0x7f100040 picks out exactly this group, but only as long as
   * these exact values are kept.
   */
  @StringRes
  public static final int abc_action_bar_home_description = 0x7f10001a;

  @StringRes
  public static final int abc_action_bar_up_description = 0x7f10001b;

  @StringRes
  public static final int abc_action_menu_overflow_description = 0x7f10001c;

  @StringRes
  public static final int abc_action_mode_done = 0x7f10001d;

  /**
   * abc_activity_chooser_view_see_all gets 0x7f10001e and
   * abc_activitychooserview_choose_application gets 0x7f10001f. After the shared "abc_activity"
   * the names differ at '_' against 'c', and '_' is the lower of the two.
   */
  @StringRes
  public static final int abc_activity_chooser_view_see_all = 0x7f10001e;

  @StringRes
  public static final int abc_activitychooserview_choose_application = 0x7f10001f;

  @StringRes
  public static final int abc_capital_off = 0x7f100020;

  @StringRes
  public static final int abc_capital_on = 0x7f100021;

  /**
   * The twelve abc_font_family_ fields run from 0x7f100022 to 0x7f10002d. body_1 and body_2 sit
   * next to each other because digits sort as characters, '1' before '2'. The display_1 to
   * display_4 names follow the same rule at 0x7f100026 to 0x7f100029.
   */
  @StringRes
  public static final int abc_font_family_body_1_material = 0x7f100022;

  @StringRes
  public static final int abc_font_family_body_2_material = 0x7f100023;

  @StringRes
  public static final int abc_font_family_button_material = 0x7f100024;

  @StringRes
  public static final int abc_font_family_caption_material = 0x7f100025;

  @StringRes
  public static final int abc_font_family_display_1_material = 0x7f100026;

  @StringRes
  public static final int abc_font_family_display_2_material = 0x7f100027;

  @StringRes
  public static final int abc_font_family_display_3_material = 0x7f100028;

  @StringRes
  public static final int abc_font_family_display_4_material = 0x7f100029;

  @StringRes
  public static final int abc_font_family_headline_material = 0x7f10002a;

  @StringRes
  public static final int abc_font_family_menu_material = 0x7f10002b;

  @StringRes
  public static final int abc_font_family_subhead_material = 0x7f10002c;

  @StringRes
  public static final int abc_font_family_title_material = 0x7f10002d;

  /**
   * The nine abc_menu_..._shortcut_label ids run from 0x7f10002e to 0x7f100036 in key-name order
   * (alt, ctrl, delete, enter, function, meta, shift, space, sym). Code that picks a label from a
   * modifier flag needs its own mapping; it cannot step through these ids in flag order.
   */
  @StringRes
  public static final int abc_menu_alt_shortcut_label = 0x7f10002e;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 0x7f10002f;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = 0x7f100030;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = 0x7f100031;

  @StringRes
  public static final int abc_menu_function_shortcut_label = 0x7f100032;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = 0x7f100033;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = 0x7f100034;

  @StringRes
  public static final int abc_menu_space_shortcut_label = 0x7f100035;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = 0x7f100036;

  @StringRes
  public static final int abc_prepend_shortcut_label = 0x7f100037;

  @StringRes
  public static final int abc_search_hint = 0x7f100038;

  @StringRes
  public static final int abc_searchview_description_clear = 0x7f100039;

  @StringRes
  public static final int abc_searchview_description_query = 0x7f10003a;

  @StringRes
  public static final int abc_searchview_description_search = 0x7f10003b;

  @StringRes
  public static final int abc_searchview_description_submit = 0x7f10003c;

  @StringRes
  public static final int abc_searchview_description_voice = 0x7f10003d;

  @StringRes
  public static final int abc_shareactionprovider_share_with = 0x7f10003e;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 0x7f10003f;

  @StringRes
  public static final int abc_toolbar_collapse_description = 0x7f100040;

  @StringRes
  public static final int account_balance = 0x7f100041;

  @StringRes
  public static final int account_binding = 0x7f100042;

  @StringRes
  public static final int account_info = 0x7f100043;

  @StringRes
  public static final int account_logout = 0x7f100044;

  @StringRes
  public static final int account_security = 0x7f100045;

  @StringRes
  public static final int action_set_host = 0x7f100046;

  @StringRes
  public static final int add_black = 0x7f100047;

  @StringRes
  public static final int add_host = 0x7f100048;

  @StringRes
  public static final int admin_count = 0x7f100049;

  @StringRes
  public static final int age_and_constellation = 0x7f10004a;

  /**
   * agree (0x7f10004b) comes before agree_continue (0x7f10004c) and agree_yonghuxieyyi
   * (0x7f10004d), because a name that is a prefix of a longer one sorts first. A bare name and its
   * suffixed variants therefore always sit in one unbroken run.
   */
  @StringRes
  public static final int agree = 0x7f10004b;

  @StringRes
  public static final int agree_continue = 0x7f10004c;

  @StringRes
  public static final int agree_yonghuxieyyi = 0x7f10004d;

  @StringRes
  public static final int agreement_privacy = 0x7f10004e;

  @StringRes
  public static final int album = 0x7f10004f;

  @StringRes
  public static final int amap_default_deetype = 0x7f100050;

  @StringRes
  public static final int amap_search_deetype = 0x7f100051;

  /**
   * Short names such as and, set, time and send are ordinary identifiers here; none of them is a
   * Java keyword. Outside this class they still need the R$string qualifier or a static import,
   * and a static import of a name this generic can clash with a local variable or method of the
   * same name.
   */
  @StringRes
  public static final int and = 0x7f100052;

  @StringRes
  public static final int api_grey = 0x7f100053;

  @StringRes
  public static final int api_release = 0x7f100054;

  @StringRes
  public static final int api_test = 0x7f100055;

  @StringRes
  public static final int app_name = 0x7f100056;

  @StringRes
  public static final int appbar_scrolling_view_behavior = 0x7f100057;

  @StringRes
  public static final int apply_failed = 0x7f100058;

  @StringRes
  public static final int apply_notification = 0x7f100059;

  @StringRes
  public static final int apply_skill_tip = 0x7f10005a;

  /**
   * The digits in area_code_86 belong to the identifier and are not a value. The field's int is
   * 0x7f10005b (2131755099), and the digits affect only where the name sorts.
   */
  @StringRes
  public static final int area_code_86 = 0x7f10005b;

  @StringRes
  public static final int arrived = 0x7f10005c;

  @StringRes
  public static final int attitude_bad = 0x7f10005d;

  @StringRes
  public static final int audio_create_name_tip = 0x7f10005e;

  @StringRes
  public static final int audio_search = 0x7f10005f;

  @StringRes
  public static final int auth_confirm_button = 0x7f100060;

  @StringRes
  public static final int auth_failed = 0x7f100061;

  @StringRes
  public static final int auth_id_card = 0x7f100062;

  @StringRes
  public static final int auth_shortcut = 0x7f100063;

  @StringRes
  public static final int auth_show_user_info = 0x7f100064;

  @StringRes
  public static final int auth_tip_top = 0x7f100065;

  @StringRes
  public static final int auth_type = 0x7f100066;

  @StringRes
  public static final int back_to = 0x7f100067;

  @StringRes
  public static final int bank_card = 0x7f100068;

  @StringRes
  public static final int bank_of_deposit = 0x7f100069;

  @StringRes
  public static final int be_clear_cache = 0x7f10006a;

  @StringRes
  public static final int bianjiziliao = 0x7f10006b;

  @StringRes
  public static final int birth_date = 0x7f10006c;

  @StringRes
  public static final int bit_rate = 0x7f10006d;

  @StringRes
  public static final int black_tip_text = 0x7f10006e;

  @StringRes
  public static final int bodadiaohuashibai = 0x7f10006f;

  @StringRes
  public static final int bosom_friend = 0x7f100070;

  @StringRes
  public static final int bottom_sheet_behavior = 0x7f100071;

  @StringRes
  public static final int btn_text_send = 0x7f100072;

  @StringRes
  public static final int calculating_cache_size = 0x7f100073;

  /**
   * cancel (0x7f100074) is followed by eight cancel_ names, up to cancel_pwd_success at
   * 0x7f10007c. Any of these ids can go to Resources.getText, which returns a CharSequence that
   * keeps styling spans stored in the entry. getString with the same id returns a plain String
   * with the styling dropped.
   */
  @StringRes
  public static final int cancel = 0x7f100074;

  @StringRes
  public static final int cancel_collect = 0x7f100075;

  @StringRes
  public static final int cancel_collect_fail = 0x7f100076;

  @StringRes
  public static final int cancel_enqueue = 0x7f100077;

  @StringRes
  public static final int cancel_mute = 0x7f100078;

  @StringRes
  public static final int cancel_mute_seat = 0x7f100079;

  @StringRes
  public static final int cancel_mute_voice = 0x7f10007a;

  @StringRes
  public static final int cancel_password = 0x7f10007b;

  @StringRes
  public static final int cancel_pwd_success = 0x7f10007c;

  @StringRes
  public static final int cannot_share_no_install_qq = 0x7f10007d;

  @StringRes
  public static final int cannot_share_no_install_wx = 0x7f10007e;

  @StringRes
  public static final int card_auth = 0x7f10007f;

  @StringRes
  public static final int chakan_now = 0x7f100080;

  @StringRes
  public static final int change_price = 0x7f100081;

  @StringRes
  public static final int character_counter_content_description = 0x7f100082;

  @StringRes
  public static final int character_counter_pattern = 0x7f100083;

  @StringRes
  public static final int charm_count = 0x7f100084;

  @StringRes
  public static final int charm_exchange_success = 0x7f100085;

  @StringRes
  public static final int charm_list_week = 0x7f100086;

  @StringRes
  public static final int charm_value_not_exchange = 0x7f100087;

  @StringRes
  public static final int chat_god = 0x7f100088;

  @StringRes
  public static final int chat_god_to = 0x7f100089;

  @StringRes
  public static final int chatroom_add_host_max_size = 0x7f10008a;

  @StringRes
  public static final int chatroom_add_host_success = 0x7f10008b;

  @StringRes
  public static final int chatroom_create_guardian = 0x7f10008c;

  @StringRes
  public static final int chatroom_radio_bronze_tips = 0x7f10008d;

  @StringRes
  public static final int chatroom_radio_gold_tips = 0x7f10008e;

  @StringRes
  public static final int chatroom_radio_medal = 0x7f10008f;

  @StringRes
  public static final int chatroom_radio_silver_tips = 0x7f100090;

  @StringRes
  public static final int chatroom_rank = 0x7f100091;

  @StringRes
  public static final int check_password = 0x7f100092;

  @StringRes
  public static final int check_qq_pay_params = 0x7f100093;

  @StringRes
  public static final int check_wechat = 0x7f100094;

  @StringRes
  public static final int clear_empty = 0x7f100095;

  @StringRes
  public static final int clear_history_text = 0x7f100096;

  @StringRes
  public static final int close = 0x7f100097;

  @StringRes
  public static final int close_gift_effect = 0x7f100098;

  @StringRes
  public static final int close_room = 0x7f100099;

  @StringRes
  public static final int collect_fail = 0x7f10009a;

  @StringRes
  public static final int collect_success = 0x7f10009b;

  @StringRes
  public static final int comment = 0x7f10009c;

  @StringRes
  public static final int commit_apply = 0x7f10009d;

  @StringRes
  public static final int complete = 0x7f10009e;

  @StringRes
  public static final int complete_info = 0x7f10009f;

  @StringRes
  public static final int compressing_video_notice = 0x7f1000a0;

  @StringRes
  public static final int confirm = 0x7f1000a1;

  @StringRes
  public static final int confirm_binding = 0x7f1000a2;

  @StringRes
  public static final int confirm_black = 0x7f1000a3;

  @StringRes
  public static final int confirm_param = 0x7f1000a4;

  @StringRes
  public static final int confirm_pwd = 0x7f1000a5;

  @StringRes
  public static final int congratulation = 0x7f1000a6;

  @StringRes
  public static final int consider_again = 0x7f1000a7;

  /**
   * contentDescription (0x7f1000a8) and contentdescription (0x7f1000a9) differ only in the case of
   * one letter. Java treats them as two separate fields, and 'D' (0x44) sorting below 'd' (0x64)
   * fixes their order. Naming the wrong one compiles without any warning and reads the
   * neighbouring entry.
   */
  @StringRes
  public static final int contentDescription = 0x7f1000a8;

  @StringRes
  public static final int contentdescription = 0x7f1000a9;

  @StringRes
  public static final int copper_guard = 0x7f1000aa;

  @StringRes
  public static final int copper_guard_seat = 0x7f1000ab;

  @StringRes
  public static final int copy = 0x7f1000ac;

  @StringRes
  public static final int copy_has_blank = 0x7f1000ad;

  /**
   * getString(id, args) formats the entry's text using java.util.Formatter rules and the current
   * locale. Whether count_format needs arguments, and how many, depends on the entry in the table,
   * not on anything in this class.
   */
  @StringRes
  public static final int count_format = 0x7f1000ae;

  @StringRes
  public static final int create_open_chatroom = 0x7f1000af;

  @StringRes
  public static final int create_video_failed = 0x7f1000b0;

  @StringRes
  public static final int cunchuweizhi = 0x7f1000b1;

  @StringRes
  public static final int cur_host = 0x7f1000b2;

  @StringRes
  public static final int current_inqueue_count = 0x7f1000b3;

  @StringRes
  public static final int customer_complaint_title = 0x7f1000b4;

  @StringRes
  public static final int customer_edit_title = 0x7f1000b5;

  @StringRes
  public static final int dangqianweixinbuzhichiqianbao = 0x7f1000b6;

  @StringRes
  public static final int daozhangtishi = 0x7f1000b7;

  @StringRes
  public static final int default_moshi = 0x7f1000b8;

  @StringRes
  public static final int define_roundedimageview = 0x7f1000b9;

  @StringRes
  public static final int defriend_chat_detail = 0x7f1000ba;

  @StringRes
  public static final int defriend_sametime = 0x7f1000bb;

  @StringRes
  public static final int delete_has_blank = 0x7f1000bc;

  @StringRes
  public static final int determine_clear_cache = 0x7f1000bd;

  @StringRes
  public static final int develop_apiurl = 0x7f1000be;

  @StringRes
  public static final int developer_tools = 0x7f1000bf;

  @StringRes
  public static final int diamond = 0x7f1000c0;

  @StringRes
  public static final int diamond_detai = 0x7f1000c1;

  @StringRes
  public static final int diamond_detail_label = 0x7f1000c2;

  @StringRes
  public static final int diamond_help = 0x7f1000c3;

  @StringRes
  public static final int diamond_recharge_label = 0x7f1000c4;

  @StringRes
  public static final int diamond_recharge_money = 0x7f1000c5;

  @StringRes
  public static final int diamond_recharge_pyy_money = 0x7f1000c6;

  @StringRes
  public static final int diamond_recharge_submit = 0x7f1000c7;

  @StringRes
  public static final int diamond_recharge_success_label = 0x7f1000c8;

  @StringRes
  public static final int disclaimer = 0x7f1000c9;

  @StringRes
  public static final int disclaimer_title = 0x7f1000ca;

  @StringRes
  public static final int dispatch_order_dispatch_seller_count = 0x7f1000cb;

  @StringRes
  public static final int dispatch_order_remark = 0x7f1000cc;

  @StringRes
  public static final int dispatch_order_time = 0x7f1000cd;

  @StringRes
  public static final int dispatch_order_zuan_below = 0x7f1000ce;

  @StringRes
  public static final int down_seat_confirm = 0x7f1000cf;

  @StringRes
  public static final int drawer_string_setting = 0x7f1000d0;

  @StringRes
  public static final int duifangyiguanzhuni = 0x7f1000d1;

  @StringRes
  public static final int edit_room = 0x7f1000d2;

  @StringRes
  public static final int empty = 0x7f1000d3;

  @StringRes
  public static final int enqueue = 0x7f1000d4;

  @StringRes
  public static final int enqueue_list = 0x7f1000d5;

  @StringRes
  public static final int ensure = 0x7f1000d6;

  @StringRes
  public static final int ensure_terminate = 0x7f1000d7;

  @StringRes
  public static final int enter_app = 0x7f1000d8;

  @StringRes
  public static final int enter_room_high = 0x7f1000d9;

  @StringRes
  public static final int enter_room_mountname = 0x7f1000da;

  @StringRes
  public static final int enter_room_normal = 0x7f1000db;

  @StringRes
  public static final int entered_passwords_differ = 0x7f1000dc;

  @StringRes
  public static final int error_pwd_input_again = 0x7f1000dd;

  @StringRes
  public static final int evp_retry = 0x7f1000de;

  @StringRes
  public static final int evp_submit = 0x7f1000df;

  @StringRes
  public static final int exit = 0x7f1000e0;

  @StringRes
  public static final int exit_edit = 0x7f1000e1;

  /**
   * The exo_ group spans 0x7f1000e2 to 0x7f100109, 40 consecutive ids. It is the first group to
   * cross a point where the low byte of the id wraps from 0xff back to 0x00.
   */
  @StringRes
  public static final int exo_controls_fastforward_description = 0x7f1000e2;

  @StringRes
  public static final int exo_controls_fullscreen_description = 0x7f1000e3;

  @StringRes
  public static final int exo_controls_hide = 0x7f1000e4;

  @StringRes
  public static final int exo_controls_next_description = 0x7f1000e5;

  @StringRes
  public static final int exo_controls_pause_description = 0x7f1000e6;

  @StringRes
  public static final int exo_controls_play_description = 0x7f1000e7;

  @StringRes
  public static final int exo_controls_previous_description = 0x7f1000e8;

  @StringRes
  public static final int exo_controls_repeat_all_description = 0x7f1000e9;

  @StringRes
  public static final int exo_controls_repeat_off_description = 0x7f1000ea;

  @StringRes
  public static final int exo_controls_repeat_one_description = 0x7f1000eb;

  @StringRes
  public static final int exo_controls_rewind_description = 0x7f1000ec;

  @StringRes
  public static final int exo_controls_show = 0x7f1000ed;

  @StringRes
  public static final int exo_controls_shuffle_off_description = 0x7f1000ee;

  @StringRes
  public static final int exo_controls_shuffle_on_description = 0x7f1000ef;

  @StringRes
  public static final int exo_controls_stop_description = 0x7f1000f0;

  @StringRes
  public static final int exo_controls_vr_description = 0x7f1000f1;

  @StringRes
  public static final int exo_download_completed = 0x7f1000f2;

  @StringRes
  public static final int exo_download_description = 0x7f1000f3;

  @StringRes
  public static final int exo_download_downloading = 0x7f1000f4;

  @StringRes
  public static final int exo_download_failed = 0x7f1000f5;

  @StringRes
  public static final int exo_download_notification_channel_name = 0x7f1000f6;

  @StringRes
  public static final int exo_download_removing = 0x7f1000f7;

  @StringRes
  public static final int exo_item_list = 0x7f1000f8;

  @StringRes
  public static final int exo_track_bitrate = 0x7f1000f9;

  @StringRes
  public static final int exo_track_mono = 0x7f1000fa;

  @StringRes
  public static final int exo_track_resolution = 0x7f1000fb;

  @StringRes
  public static final int exo_track_role_alternate = 0x7f1000fc;

  @StringRes
  public static final int exo_track_role_closed_captions = 0x7f1000fd;

  @StringRes
  public static final int exo_track_role_commentary = 0x7f1000fe;

  @StringRes
  public static final int exo_track_role_supplementary = 0x7f1000ff;

  /**
   * This is the first low-byte wrap. exo_track_role_supplementary is 0x7f1000ff and
   * exo_track_selection_auto is 0x7f100100, 255 and 256 above the base. Code that orders or
   * compares ids must use the whole int, because the low byte alone drops from 0xff to 0x00 here.
   */
  @StringRes
  public static final int exo_track_selection_auto = 0x7f100100;

  @StringRes
  public static final int exo_track_selection_none = 0x7f100101;

  @StringRes
  public static final int exo_track_selection_title_audio = 0x7f100102;

  @StringRes
  public static final int exo_track_selection_title_text = 0x7f100103;

  @StringRes
  public static final int exo_track_selection_title_video = 0x7f100104;

  @StringRes
  public static final int exo_track_stereo = 0x7f100105;

  /**
   * exo_track_surround (0x7f100106) comes directly before exo_track_surround_5_point_1
   * (0x7f100107) and exo_track_surround_7_point_1 (0x7f100108). The shorter name is a prefix of
   * the other two, so it sorts first, and '5' before '7' orders the two variants.
   */
  @StringRes
  public static final int exo_track_surround = 0x7f100106;

  @StringRes
  public static final int exo_track_surround_5_point_1 = 0x7f100107;

  @StringRes
  public static final int exo_track_surround_7_point_1 = 0x7f100108;

  @StringRes
  public static final int exo_track_unknown = 0x7f100109;

  @StringRes
  public static final int fab_transformation_scrim_behavior = 0x7f10010a;

  @StringRes
  public static final int fab_transformation_sheet_behavior = 0x7f10010b;

  @StringRes
  public static final int failure_upload = 0x7f10010c;

  @StringRes
  public static final int family_cancel = 0x7f10010d;

  @StringRes
  public static final int fan = 0x7f10010e;

  @StringRes
  public static final int filter_vcode = 0x7f10010f;

  @StringRes
  public static final int float_chat_window_permission = 0x7f100110;

  @StringRes
  public static final int float_window_permission = 0x7f100111;

  @StringRes
  public static final int follow = 0x7f100112;

  @StringRes
  public static final int follow_success = 0x7f100113;

  @StringRes
  public static final int followed = 0x7f100114;

  @StringRes
  public static final int forever = 0x7f100115;

  @StringRes
  public static final int forget_pwd = 0x7f100116;

  /**
   * The fifteen format_ fields run from 0x7f100117 to 0x7f100125, and the prefix is only part of
   * their names. If an entry holds a specifier such as %d and getString(id, args) gets an argument
   * of the wrong type, Formatter throws IllegalFormatConversionException at run time, because the
   * compiler cannot see the entry's text.
   */
  @StringRes
  public static final int format_affinity_percent = 0x7f100117;

  @StringRes
  public static final int format_comment = 0x7f100118;

  @StringRes
  public static final int format_count = 0x7f100119;

  @StringRes
  public static final int format_date = 0x7f10011a;

  @StringRes
  public static final int format_enqueue_count = 0x7f10011b;

  @StringRes
  public static final int format_gift = 0x7f10011c;

  @StringRes
  public static final int format_gift_count = 0x7f10011d;

  @StringRes
  public static final int format_host_name = 0x7f10011e;

  @StringRes
  public static final int format_host_name_radio = 0x7f10011f;

  @StringRes
  public static final int format_position = 0x7f100120;

  @StringRes
  public static final int format_position_complete = 0x7f100121;

  @StringRes
  public static final int format_preview = 0x7f100122;

  @StringRes
  public static final int format_star = 0x7f100123;

  @StringRes
  public static final int format_terminate = 0x7f100124;

  @StringRes
  public static final int format_write_off = 0x7f100125;

  @StringRes
  public static final int fps = 0x7f100126;

  @StringRes
  public static final int free_title = 0x7f100127;

  @StringRes
  public static final int freeze_account_tip = 0x7f100128;

  @StringRes
  public static final int friend_invite_enter_room = 0x7f100129;

  @StringRes
  public static final int gay = 0x7f10012a;

  @StringRes
  public static final int generating_video = 0x7f10012b;

  @StringRes
  public static final int get_again = 0x7f10012c;

  @StringRes
  public static final int get_again_format = 0x7f10012d;

  @StringRes
  public static final int get_cash_time = 0x7f10012e;

  @StringRes
  public static final int get_verify_code = 0x7f10012f;

  @StringRes
  public static final int gift_amount_right = 0x7f100130;

  @StringRes
  public static final int gift_price = 0x7f100131;

  @StringRes
  public static final int give_success = 0x7f100132;

  @StringRes
  public static final int give_to_gift = 0x7f100133;

  @StringRes
  public static final int go_setting = 0x7f100134;

  @StringRes
  public static final int god_id_card = 0x7f100135;

  @StringRes
  public static final int god_verify_failure = 0x7f100136;

  @StringRes
  public static final int gold_guard = 0x7f100137;

  @StringRes
  public static final int gold_guard_seat = 0x7f100138;

  @StringRes
  public static final int guard_list = 0x7f100139;

  @StringRes
  public static final int guard_status_wait_time = 0x7f10013a;

  @StringRes
  public static final int hand_in_hand = 0x7f10013b;

  @StringRes
  public static final int has_pay = 0x7f10013c;

  @StringRes
  public static final int header_icon = 0x7f10013d;

  @StringRes
  public static final int hidden_chat = 0x7f10013e;

  @StringRes
  public static final int hidden_chat_detail = 0x7f10013f;

  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100140;

  /**
   * The hint_ fields form one run of 18 ids, 0x7f100141 to 0x7f100152. In hint_forbid_say_1 the
   * digit is part of the name only and gives no index into the group.
   */
  @StringRes
  public static final int hint_camera_is_null = 0x7f100141;

  @StringRes
  public static final int hint_cannot_enter_self_room = 0x7f100142;

  @StringRes
  public static final int hint_edit_announcement = 0x7f100143;

  @StringRes
  public static final int hint_edit_room_name = 0x7f100144;

  @StringRes
  public static final int hint_edit_welcome = 0x7f100145;

  @StringRes
  public static final int hint_forbid_say_1 = 0x7f100146;

  @StringRes
  public static final int hint_input_black_id = 0x7f100147;

  @StringRes
  public static final int hint_input_code = 0x7f100148;

  @StringRes
  public static final int hint_input_host_id = 0x7f100149;

  @StringRes
  public static final int hint_input_nick = 0x7f10014a;

  @StringRes
  public static final int hint_no_host = 0x7f10014b;

  @StringRes
  public static final int hint_please_retry_later = 0x7f10014c;

  @StringRes
  public static final int hint_record_max_dur = 0x7f10014d;

  @StringRes
  public static final int hint_record_video_duration_limit = 0x7f10014e;

  @StringRes
  public static final int hint_report_more_pictures = 0x7f10014f;

  @StringRes
  public static final int hint_report_more_reason = 0x7f100150;

  @StringRes
  public static final int hint_reward_count = 0x7f100151;

  @StringRes
  public static final int hint_send_message = 0x7f100152;

  @StringRes
  public static final int history_text = 0x7f100153;

  @StringRes
  public static final int hit_old_mobile_num = 0x7f100154;

  @StringRes
  public static final int hit_search = 0x7f100155;

  @StringRes
  public static final int hitegg_cost_diamond = 0x7f100156;

  @StringRes
  public static final int hitegg_gift_count = 0x7f100157;

  @StringRes
  public static final int hitegg_help_content = 0x7f100158;

  @StringRes
  public static final int hitegg_recharge = 0x7f100159;

  @StringRes
  public static final int hobbie_select_amount = 0x7f10015a;

  @StringRes
  public static final int hobbie_select_limit_hint = 0x7f10015b;

  @StringRes
  public static final int hobbie_title = 0x7f10015c;

  @StringRes
  public static final int hobby = 0x7f10015d;

  @StringRes
  public static final int home_online_count = 0x7f10015e;

  @StringRes
  public static final int home_page = 0x7f10015f;

  @StringRes
  public static final int home_search_hint = 0x7f100160;

  /**
   * The five home_tab_ ids run from 0x7f100161 to 0x7f100165 in the order chatroom, home, message,
   * mine, timeline. A tab index added to 0x7f100161 lands on the matching label only if the tabs
   * follow that same alphabetical order; otherwise an explicit array of these ids is needed.
   */
  @StringRes
  public static final int home_tab_chatroom = 0x7f100161;

  @StringRes
  public static final int home_tab_home = 0x7f100162;

  @StringRes
  public static final int home_tab_message = 0x7f100163;

  @StringRes
  public static final int home_tab_mine = 0x7f100164;

  @StringRes
  public static final int home_tab_timeline = 0x7f100165;

  @StringRes
  public static final int home_title = 0x7f100166;

  /**
   * host (0x7f100167), host_not_online, host_seat (0x7f100169) and host_seat_radio all come before
   * hostseat (0x7f10016b), because '_' (0x5F) sorts below 's' (0x73). hostseat and host_seat are
   * separate fields with different ids, so the underscore matters when the name is typed.
   */
  @StringRes
  public static final int host = 0x7f100167;

  @StringRes
  public static final int host_not_online = 0x7f100168;

  @StringRes
  public static final int host_seat = 0x7f100169;

  @StringRes
  public static final int host_seat_radio = 0x7f10016a;

  @StringRes
  public static final int hostseat = 0x7f10016b;

  @StringRes
  public static final int house_owner = 0x7f10016c;

  @StringRes
  public static final int house_waiter = 0x7f10016d;

  @StringRes
  public static final int hp_constellation = 0x7f10016e;

  @StringRes
  public static final int hp_default_hobby = 0x7f10016f;

  @StringRes
  public static final int hp_hobby = 0x7f100170;

  @StringRes
  public static final int hp_none = 0x7f100171;

  @StringRes
  public static final int hp_signature = 0x7f100172;

  @StringRes
  public static final int hp_signature_default = 0x7f100173;

  @StringRes
  public static final int i_am_boy = 0x7f100174;

  @StringRes
  public static final int i_am_girl = 0x7f100175;

  @StringRes
  public static final int icon = 0x7f100176;

  @StringRes
  public static final int identity_auditing = 0x7f100177;

  @StringRes
  public static final int identity_number = 0x7f100178;

  @StringRes
  public static final int identity_number_des = 0x7f100179;

  @StringRes
  public static final int ijkplayer_dummy = 0x7f10017a;

  @StringRes
  public static final int improve_self = 0x7f10017b;

  @StringRes
  public static final int in_review = 0x7f10017c;

  @StringRes
  public static final int input_audio_name = 0x7f10017d;

  @StringRes
  public static final int input_panel_location = 0x7f10017e;

  @StringRes
  public static final int intimacy_value = 0x7f10017f;

  @StringRes
  public static final int invite_digits = 0x7f100180;

  @StringRes
  public static final int invite_friend_enter_room = 0x7f100181;

  @StringRes
  public static final int invite_send_success = 0x7f100182;

  @StringRes
  public static final int jieshouxinxiaoxitongzhi = 0x7f100183;

  @StringRes
  public static final int jimiaohoukechognfa = 0x7f100184;

  @StringRes
  public static final int jingshi_exchange_coast = 0x7f100185;

  @StringRes
  public static final int jingshi_exchange_take = 0x7f100186;

  @StringRes
  public static final int jubaoreson = 0x7f100187;

  @StringRes
  public static final int jujue = 0x7f100188;

  @StringRes
  public static final int kahao = 0x7f100189;

  @StringRes
  public static final int kick_by_other_client = 0x7f10018a;

  @StringRes
  public static final int kick_out = 0x7f10018b;

  @StringRes
  public static final int kick_out_audio_room = 0x7f10018c;

  @StringRes
  public static final int know = 0x7f10018d;

  @StringRes
  public static final int leave_room = 0x7f10018e;

  @StringRes
  public static final int leave_seat_by_host = 0x7f10018f;

  @StringRes
  public static final int length_over = 0x7f100190;

  @StringRes
  public static final int liaotian = 0x7f100191;

  /**
   * The nine library_roundedimageview_ ids run from 0x7f100192 to 0x7f10019a.
   * library_roundedimageview_author (0x7f100192) comes before
   * library_roundedimageview_authorWebsite (0x7f100193) because it is a prefix of it.
   */
  @StringRes
  public static final int library_roundedimageview_author = 0x7f100192;

  @StringRes
  public static final int library_roundedimageview_authorWebsite = 0x7f100193;

  @StringRes
  public static final int library_roundedimageview_isOpenSource = 0x7f100194;

  @StringRes
  public static final int library_roundedimageview_libraryDescription = 0x7f100195;

  @StringRes
  public static final int library_roundedimageview_libraryName = 0x7f100196;

  @StringRes
  public static final int library_roundedimageview_libraryVersion = 0x7f100197;

  @StringRes
  public static final int library_roundedimageview_libraryWebsite = 0x7f100198;

  @StringRes
  public static final int library_roundedimageview_licenseId = 0x7f100199;

  @StringRes
  public static final int library_roundedimageview_repositoryLink = 0x7f10019a;

  @StringRes
  public static final int limit_format = 0x7f10019b;

  @StringRes
  public static final int load_cost = 0x7f10019c;

  @StringRes
  public static final int load_error = 0x7f10019d;

  @StringRes
  public static final int loading_default_messsage = 0x7f10019e;

  @StringRes
  public static final int location_permission = 0x7f10019f;

  @StringRes
  public static final int lock_seat = 0x7f1001a0;

  @StringRes
  public static final int login_at_once = 0x7f1001a1;

  @StringRes
  public static final int login_by_pwd = 0x7f1001a2;

  @StringRes
  public static final int login_by_verification_code = 0x7f1001a3;

  @StringRes
  public static final int login_repeat = 0x7f1001a4;

  @StringRes
  public static final int logout_confirm = 0x7f1001a5;

  @StringRes
  public static final int lover = 0x7f1001a6;

  /**
   * mChatPluginComplaint (0x7f1001a7) and mChatPluginMingpian (0x7f1001a8) fall between lover and
   * make_friend_tip. 'l' is below 'm', and the capital 'C' (0x43) is below 'a' (0x61), so these
   * names also sit ahead of every mcam_ name.
   */
  @StringRes
  public static final int mChatPluginComplaint = 0x7f1001a7;

  @StringRes
  public static final int mChatPluginMingpian = 0x7f1001a8;

  @StringRes
  public static final int make_friend_tip = 0x7f1001a9;

  @StringRes
  public static final int make_order = 0x7f1001aa;

  @StringRes
  public static final int make_order_again = 0x7f1001ab;

  @StringRes
  public static final int make_this_user_black = 0x7f1001ac;

  @StringRes
  public static final int make_user_black = 0x7f1001ad;

  @StringRes
  public static final int master_leave = 0x7f1001ae;

  @StringRes
  public static final int mcam_defaultDuration = 0x7f1001af;

  @StringRes
  public static final int mcam_error = 0x7f1001b0;

  @StringRes
  public static final int mcam_file_size_limit_reached = 0x7f1001b1;

  @StringRes
  public static final int mcam_no_audio_access = 0x7f1001b2;

  @StringRes
  public static final int mcam_retry = 0x7f1001b3;

  @StringRes
  public static final int mcam_use_video = 0x7f1001b4;

  @StringRes
  public static final int media_information = 0x7f1001b5;

  @StringRes
  public static final int meili_detai = 0x7f1001b6;

  @StringRes
  public static final int message = 0x7f1001b7;

  @StringRes
  public static final int message_dispatch_order_notice = 0x7f1001b8;

  @StringRes
  public static final int message_interaction_notice = 0x7f1001b9;

  @StringRes
  public static final int message_notification = 0x7f1001ba;

  @StringRes
  public static final int message_official_notice = 0x7f1001bb;

  @StringRes
  public static final int message_order_notice = 0x7f1001bc;

  @StringRes
  public static final int message_system_notice = 0x7f1001bd;

  @StringRes
  public static final int message_type_audio = 0x7f1001be;

  @StringRes
  public static final int message_type_image = 0x7f1001bf;

  @StringRes
  public static final int message_type_location_recv = 0x7f1001c0;

  @StringRes
  public static final int message_type_pic = 0x7f1001c1;

  /**
   * The three mi__ names, with a double underscore, take 0x7f1001c2 to 0x7f1001c4, before
   * mi_bit_rate at 0x7f1001c5. After "mi_" they compare '_' (0x5F) against 'b' (0x62). Together
   * they start the 17-id mi_ run that ends at 0x7f1001d2.
   */
  @StringRes
  public static final int mi__selected_audio_track = 0x7f1001c2;

  @StringRes
  public static final int mi__selected_subtitle_track = 0x7f1001c3;

  @StringRes
  public static final int mi__selected_video_track = 0x7f1001c4;

  @StringRes
  public static final int mi_bit_rate = 0x7f1001c5;

  @StringRes
  public static final int mi_channels = 0x7f1001c6;

  @StringRes
  public static final int mi_codec = 0x7f1001c7;

  @StringRes
  public static final int mi_frame_rate = 0x7f1001c8;

  /**
   * Each id stays the same in every locale and configuration, and Resources chooses the text for
   * it from the current Configuration at lookup time. Caching the returned String across a locale
   * change keeps the old text; caching the id and looking it up again picks up the new one.
   */
  @StringRes
  public static final int mi_language = 0x7f1001c9;

  @StringRes
  public static final int mi_length = 0x7f1001ca;

  @StringRes
  public static final int mi_media = 0x7f1001cb;

  @StringRes
  public static final int mi_pixel_format = 0x7f1001cc;

  @StringRes
  public static final int mi_player = 0x7f1001cd;

  @StringRes
  public static final int mi_profile_level = 0x7f1001ce;

  @StringRes
  public static final int mi_resolution = 0x7f1001cf;

  @StringRes
  public static final int mi_sample_rate = 0x7f1001d0;

  @StringRes
  public static final int mi_stream_fmt1 = 0x7f1001d1;

  @StringRes
  public static final int mi_type = 0x7f1001d2;

  @StringRes
  public static final int mimachangdu = 0x7f1001d3;

  @StringRes
  public static final int mobile_login = 0x7f1001d4;

  @StringRes
  public static final int mobile_not_installed_qq = 0x7f1001d5;

  @StringRes
  public static final int mobile_validate = 0x7f1001d6;

  @StringRes
  public static final int modify = 0x7f1001d7;

  @StringRes
  public static final int modify_phone_nember = 0x7f1001d8;

  @StringRes
  public static final int msg_audio_file_error = 0x7f1001d9;

  @StringRes
  public static final int msg_in_black = 0x7f1001da;

  /**
   * The twelve msg_input_ ids run from 0x7f1001db to 0x7f1001e6. Inside that run the seven
   * msg_input_voice_ names sit together at 0x7f1001e0 to 0x7f1001e6, because '_' after
   * "msg_input_voice" sorts them after the image names.
   */
  @StringRes
  public static final int msg_input_hint = 0x7f1001db;

  @StringRes
  public static final int msg_input_image_no_match_images = 0x7f1001dc;

  @StringRes
  public static final int msg_input_image_ori = 0x7f1001dd;

  @StringRes
  public static final int msg_input_image_ori_nor = 0x7f1001de;

  @StringRes
  public static final int msg_input_image_send = 0x7f1001df;

  @StringRes
  public static final int msg_input_voice_cancle = 0x7f1001e0;

  @StringRes
  public static final int msg_input_voice_send = 0x7f1001e1;

  @StringRes
  public static final int msg_input_voice_tip_delete = 0x7f1001e2;

  @StringRes
  public static final int msg_input_voice_tip_nor = 0x7f1001e3;

  @StringRes
  public static final int msg_input_voice_tip_ready = 0x7f1001e4;

  @StringRes
  public static final int msg_input_voice_tip_ready_play = 0x7f1001e5;

  @StringRes
  public static final int msg_input_voice_tip_recording = 0x7f1001e6;

  @StringRes
  public static final int msg_kick_out_room = 0x7f1001e7;

  @StringRes
  public static final int msg_leave_seat = 0x7f1001e8;

  @StringRes
  public static final int msg_mosheng_tip = 0x7f1001e9;

  @StringRes
  public static final int msg_mute_msg = 0x7f1001ea;

  @StringRes
  public static final int msg_up_seat = 0x7f1001eb;

  @StringRes
  public static final int mtrl_chip_close_icon_content_description = 0x7f1001ec;

  @StringRes
  public static final int music_add = 0x7f1001ed;

  @StringRes
  public static final int music_add_remote = 0x7f1001ee;

  @StringRes
  public static final int music_copy_success = 0x7f1001ef;

  @StringRes
  public static final int music_empty = 0x7f1001f0;

  @StringRes
  public static final int music_hint_search = 0x7f1001f1;

  @StringRes
  public static final int music_hint_upload = 0x7f1001f2;

  @StringRes
  public static final int music_local = 0x7f1001f3;

  @StringRes
  public static final int music_play_list = 0x7f1001f4;

  @StringRes
  public static final int music_singer = 0x7f1001f5;

  @StringRes
  public static final int music_uploader = 0x7f1001f6;

  @StringRes
  public static final int mute = 0x7f1001f7;

  @StringRes
  public static final int mute_seat = 0x7f1001f8;

  @StringRes
  public static final int mute_voice = 0x7f1001f9;

  @StringRes
  public static final int muted = 0x7f1001fa;

  @StringRes
  public static final int my_guard_seat = 0x7f1001fb;

  @StringRes
  public static final int nav_app_bar_navigate_up_description = 0x7f1001fc;

  @StringRes
  public static final int nav_app_bar_open_drawer_description = 0x7f1001fd;

  @StringRes
  public static final int new_mobile_num = 0x7f1001fe;

  /**
   * This is the second low-byte wrap. new_msg_tip is 0x7f1001ff and new_pwd is 0x7f100200, 511 and
   * 512 above the base.
   */
  @StringRes
  public static final int new_msg_tip = 0x7f1001ff;

  @StringRes
  public static final int new_pwd = 0x7f100200;

  @StringRes
  public static final int newest_version = 0x7f100201;

  @StringRes
  public static final int next_step = 0x7f100202;

  @StringRes
  public static final int nianling = 0x7f100203;

  @StringRes
  public static final int nickname = 0x7f100204;

  @StringRes
  public static final int nickname_empty_tip = 0x7f100205;

  @StringRes
  public static final int nim_app_name = 0x7f100206;

  @StringRes
  public static final int nim_new_notify_msg = 0x7f100207;

  @StringRes
  public static final int nim_one_new_msg = 0x7f100208;

  @StringRes
  public static final int ninyipiaodaowaitaikong = 0x7f100209;

  @StringRes
  public static final int no_empty_seat = 0x7f10020a;

  @StringRes
  public static final int no_host = 0x7f10020b;

  /**
   * no_more (0x7f10020c) and nomore (0x7f100212) are two different fields six ids apart. Every no_
   * name (no_photo, no_receive_gift, no_sdcard_no_photo, no_skill, no_timeline) falls between
   * them, because '_' sorts below 'm'.
   */
  @StringRes
  public static final int no_more = 0x7f10020c;

  @StringRes
  public static final int no_photo = 0x7f10020d;

  @StringRes
  public static final int no_receive_gift = 0x7f10020e;

  @StringRes
  public static final int no_sdcard_no_photo = 0x7f10020f;

  @StringRes
  public static final int no_skill = 0x7f100210;

  @StringRes
  public static final int no_timeline = 0x7f100211;

  @StringRes
  public static final int nomore = 0x7f100212;

  @StringRes
  public static final int not_agree = 0x7f100213;

  @StringRes
  public static final int not_agree_and_exit = 0x7f100214;

  @StringRes
  public static final int not_auth = 0x7f100215;

  @StringRes
  public static final int not_bind = 0x7f100216;

  @StringRes
  public static final int not_resolve = 0x7f100217;

  @StringRes
  public static final int old_mobile_num = 0x7f100218;

  @StringRes
  public static final int old_pwd = 0x7f100219;

  @StringRes
  public static final int online = 0x7f10021a;

  @StringRes
  public static final int online_count = 0x7f10021b;

  @StringRes
  public static final int online_dialog_title = 0x7f10021c;

  @StringRes
  public static final int only_choose_num = 0x7f10021d;

  @StringRes
  public static final int open_guard = 0x7f10021e;

  @StringRes
  public static final int open_host_guard = 0x7f10021f;

  @StringRes
  public static final int open_recorder_permission = 0x7f100220;

  @StringRes
  public static final int open_seat = 0x7f100221;

  @StringRes
  public static final int order_center_skillname = 0x7f100222;

  @StringRes
  public static final int order_rate_mouth = 0x7f100223;

  @StringRes
  public static final int order_time = 0x7f100224;

  @StringRes
  public static final int origin = 0x7f100225;

  @StringRes
  public static final int originalpic = 0x7f100226;

  @StringRes
  public static final int originalpic_param = 0x7f100227;

  @StringRes
  public static final int other_auth = 0x7f100228;

  @StringRes
  public static final int other_count = 0x7f100229;

  @StringRes
  public static final int page_no_data = 0x7f10022a;

  @StringRes
  public static final int password_digits = 0x7f10022b;

  @StringRes
  public static final int password_notbe_consistent = 0x7f10022c;

  @StringRes
  public static final int password_toggle_content_description = 0x7f10022d;

  @StringRes
  public static final int path_password_eye = 0x7f10022e;

  @StringRes
  public static final int path_password_eye_mask_strike_through = 0x7f10022f;

  @StringRes
  public static final int path_password_eye_mask_visible = 0x7f100230;

  @StringRes
  public static final int path_password_strike_through = 0x7f100231;

  @StringRes
  public static final int pay_order_balance = 0x7f100232;

  @StringRes
  public static final int pengyouquan = 0x7f100233;

  /**
   * The ten permission_name_ ids run from 0x7f100234 to 0x7f10023d in alphabetical order (accounts
   * through storage). A lookup keyed by a permission group needs its own map to these ids, because
   * their order follows the names and not any permission constant.
   */
  @StringRes
  public static final int permission_name_accounts = 0x7f100234;

  @StringRes
  public static final int permission_name_calendar = 0x7f100235;

  @StringRes
  public static final int permission_name_camera = 0x7f100236;

  @StringRes
  public static final int permission_name_contacts = 0x7f100237;

  @StringRes
  public static final int permission_name_location = 0x7f100238;

  @StringRes
  public static final int permission_name_microphone = 0x7f100239;

  @StringRes
  public static final int permission_name_phone = 0x7f10023a;

  @StringRes
  public static final int permission_name_sensors = 0x7f10023b;

  @StringRes
  public static final int permission_name_sms = 0x7f10023c;

  @StringRes
  public static final int permission_name_storage = 0x7f10023d;

  @StringRes
  public static final int phone_bind = 0x7f10023e;

  @StringRes
  public static final int phone_digits = 0x7f10023f;

  @StringRes
  public static final int phone_format = 0x7f100240;

  @StringRes
  public static final int photo_album = 0x7f100241;

  @StringRes
  public static final int photo_not_exist = 0x7f100242;

  /**
   * The eight pickerview_ ids run from 0x7f100243 to 0x7f10024a in the order cancel, day, hours,
   * minutes, month, seconds, submit, year, which is not the order of time units. Picking a unit
   * label by position needs an explicit array, not an offset from 0x7f100243.
   */
  @StringRes
  public static final int pickerview_cancel = 0x7f100243;

  @StringRes
  public static final int pickerview_day = 0x7f100244;

  @StringRes
  public static final int pickerview_hours = 0x7f100245;

  @StringRes
  public static final int pickerview_minutes = 0x7f100246;

  @StringRes
  public static final int pickerview_month = 0x7f100247;

  @StringRes
  public static final int pickerview_seconds = 0x7f100248;

  @StringRes
  public static final int pickerview_submit = 0x7f100249;

  @StringRes
  public static final int pickerview_year = 0x7f10024a;

  @StringRes
  public static final int plase_select_recharge_sum = 0x7f10024b;

  @StringRes
  public static final int plase_select_recharge_type = 0x7f10024c;

  @StringRes
  public static final int please_input_new_password = 0x7f10024d;

  @StringRes
  public static final int please_input_new_phone_number = 0x7f10024e;

  @StringRes
  public static final int please_input_old_password = 0x7f10024f;

  @StringRes
  public static final int please_input_password2 = 0x7f100250;

  @StringRes
  public static final int please_input_phone_number = 0x7f100251;

  @StringRes
  public static final int please_input_report_reason = 0x7f100252;

  @StringRes
  public static final int please_input_verify_code = 0x7f100253;

  @StringRes
  public static final int please_out_room = 0x7f100254;

  @StringRes
  public static final int please_reauthentication = 0x7f100255;

  @StringRes
  public static final int please_select_man = 0x7f100256;

  @StringRes
  public static final int please_select_woman = 0x7f100257;

  @StringRes
  public static final int position_in_queue = 0x7f100258;

  /**
   * The 14 pref_key_ ids run from 0x7f100259 to 0x7f100266. They are ids, and the strings they
   * name are read only through a lookup. Code that needs the key text calls getString with the id;
   * using the int as a preference key stores the number, not the entry's text.
   */
  @StringRes
  public static final int pref_key_enable_background_play = 0x7f100259;

  @StringRes
  public static final int pref_key_enable_detached_surface_texture = 0x7f10025a;

  @StringRes
  public static final int pref_key_enable_no_view = 0x7f10025b;

  @StringRes
  public static final int pref_key_enable_surface_view = 0x7f10025c;

  @StringRes
  public static final int pref_key_enable_texture_view = 0x7f10025d;

  @StringRes
  public static final int pref_key_last_directory = 0x7f10025e;

  @StringRes
  public static final int pref_key_media_codec_handle_resolution_change = 0x7f10025f;

  @StringRes
  public static final int pref_key_pixel_format = 0x7f100260;

  @StringRes
  public static final int pref_key_player = 0x7f100261;

  @StringRes
  public static final int pref_key_using_android_player = 0x7f100262;

  @StringRes
  public static final int pref_key_using_media_codec = 0x7f100263;

  @StringRes
  public static final int pref_key_using_media_codec_auto_rotate = 0x7f100264;

  @StringRes
  public static final int pref_key_using_mediadatasource = 0x7f100265;

  @StringRes
  public static final int pref_key_using_opensl_es = 0x7f100266;

  @StringRes
  public static final int pref_summary_enable_background_play = 0x7f100267;

  @StringRes
  public static final int pref_summary_enable_detached_surface_texture = 0x7f100268;

  @StringRes
  public static final int pref_summary_enable_no_view = 0x7f100269;

  @StringRes
  public static final int pref_summary_enable_surface_view = 0x7f10026a;

  @StringRes
  public static final int pref_summary_enable_texture_view = 0x7f10026b;

  @StringRes
  public static final int pref_summary_media_codec_handle_resolution_change = 0x7f10026c;

  @StringRes
  public static final int pref_summary_using_android_player = 0x7f10026d;

  @StringRes
  public static final int pref_summary_using_media_codec = 0x7f10026e;

  @StringRes
  public static final int pref_summary_using_media_codec_auto_rotate = 0x7f10026f;

  @StringRes
  public static final int pref_summary_using_mediadatasource = 0x7f100270;

  @StringRes
  public static final int pref_summary_using_opensl_es = 0x7f100271;

  /**
   * The pref_ groups do not run in parallel: 14 pref_key_, 11 pref_summary_ and 18 pref_title_
   * ids. The distance between matching names therefore changes. pref_key_enable_background_play
   * (0x7f100259) is 25 below its pref_title_ twin (0x7f100272), but pref_key_using_android_player
   * (0x7f100262) is 29 below pref_title_using_android_player (0x7f10027f), so no fixed offset maps
   * one group onto another.
   */
  @StringRes
  public static final int pref_title_enable_background_play = 0x7f100272;

  @StringRes
  public static final int pref_title_enable_detached_surface_texture = 0x7f100273;

  @StringRes
  public static final int pref_title_enable_no_view = 0x7f100274;

  @StringRes
  public static final int pref_title_enable_surface_view = 0x7f100275;

  @StringRes
  public static final int pref_title_enable_texture_view = 0x7f100276;

  @StringRes
  public static final int pref_title_general = 0x7f100277;

  @StringRes
  public static final int pref_title_ijkplayer_audio = 0x7f100278;

  @StringRes
  public static final int pref_title_ijkplayer_video = 0x7f100279;

  @StringRes
  public static final int pref_title_media_codec_handle_resolution_change = 0x7f10027a;

  @StringRes
  public static final int pref_title_misc = 0x7f10027b;

  @StringRes
  public static final int pref_title_pixel_format = 0x7f10027c;

  @StringRes
  public static final int pref_title_player = 0x7f10027d;

  @StringRes
  public static final int pref_title_render_view = 0x7f10027e;

  @StringRes
  public static final int pref_title_using_android_player = 0x7f10027f;

  @StringRes
  public static final int pref_title_using_media_codec = 0x7f100280;

  @StringRes
  public static final int pref_title_using_media_codec_auto_rotate = 0x7f100281;

  @StringRes
  public static final int pref_title_using_mediadatasource = 0x7f100282;

  @StringRes
  public static final int pref_title_using_opensl_es = 0x7f100283;

  @StringRes
  public static final int preview = 0x7f100284;

  @StringRes
  public static final int price_ruler = 0x7f100285;

  @StringRes
  public static final int publish_not_select = 0x7f100286;

  @StringRes
  public static final int publish_select = 0x7f100287;

  @StringRes
  public static final int pull_black = 0x7f100288;

  @StringRes
  public static final int pwd_set = 0x7f100289;

  @StringRes
  public static final int qingxianguanbiliaotian = 0x7f10028a;

  @StringRes
  public static final int qingxianguanbiliaotianshi = 0x7f10028b;

  @StringRes
  public static final int qingxianguanbizhibo = 0x7f10028c;

  @StringRes
  public static final int qmui_tool_fixellipsize = 0x7f10028d;

  @StringRes
  public static final int qq = 0x7f10028e;

  @StringRes
  public static final int qq_bind = 0x7f10028f;

  @StringRes
  public static final int qq_login_failure = 0x7f100290;

  @StringRes
  public static final int qq_not_support_pay = 0x7f100291;

  @StringRes
  public static final int quedingshanchutupian = 0x7f100292;

  @StringRes
  public static final int quedingtijiaofankuixinxi = 0x7f100293;

  @StringRes
  public static final int queren = 0x7f100294;

  @StringRes
  public static final int qushezhi = 0x7f100295;

  @StringRes
  public static final int qzone = 0x7f100296;

  @StringRes
  public static final int radio_no_guard = 0x7f100297;

  @StringRes
  public static final int rank_ruler = 0x7f100298;

  @StringRes
  public static final int readed = 0x7f100299;

  @StringRes
  public static final int reason_content = 0x7f10029a;

  @StringRes
  public static final int reauthentication = 0x7f10029b;

  @StringRes
  public static final int recent = 0x7f10029c;

  @StringRes
  public static final int recharge = 0x7f10029d;

  @StringRes
  public static final int recharge_immediately = 0x7f10029e;

  @StringRes
  public static final int recycler_swipe_click_load_more = 0x7f10029f;

  @StringRes
  public static final int recycler_swipe_data_empty = 0x7f1002a0;

  @StringRes
  public static final int recycler_swipe_load_error = 0x7f1002a1;

  @StringRes
  public static final int recycler_swipe_load_more_message = 0x7f1002a2;

  @StringRes
  public static final int recycler_swipe_more_not = 0x7f1002a3;

  @StringRes
  public static final int refresh = 0x7f1002a4;

  @StringRes
  public static final int related_skill = 0x7f1002a5;

  @StringRes
  public static final int relieve = 0x7f1002a6;

  @StringRes
  public static final int relieve_admin_1 = 0x7f1002a7;

  @StringRes
  public static final int relieve_admin_2 = 0x7f1002a8;

  @StringRes
  public static final int remove = 0x7f1002a9;

  @StringRes
  public static final int remove_user_from_blacklist = 0x7f1002aa;

  @StringRes
  public static final int renew = 0x7f1002ab;

  @StringRes
  public static final int renzhen_ing = 0x7f1002ac;

  @StringRes
  public static final int renzhen_success = 0x7f1002ad;

  @StringRes
  public static final int repeat_download_message = 0x7f1002ae;

  @StringRes
  public static final int repeat_send_has_blank = 0x7f1002af;

  @StringRes
  public static final int repeat_send_message = 0x7f1002b0;

  @StringRes
  public static final int reply_slowly = 0x7f1002b1;

  @StringRes
  public static final int report = 0x7f1002b2;

  @StringRes
  public static final int report_has_blank = 0x7f1002b3;

  @StringRes
  public static final int report_room = 0x7f1002b4;

  @StringRes
  public static final int report_subhead = 0x7f1002b5;

  @StringRes
  public static final int report_success = 0x7f1002b6;

  @StringRes
  public static final int reset_password = 0x7f1002b7;

  @StringRes
  public static final int reset_password_success = 0x7f1002b8;

  @StringRes
  public static final int reviewing = 0x7f1002b9;

  @StringRes
  public static final int reward = 0x7f1002ba;

  @StringRes
  public static final int reward_all = 0x7f1002bb;

  @StringRes
  public static final int richer_list_week = 0x7f1002bc;

  @StringRes
  public static final int room_announcement = 0x7f1002bd;

  @StringRes
  public static final int room_card_fans_count = 0x7f1002be;

  @StringRes
  public static final int room_closed = 0x7f1002bf;

  @StringRes
  public static final int room_female = 0x7f1002c0;

  @StringRes
  public static final int room_have_pwd_please_input = 0x7f1002c1;

  @StringRes
  public static final int room_host = 0x7f1002c2;

  @StringRes
  public static final int room_male = 0x7f1002c3;

  @StringRes
  public static final int room_name = 0x7f1002c4;

  @StringRes
  public static final int room_popularity = 0x7f1002c5;

  @StringRes
  public static final int room_popularity_num = 0x7f1002c6;

  @StringRes
  public static final int sample = 0x7f1002c7;

  /**
   * A stored copy of one of these ints ties the saved data to this exact table. Storing the entry
   * name instead and resolving it later with Resources.getIdentifier(name, "string", packageName)
   * follows whatever number the name has at that point. That lookup is slower and returns 0 for an
   * unknown name.
   */
  @StringRes
  public static final int save = 0x7f1002c8;

  @StringRes
  public static final int screenshot_callback = 0x7f1002c9;

  @StringRes
  public static final int sdcard_not_exist_error = 0x7f1002ca;

  @StringRes
  public static final int search = 0x7f1002cb;

  @StringRes
  public static final int search_hint = 0x7f1002cc;

  @StringRes
  public static final int search_menu_title = 0x7f1002cd;

  @StringRes
  public static final int search_relation_hint = 0x7f1002ce;

  @StringRes
  public static final int search_result_empty = 0x7f1002cf;

  @StringRes
  public static final int seat_muted = 0x7f1002d0;

  @StringRes
  public static final int section_prepare = 0x7f1002d1;

  @StringRes
  public static final int section_published = 0x7f1002d2;

  @StringRes
  public static final int section_select = 0x7f1002d3;

  @StringRes
  public static final int section_select_with_timer = 0x7f1002d4;

  @StringRes
  public static final int seek_cost = 0x7f1002d5;

  @StringRes
  public static final int seek_load_cost = 0x7f1002d6;

  @StringRes
  public static final int select = 0x7f1002d7;

  @StringRes
  public static final int select_birthday = 0x7f1002d8;

  @StringRes
  public static final int select_black_reason = 0x7f1002d9;

  @StringRes
  public static final int select_gender = 0x7f1002da;

  @StringRes
  public static final int select_host = 0x7f1002db;

  @StringRes
  public static final int select_template_name = 0x7f1002dc;

  @StringRes
  public static final int select_user = 0x7f1002dd;

  @StringRes
  public static final int select_your_hobby = 0x7f1002de;

  @StringRes
  public static final int send = 0x7f1002df;

  @StringRes
  public static final int send_huodong_message = 0x7f1002e0;

  @StringRes
  public static final int send_mingpian_message = 0x7f1002e1;

  @StringRes
  public static final int send_together = 0x7f1002e2;

  @StringRes
  public static final int send_v_code_failed = 0x7f1002e3;

  @StringRes
  public static final int send_v_code_to = 0x7f1002e4;

  @StringRes
  public static final int set = 0x7f1002e5;

  @StringRes
  public static final int set_admin_1 = 0x7f1002e6;

  @StringRes
  public static final int set_admin_2 = 0x7f1002e7;

  @StringRes
  public static final int set_login_pwd = 0x7f1002e8;

  @StringRes
  public static final int set_password = 0x7f1002e9;

  @StringRes
  public static final int set_success = 0x7f1002ea;

  @StringRes
  public static final int setting_about = 0x7f1002eb;

  @StringRes
  public static final int setting_account = 0x7f1002ec;

  @StringRes
  public static final int setting_adolescent = 0x7f1002ed;

  @StringRes
  public static final int setting_category_blacklist = 0x7f1002ee;

  @StringRes
  public static final int setting_chatroom_settings = 0x7f1002ef;

  @StringRes
  public static final int setting_clear_cache = 0x7f1002f0;

  @StringRes
  public static final int setting_privacy = 0x7f1002f1;

  @StringRes
  public static final int setting_resetpassword = 0x7f1002f2;

  @StringRes
  public static final int setting_userauth = 0x7f1002f3;

  /**
   * settings (0x7f1002f4) comes after all nine setting_ names (0x7f1002eb to 0x7f1002f3), because
   * '_' (0x5F) is below 's' (0x73) at the position where the names first differ.
   */
  @StringRes
  public static final int settings = 0x7f1002f4;

  @StringRes
  public static final int seven_days_update_once = 0x7f1002f5;

  @StringRes
  public static final int share_content_left = 0x7f1002f6;

  @StringRes
  public static final int share_content_right = 0x7f1002f7;

  @StringRes
  public static final int shebeixinxi = 0x7f1002f8;

  @StringRes
  public static final int shengritixing = 0x7f1002f9;

  @StringRes
  public static final int shengyin = 0x7f1002fa;

  @StringRes
  public static final int shezhichenggong = 0x7f1002fb;

  @StringRes
  public static final int shezhilujing = 0x7f1002fc;

  @StringRes
  public static final int show_info = 0x7f1002fd;

  @StringRes
  public static final int sign = 0x7f1002fe;

  @StringRes
  public static final int silver_guard = 0x7f1002ff;

  /**
   * This is the third low-byte wrap. silver_guard is 0x7f1002ff and silver_guard_seat is
   * 0x7f100300, 767 and 768 above the base.
   */
  @StringRes
  public static final int silver_guard_seat = 0x7f100300;

  @StringRes
  public static final int skill_detail_rate_count = 0x7f100301;

  @StringRes
  public static final int skill_detail_rate_score = 0x7f100302;

  @StringRes
  public static final int skill_not_open = 0x7f100303;

  @StringRes
  public static final int skill_ordercount = 0x7f100304;

  @StringRes
  public static final int skill_price = 0x7f100305;

  @StringRes
  public static final int skill_price_zuan = 0x7f100306;

  @StringRes
  public static final int skill_price_zuan_unit = 0x7f100307;

  @StringRes
  public static final int skill_setprice_skillname = 0x7f100308;

  @StringRes
  public static final int skill_setprice_skillordercount = 0x7f100309;

  /**
   * The 17 srl_ ids run from 0x7f10030a to 0x7f10031a, with seven footer names followed by eight
   * header names. Matching pairs are not a fixed distance apart. srl_footer_loading (0x7f10030e)
   * and srl_header_loading (0x7f100315) are 7 apart, but srl_footer_pulling (0x7f100310) and
   * srl_header_pulling (0x7f100316) are only 6 apart, because srl_footer_nothing has no header
   * twin.
   */
  @StringRes
  public static final int srl_component_falsify = 0x7f10030a;

  @StringRes
  public static final int srl_content_empty = 0x7f10030b;

  @StringRes
  public static final int srl_footer_failed = 0x7f10030c;

  @StringRes
  public static final int srl_footer_finish = 0x7f10030d;

  @StringRes
  public static final int srl_footer_loading = 0x7f10030e;

  @StringRes
  public static final int srl_footer_nothing = 0x7f10030f;

  @StringRes
  public static final int srl_footer_pulling = 0x7f100310;

  @StringRes
  public static final int srl_footer_refreshing = 0x7f100311;

  @StringRes
  public static final int srl_footer_release = 0x7f100312;

  @StringRes
  public static final int srl_header_failed = 0x7f100313;

  @StringRes
  public static final int srl_header_finish = 0x7f100314;

  @StringRes
  public static final int srl_header_loading = 0x7f100315;

  @StringRes
  public static final int srl_header_pulling = 0x7f100316;

  @StringRes
  public static final int srl_header_refreshing = 0x7f100317;

  @StringRes
  public static final int srl_header_release = 0x7f100318;

  @StringRes
  public static final int srl_header_secondary = 0x7f100319;

  @StringRes
  public static final int srl_header_update = 0x7f10031a;

  @StringRes
  public static final int start_countdown = 0x7f10031b;

  @StringRes
  public static final int start_record = 0x7f10031c;

  @StringRes
  public static final int status_bar_notification_info_overflow = 0x7f10031d;

  @StringRes
  public static final int stop_countdown = 0x7f10031e;

  @StringRes
  public static final int stop_record = 0x7f10031f;

  @StringRes
  public static final int strangeinfo_mingpian = 0x7f100320;

  @StringRes
  public static final int submit_check = 0x7f100321;

  @StringRes
  public static final int surplus_count = 0x7f100322;

  @StringRes
  public static final int sworn_follower = 0x7f100323;

  @StringRes
  public static final int system_notice = 0x7f100324;

  @StringRes
  public static final int tcp_speed = 0x7f100325;

  @StringRes
  public static final int terminate_success = 0x7f100326;

  @StringRes
  public static final int text_accept = 0x7f100327;

  @StringRes
  public static final int text_affinity = 0x7f100328;

  @StringRes
  public static final int text_comment = 0x7f100329;

  @StringRes
  public static final int text_fans = 0x7f10032a;

  @StringRes
  public static final int text_follow = 0x7f10032b;

  @StringRes
  public static final int text_give = 0x7f10032c;

  @StringRes
  public static final int text_ignore = 0x7f10032d;

  @StringRes
  public static final int text_index = 0x7f10032e;

  @StringRes
  public static final int text_open_guard = 0x7f10032f;

  @StringRes
  public static final int text_opened = 0x7f100330;

  @StringRes
  public static final int text_publish = 0x7f100331;

  @StringRes
  public static final int text_reject = 0x7f100332;

  @StringRes
  public static final int text_reward = 0x7f100333;

  @StringRes
  public static final int text_welcome = 0x7f100334;

  @StringRes
  public static final int thanks = 0x7f100335;

  @StringRes
  public static final int think_again = 0x7f100336;

  @StringRes
  public static final int tijiao = 0x7f100337;

  @StringRes
  public static final int time = 0x7f100338;

  @StringRes
  public static final int timeline = 0x7f100339;

  @StringRes
  public static final int timeline_detail = 0x7f10033a;

  @StringRes
  public static final int timeline_hint_search = 0x7f10033b;

  @StringRes
  public static final int timeline_not_show_location = 0x7f10033c;

  @StringRes
  public static final int timeline_photo = 0x7f10033d;

  @StringRes
  public static final int timeline_publish_hint = 0x7f10033e;

  @StringRes
  public static final int timeline_replay_count = 0x7f10033f;

  @StringRes
  public static final int timeline_replay_format = 0x7f100340;

  @StringRes
  public static final int timeline_replay_tip = 0x7f100341;

  @StringRes
  public static final int timeline_text_comment = 0x7f100342;

  @StringRes
  public static final int timeline_text_share = 0x7f100343;

  @StringRes
  public static final int timeline_text_star = 0x7f100344;

  @StringRes
  public static final int timeline_tip_comment = 0x7f100345;

  @StringRes
  public static final int timeline_video = 0x7f100346;

  @StringRes
  public static final int timeline_view_count = 0x7f100347;

  /**
   * The tip_ group is the longest single-prefix run here, 37 ids from 0x7f100348 to 0x7f10036c. A
   * range test over it covers everything from tip_auth to tip_unlock_successfully, but only while
   * these values are kept.
   */
  @StringRes
  public static final int tip_auth = 0x7f100348;

  @StringRes
  public static final int tip_bank_no = 0x7f100349;

  @StringRes
  public static final int tip_be_mute = 0x7f10034a;

  @StringRes
  public static final int tip_blind_date_start = 0x7f10034b;

  @StringRes
  public static final int tip_branch_bank = 0x7f10034c;

  @StringRes
  public static final int tip_chat_room_frozen = 0x7f10034d;

  @StringRes
  public static final int tip_check_gift = 0x7f10034e;

  @StringRes
  public static final int tip_close_room = 0x7f10034f;

  @StringRes
  public static final int tip_create_room_success = 0x7f100350;

  @StringRes
  public static final int tip_enter_room_waiting = 0x7f100351;

  @StringRes
  public static final int tip_forever_unlock = 0x7f100352;

  @StringRes
  public static final int tip_host_is_on_seat = 0x7f100353;

  @StringRes
  public static final int tip_input_bank_no = 0x7f100354;

  @StringRes
  public static final int tip_input_branch_bank = 0x7f100355;

  @StringRes
  public static final int tip_insufficient_balance = 0x7f100356;

  @StringRes
  public static final int tip_max_admin = 0x7f100357;

  @StringRes
  public static final int tip_member_not_online = 0x7f100358;

  @StringRes
  public static final int tip_no_announcement = 0x7f100359;

  @StringRes
  public static final int tip_no_host = 0x7f10035a;

  @StringRes
  public static final int tip_no_result = 0x7f10035b;

  @StringRes
  public static final int tip_open_radio_seat_failed = 0x7f10035c;

  @StringRes
  public static final int tip_open_radio_seat_success = 0x7f10035d;

  @StringRes
  public static final int tip_pwd_check_failed = 0x7f10035e;

  @StringRes
  public static final int tip_radio_host_leave_seat = 0x7f10035f;

  @StringRes
  public static final int tip_remove_admin = 0x7f100360;

  @StringRes
  public static final int tip_remove_admin_on_max = 0x7f100361;

  @StringRes
  public static final int tip_remove_host = 0x7f100362;

  @StringRes
  public static final int tip_renew_radio_seat_failed = 0x7f100363;

  @StringRes
  public static final int tip_renew_radio_seat_success = 0x7f100364;

  @StringRes
  public static final int tip_select_gender = 0x7f100365;

  @StringRes
  public static final int tip_send_emoji = 0x7f100366;

  @StringRes
  public static final int tip_set_admin = 0x7f100367;

  @StringRes
  public static final int tip_set_host = 0x7f100368;

  @StringRes
  public static final int tip_super_manager_up_seat = 0x7f100369;

  @StringRes
  public static final int tip_terminate_relation = 0x7f10036a;

  @StringRes
  public static final int tip_unlock = 0x7f10036b;

  @StringRes
  public static final int tip_unlock_successfully = 0x7f10036c;

  @StringRes
  public static final int title_create_chat = 0x7f10036d;

  @StringRes
  public static final int title_interaction = 0x7f10036e;

  @StringRes
  public static final int title_rank_charm = 0x7f10036f;

  @StringRes
  public static final int title_rank_contribution = 0x7f100370;

  @StringRes
  public static final int title_select_friend = 0x7f100371;

  @StringRes
  public static final int title_set_granted_notice = 0x7f100372;

  @StringRes
  public static final int tixiansetting = 0x7f100373;

  @StringRes
  public static final int toggle_player = 0x7f100374;

  @StringRes
  public static final int toggle_ratio = 0x7f100375;

  @StringRes
  public static final int toggle_render = 0x7f100376;

  @StringRes
  public static final int tongxunlu = 0x7f100377;

  /**
   * The eleven tools_ ids run from 0x7f100378 to 0x7f100382. Ids compare as plain ints with ==,
   * and no two fields share a value, so a match identifies exactly one name. tools_set_admin
   * (0x7f100381) and tools_set_host (0x7f100382) are next to each other but are still distinct.
   */
  @StringRes
  public static final int tools_black_list = 0x7f100378;

  @StringRes
  public static final int tools_dispatch_order = 0x7f100379;

  @StringRes
  public static final int tools_gift_effect = 0x7f10037a;

  @StringRes
  public static final int tools_music = 0x7f10037b;

  @StringRes
  public static final int tools_my_package = 0x7f10037c;

  @StringRes
  public static final int tools_online_list = 0x7f10037d;

  @StringRes
  public static final int tools_reset_diamond = 0x7f10037e;

  @StringRes
  public static final int tools_room_mute = 0x7f10037f;

  @StringRes
  public static final int tools_room_name = 0x7f100380;

  @StringRes
  public static final int tools_set_admin = 0x7f100381;

  @StringRes
  public static final int tools_set_host = 0x7f100382;

  @StringRes
  public static final int tracks = 0x7f100383;

  @StringRes
  public static final int tuijian_god = 0x7f100384;

  @StringRes
  public static final int tuijian_god_to = 0x7f100385;

  @StringRes
  public static final int txt_card_no = 0x7f100386;

  @StringRes
  public static final int txt_more = 0x7f100387;

  @StringRes
  public static final int txt_name = 0x7f100388;

  @StringRes
  public static final int txt_phone_num = 0x7f100389;

  @StringRes
  public static final int txv_format_sec = 0x7f10038a;

  @StringRes
  public static final int ucrop_error_input_data_is_absent = 0x7f10038b;

  @StringRes
  public static final int ucrop_label_edit_photo = 0x7f10038c;

  @StringRes
  public static final int ucrop_label_original = 0x7f10038d;

  @StringRes
  public static final int ucrop_menu_crop = 0x7f10038e;

  @StringRes
  public static final int ucrop_mutate_exception_hint = 0x7f10038f;

  @StringRes
  public static final int un_pass_auth = 0x7f100390;

  @StringRes
  public static final int unbind = 0x7f100391;

  @StringRes
  public static final int unfollow_success = 0x7f100392;

  @StringRes
  public static final int unit_price = 0x7f100393;

  @StringRes
  public static final int unknow_message_type = 0x7f100394;

  @StringRes
  public static final int unsupport_desc = 0x7f100395;

  @StringRes
  public static final int unsupport_title = 0x7f100396;

  @StringRes
  public static final int up_seat = 0x7f100397;

  @StringRes
  public static final int up_seat_by_host = 0x7f100398;

  @StringRes
  public static final int up_seat_confirm = 0x7f100399;

  @StringRes
  public static final int up_seat_myself = 0x7f10039a;

  @StringRes
  public static final int uploading_photo = 0x7f10039b;

  /**
   * userNameDes (0x7f10039c) sorts before user_agreement (0x7f10039d) and user_name (0x7f10039e).
   * After "user" the names compare 'N' (0x4E) against '_' (0x5F), and the capital letter is lower.
   */
  @StringRes
  public static final int userNameDes = 0x7f10039c;

  @StringRes
  public static final int user_agreement = 0x7f10039d;

  @StringRes
  public static final int user_name = 0x7f10039e;

  @StringRes
  public static final int user_send_message_close = 0x7f10039f;

  @StringRes
  public static final int user_send_message_notice = 0x7f1003a0;

  @StringRes
  public static final int v_cache = 0x7f1003a1;

  @StringRes
  public static final int vdec = 0x7f1003a2;

  @StringRes
  public static final int verification_code = 0x7f1003a3;

  @StringRes
  public static final int verifycode_sended = 0x7f1003a4;

  @StringRes
  public static final int video_play_use_this_video = 0x7f1003a5;

  @StringRes
  public static final int video_scan = 0x7f1003a6;

  @StringRes
  public static final int wangjimima = 0x7f1003a7;

  @StringRes
  public static final int warn_text = 0x7f1003a8;

  @StringRes
  public static final int weChat_Friend = 0x7f1003a9;

  @StringRes
  public static final int weChat_bind = 0x7f1003aa;

  @StringRes
  public static final int wechatloginfailure = 0x7f1003ab;

  @StringRes
  public static final int weilezhengchangshiyong = 0x7f1003ac;

  @StringRes
  public static final int weizhixinxi = 0x7f1003ad;

  @StringRes
  public static final int withdraw_cash_title = 0x7f1003ae;

  @StringRes
  public static final int withdraw_closed = 0x7f1003af;

  /**
   * The six withdraw_day2day_ ids run from 0x7f1003b0 to 0x7f1003b5, after withdraw_closed ('c'
   * before 'd') and before withdraw_info. The '2' inside the name only affects sorting within the
   * group.
   */
  @StringRes
  public static final int withdraw_day2day_closed = 0x7f1003b0;

  @StringRes
  public static final int withdraw_day2day_notice = 0x7f1003b1;

  @StringRes
  public static final int withdraw_day2day_oclock = 0x7f1003b2;

  @StringRes
  public static final int withdraw_day2day_service_charge = 0x7f1003b3;

  @StringRes
  public static final int withdraw_day2day_tip = 0x7f1003b4;

  @StringRes
  public static final int withdraw_day2day_to_account = 0x7f1003b5;

  @StringRes
  public static final int withdraw_info = 0x7f1003b6;

  @StringRes
  public static final int withdraw_introduction = 0x7f1003b7;

  @StringRes
  public static final int withdraw_success = 0x7f1003b8;

  @StringRes
  public static final int write_off_account = 0x7f1003b9;

  @StringRes
  public static final int wufazhengchangyunxing = 0x7f1003ba;

  @StringRes
  public static final int wx_login = 0x7f1003bb;

  @StringRes
  public static final int xianshixiaoxineirong = 0x7f1003bc;

  @StringRes
  public static final int xianshixiaoxineirong_tishi = 0x7f1003bd;

  @StringRes
  public static final int xingming = 0x7f1003be;

  @StringRes
  public static final int xingzuo = 0x7f1003bf;

  @StringRes
  public static final int xiugaimima = 0x7f1003c0;

  @StringRes
  public static final int xuanzecaiqiexianshigenghao = 0x7f1003c1;

  @StringRes
  public static final int xz_id = 0x7f1003c2;

  @StringRes
  public static final int yaoqingmaxuantian = 0x7f1003c3;

  @StringRes
  public static final int yingyunxuhuoqushebeixinxi = 0x7f1003c4;

  @StringRes
  public static final int yinshen = 0x7f1003c5;

  @StringRes
  public static final int yonghuxieyyi_text = 0x7f1003c6;

  @StringRes
  public static final int zaicishuruxinmima = 0x7f1003c7;

  @StringRes
  public static final int zhendong = 0x7f1003c8;

  @StringRes
  public static final int zhifuquerenzhong = 0x7f1003c9;

  @StringRes
  public static final int zhifushibai = 0x7f1003ca;

  /**
   * ziliao is the last field, at position 971, with id 0x7f1003cb (2131755979). The table
   * therefore holds 972 ids, and every value from 0x7f100000 to 0x7f1003cb belongs to exactly one
   * of them.
   */
  @StringRes
  public static final int ziliao = 0x7f1003cb;

  /**
   * Reading a field needs no instance because every field is static. Besides the inlined
   * constants, reflection such as R$string.class.getField("N_A").getInt(null) returns 2131755009
   * at run time.
   */
  private R$string() {}
}
