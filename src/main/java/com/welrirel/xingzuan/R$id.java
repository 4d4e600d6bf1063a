/*
 * Maps 1912 names to distinct int values in one final class made only of public static final
 * fields, with no methods and no instance state. Values start at 0x7f090000 and rise by exactly
 * one per declaration, ending at 0x7f090777. As a result, a field's zero-based position in the
 * list equals its value minus that base. Names follow strict character-code order, so digits sort
 * before capital letters, capitals before the underscore, and the underscore before lower-case
 * letters. Each field is a compile-time constant, so the compiler copies the number into every
 * class that names it rather than reading this class at run time.
 */
package com.welrirel.xingzuan;

/**
 * Only static members are declared, so the class serves as a namespace for the constants. No
 * constructor is written, so Java supplies a default public no-argument one; final only stops
 * subclassing, not instantiation. The dollar sign is a legal identifier character, so callers
 * refer to the type literally as R$id within package com.welrirel.xingzuan.
 */
public final class R$id {
  /**
   * ALT anchors the sequence: its low 16 bits are 0x0000, so it is position 0, and BLOCK at
   * 0x7f090001 is position 1. Every value in the class has the same upper 16 bits, 0x7f09. Only
   * the low half changes, from 0x0000 here to 0x0777 at the final field.
   */
  public static final int ALT = 0x7f090000;
  
  /**
   * Each field is a constant variable, so it can serve as a case label in a switch. Because no two
   * values are equal, a switch that lists any mix of these names never fails to compile with a
   * duplicate-label error.
   */
  public static final int BLOCK = 0x7f090001;
  
  /**
   * BOLD and the lower-case bold declared later are two separate fields, because Java identifiers
   * are case-sensitive. This one is 0x7f090002 and that one is 0x7f090081, 127 positions apart.
   * Writing one where the other was meant still compiles and quietly yields the other number.
   */
  public static final int BOLD = 0x7f090002;
  
  /**
   * The value is inlined into each caller when that caller is compiled. A class built against
   * 0x7f090003 therefore keeps that literal even if this initializer changes, until that class is
   * recompiled too. Edits here only take effect in code rebuilt alongside this class.
   */
  public static final int BOLD_ITALIC = 0x7f090003;
  
  /**
   * BOTH at 0x7f090004 comes before BOTTOM because the fourth characters compare 'H' (72) with 'T'
   * (84). Order is decided at the first character that differs; length matters only when one name
   * is a prefix of the other.
   */
  public static final int BOTH = 0x7f090004;
  
  /**
   * BOTTOM precedes Backward because the comparison uses character codes: 'O' is 79 and 'a' is 97.
   * The same rule puts the whole capitalised block, ALT through Translate, ahead of every
   * lower-case name. The lower-case bottom has the unrelated value 0x7f090083.
   */
  public static final int BOTTOM = 0x7f090005;
  
  /**
   * Backward is 0x7f090006, position 6. It sits between BOTTOM and the BaseQuickAdapter_ group
   * because "Bac" and "Bas" first differ at the third character, where 'c' (99) comes before 's'
   * (115).
   */
  public static final int Backward = 0x7f090006;
  
  /**
   * The four BaseQuickAdapter_ fields take the consecutive values 0x7f090007 to 0x7f09000a. Among
   * themselves they sort by suffix: databinding, dragging, swiping, viewholder. Their shared
   * prefix keeps them adjacent, so all four lie within a span of four values.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090007;
  
  public static final int BaseQuickAdapter_dragging_support = 0x7f090008;
  
  public static final int BaseQuickAdapter_swiping_support = 0x7f090009;
  
  public static final int BaseQuickAdapter_viewholder_support = 0x7f09000a;
  
  /**
   * CTRL at 0x7f09000b (position 11) sorts before CaptchaLL at 0x7f09000c because the second
   * characters are 'T' (84) and 'a' (97).
   */
  public static final int CTRL = 0x7f09000b;
  
  public static final int CaptchaLL = 0x7f09000c;
  
  public static final int FUNCTION = 0x7f09000d;
  
  /**
   * FixedBehind (0x7f09000e) follows FUNCTION (0x7f09000d) because 'U' (85) comes before 'i'
   * (105). It precedes FixedFront (0x7f09000f) because at the sixth character 'B' (66) comes
   * before 'F' (70).
   */
  public static final int FixedBehind = 0x7f09000e;
  
  public static final int FixedFront = 0x7f09000f;
  
  /**
   * Forward (0x7f090010) follows FixedFront because 'i' (105) comes before 'o' (111) at the second
   * character. Its low half 0x10 equals 16, which shows the hexadecimal digits rolling from 0x0f
   * to 0x10 with no value skipped.
   */
  public static final int Forward = 0x7f090010;
  
  public static final int ITALIC = 0x7f090011;
  
  /**
   * LEFT is 0x7f090012 (position 18). LEFT_BOTTOM and LEFT_TOP follow because a name always sorts
   * after its own prefix, and then 'B' (66) comes before 'T' (84). The lower-case left is
   * 0x7f090364, 0x352 = 850 positions later.
   */
  public static final int LEFT = 0x7f090012;
  
  public static final int LEFT_BOTTOM = 0x7f090013;
  
  /**
   * Every value is a positive int. The largest, 0x7f090777, is below Integer.MAX_VALUE
   * (0x7fffffff), and any two values differ by at most 0x777 = 1911. Subtracting one constant from
   * another, or comparing them, therefore cannot overflow.
   */
  public static final int LEFT_TOP = 0x7f090014;
  
  /**
   * META is position 21, because 0x7f090015 minus 0x7f090000 is 0x15 = 1×16 + 5. MatchLayout
   * follows at 22 because 'E' (69) sorts ahead of 'a' (97).
   */
  public static final int META = 0x7f090015;
  
  public static final int MatchLayout = 0x7f090016;
  
  /**
   * NONE (0x7f090017) and the lower-case none (0x7f090414) are unrelated values. The lower-case
   * one is 0x414 − 0x17 = 0x3fd, which is 1021 positions later.
   */
  public static final int NONE = 0x7f090017;
  
  /**
   * NORMAL, 0x7f090018, has a lower-case twin normal at 0x7f090415. The gap is the same 1021
   * positions as for NONE and none, because each pair sits next to each other in both the
   * upper-case and lower-case blocks.
   */
  public static final int NORMAL = 0x7f090018;
  
  /**
   * RIGHT at 0x7f090019 (position 25) starts a run of three. RIGHT_BOTTOM and RIGHT_TOP follow it
   * because a prefix sorts first, and then 'B' precedes 'T'. The lower-case right is 0x7f09045c.
   */
  public static final int RIGHT = 0x7f090019;
  
  public static final int RIGHT_BOTTOM = 0x7f09001a;
  
  public static final int RIGHT_TOP = 0x7f09001b;
  
  public static final int SELECT = 0x7f09001c;
  
  public static final int SHIFT = 0x7f09001d;
  
  public static final int SYM = 0x7f09001e;
  
  /**
   * Scale lands between SYM and TOP. Against SYM, the second characters are 'Y' (89) and 'c' (99).
   * Against TOP, the first characters are 'S' (83) and 'T' (84). Its value, 0x7f09001f, is
   * position 31.
   */
  public static final int Scale = 0x7f09001f;
  
  /**
   * TOP at 0x7f090020 and the lower-case top at 0x7f090570 differ by 0x550, which is 1360
   * positions.
   */
  public static final int TOP = 0x7f090020;
  
  public static final int TRIANGLE = 0x7f090021;
  
  /**
   * Translate, at 0x7f090022 (position 34), is the last name that starts with a capital letter.
   * The first lower-case name takes 0x7f090023, so the capitalised block holds 35 values.
   */
  public static final int Translate = 0x7f090022;
  
  /**
   * accessibility_action_clickable_span starts the lower-case names at position 35. Every name
   * from here to the end begins with a letter between 'a' (97) and 'z' (122).
   */
  public static final int accessibility_action_clickable_span = 0x7f090023;
  
  /**
   * The numbered accessibility_custom_action_ names sort as text, not as numbers: _0, _1, _10 to
   * _19, then _2, _20 and so on. So _10 is 0x7f090026, only two past _0 at 0x7f090024, while _2 is
   * 0x7f090030. You cannot find a value by adding the suffix number to _0's value.
   */
  public static final int accessibility_custom_action_0 = 0x7f090024;
  
  /**
   * _1 (0x7f090025) is followed directly by _10, because "1" is a prefix of "10" and a prefix
   * always sorts first.
   */
  public static final int accessibility_custom_action_1 = 0x7f090025;
  
  public static final int accessibility_custom_action_10 = 0x7f090026;
  
  public static final int accessibility_custom_action_11 = 0x7f090027;
  
  public static final int accessibility_custom_action_12 = 0x7f090028;
  
  public static final int accessibility_custom_action_13 = 0x7f090029;
  
  public static final int accessibility_custom_action_14 = 0x7f09002a;
  
  public static final int accessibility_custom_action_15 = 0x7f09002b;
  
  public static final int accessibility_custom_action_16 = 0x7f09002c;
  
  public static final int accessibility_custom_action_17 = 0x7f09002d;
  
  public static final int accessibility_custom_action_18 = 0x7f09002e;
  
  public static final int accessibility_custom_action_19 = 0x7f09002f;
  
  /**
   * _2 takes 0x7f090030, right after _19 at 0x7f09002f, because the first differing characters are
   * '2' (50) and '1' (49). That is 0x30 − 0x24 = 12 positions after _0, since _0, _1 and _10 to
   * _19 come first.
   */
  public static final int accessibility_custom_action_2 = 0x7f090030;
  
  public static final int accessibility_custom_action_20 = 0x7f090031;
  
  public static final int accessibility_custom_action_21 = 0x7f090032;
  
  public static final int accessibility_custom_action_22 = 0x7f090033;
  
  public static final int accessibility_custom_action_23 = 0x7f090034;
  
  public static final int accessibility_custom_action_24 = 0x7f090035;
  
  public static final int accessibility_custom_action_25 = 0x7f090036;
  
  public static final int accessibility_custom_action_26 = 0x7f090037;
  
  public static final int accessibility_custom_action_27 = 0x7f090038;
  
  public static final int accessibility_custom_action_28 = 0x7f090039;
  
  public static final int accessibility_custom_action_29 = 0x7f09003a;
  
  public static final int accessibility_custom_action_3 = 0x7f09003b;
  
  /**
   * _30 is 0x7f09003c and sits right after _3 (0x7f09003b). Only _30 and _31 extend the prefix
   * "3", so _4 follows at 0x7f09003e.
   */
  public static final int accessibility_custom_action_30 = 0x7f09003c;
  
  public static final int accessibility_custom_action_31 = 0x7f09003d;
  
  public static final int accessibility_custom_action_4 = 0x7f09003e;
  
  public static final int accessibility_custom_action_5 = 0x7f09003f;
  
  public static final int accessibility_custom_action_6 = 0x7f090040;
  
  public static final int accessibility_custom_action_7 = 0x7f090041;
  
  public static final int accessibility_custom_action_8 = 0x7f090042;
  
  /**
   * _9, at 0x7f090043, closes the numbered run. From _0 at 0x24 (36) to here at 0x43 (67) there
   * are 32 values, one for each suffix from 0 to 31.
   */
  public static final int accessibility_custom_action_9 = 0x7f090043;
  
  /**
   * account_newphone_et follows the accessibility_ names because "acce" and "acco" differ at the
   * fourth character, where 'e' (101) comes before 'o' (111).
   */
  public static final int account_newphone_et = 0x7f090044;
  
  public static final int account_phone = 0x7f090045;
  
  public static final int account_phone_tv = 0x7f090046;
  
  /**
   * action0 (0x7f090047) comes before action_bar because the digit '0' is 48 and the underscore is
   * 95.
   */
  public static final int action0 = 0x7f090047;
  
  public static final int action_bar = 0x7f090048;
  
  /**
   * action_bar_activity_content comes after action_bar (0x7f090048) because the shorter name is
   * its prefix. The remaining action_bar_ names then sort by their own suffixes: container, root,
   * spinner, subtitle, title.
   */
  public static final int action_bar_activity_content = 0x7f090049;
  
  public static final int action_bar_container = 0x7f09004a;
  
  public static final int action_bar_root = 0x7f09004b;
  
  public static final int action_bar_spinner = 0x7f09004c;
  
  public static final int action_bar_subtitle = 0x7f09004d;
  
  public static final int action_bar_title = 0x7f09004e;
  
  public static final int action_container = 0x7f09004f;
  
  public static final int action_context_bar = 0x7f090050;
  
  public static final int action_divider = 0x7f090051;
  
  public static final int action_image = 0x7f090052;
  
  public static final int action_local_to_remote = 0x7f090053;
  
  public static final int action_menu_divider = 0x7f090054;
  
  public static final int action_menu_presenter = 0x7f090055;
  
  public static final int action_mode_bar = 0x7f090056;
  
  public static final int action_mode_bar_stub = 0x7f090057;
  
  public static final int action_mode_close_button = 0x7f090058;
  
  public static final int action_text = 0x7f090059;
  
  /**
   * actions, at 0x7f09005a, comes after every action_ name because the seventh character is '_'
   * (95) in those and 's' (115) here. action_text, just before it, is 0x7f090059.
   */
  public static final int actions = 0x7f09005a;
  
  public static final int actions_page_indicator = 0x7f09005b;
  
  public static final int activity_chooser_view_content = 0x7f09005c;
  
  public static final int add = 0x7f09005d;
  
  public static final int alertTitle = 0x7f09005e;
  
  public static final int all = 0x7f09005f;
  
  public static final int always = 0x7f090060;
  
  public static final int anchor_bottom = 0x7f090061;
  
  public static final int anchor_top = 0x7f090062;
  
  public static final int app_bar_layout = 0x7f090063;
  
  public static final int arrow = 0x7f090064;
  
  public static final int arrow_down = 0x7f090065;
  
  public static final int arrow_up = 0x7f090066;
  
  public static final int async = 0x7f090067;
  
  public static final int audioTip = 0x7f090068;
  
  public static final int authName = 0x7f090069;
  
  public static final int authType = 0x7f09006a;
  
  public static final int auto = 0x7f09006b;
  
  public static final int background_style_default = 0x7f09006c;
  
  public static final int background_style_ripple = 0x7f09006d;
  
  public static final int background_style_static = 0x7f09006e;
  
  public static final int bankNameTextTitle = 0x7f09006f;
  
  /**
   * banner (0x7f090070) precedes bannerContainer, bannerDefaultImage, bannerTitle and
   * bannerViewPager, which in turn precede banner_activity at 0x7f090075. 'C', 'D', 'T' and 'V'
   * are all below the underscore's code of 95.
   */
  public static final int banner = 0x7f090070;
  
  public static final int bannerContainer = 0x7f090071;
  
  public static final int bannerDefaultImage = 0x7f090072;
  
  public static final int bannerTitle = 0x7f090073;
  
  public static final int bannerViewPager = 0x7f090074;
  
  public static final int banner_activity = 0x7f090075;
  
  public static final int barrier = 0x7f090076;
  
  public static final int baseline = 0x7f090077;
  
  public static final int beginning = 0x7f090078;
  
  /**
   * bgEnter (0x7f090079) comes before bg_image (0x7f09007a) because capital 'E' is 69, below the
   * underscore's 95. Any capital letter is in the range 65 to 90, so camel-case names always
   * precede underscore names that share a prefix.
   */
  public static final int bgEnter = 0x7f090079;
  
  public static final int bg_image = 0x7f09007a;
  
  public static final int bg_notification = 0x7f09007b;
  
  public static final int bg_placeholder = 0x7f09007c;
  
  public static final int bg_select = 0x7f09007d;
  
  public static final int bg_top = 0x7f09007e;
  
  public static final int blacklist_nickname_tv = 0x7f09007f;
  
  public static final int blocking = 0x7f090080;
  
  /**
   * bold is position 129 (0x81 = 8×16 + 1) and is the lower-case partner of BOLD at position 2.
   */
  public static final int bold = 0x7f090081;
  
  public static final int bossAvatar = 0x7f090082;
  
  /**
   * bottom is 0x7f090083. bottomToTop (0x7f090084) and bottom_to_top (0x7f090092) are two more
   * distinct values with near-identical spellings, fourteen positions apart.
   */
  public static final int bottom = 0x7f090083;
  
  public static final int bottomToTop = 0x7f090084;
  
  public static final int bottom_dialog_list_item_img = 0x7f090085;
  
  public static final int bottom_dialog_list_item_mark = 0x7f090086;
  
  public static final int bottom_dialog_list_item_mark_view_stub = 0x7f090087;
  
  public static final int bottom_dialog_list_item_point = 0x7f090088;
  
  public static final int bottom_dialog_list_item_title = 0x7f090089;
  
  public static final int bottom_line_view = 0x7f09008a;
  
  public static final int bottom_navigation = 0x7f09008b;
  
  public static final int bottom_navigation_bar_container = 0x7f09008c;
  
  public static final int bottom_navigation_bar_item_container = 0x7f09008d;
  
  public static final int bottom_sheet_button_container = 0x7f09008e;
  
  public static final int bottom_sheet_close_button = 0x7f09008f;
  
  public static final int bottom_sheet_first_linear_layout = 0x7f090090;
  
  public static final int bottom_sheet_second_linear_layout = 0x7f090091;
  
  public static final int bottom_to_top = 0x7f090092;
  
  /**
   * bottom_top_top (0x7f090093) follows bottom_to_top because after "bottom_to" the next
   * characters are '_' (95) and 'p' (112).
   */
  public static final int bottom_top_top = 0x7f090093;
  
  public static final int box = 0x7f090094;
  
  /**
   * The camel-case btn names, from btnAcceptOrder at 0x7f090095 to btnUserRate at 0x7f0900cf, all
   * come before the btn_ names, which start at 0x7f0900d0. That first run holds 0xcf − 0x95 + 1 =
   * 59 values.
   */
  public static final int btnAcceptOrder = 0x7f090095;
  
  public static final int btnAction = 0x7f090096;
  
  public static final int btnActionFirst = 0x7f090097;
  
  public static final int btnActionSecond = 0x7f090098;
  
  public static final int btnAdd = 0x7f090099;
  
  public static final int btnAddToBlack = 0x7f09009a;
  
  /**
   * btnAddToBlack1 (0x7f09009b) directly follows btnAddToBlack (0x7f09009a). When one name is the
   * other plus trailing characters, the shorter name sorts first.
   */
  public static final int btnAddToBlack1 = 0x7f09009b;
  
  public static final int btnAgreeRefund = 0x7f09009c;
  
  public static final int btnApply = 0x7f09009d;
  
  public static final int btnApplyRefund = 0x7f09009e;
  
  /**
   * btnBack (0x7f09009f), btn_back (0x7f0900d8), ivBack (0x7f090293) and iv_back (0x7f0902f8) are
   * four distinct values. A reference that uses the wrong spelling compiles without complaint.
   */
  public static final int btnBack = 0x7f09009f;
  
  public static final int btnBottomOrder = 0x7f0900a0;
  
  public static final int btnCancel = 0x7f0900a1;
  
  public static final int btnCancelOrder = 0x7f0900a2;
  
  public static final int btnChangePrice = 0x7f0900a3;
  
  public static final int btnChangePriceRule = 0x7f0900a4;
  
  public static final int btnClose = 0x7f0900a5;
  
  public static final int btnCompleteOrder = 0x7f0900a6;
  
  public static final int btnConfirm = 0x7f0900a7;
  
  public static final int btnCountdown = 0x7f0900a8;
  
  public static final int btnDropArrow = 0x7f0900a9;
  
  public static final int btnEnqueue = 0x7f0900aa;
  
  public static final int btnFollow = 0x7f0900ab;
  
  public static final int btnHitEggHelp = 0x7f0900ac;
  
  public static final int btnHitEggPrizePool = 0x7f0900ad;
  
  public static final int btnHundredTimes = 0x7f0900ae;
  
  public static final int btnIgnore = 0x7f0900af;
  
  public static final int btnKickOut = 0x7f0900b0;
  
  public static final int btnKickOutRoom = 0x7f0900b1;
  
  /**
   * btnKickOutRoom1 at 0x7f0900b2 follows btnKickOutRoom at 0x7f0900b1 under the prefix rule. Both
   * come after btnKickOut at 0x7f0900b0.
   */
  public static final int btnKickOutRoom1 = 0x7f0900b2;
  
  public static final int btnLockSeat = 0x7f0900b3;
  
  public static final int btnMakeUserLeaveSeat = 0x7f0900b4;
  
  public static final int btnMore = 0x7f0900b5;
  
  public static final int btnMuteMsg = 0x7f0900b6;
  
  public static final int btnMuteVoice = 0x7f0900b7;
  
  public static final int btnMyHitEggRecord = 0x7f0900b8;
  
  public static final int btnOneTimes = 0x7f0900b9;
  
  public static final int btnPayOrder = 0x7f0900ba;
  
  public static final int btnPlayPause = 0x7f0900bb;
  
  public static final int btnQueue = 0x7f0900bc;
  
  public static final int btnRecharge = 0x7f0900bd;
  
  /**
   * btnRecord (0x7f0900be) comes after btnRecharge (0x7f0900bd) because after "btnRec" the letters
   * are 'h' (104) and 'o' (111). btnRecordByTime and btnRecordByValue extend btnRecord and follow
   * it, with 'T' before 'V'.
   */
  public static final int btnRecord = 0x7f0900be;
  
  public static final int btnRecordByTime = 0x7f0900bf;
  
  public static final int btnRecordByValue = 0x7f0900c0;
  
  public static final int btnRefresh = 0x7f0900c1;
  
  public static final int btnRejectOrder = 0x7f0900c2;
  
  public static final int btnRejectRefund = 0x7f0900c3;
  
  public static final int btnResetPassword = 0x7f0900c4;
  
  public static final int btnRestart = 0x7f0900c5;
  
  public static final int btnRetry = 0x7f0900c6;
  
  public static final int btnReward = 0x7f0900c7;
  
  public static final int btnRight = 0x7f0900c8;
  
  public static final int btnSearch = 0x7f0900c9;
  
  public static final int btnSubmit = 0x7f0900ca;
  
  public static final int btnTakeOrder = 0x7f0900cb;
  
  public static final int btnTenTimes = 0x7f0900cc;
  
  public static final int btnUpDownSeat = 0x7f0900cd;
  
  public static final int btnUpSeat = 0x7f0900ce;
  
  public static final int btnUserRate = 0x7f0900cf;
  
  /**
   * btn_accept, at 0x7f0900d0 (position 208), starts the underscore btn_ run. That run ends at
   * btn_toggle_pwd, 0x7f090120 (position 288), making 81 values in all.
   */
  public static final int btn_accept = 0x7f0900d0;
  
  public static final int btn_action = 0x7f0900d1;
  
  public static final int btn_add = 0x7f0900d2;
  
  public static final int btn_add_music = 0x7f0900d3;
  
  public static final int btn_agree = 0x7f0900d4;
  
  public static final int btn_album_select = 0x7f0900d5;
  
  public static final int btn_apply = 0x7f0900d6;
  
  public static final int btn_attitude_bad = 0x7f0900d7;
  
  public static final int btn_back = 0x7f0900d8;
  
  public static final int btn_cancel = 0x7f0900d9;
  
  public static final int btn_chat = 0x7f0900da;
  
  public static final int btn_chat_title = 0x7f0900db;
  
  public static final int btn_clear_no = 0x7f0900dc;
  
  public static final int btn_clear_pwd = 0x7f0900dd;
  
  public static final int btn_close = 0x7f0900de;
  
  public static final int btn_comment = 0x7f0900df;
  
  public static final int btn_commit = 0x7f0900e0;
  
  public static final int btn_complete = 0x7f0900e1;
  
  public static final int btn_confirm = 0x7f0900e2;
  
  public static final int btn_decrease = 0x7f0900e3;
  
  public static final int btn_delete = 0x7f0900e4;
  
  public static final int btn_delete_video = 0x7f0900e5;
  
  public static final int btn_dev_switch = 0x7f0900e6;
  
  public static final int btn_discard = 0x7f0900e7;
  
  public static final int btn_download = 0x7f0900e8;
  
  public static final int btn_edit = 0x7f0900e9;
  
  public static final int btn_edit_title = 0x7f0900ea;
  
  public static final int btn_ensure = 0x7f0900eb;
  
  public static final int btn_follow = 0x7f0900ec;
  
  public static final int btn_follow_title = 0x7f0900ed;
  
  public static final int btn_forget_pwd = 0x7f0900ee;
  
  public static final int btn_func = 0x7f0900ef;
  
  public static final int btn_get_again = 0x7f0900f0;
  
  public static final int btn_give = 0x7f0900f1;
  
  public static final int btn_i_know = 0x7f0900f2;
  
  public static final int btn_known = 0x7f0900f3;
  
  public static final int btn_login_mobile = 0x7f0900f4;
  
  public static final int btn_login_type = 0x7f0900f5;
  
  public static final int btn_login_wx = 0x7f0900f6;
  
  public static final int btn_logout = 0x7f0900f7;
  
  public static final int btn_look = 0x7f0900f8;
  
  public static final int btn_make_order = 0x7f0900f9;
  
  public static final int btn_manager = 0x7f0900fa;
  
  public static final int btn_menu = 0x7f0900fb;
  
  public static final int btn_more = 0x7f0900fc;
  
  public static final int btn_new_msg_coming = 0x7f0900fd;
  
  public static final int btn_next = 0x7f0900fe;
  
  public static final int btn_not_agree = 0x7f0900ff;
  
  public static final int btn_not_resolve = 0x7f090100;
  
  public static final int btn_notification = 0x7f090101;
  
  public static final int btn_open = 0x7f090102;
  
  public static final int btn_play = 0x7f090103;
  
  public static final int btn_play_pause = 0x7f090104;
  
  public static final int btn_play_style = 0x7f090105;
  
  public static final int btn_prev = 0x7f090106;
  
  public static final int btn_preview = 0x7f090107;
  
  public static final int btn_publish = 0x7f090108;
  
  public static final int btn_reject = 0x7f090109;
  
  public static final int btn_reload = 0x7f09010a;
  
  public static final int btn_reply_slowly = 0x7f09010b;
  
  public static final int btn_report = 0x7f09010c;
  
  public static final int btn_ruler = 0x7f09010d;
  
  public static final int btn_say_hi = 0x7f09010e;
  
  public static final int btn_search = 0x7f09010f;
  
  public static final int btn_select_boy = 0x7f090110;
  
  public static final int btn_select_girl = 0x7f090111;
  
  public static final int btn_select_photo = 0x7f090112;
  
  public static final int btn_select_video = 0x7f090113;
  
  public static final int btn_send = 0x7f090114;
  
  public static final int btn_send_gift = 0x7f090115;
  
  public static final int btn_send_love = 0x7f090116;
  
  public static final int btn_set = 0x7f090117;
  
  public static final int btn_shake = 0x7f090118;
  
  public static final int btn_share = 0x7f090119;
  
  public static final int btn_star = 0x7f09011a;
  
  public static final int btn_star_header = 0x7f09011b;
  
  public static final int btn_switch = 0x7f09011c;
  
  public static final int btn_timeline_add = 0x7f09011d;
  
  public static final int btn_to_setting = 0x7f09011e;
  
  public static final int btn_toggle_animation = 0x7f09011f;
  
  public static final int btn_toggle_pwd = 0x7f090120;
  
  /**
   * buttonPanel (0x7f090121) comes straight after the btn_ run because "bt" and "bu" differ at the
   * second character, where 't' (116) comes before 'u' (117).
   */
  public static final int buttonPanel = 0x7f090121;
  
  public static final int cancel = 0x7f090122;
  
  public static final int cancel_action = 0x7f090123;
  
  public static final int card_root = 0x7f090124;
  
  public static final int cbOriginal = 0x7f090125;
  
  public static final int cbRateType = 0x7f090126;
  
  public static final int cbSelectLabel = 0x7f090127;
  
  public static final int cbSelected = 0x7f090128;
  
  public static final int cb_agree = 0x7f090129;
  
  public static final int cb_select = 0x7f09012a;
  
  /**
   * center, at 0x7f09012b, heads a run of five. center_crop, center_horizontal, center_inside and
   * center_vertical follow by the prefix rule, with values rising from 0x12b to 0x12f.
   */
  public static final int center = 0x7f09012b;
  
  public static final int center_crop = 0x7f09012c;
  
  public static final int center_horizontal = 0x7f09012d;
  
  public static final int center_inside = 0x7f09012e;
  
  public static final int center_vertical = 0x7f09012f;
  
  public static final int chains = 0x7f090130;
  
  public static final int charm_board_icon = 0x7f090131;
  
  public static final int chat_lineview = 0x7f090132;
  
  public static final int chat_lineview2 = 0x7f090133;
  
  public static final int chat_mingpian_iv = 0x7f090134;
  
  public static final int chat_mingpian_nickname = 0x7f090135;
  
  public static final int chat_mingpian_userage = 0x7f090136;
  
  public static final int checkableImageView = 0x7f090137;
  
  public static final int checkbox = 0x7f090138;
  
  public static final int chevron = 0x7f090139;
  
  public static final int chongzhi_success_info_tv = 0x7f09013a;
  
  public static final int chronometer = 0x7f09013b;
  
  public static final int circleIndicator = 0x7f09013c;
  
  public static final int circular = 0x7f09013d;
  
  public static final int ckOriImage = 0x7f09013e;
  
  /**
   * clBackground, clResult and clRoot (0x7f09013f to 0x7f090141) come before the cl_ names. clRoot
   * and cl_root (0x7f090150) are different values, fifteen positions apart.
   */
  public static final int clBackground = 0x7f09013f;
  
  public static final int clResult = 0x7f090140;
  
  public static final int clRoot = 0x7f090141;
  
  public static final int cl_audio = 0x7f090142;
  
  public static final int cl_chat_room = 0x7f090143;
  
  public static final int cl_container = 0x7f090144;
  
  public static final int cl_content = 0x7f090145;
  
  public static final int cl_empty = 0x7f090146;
  
  public static final int cl_fans = 0x7f090147;
  
  public static final int cl_follow = 0x7f090148;
  
  public static final int cl_full_notification = 0x7f090149;
  
  public static final int cl_header = 0x7f09014a;
  
  public static final int cl_input = 0x7f09014b;
  
  public static final int cl_left = 0x7f09014c;
  
  public static final int cl_music_controller = 0x7f09014d;
  
  public static final int cl_photos = 0x7f09014e;
  
  public static final int cl_record = 0x7f09014f;
  
  public static final int cl_root = 0x7f090150;
  
  public static final int cl_sub = 0x7f090151;
  
  public static final int cl_time_line = 0x7f090152;
  
  public static final int cl_top = 0x7f090153;
  
  public static final int cl_user_info = 0x7f090154;
  
  public static final int cl_video = 0x7f090155;
  
  public static final int cl_volume = 0x7f090156;
  
  /**
   * clamp (0x7f090157) follows cl_volume (0x7f090156) because, after "cl", '_' (95) sorts before
   * 'a' (97).
   */
  public static final int clamp = 0x7f090157;
  
  public static final int clip_horizontal = 0x7f090158;
  
  public static final int clip_vertical = 0x7f090159;
  
  public static final int collapseActionView = 0x7f09015a;
  
  public static final int column = 0x7f09015b;
  
  public static final int column_reverse = 0x7f09015c;
  
  public static final int confirm = 0x7f09015d;
  
  public static final int confirm_export_money = 0x7f09015e;
  
  public static final int container = 0x7f09015f;
  
  public static final int content = 0x7f090160;
  
  public static final int contentPanel = 0x7f090161;
  
  public static final int contentWrap = 0x7f090162;
  
  /**
   * content_container, at 0x7f090163, follows contentPanel and contentWrap because the capitals
   * 'P' and 'W' are below the underscore. content itself, 0x7f090160, is the prefix of all three
   * and comes first.
   */
  public static final int content_container = 0x7f090163;
  
  public static final int controlsFrame = 0x7f090164;
  
  public static final int coordinator = 0x7f090165;
  
  public static final int count_info = 0x7f090166;
  
  public static final int cpiIndicator = 0x7f090167;
  
  public static final int ctl_layout = 0x7f090168;
  
  public static final int custom = 0x7f090169;
  
  public static final int customLabel = 0x7f09016a;
  
  public static final int customPanel = 0x7f09016b;
  
  public static final int custom_dialog_text_view = 0x7f09016c;
  
  public static final int cvBossProgress = 0x7f09016d;
  
  /**
   * day is 0x7f09016e, position 366 (1×256 + 6×16 + 14).
   */
  public static final int day = 0x7f09016e;
  
  public static final int decor_content_parent = 0x7f09016f;
  
  public static final int default_activity_button = 0x7f090170;
  
  public static final int delete_text_icon = 0x7f090171;
  
  public static final int design_bottom_sheet = 0x7f090172;
  
  public static final int design_menu_item_action_area = 0x7f090173;
  
  public static final int design_menu_item_action_area_stub = 0x7f090174;
  
  public static final int design_menu_item_text = 0x7f090175;
  
  public static final int design_navigation_view = 0x7f090176;
  
  public static final int dialog = 0x7f090177;
  
  public static final int dialog_button = 0x7f090178;
  
  public static final int dialog_deal_imageview_save_tv = 0x7f090179;
  
  public static final int dialog_deal_imageview_tv = 0x7f09017a;
  
  public static final int dialog_wrapper = 0x7f09017b;
  
  public static final int dimensions = 0x7f09017c;
  
  public static final int direct = 0x7f09017d;
  
  public static final int disableHome = 0x7f09017e;
  
  public static final int disposable = 0x7f09017f;
  
  public static final int divider = 0x7f090180;
  
  public static final int dividerContacts = 0x7f090181;
  
  public static final int dlApiAddress = 0x7f090182;
  
  public static final int dl_phone_chooice = 0x7f090183;
  
  public static final int dl_recharge_type_layout = 0x7f090184;
  
  public static final int dllReportReason = 0x7f090185;
  
  public static final int dongtai_des = 0x7f090186;
  
  public static final int dongtaidetail = 0x7f090187;
  
  public static final int downSkillSell = 0x7f090188;
  
  public static final int draggableFrame = 0x7f090189;
  
  public static final int drawer_item_end_text = 0x7f09018a;
  
  public static final int drawer_item_image = 0x7f09018b;
  
  public static final int drawer_item_ivArrow = 0x7f09018c;
  
  public static final int drawer_item_reddot = 0x7f09018d;
  
  public static final int drawer_item_start_text = 0x7f09018e;
  
  public static final int duration = 0x7f09018f;
  
  public static final int dynamic = 0x7f090190;
  
  public static final int dynamicLinearLayout = 0x7f090191;
  
  public static final int easyVideoPlayer = 0x7f090192;
  
  public static final int easy_alert_dialog_layout = 0x7f090193;
  
  public static final int easy_dialog_btn_divide_view = 0x7f090194;
  
  public static final int easy_dialog_list_view = 0x7f090195;
  
  public static final int easy_dialog_message_2 = 0x7f090196;
  
  public static final int easy_dialog_message_text_view = 0x7f090197;
  
  public static final int easy_dialog_negative_btn = 0x7f090198;
  
  public static final int easy_dialog_positive_btn = 0x7f090199;
  
  public static final int easy_dialog_title_button = 0x7f09019a;
  
  public static final int easy_dialog_title_text_view = 0x7f09019b;
  
  public static final int easy_dialog_title_view = 0x7f09019c;
  
  public static final int ed_notice = 0x7f09019d;
  
  public static final int editViewAvatar = 0x7f09019e;
  
  public static final int edit_query = 0x7f09019f;
  
  public static final int edtRoomTitle = 0x7f0901a0;
  
  public static final int edtSearch = 0x7f0901a1;
  
  public static final int edt_bank_no = 0x7f0901a2;
  
  public static final int edt_branch_bank = 0x7f0901a3;
  
  public static final int edt_chat = 0x7f0901a4;
  
  public static final int edt_code = 0x7f0901a5;
  
  public static final int edt_content = 0x7f0901a6;
  
  public static final int edt_count = 0x7f0901a7;
  
  public static final int edt_desc = 0x7f0901a8;
  
  public static final int edt_invite_code = 0x7f0901a9;
  
  public static final int edt_mobile = 0x7f0901aa;
  
  public static final int edt_nick_name = 0x7f0901ab;
  
  public static final int edt_notice = 0x7f0901ac;
  
  public static final int edt_password = 0x7f0901ad;
  
  public static final int edt_phone_num = 0x7f0901ae;
  
  public static final int edt_pwd = 0x7f0901af;
  
  public static final int edt_search = 0x7f0901b0;
  
  public static final int edt_welcome = 0x7f0901b1;
  
  public static final int elvPriceRule = 0x7f0901b2;
  
  public static final int emoj_tab_view = 0x7f0901b3;
  
  public static final int emoj_tab_view_container = 0x7f0901b4;
  
  public static final int emoticon_picker_view = 0x7f0901b5;
  
  public static final int emptyBg = 0x7f0901b6;
  
  public static final int empty_view_button = 0x7f0901b7;
  
  public static final int empty_view_detail = 0x7f0901b8;
  
  public static final int empty_view_loading = 0x7f0901b9;
  
  public static final int empty_view_title = 0x7f0901ba;
  
  public static final int end = 0x7f0901bb;
  
  public static final int end_padder = 0x7f0901bc;
  
  public static final int enterAlways = 0x7f0901bd;
  
  public static final int enterAlwaysCollapsed = 0x7f0901be;
  
  public static final int enterMountView = 0x7f0901bf;
  
  /**
   * et1 to et4 take 0x7f0901c0 to 0x7f0901c3. They come before etCount because the digits '1' to
   * '4' (codes 49 to 52) are below every capital. et1 is position 448.
   */
  public static final int et1 = 0x7f0901c0;
  
  public static final int et2 = 0x7f0901c1;
  
  public static final int et3 = 0x7f0901c2;
  
  public static final int et4 = 0x7f0901c3;
  
  public static final int etCount = 0x7f0901c4;
  
  public static final int etInput = 0x7f0901c5;
  
  public static final int etInputContent = 0x7f0901c6;
  
  public static final int etNewPassword = 0x7f0901c7;
  
  public static final int etNewPasswordAgain = 0x7f0901c8;
  
  public static final int etNickname = 0x7f0901c9;
  
  public static final int etOldPassword = 0x7f0901ca;
  
  public static final int etRateContent = 0x7f0901cb;
  
  public static final int etRemark = 0x7f0901cc;
  
  public static final int etReportMoreContent = 0x7f0901cd;
  
  public static final int etSearch = 0x7f0901ce;
  
  public static final int etSearchFollowUser = 0x7f0901cf;
  
  public static final int etSign = 0x7f0901d0;
  
  public static final int etTimeLine = 0x7f0901d1;
  
  public static final int et_chat = 0x7f0901d2;
  
  public static final int et_identity = 0x7f0901d3;
  
  public static final int et_password = 0x7f0901d4;
  
  public static final int et_username = 0x7f0901d5;
  
  public static final int et_withdraw_count = 0x7f0901d6;
  
  public static final int exitUntilCollapsed = 0x7f0901d7;
  
  /**
   * The exo_ names run from 0x7f0901d8 (exo_ad_overlay) to 0x7f0901ef (exo_vr), 24 consecutive
   * values. exo_vr sorts last because its suffix starts with 'v' (118), the highest first letter
   * among them.
   */
  public static final int exo_ad_overlay = 0x7f0901d8;
  
  public static final int exo_artwork = 0x7f0901d9;
  
  public static final int exo_buffering = 0x7f0901da;
  
  public static final int exo_content_frame = 0x7f0901db;
  
  public static final int exo_controller = 0x7f0901dc;
  
  public static final int exo_controller_placeholder = 0x7f0901dd;
  
  public static final int exo_duration = 0x7f0901de;
  
  public static final int exo_error_message = 0x7f0901df;
  
  public static final int exo_ffwd = 0x7f0901e0;
  
  public static final int exo_next = 0x7f0901e1;
  
  public static final int exo_overlay = 0x7f0901e2;
  
  public static final int exo_pause = 0x7f0901e3;
  
  public static final int exo_play = 0x7f0901e4;
  
  public static final int exo_position = 0x7f0901e5;
  
  public static final int exo_prev = 0x7f0901e6;
  
  public static final int exo_progress = 0x7f0901e7;
  
  public static final int exo_progress_placeholder = 0x7f0901e8;
  
  public static final int exo_repeat_toggle = 0x7f0901e9;
  
  public static final int exo_rew = 0x7f0901ea;
  
  public static final int exo_shuffle = 0x7f0901eb;
  
  public static final int exo_shutter = 0x7f0901ec;
  
  public static final int exo_subtitles = 0x7f0901ed;
  
  public static final int exo_track_selection_view = 0x7f0901ee;
  
  public static final int exo_vr = 0x7f0901ef;
  
  /**
   * expand_activities_button (0x7f0901f0) follows exo_vr because at the third character 'o' (111)
   * comes before 'p' (112).
   */
  public static final int expand_activities_button = 0x7f0901f0;
  
  public static final int expanded_menu = 0x7f0901f1;
  
  public static final int exportCashTextTitle = 0x7f0901f2;
  
  public static final int exportMoneyEditText = 0x7f0901f3;
  
  public static final int facing = 0x7f0901f4;
  
  public static final int fengexian = 0x7f0901f5;
  
  /**
   * fill, at 0x7f0901f6, comes before fillRipple, fill_horizontal, fill_vertical and filled, in
   * that order. After the shared "fill", the next characters are nothing, then 'R' (82), then '_'
   * (95), then 'e' (101). Their values run from 0x1f7 to 0x1fa.
   */
  public static final int fill = 0x7f0901f6;
  
  public static final int fillRipple = 0x7f0901f7;
  
  public static final int fill_horizontal = 0x7f0901f8;
  
  public static final int fill_vertical = 0x7f0901f9;
  
  public static final int filled = 0x7f0901fa;
  
  public static final int fit = 0x7f0901fb;
  
  public static final int fit_center = 0x7f0901fc;
  
  public static final int fit_end = 0x7f0901fd;
  
  public static final int fit_start = 0x7f0901fe;
  
  public static final int fit_xy = 0x7f0901ff;
  
  public static final int fixed = 0x7f090200;
  
  public static final int fixed_bottom_navigation_badge = 0x7f090201;
  
  public static final int fixed_bottom_navigation_container = 0x7f090202;
  
  public static final int fixed_bottom_navigation_icon = 0x7f090203;
  
  public static final int fixed_bottom_navigation_layout = 0x7f090204;
  
  public static final int fixed_bottom_navigation_title = 0x7f090205;
  
  public static final int fixed_height = 0x7f090206;
  
  public static final int fixed_width = 0x7f090207;
  
  /**
   * flContainer (0x7f090208) and fl_container (0x7f090211) are nine positions apart. flContainer1,
   * at 0x7f090209, extends the first name and follows it directly.
   */
  public static final int flContainer = 0x7f090208;
  
  public static final int flContainer1 = 0x7f090209;
  
  public static final int flDeleteContainer = 0x7f09020a;
  
  public static final int flMsgState = 0x7f09020b;
  
  public static final int flPlayContainer = 0x7f09020c;
  
  public static final int flUploadStatus = 0x7f09020d;
  
  public static final int flVoiceLayout = 0x7f09020e;
  
  public static final int fl_back = 0x7f09020f;
  
  public static final int fl_cb = 0x7f090210;
  
  public static final int fl_container = 0x7f090211;
  
  public static final int fl_container_home = 0x7f090212;
  
  public static final int fl_content = 0x7f090213;
  
  public static final int fl_crop = 0x7f090214;
  
  public static final int fl_emoji = 0x7f090215;
  
  public static final int fl_front = 0x7f090216;
  
  public static final int fl_hand = 0x7f090217;
  
  public static final int fl_left = 0x7f090218;
  
  public static final int fl_order = 0x7f090219;
  
  public static final int fl_rechargelayout = 0x7f09021a;
  
  public static final int fl_right = 0x7f09021b;
  
  public static final int fl_root = 0x7f09021c;
  
  public static final int fl_skill_img = 0x7f09021d;
  
  public static final int fl_toolbar = 0x7f09021e;
  
  public static final int fl_up = 0x7f09021f;
  
  /**
   * flagColor, 0x7f090220, sorts after fl_up (0x7f09021f) because the underscore (95) is below 'a'
   * (97).
   */
  public static final int flagColor = 0x7f090220;
  
  public static final int flex_end = 0x7f090221;
  
  public static final int flex_start = 0x7f090222;
  
  public static final int forever = 0x7f090223;
  
  /**
   * fox_machine_result_1 to _3 run from 0x7f090224 to 0x7f090226. With single-digit suffixes, text
   * order and numeric order agree, unlike the accessibility_custom_action_ run.
   */
  public static final int fox_machine_result_1 = 0x7f090224;
  
  public static final int fox_machine_result_2 = 0x7f090225;
  
  public static final int fox_machine_result_3 = 0x7f090226;
  
  public static final int fragment_container_view_tag = 0x7f090227;
  
  public static final int fragment_root = 0x7f090228;
  
  public static final int fullAnimation = 0x7f090229;
  
  public static final int fullViewDashangCount = 0x7f09022a;
  
  /**
   * get_verify_code (0x7f09022b), txv_get_verify_code (0x7f0906c3) and verify_code (0x7f09070f)
   * are three separate values spread across the list, because each is placed by its own first
   * letters.
   */
  public static final int get_verify_code = 0x7f09022b;
  
  public static final int gfEmotion = 0x7f09022c;
  
  public static final int ghost_view = 0x7f09022d;
  
  public static final int givLoading = 0x7f09022e;
  
  public static final int glide_custom_view_target_tag = 0x7f09022f;
  
  public static final int god_pager = 0x7f090230;
  
  public static final int gone = 0x7f090231;
  
  public static final int gridViewShowAllphoto = 0x7f090232;
  
  public static final int grid_item_image = 0x7f090233;
  
  public static final int grid_item_subscript = 0x7f090234;
  
  public static final int grid_item_title = 0x7f090235;
  
  public static final int group_divider = 0x7f090236;
  
  public static final int group_list_item_accessoryView = 0x7f090237;
  
  public static final int group_list_item_detailTextView = 0x7f090238;
  
  public static final int group_list_item_imageView = 0x7f090239;
  
  public static final int group_list_item_space = 0x7f09023a;
  
  public static final int group_list_item_textContainer = 0x7f09023b;
  
  public static final int group_list_item_textView = 0x7f09023c;
  
  public static final int group_list_item_tips_dot = 0x7f09023d;
  
  public static final int group_list_item_tips_new = 0x7f09023e;
  
  public static final int group_list_section_header_textView = 0x7f09023f;
  
  public static final int groups = 0x7f090240;
  
  public static final int gvExchangeType = 0x7f090241;
  
  public static final int gvPhotoView = 0x7f090242;
  
  public static final int gv_friend = 0x7f090243;
  
  public static final int hDivider = 0x7f090244;
  
  public static final int hiv = 0x7f090245;
  
  public static final int home = 0x7f090246;
  
  public static final int homeAsUp = 0x7f090247;
  
  public static final int horizontal = 0x7f090248;
  
  public static final int horizontalScrollView = 0x7f090249;
  
  public static final int hour = 0x7f09024a;
  
  public static final int hour_horizontal = 0x7f09024b;
  
  public static final int icon = 0x7f09024c;
  
  public static final int icon_group = 0x7f09024d;
  
  /**
   * id_autolayout (0x7f09024e) comes before identityNumber (0x7f09024f) because at the third
   * character the underscore (95) is below 'e' (101).
   */
  public static final int id_autolayout = 0x7f09024e;
  
  public static final int identityNumber = 0x7f09024f;
  
  public static final int identityNumberParent = 0x7f090250;
  
  public static final int identityNumberType = 0x7f090251;
  
  public static final int ifRoom = 0x7f090252;
  
  public static final int ilBottom = 0x7f090253;
  
  public static final int ilHeader = 0x7f090254;
  
  public static final int image = 0x7f090255;
  
  /**
   * imageView (0x7f090256) and imageview (0x7f090263) are separate fields, thirteen positions
   * apart. The names between them, from image_layout to the imagebrowser_ group, fall after 'V'
   * (86) but before 'v' (118).
   */
  public static final int imageView = 0x7f090256;
  
  public static final int image_layout = 0x7f090257;
  
  public static final int image_orientation = 0x7f090258;
  
  public static final int image_upload_vedio = 0x7f090259;
  
  public static final int image_vedio_play = 0x7f09025a;
  
  public static final int image_view_crop = 0x7f09025b;
  
  public static final int image_view_logo = 0x7f09025c;
  
  public static final int image_view_state_aspect_ratio = 0x7f09025d;
  
  public static final int image_view_state_rotate = 0x7f09025e;
  
  public static final int image_view_state_scale = 0x7f09025f;
  
  public static final int imagebrowser_iv_download = 0x7f090260;
  
  public static final int imagebrowser_ptv_page = 0x7f090261;
  
  public static final int imagebrowser_svp_pager = 0x7f090262;
  
  public static final int imageview = 0x7f090263;
  
  /**
   * imgBigV, at 0x7f090264, follows imageview because at the fourth character 'a' (97) comes
   * before 'g' (103).
   */
  public static final int imgBigV = 0x7f090264;
  
  public static final int imgBtnBack = 0x7f090265;
  
  public static final int imgBtnExit = 0x7f090266;
  
  public static final int imgEmoji = 0x7f090267;
  
  public static final int img_msg_status = 0x7f090268;
  
  public static final int imgv_clear_identity = 0x7f090269;
  
  public static final int imgv_clear_username = 0x7f09026a;
  
  public static final int incAnnouncement = 0x7f09026b;
  
  public static final int incompressible = 0x7f09026c;
  
  public static final int indicator = 0x7f09026d;
  
  public static final int indicatorInside = 0x7f09026e;
  
  public static final int indicator_container = 0x7f09026f;
  
  public static final int info = 0x7f090270;
  
  public static final int inputAudioName = 0x7f090271;
  
  public static final int inputPanel = 0x7f090272;
  
  public static final int invisible = 0x7f090273;
  
  public static final int italic = 0x7f090274;
  
  /**
   * itemUserAge (0x7f090275) comes before item_about because 'U' (85) is below '_' (95).
   */
  public static final int itemUserAge = 0x7f090275;
  
  public static final int item_about = 0x7f090276;
  
  public static final int item_account = 0x7f090277;
  
  public static final int item_adolescent = 0x7f090278;
  
  public static final int item_agreement = 0x7f090279;
  
  public static final int item_auth_status = 0x7f09027a;
  
  public static final int item_bank_select = 0x7f09027b;
  
  public static final int item_birthday = 0x7f09027c;
  
  public static final int item_black_list = 0x7f09027d;
  
  public static final int item_card_no = 0x7f09027e;
  
  public static final int item_change_pwd = 0x7f09027f;
  
  public static final int item_clear_cache = 0x7f090280;
  
  public static final int item_favorite = 0x7f090281;
  
  public static final int item_gender = 0x7f090282;
  
  public static final int item_name = 0x7f090283;
  
  public static final int item_notification = 0x7f090284;
  
  public static final int item_privacy = 0x7f090285;
  
  public static final int item_skill_level = 0x7f090286;
  
  public static final int item_touch_helper_previous_elevation = 0x7f090287;
  
  public static final int item_voice = 0x7f090288;
  
  public static final int item_write_off = 0x7f090289;
  
  /**
   * ivAllMicBg starts the camel-case iv names at 0x7f09028a. They run to ivX at 0x7f0902f1, which
   * is 0x2f1 − 0x28a + 1 = 104 values, all before any iv_ name.
   */
  public static final int ivAllMicBg = 0x7f09028a;
  
  public static final int ivArrow = 0x7f09028b;
  
  public static final int ivAuth = 0x7f09028c;
  
  public static final int ivAuthIcon = 0x7f09028d;
  
  public static final int ivAvatar = 0x7f09028e;
  
  public static final int ivAvatarFrame = 0x7f09028f;
  
  public static final int ivAvatarFrameLeft = 0x7f090290;
  
  public static final int ivAvatarFrameRight = 0x7f090291;
  
  public static final int ivAvatarSample = 0x7f090292;
  
  public static final int ivBack = 0x7f090293;
  
  public static final int ivBackground = 0x7f090294;
  
  public static final int ivBindIcon = 0x7f090295;
  
  public static final int ivBossBg = 0x7f090296;
  
  public static final int ivBossDecorate = 0x7f090297;
  
  public static final int ivCancel = 0x7f090298;
  
  public static final int ivChat = 0x7f090299;
  
  public static final int ivChatroom = 0x7f09029a;
  
  public static final int ivCheckableImage = 0x7f09029b;
  
  public static final int ivClearNewPassword = 0x7f09029c;
  
  public static final int ivClearNewPasswordAgain = 0x7f09029d;
  
  public static final int ivClearOldPassword = 0x7f09029e;
  
  public static final int ivClose = 0x7f09029f;
  
  public static final int ivCloseNotice = 0x7f0902a0;
  
  public static final int ivCrown = 0x7f0902a1;
  
  public static final int ivDelete = 0x7f0902a2;
  
  public static final int ivDeleteIcon = 0x7f0902a3;
  
  public static final int ivEgg = 0x7f0902a4;
  
  public static final int ivEmoji = 0x7f0902a5;
  
  public static final int ivEmojiMask = 0x7f0902a6;
  
  public static final int ivEmptyImage = 0x7f0902a7;
  
  public static final int ivFacing = 0x7f0902a8;
  
  public static final int ivFlash = 0x7f0902a9;
  
  public static final int ivFullGift = 0x7f0902aa;
  
  public static final int ivGift = 0x7f0902ab;
  
  public static final int ivGift1 = 0x7f0902ac;
  
  public static final int ivGift2 = 0x7f0902ad;
  
  public static final int ivGift3 = 0x7f0902ae;
  
  public static final int ivGiftAvatar = 0x7f0902af;
  
  public static final int ivGiftGroupArrow = 0x7f0902b0;
  
  public static final int ivHand = 0x7f0902b1;
  
  public static final int ivHitEgg = 0x7f0902b2;
  
  public static final int ivHitEggBg = 0x7f0902b3;
  
  public static final int ivHitEggPrizePoolBg = 0x7f0902b4;
  
  public static final int ivHitEggRecordBg = 0x7f0902b5;
  
  public static final int ivHostFlag = 0x7f0902b6;
  
  public static final int ivIcon = 0x7f0902b7;
  
  public static final int ivLoading = 0x7f0902b8;
  
  public static final int ivLocation = 0x7f0902b9;
  
  public static final int ivLove = 0x7f0902ba;
  
  public static final int ivMemberFlag = 0x7f0902bb;
  
  public static final int ivMute = 0x7f0902bc;
  
  public static final int ivNameArrow = 0x7f0902bd;
  
  public static final int ivNotifyFlag = 0x7f0902be;
  
  public static final int ivOnOrOffMic = 0x7f0902bf;
  
  public static final int ivOverTime = 0x7f0902c0;
  
  public static final int ivPersonChatInfo = 0x7f0902c1;
  
  public static final int ivPersonInformation = 0x7f0902c2;
  
  public static final int ivPhoto = 0x7f0902c3;
  
  public static final int ivPlay = 0x7f0902c4;
  
  public static final int ivPlayIcon = 0x7f0902c5;
  
  public static final int ivPlayPause = 0x7f0902c6;
  
  public static final int ivPlayer = 0x7f0902c7;
  
  /**
   * ivPortrait (0x7f0902c8) and ivPotrait (0x7f0902c9) are two separate fields. After "ivPo", the
   * characters 'r' (114) and 't' (116) decide their order.
   */
  public static final int ivPortrait = 0x7f0902c8;
  
  public static final int ivPotrait = 0x7f0902c9;
  
  public static final int ivPreview = 0x7f0902ca;
  
  public static final int ivRank = 0x7f0902cb;
  
  public static final int ivRateAvatar = 0x7f0902cc;
  
  public static final int ivRipple = 0x7f0902cd;
  
  public static final int ivRoomCollect = 0x7f0902ce;
  
  public static final int ivRoomCover = 0x7f0902cf;
  
  public static final int ivRoomCoverBg = 0x7f0902d0;
  
  public static final int ivRoomLock = 0x7f0902d1;
  
  public static final int ivSeatBackground = 0x7f0902d2;
  
  public static final int ivSeatFrame = 0x7f0902d3;
  
  public static final int ivSeatIcon = 0x7f0902d4;
  
  public static final int ivSeatMask = 0x7f0902d5;
  
  public static final int ivSendMessage = 0x7f0902d6;
  
  public static final int ivShowImage = 0x7f0902d7;
  
  public static final int ivSingleAvatar = 0x7f0902d8;
  
  public static final int ivSkewer = 0x7f0902d9;
  
  public static final int ivSkillArrow = 0x7f0902da;
  
  public static final int ivSkillAudio = 0x7f0902db;
  
  public static final int ivSkillCert = 0x7f0902dc;
  
  public static final int ivSkillImage = 0x7f0902dd;
  
  public static final int ivTabTag = 0x7f0902de;
  
  public static final int ivTag = 0x7f0902df;
  
  public static final int ivTagDengji = 0x7f0902e0;
  
  public static final int ivTagJingyan = 0x7f0902e1;
  
  public static final int ivTagQuanfu = 0x7f0902e2;
  
  public static final int ivTagXianding = 0x7f0902e3;
  
  public static final int ivTagZhouxing = 0x7f0902e4;
  
  public static final int ivTimeLine = 0x7f0902e5;
  
  public static final int ivToAvatar = 0x7f0902e6;
  
  public static final int ivTool = 0x7f0902e7;
  
  public static final int ivUploadSuccess = 0x7f0902e8;
  
  public static final int ivUser = 0x7f0902e9;
  
  public static final int ivUserAvatar = 0x7f0902ea;
  
  public static final int ivUserBackground = 0x7f0902eb;
  
  public static final int ivVideoThumbnail = 0x7f0902ec;
  
  public static final int ivVoice = 0x7f0902ed;
  
  public static final int ivVoiceBorder = 0x7f0902ee;
  
  public static final int ivVoiceLeftAw = 0x7f0902ef;
  
  public static final int ivVoiceRightAw = 0x7f0902f0;
  
  /**
   * ivX, 0x7f0902f1, is the last camel-case iv name. iv_activity follows at 0x7f0902f2 because 'X'
   * (88) is below '_' (95).
   */
  public static final int ivX = 0x7f0902f1;
  
  /**
   * iv_activity through iv_volume occupy 0x7f0902f2 to 0x7f090333, which is 0x333 − 0x2f2 + 1 = 66
   * values.
   */
  public static final int iv_activity = 0x7f0902f2;
  
  public static final int iv_album_cover = 0x7f0902f3;
  
  public static final int iv_animation = 0x7f0902f4;
  
  public static final int iv_avatar = 0x7f0902f5;
  
  public static final int iv_avatar_left = 0x7f0902f6;
  
  public static final int iv_avatar_right = 0x7f0902f7;
  
  public static final int iv_back = 0x7f0902f8;
  
  public static final int iv_background = 0x7f0902f9;
  
  public static final int iv_bank_arrow = 0x7f0902fa;
  
  public static final int iv_banner = 0x7f0902fb;
  
  public static final int iv_bg = 0x7f0902fc;
  
  public static final int iv_bg_title = 0x7f0902fd;
  
  public static final int iv_border_left = 0x7f0902fe;
  
  public static final int iv_border_right = 0x7f0902ff;
  
  public static final int iv_bottom = 0x7f090300;
  
  public static final int iv_camera_button = 0x7f090301;
  
  public static final int iv_close = 0x7f090302;
  
  public static final int iv_contact = 0x7f090303;
  
  public static final int iv_cover = 0x7f090304;
  
  public static final int iv_default = 0x7f090305;
  
  public static final int iv_diamond = 0x7f090306;
  
  public static final int iv_emoji = 0x7f090307;
  
  public static final int iv_empty = 0x7f090308;
  
  public static final int iv_end = 0x7f090309;
  
  public static final int iv_enter = 0x7f09030a;
  
  public static final int iv_first = 0x7f09030b;
  
  public static final int iv_front = 0x7f09030c;
  
  public static final int iv_gender = 0x7f09030d;
  
  public static final int iv_gift = 0x7f09030e;
  
  public static final int iv_hand = 0x7f09030f;
  
  public static final int iv_head = 0x7f090310;
  
  public static final int iv_icon = 0x7f090311;
  
  public static final int iv_icon_notification = 0x7f090312;
  
  public static final int iv_image = 0x7f090313;
  
  public static final int iv_img = 0x7f090314;
  
  public static final int iv_liwu = 0x7f090315;
  
  public static final int iv_mask = 0x7f090316;
  
  public static final int iv_my_avatar = 0x7f090317;
  
  public static final int iv_nav_left = 0x7f090318;
  
  public static final int iv_nav_right = 0x7f090319;
  
  public static final int iv_no = 0x7f09031a;
  
  public static final int iv_photo = 0x7f09031b;
  
  public static final int iv_placeholder = 0x7f09031c;
  
  public static final int iv_play = 0x7f09031d;
  
  public static final int iv_playing = 0x7f09031e;
  
  public static final int iv_rank = 0x7f09031f;
  
  public static final int iv_room_animation = 0x7f090320;
  
  public static final int iv_second = 0x7f090321;
  
  public static final int iv_select = 0x7f090322;
  
  public static final int iv_select_back = 0x7f090323;
  
  public static final int iv_select_front = 0x7f090324;
  
  public static final int iv_select_hand = 0x7f090325;
  
  public static final int iv_skewer_level = 0x7f090326;
  
  public static final int iv_skill = 0x7f090327;
  
  public static final int iv_skill_cover = 0x7f090328;
  
  public static final int iv_skill_icon = 0x7f090329;
  
  public static final int iv_skill_sample = 0x7f09032a;
  
  public static final int iv_succeed = 0x7f09032b;
  
  public static final int iv_tab_icon = 0x7f09032c;
  
  public static final int iv_tag = 0x7f09032d;
  
  public static final int iv_third = 0x7f09032e;
  
  public static final int iv_time_bg = 0x7f09032f;
  
  public static final int iv_title = 0x7f090330;
  
  public static final int iv_top_icon = 0x7f090331;
  
  public static final int iv_trash = 0x7f090332;
  
  public static final int iv_volume = 0x7f090333;
  
  public static final int kpsPanelRoot = 0x7f090334;
  
  public static final int kps_root = 0x7f090335;
  
  public static final int labelBottom = 0x7f090336;
  
  public static final int labelCustom = 0x7f090337;
  
  public static final int labeled = 0x7f090338;
  
  public static final int largeLabel = 0x7f090339;
  
  /**
   * layout (0x7f09033a) comes before layoutAllMic and every other name that starts with it. The
   * camel-case ones end at layoutUserInfo (0x7f09035e), just before layout_aspect_ratio
   * (0x7f09035f).
   */
  public static final int layout = 0x7f09033a;
  
  public static final int layoutAllMic = 0x7f09033b;
  
  public static final int layoutAllSkillCategory = 0x7f09033c;
  
  public static final int layoutApply = 0x7f09033d;
  
  public static final int layoutBottom = 0x7f09033e;
  
  public static final int layoutContent = 0x7f09033f;
  
  public static final int layoutCount = 0x7f090340;
  
  public static final int layoutEmpty = 0x7f090341;
  
  public static final int layoutFanCount = 0x7f090342;
  
  public static final int layoutFollowCount = 0x7f090343;
  
  public static final int layoutGender = 0x7f090344;
  
  public static final int layoutLoadError = 0x7f090345;
  
  public static final int layoutMapView = 0x7f090346;
  
  public static final int layoutNoAuth = 0x7f090347;
  
  public static final int layoutOldPassword = 0x7f090348;
  
  public static final int layoutOldPhone = 0x7f090349;
  
  public static final int layoutOrderContent = 0x7f09034a;
  
  public static final int layoutOrderDetail = 0x7f09034b;
  
  public static final int layoutOrderNo = 0x7f09034c;
  
  public static final int layoutOrderRate = 0x7f09034d;
  
  public static final int layoutOtherSettings = 0x7f09034e;
  
  public static final int layoutPlaceHolder = 0x7f09034f;
  
  public static final int layoutPrice = 0x7f090350;
  
  public static final int layoutRemark = 0x7f090351;
  
  public static final int layoutResult = 0x7f090352;
  
  public static final int layoutRewardMulti = 0x7f090353;
  
  public static final int layoutRewardSingle = 0x7f090354;
  
  public static final int layoutSearch = 0x7f090355;
  
  public static final int layoutSkill = 0x7f090356;
  
  public static final int layoutSkillBriefDesc = 0x7f090357;
  
  public static final int layoutSkillSetPrice = 0x7f090358;
  
  public static final int layoutSystemMessage = 0x7f090359;
  
  public static final int layoutTime = 0x7f09035a;
  
  public static final int layoutTop = 0x7f09035b;
  
  public static final int layoutTotalPrice = 0x7f09035c;
  
  public static final int layoutUpSeatType = 0x7f09035d;
  
  public static final int layoutUserInfo = 0x7f09035e;
  
  public static final int layout_aspect_ratio = 0x7f09035f;
  
  public static final int layout_avatar = 0x7f090360;
  
  public static final int layout_rotate_wheel = 0x7f090361;
  
  public static final int layout_scale_wheel = 0x7f090362;
  
  public static final int layout_scr_bottom = 0x7f090363;
  
  public static final int left = 0x7f090364;
  
  public static final int leftBottom = 0x7f090365;
  
  public static final int leftTop = 0x7f090366;
  
  public static final int leftTopRight = 0x7f090367;
  
  public static final int left_center = 0x7f090368;
  
  public static final int left_to_right = 0x7f090369;
  
  public static final int line = 0x7f09036a;
  
  public static final int line1 = 0x7f09036b;
  
  public static final int line2 = 0x7f09036c;
  
  public static final int line3 = 0x7f09036d;
  
  public static final int listMode = 0x7f09036e;
  
  /**
   * listView (0x7f09036f), list_item (0x7f090370) and listview (0x7f090371) are three consecutive
   * values. At the fifth character, 'V' (86), '_' (95) and 'v' (118) sort in that order.
   */
  public static final int listView = 0x7f09036f;
  
  public static final int list_item = 0x7f090370;
  
  public static final int listview = 0x7f090371;
  
  public static final int listview_background_shape = 0x7f090372;
  
  /**
   * The camel-case ll names run from llAdminOperation (0x7f090373) to llVoiceOperatorPanel
   * (0x7f09038b), 25 values. Then come the ll_ names, and llc_income_account comes last at
   * 0x7f0903b0 because 'c' (99) is above '_' (95).
   */
  public static final int llAdminOperation = 0x7f090373;
  
  public static final int llAgeContainer = 0x7f090374;
  
  public static final int llBankCardInfo = 0x7f090375;
  
  public static final int llBottom = 0x7f090376;
  
  public static final int llCentre = 0x7f090377;
  
  public static final int llContent = 0x7f090378;
  
  public static final int llCount = 0x7f090379;
  
  public static final int llEnter = 0x7f09037a;
  
  public static final int llExportMoneyNum = 0x7f09037b;
  
  public static final int llFirstSeats = 0x7f09037c;
  
  public static final int llGift = 0x7f09037d;
  
  public static final int llGiftGroup = 0x7f09037e;
  
  public static final int llGroupCount = 0x7f09037f;
  
  public static final int llHostOperation = 0x7f090380;
  
  public static final int llLocationNotice = 0x7f090381;
  
  public static final int llOnlineSection = 0x7f090382;
  
  public static final int llRank = 0x7f090383;
  
  public static final int llReportConfirm = 0x7f090384;
  
  public static final int llResult = 0x7f090385;
  
  public static final int llSearch = 0x7f090386;
  
  public static final int llSecondSeats = 0x7f090387;
  
  public static final int llToolbarParent = 0x7f090388;
  
  public static final int llUploadFailure = 0x7f090389;
  
  public static final int llVip = 0x7f09038a;
  
  public static final int llVoiceOperatorPanel = 0x7f09038b;
  
  public static final int ll_adv = 0x7f09038c;
  
  public static final int ll_album = 0x7f09038d;
  
  public static final int ll_auth_select = 0x7f09038e;
  
  public static final int ll_badge_container = 0x7f09038f;
  
  public static final int ll_bank_information = 0x7f090390;
  
  public static final int ll_bottom = 0x7f090391;
  
  public static final int ll_comment = 0x7f090392;
  
  public static final int ll_content = 0x7f090393;
  
  public static final int ll_diamond = 0x7f090394;
  
  public static final int ll_dispatch_order_time = 0x7f090395;
  
  public static final int ll_emoji = 0x7f090396;
  
  public static final int ll_func = 0x7f090397;
  
  public static final int ll_icons = 0x7f090398;
  
  public static final int ll_id_card = 0x7f090399;
  
  public static final int ll_id_card_desc = 0x7f09039a;
  
  public static final int ll_master_status = 0x7f09039b;
  
  public static final int ll_my_earnings = 0x7f09039c;
  
  public static final int ll_my_room = 0x7f09039d;
  
  public static final int ll_nav = 0x7f09039e;
  
  public static final int ll_no = 0x7f09039f;
  
  public static final int ll_order = 0x7f0903a0;
  
  public static final int ll_recharge = 0x7f0903a1;
  
  public static final int ll_report = 0x7f0903a2;
  
  public static final int ll_result = 0x7f0903a3;
  
  public static final int ll_select = 0x7f0903a4;
  
  public static final int ll_skill = 0x7f0903a5;
  
  public static final int ll_tag = 0x7f0903a6;
  
  public static final int ll_tags = 0x7f0903a7;
  
  public static final int ll_tap = 0x7f0903a8;
  
  public static final int ll_title = 0x7f0903a9;
  
  public static final int ll_toolbar = 0x7f0903aa;
  
  public static final int ll_wealth_level = 0x7f0903ab;
  
  public static final int ll_withdraw_count = 0x7f0903ac;
  
  public static final int ll_withdraw_daytoday = 0x7f0903ad;
  
  public static final int ll_withdraw_normal = 0x7f0903ae;
  
  public static final int ll_withdraw_tips = 0x7f0903af;
  
  public static final int llc_income_account = 0x7f0903b0;
  
  public static final int load_more_load_end_view = 0x7f0903b1;
  
  public static final int load_more_load_fail_view = 0x7f0903b2;
  
  public static final int load_more_loading_view = 0x7f0903b3;
  
  public static final int loading_text = 0x7f0903b4;
  
  public static final int loading_tv_message = 0x7f0903b5;
  
  public static final int loading_view = 0x7f0903b6;
  
  public static final int localMusicFragment = 0x7f0903b7;
  
  public static final int lvReportReason = 0x7f0903b8;
  
  /**
   * mBackLayout (0x7f0903b9) and the other names of the form m plus a capital come before mapView
   * (0x7f0903d0), because every capital letter is below 'a' (97).
   */
  public static final int mBackLayout = 0x7f0903b9;
  
  public static final int mCancenl = 0x7f0903ba;
  
  public static final int mChatFriendShipCancelIV = 0x7f0903bb;
  
  public static final int mChatFriendShipFollowIV = 0x7f0903bc;
  
  public static final int mChatFriendShipLayout = 0x7f0903bd;
  
  public static final int mDialogMessageTV = 0x7f0903be;
  
  public static final int mFirstContainerLayout = 0x7f0903bf;
  
  public static final int mFirstContainerLine = 0x7f0903c0;
  
  public static final int mFriendShipIV = 0x7f0903c1;
  
  public static final int mIcon = 0x7f0903c2;
  
  public static final int mJubaoLayout = 0x7f0903c3;
  
  public static final int mLaheiLayout = 0x7f0903c4;
  
  public static final int mOperateDescTV = 0x7f0903c5;
  
  public static final int mRefresh = 0x7f0903c6;
  
  public static final int mShareAppLayout = 0x7f0903c7;
  
  public static final int mShareMomentsLayout = 0x7f0903c8;
  
  public static final int mShareQQLayout = 0x7f0903c9;
  
  public static final int mShareQzoneLayout = 0x7f0903ca;
  
  public static final int mShareWXLayout = 0x7f0903cb;
  
  public static final int mSingleWheel = 0x7f0903cc;
  
  public static final int mSingleWheelTV = 0x7f0903cd;
  
  /**
   * mUserAge (0x7f0903ce), itemUserAge (0x7f090275), userAge (0x7f090705), viewUserAge
   * (0x7f090734), viewAge (0x7f090718) and view_age (0x7f090736) are six unrelated values. Each
   * field has to be chosen by its exact name.
   */
  public static final int mUserAge = 0x7f0903ce;
  
  public static final int mUserDistance = 0x7f0903cf;
  
  public static final int mapView = 0x7f0903d0;
  
  public static final int masked = 0x7f0903d1;
  
  public static final int masterStatus = 0x7f0903d2;
  
  public static final int matrix = 0x7f0903d3;
  
  /**
   * The md_ run fills 0x7f0903d4 to 0x7f0903e3, 16 values. It comes after matrix because at the
   * second character 'a' (97) comes before 'd' (100).
   */
  public static final int md_buttonDefaultNegative = 0x7f0903d4;
  
  public static final int md_buttonDefaultNeutral = 0x7f0903d5;
  
  public static final int md_buttonDefaultPositive = 0x7f0903d6;
  
  public static final int md_content = 0x7f0903d7;
  
  public static final int md_contentListViewFrame = 0x7f0903d8;
  
  public static final int md_contentRecyclerView = 0x7f0903d9;
  
  public static final int md_contentScrollView = 0x7f0903da;
  
  public static final int md_control = 0x7f0903db;
  
  public static final int md_customViewFrame = 0x7f0903dc;
  
  public static final int md_icon = 0x7f0903dd;
  
  public static final int md_label = 0x7f0903de;
  
  public static final int md_minMax = 0x7f0903df;
  
  public static final int md_promptCheckbox = 0x7f0903e0;
  
  public static final int md_root = 0x7f0903e1;
  
  public static final int md_title = 0x7f0903e2;
  
  public static final int md_titleFrame = 0x7f0903e3;
  
  public static final int media_actions = 0x7f0903e4;
  
  public static final int menu_crop = 0x7f0903e5;
  
  public static final int menu_loader = 0x7f0903e6;
  
  public static final int message = 0x7f0903e7;
  
  public static final int messageListView = 0x7f0903e8;
  
  public static final int message_fragment_container = 0x7f0903e9;
  
  /**
   * The message_item_ names run from message_item_alert (0x7f0903ea) to
   * message_item_unsupport_image (0x7f0903fd), 20 values. They follow messageListView and
   * message_fragment_container because 'L' sorts before '_', and "_f" sorts before "_i".
   */
  public static final int message_item_alert = 0x7f0903ea;
  
  public static final int message_item_audio_container = 0x7f0903eb;
  
  public static final int message_item_audio_duration = 0x7f0903ec;
  
  public static final int message_item_audio_playing_animation = 0x7f0903ed;
  
  public static final int message_item_audio_unread_indicator = 0x7f0903ee;
  
  public static final int message_item_body = 0x7f0903ef;
  
  public static final int message_item_content = 0x7f0903f0;
  
  public static final int message_item_name_icon = 0x7f0903f1;
  
  public static final int message_item_name_layout = 0x7f0903f2;
  
  public static final int message_item_nickname = 0x7f0903f3;
  
  public static final int message_item_portrait_left = 0x7f0903f4;
  
  public static final int message_item_portrait_right = 0x7f0903f5;
  
  public static final int message_item_progress = 0x7f0903f6;
  
  public static final int message_item_sticker_image = 0x7f0903f7;
  
  public static final int message_item_thumb_progress_bar = 0x7f0903f8;
  
  public static final int message_item_thumb_progress_cover = 0x7f0903f9;
  
  public static final int message_item_thumb_progress_text = 0x7f0903fa;
  
  public static final int message_item_thumb_thumbnail = 0x7f0903fb;
  
  public static final int message_item_time = 0x7f0903fc;
  
  public static final int message_item_unsupport_image = 0x7f0903fd;
  
  public static final int middle = 0x7f0903fe;
  
  /**
   * min (0x7f0903ff), mini (0x7f090400), mini_content_protection (0x7f090401) and mins
   * (0x7f090402) show prefixes sorting first, and '_' (95) sorting before 's' (115). The low half
   * rolls from 0x03ff to 0x0400 here with no gap.
   */
  public static final int min = 0x7f0903ff;
  
  public static final int mini = 0x7f090400;
  
  public static final int mini_content_protection = 0x7f090401;
  
  public static final int mins = 0x7f090402;
  
  public static final int mirror = 0x7f090403;
  
  public static final int mode_default = 0x7f090404;
  
  public static final int mode_fixed = 0x7f090405;
  
  public static final int mode_shifting = 0x7f090406;
  
  public static final int monospace = 0x7f090407;
  
  public static final int month = 0x7f090408;
  
  public static final int moreActionPanel = 0x7f090409;
  
  public static final int mtrl_child_content_container = 0x7f09040a;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f09040b;
  
  public static final int multiply = 0x7f09040c;
  
  public static final int name = 0x7f09040d;
  
  public static final int nav_controller_view_tag = 0x7f09040e;
  
  public static final int nav_host_fragment_container = 0x7f09040f;
  
  public static final int navigation_header_container = 0x7f090410;
  
  public static final int never = 0x7f090411;
  
  public static final int nextstep = 0x7f090412;
  
  public static final int nim_message_item_text_body = 0x7f090413;
  
  public static final int none = 0x7f090414;
  
  public static final int normal = 0x7f090415;
  
  public static final int notification_background = 0x7f090416;
  
  public static final int notification_main_column = 0x7f090417;
  
  public static final int notification_main_column_container = 0x7f090418;
  
  public static final int nowrap = 0x7f090419;
  
  public static final int numIndicator = 0x7f09041a;
  
  public static final int numIndicatorInside = 0x7f09041b;
  
  public static final int one = 0x7f09041c;
  
  public static final int online_distance_line = 0x7f09041d;
  
  public static final int online_distance_tv = 0x7f09041e;
  
  public static final int online_time_tv = 0x7f09041f;
  
  /**
   * options1 to options3 (0x7f090420 to 0x7f090422) come before optionspicker because the digits
   * (codes 49 to 51) are below 'p' (112).
   */
  public static final int options1 = 0x7f090420;
  
  public static final int options2 = 0x7f090421;
  
  public static final int options3 = 0x7f090422;
  
  public static final int optionspicker = 0x7f090423;
  
  public static final int outline = 0x7f090424;
  
  public static final int outmost_container = 0x7f090425;
  
  public static final int packed = 0x7f090426;
  
  public static final int parallax = 0x7f090427;
  
  public static final int parent = 0x7f090428;
  
  public static final int parentPanel = 0x7f090429;
  
  public static final int parent_matrix = 0x7f09042a;
  
  public static final int pb = 0x7f09042b;
  
  public static final int pbUploading = 0x7f09042c;
  
  public static final int pb_download = 0x7f09042d;
  
  public static final int percent = 0x7f09042e;
  
  public static final int photo_view_item = 0x7f09042f;
  
  public static final int pin = 0x7f090430;
  
  public static final int playbackView = 0x7f090431;
  
  public static final int pointLayout = 0x7f090432;
  
  public static final int position = 0x7f090433;
  
  /**
   * progressBar (0x7f090434) and progress_bar (0x7f090436) are two positions apart.
   * progressBarShowAllphoto sits between them because it extends progressBar and 'S' is below '_'.
   */
  public static final int progressBar = 0x7f090434;
  
  public static final int progressBarShowAllphoto = 0x7f090435;
  
  public static final int progress_bar = 0x7f090436;
  
  public static final int progress_circular = 0x7f090437;
  
  public static final int progress_horizontal = 0x7f090438;
  
  public static final int qfl_gift = 0x7f090439;
  
  public static final int qingxizhao = 0x7f09043a;
  
  /**
   * The qmui_ names occupy 0x7f09043b to 0x7f090444, ten values.
   * qmui_window_inset_keyboard_area_consumer is last because 'w' (119) is the highest first letter
   * among their suffixes.
   */
  public static final int qmui_arch_reused_layout = 0x7f09043b;
  
  public static final int qmui_arch_swipe_layout_in_back = 0x7f09043c;
  
  public static final int qmui_arch_swipe_offset_helper = 0x7f09043d;
  
  public static final int qmui_dialog_edit_input = 0x7f09043e;
  
  public static final int qmui_dialog_edit_right_icon = 0x7f09043f;
  
  public static final int qmui_tab_segment_item_id = 0x7f090440;
  
  public static final int qmui_topbar_item_left_back = 0x7f090441;
  
  public static final int qmui_view_can_not_cache_tag = 0x7f090442;
  
  public static final int qmui_view_offset_helper = 0x7f090443;
  
  public static final int qmui_window_inset_keyboard_area_consumer = 0x7f090444;
  
  public static final int queryLayout = 0x7f090445;
  
  public static final int queryRecyclerView = 0x7f090446;
  
  public static final int radio = 0x7f090447;
  
  public static final int radioGuardView = 0x7f090448;
  
  public static final int rbCheckUserBlack = 0x7f090449;
  
  public static final int rbItemRadioButton = 0x7f09044a;
  
  public static final int rbOrderScore = 0x7f09044b;
  
  public static final int rbRatingBar = 0x7f09044c;
  
  public static final int rcvRoomMsgList = 0x7f09044d;
  
  public static final int recordDuration = 0x7f09044e;
  
  /**
   * recyclerView (0x7f09044f), refreshLayout (0x7f090450) and refresh_layout (0x7f090451) are
   * consecutive. At the third character 'c' (99) comes before 'f' (102), and then 'L' (76) comes
   * before '_' (95).
   */
  public static final int recyclerView = 0x7f09044f;
  
  public static final int refreshLayout = 0x7f090450;
  
  public static final int refresh_layout = 0x7f090451;
  
  public static final int remoteMusicFragment = 0x7f090452;
  
  public static final int renzhenErrorParent = 0x7f090453;
  
  public static final int renzhenSuccessParent = 0x7f090454;
  
  public static final int repeat = 0x7f090455;
  
  public static final int restart = 0x7f090456;
  
  public static final int retry = 0x7f090457;
  
  public static final int rewardAllAnimationView = 0x7f090458;
  
  public static final int rewardAnimationView = 0x7f090459;
  
  public static final int rewardComboView = 0x7f09045a;
  
  public static final int rewardGroupView = 0x7f09045b;
  
  /**
   * right is 0x7f09045c, which is 0x45c − 0x19 = 1091 positions after the upper-case RIGHT.
   * rightToLeft (0x7f09045e) and right_to_left (0x7f090463) are two more values, five apart.
   */
  public static final int right = 0x7f09045c;
  
  public static final int rightBottom = 0x7f09045d;
  
  public static final int rightToLeft = 0x7f09045e;
  
  public static final int rightTop = 0x7f09045f;
  
  public static final int right_icon = 0x7f090460;
  
  public static final int right_side = 0x7f090461;
  
  public static final int right_title_Button = 0x7f090462;
  
  public static final int right_to_left = 0x7f090463;
  
  public static final int rippleBg = 0x7f090464;
  
  public static final int rlAuthTypeParent = 0x7f090465;
  
  public static final int rlBottom = 0x7f090466;
  
  public static final int rlBottomContainer = 0x7f090467;
  
  public static final int rlCopper = 0x7f090468;
  
  public static final int rlErrorPage = 0x7f090469;
  
  public static final int rlGold = 0x7f09046a;
  
  public static final int rlGuest = 0x7f09046b;
  
  public static final int rlLatestContact = 0x7f09046c;
  
  public static final int rlParent = 0x7f09046d;
  
  public static final int rlPersonChatInfo = 0x7f09046e;
  
  public static final int rlPersonInformation = 0x7f09046f;
  
  public static final int rlPlaneTicket = 0x7f090470;
  
  public static final int rlProgressBar = 0x7f090471;
  
  public static final int rlPullUserBlack = 0x7f090472;
  
  public static final int rlRank = 0x7f090473;
  
  public static final int rlResult = 0x7f090474;
  
  public static final int rlRoot = 0x7f090475;
  
  public static final int rlSearch = 0x7f090476;
  
  public static final int rlSilver = 0x7f090477;
  
  public static final int rlTitleContainer = 0x7f090478;
  
  public static final int rlTitleLabel = 0x7f090479;
  
  public static final int rlToolbar = 0x7f09047a;
  
  public static final int rlVideoCover = 0x7f09047b;
  
  public static final int rl_content = 0x7f09047c;
  
  public static final int rl_user_info = 0x7f09047d;
  
  public static final int roomStreamerEffectAnimationView = 0x7f09047e;
  
  public static final int rootFrame = 0x7f09047f;
  
  public static final int root_view = 0x7f090480;
  
  public static final int rotate_scroll_wheel = 0x7f090481;
  
  public static final int row = 0x7f090482;
  
  public static final int row_reverse = 0x7f090483;
  
  public static final int rtv_msg_tip = 0x7f090484;
  
  /**
   * rvAdmins (0x7f090485) starts the camel-case rv names. They end at rvWaitSpeakers (0x7f0904aa),
   * just before rv_album (0x7f0904ab), giving 0x4aa − 0x485 + 1 = 38 values.
   */
  public static final int rvAdmins = 0x7f090485;
  
  public static final int rvAllSkillCategory = 0x7f090486;
  
  public static final int rvBlackList = 0x7f090487;
  
  public static final int rvCanUpSeatUsers = 0x7f090488;
  
  public static final int rvChatroom = 0x7f090489;
  
  public static final int rvChooseSkill = 0x7f09048a;
  
  public static final int rvEmoji = 0x7f09048b;
  
  public static final int rvFan = 0x7f09048c;
  
  public static final int rvFollow = 0x7f09048d;
  
  public static final int rvFriend = 0x7f09048e;
  
  public static final int rvGender = 0x7f09048f;
  
  public static final int rvGift = 0x7f090490;
  
  public static final int rvGiftGroup = 0x7f090491;
  
  public static final int rvGroup = 0x7f090492;
  
  public static final int rvGuard = 0x7f090493;
  
  public static final int rvHobby = 0x7f090494;
  
  public static final int rvHost = 0x7f090495;
  
  public static final int rvImageAlbum = 0x7f090496;
  
  public static final int rvLatestContact = 0x7f090497;
  
  public static final int rvOnline = 0x7f090498;
  
  public static final int rvOnlineMember = 0x7f090499;
  
  public static final int rvOrderList = 0x7f09049a;
  
  public static final int rvOrderMessage = 0x7f09049b;
  
  public static final int rvPrice = 0x7f09049c;
  
  public static final int rvPrizePool = 0x7f09049d;
  
  public static final int rvReason = 0x7f09049e;
  
  public static final int rvReceiveGift = 0x7f09049f;
  
  public static final int rvRecord = 0x7f0904a0;
  
  public static final int rvRewardMic = 0x7f0904a1;
  
  public static final int rvSearchHistory = 0x7f0904a2;
  
  public static final int rvSearchResult = 0x7f0904a3;
  
  public static final int rvSkill = 0x7f0904a4;
  
  public static final int rvSkillManage = 0x7f0904a5;
  
  public static final int rvSkillSku = 0x7f0904a6;
  
  public static final int rvTimeLine = 0x7f0904a7;
  
  public static final int rvTools = 0x7f0904a8;
  
  public static final int rvVideo = 0x7f0904a9;
  
  public static final int rvWaitSpeakers = 0x7f0904aa;
  
  public static final int rv_album = 0x7f0904ab;
  
  public static final int rv_category = 0x7f0904ac;
  
  public static final int rv_chatroom = 0x7f0904ad;
  
  public static final int rv_comment = 0x7f0904ae;
  
  public static final int rv_contact = 0x7f0904af;
  
  public static final int rv_func = 0x7f0904b0;
  
  public static final int rv_god = 0x7f0904b1;
  
  public static final int rv_icons = 0x7f0904b2;
  
  public static final int rv_interaction_message = 0x7f0904b3;
  
  public static final int rv_location = 0x7f0904b4;
  
  public static final int rv_music = 0x7f0904b5;
  
  public static final int rv_my_member = 0x7f0904b6;
  
  public static final int rv_photo = 0x7f0904b7;
  
  public static final int rv_photos = 0x7f0904b8;
  
  public static final int rv_play_list = 0x7f0904b9;
  
  public static final int rv_publish = 0x7f0904ba;
  
  public static final int rv_rank = 0x7f0904bb;
  
  public static final int rv_receive_notification = 0x7f0904bc;
  
  public static final int rv_recommend = 0x7f0904bd;
  
  public static final int rv_send_notification = 0x7f0904be;
  
  public static final int rv_skill = 0x7f0904bf;
  
  public static final int rv_skill_detail = 0x7f0904c0;
  
  public static final int rv_star = 0x7f0904c1;
  
  public static final int rv_sub_comment = 0x7f0904c2;
  
  public static final int rv_timeline = 0x7f0904c3;
  
  public static final int rv_topbar = 0x7f0904c4;
  
  public static final int rv_user_icons = 0x7f0904c5;
  
  public static final int sans = 0x7f0904c6;
  
  public static final int save_image_matrix = 0x7f0904c7;
  
  public static final int save_non_transition_alpha = 0x7f0904c8;
  
  public static final int save_scale_type = 0x7f0904c9;
  
  public static final int sb_video = 0x7f0904ca;
  
  public static final int sb_volume = 0x7f0904cb;
  
  public static final int scale_scroll_wheel = 0x7f0904cc;
  
  public static final int scrPlugin = 0x7f0904cd;
  
  public static final int screen = 0x7f0904ce;
  
  public static final int scroll = 0x7f0904cf;
  
  public static final int scrollIndicatorDown = 0x7f0904d0;
  
  public static final int scrollIndicatorUp = 0x7f0904d1;
  
  /**
   * scrollView (0x7f0904d2) and scroll_view (0x7f0904d3) are adjacent but distinct. scroll
   * (0x7f0904cf) and the two scrollIndicator names come earlier, because a prefix sorts first and
   * 'I' (73) is below 'V' (86).
   */
  public static final int scrollView = 0x7f0904d2;
  
  public static final int scroll_view = 0x7f0904d3;
  
  public static final int scrollable = 0x7f0904d4;
  
  public static final int searchLayout = 0x7f0904d5;
  
  public static final int searchRecyclerView = 0x7f0904d6;
  
  public static final int search_badge = 0x7f0904d7;
  
  public static final int search_bar = 0x7f0904d8;
  
  public static final int search_button = 0x7f0904d9;
  
  public static final int search_close_btn = 0x7f0904da;
  
  public static final int search_edit_frame = 0x7f0904db;
  
  public static final int search_go_btn = 0x7f0904dc;
  
  public static final int search_mag_icon = 0x7f0904dd;
  
  public static final int search_plate = 0x7f0904de;
  
  public static final int search_src_text = 0x7f0904df;
  
  public static final int search_voice_btn = 0x7f0904e0;
  
  public static final int searchbarLayout = 0x7f0904e1;
  
  /**
   * The seat names sort by spelling, not by the order their words suggest: seatEighth, seatFifth,
   * seatFirst, seatFourth, seatHost, seatSecond, seatSeventh, seatSixth, seatThird. So seatFirst
   * is 0x7f0904e4, two after seatEighth at 0x7f0904e2, and seatHost sits in the middle at
   * 0x7f0904e6.
   */
  public static final int seatEighth = 0x7f0904e2;
  
  public static final int seatFifth = 0x7f0904e3;
  
  public static final int seatFirst = 0x7f0904e4;
  
  public static final int seatFourth = 0x7f0904e5;
  
  public static final int seatHost = 0x7f0904e6;
  
  public static final int seatSecond = 0x7f0904e7;
  
  public static final int seatSeventh = 0x7f0904e8;
  
  public static final int seatSixth = 0x7f0904e9;
  
  public static final int seatThird = 0x7f0904ea;
  
  public static final int seat_operate_layout = 0x7f0904eb;
  
  public static final int seat_person_layout = 0x7f0904ec;
  
  public static final int second = 0x7f0904ed;
  
  public static final int secondTabLayout = 0x7f0904ee;
  
  public static final int sectionView = 0x7f0904ef;
  
  public static final int seekBar = 0x7f0904f0;
  
  public static final int seeker = 0x7f0904f1;
  
  public static final int select_dialog_listview = 0x7f0904f2;
  
  public static final int selected = 0x7f0904f3;
  
  public static final int serif = 0x7f0904f4;
  
  public static final int shifting_bottom_navigation_badge = 0x7f0904f5;
  
  public static final int shifting_bottom_navigation_container = 0x7f0904f6;
  
  public static final int shifting_bottom_navigation_icon = 0x7f0904f7;
  
  public static final int shifting_bottom_navigation_title = 0x7f0904f8;
  
  public static final int shijidaozhang = 0x7f0904f9;
  
  public static final int shortcut = 0x7f0904fa;
  
  public static final int shouxufei = 0x7f0904fb;
  
  public static final int showCustom = 0x7f0904fc;
  
  public static final int showHome = 0x7f0904fd;
  
  public static final int showPhotoImg = 0x7f0904fe;
  
  public static final int showTitle = 0x7f0904ff;
  
  public static final int skewerResult = 0x7f090500;
  
  public static final int sku_tab_layout = 0x7f090501;
  
  public static final int sl_root = 0x7f090502;
  
  public static final int smallLabel = 0x7f090503;
  
  public static final int snackbar_action = 0x7f090504;
  
  public static final int snackbar_text = 0x7f090505;
  
  public static final int snap = 0x7f090506;
  
  public static final int snapMargins = 0x7f090507;
  
  public static final int space_around = 0x7f090508;
  
  public static final int space_between = 0x7f090509;
  
  public static final int space_evenly = 0x7f09050a;
  
  public static final int spacer = 0x7f09050b;
  
  public static final int spherical_gl_surface_view = 0x7f09050c;
  
  public static final int split_action_bar = 0x7f09050d;
  
  public static final int spread = 0x7f09050e;
  
  public static final int spread_inside = 0x7f09050f;
  
  public static final int src_atop = 0x7f090510;
  
  public static final int src_in = 0x7f090511;
  
  public static final int src_over = 0x7f090512;
  
  public static final int srivRoomOwnerAvatar = 0x7f090513;
  
  public static final int srivUserAvatar = 0x7f090514;
  
  public static final int srl_classics_arrow = 0x7f090515;
  
  public static final int srl_classics_center = 0x7f090516;
  
  public static final int srl_classics_progress = 0x7f090517;
  
  public static final int srl_classics_title = 0x7f090518;
  
  public static final int srl_classics_update = 0x7f090519;
  
  public static final int srl_location = 0x7f09051a;
  
  public static final int standard = 0x7f09051b;
  
  public static final int start = 0x7f09051c;
  
  public static final int state_aspect_ratio = 0x7f09051d;
  
  public static final int state_current = 0x7f09051e;
  
  public static final int state_default = 0x7f09051f;
  
  public static final int state_exit = 0x7f090520;
  
  public static final int state_origin = 0x7f090521;
  
  public static final int state_rotate = 0x7f090522;
  
  public static final int state_scale = 0x7f090523;
  
  public static final int state_temp = 0x7f090524;
  
  public static final int state_thumb = 0x7f090525;
  
  public static final int state_touch_drag = 0x7f090526;
  
  public static final int state_touch_scale = 0x7f090527;
  
  public static final int status_bar_latest_event_content = 0x7f090528;
  
  public static final int status_layout = 0x7f090529;
  
  public static final int sticker_desc_label = 0x7f09052a;
  
  public static final int sticker_thumb_image = 0x7f09052b;
  
  public static final int stlOrderCenter = 0x7f09052c;
  
  public static final int stretch = 0x7f09052d;
  
  public static final int strokeRipple = 0x7f09052e;
  
  public static final int subTitle = 0x7f09052f;
  
  public static final int submenuarrow = 0x7f090530;
  
  public static final int submit = 0x7f090531;
  
  public static final int submit_area = 0x7f090532;
  
  /**
   * surfaceView (0x7f090533) and surface_view (0x7f090534) follow the same camel-before-underscore
   * rule as scrollView and scroll_view, so they are adjacent values with different names.
   */
  public static final int surfaceView = 0x7f090533;
  
  public static final int surface_view = 0x7f090534;
  
  public static final int sv = 0x7f090535;
  
  public static final int svRoot = 0x7f090536;
  
  public static final int swipe_content = 0x7f090537;
  
  public static final int swipe_left = 0x7f090538;
  
  public static final int swipe_right = 0x7f090539;
  
  /**
   * The switch names, from switchChatRoom (0x7f09053a) to switchUserSendMessageInterval
   * (0x7f090544), are eleven values. switcher (0x7f090545) comes after all of them because every
   * capital letter is below 'e' (101).
   */
  public static final int switchChatRoom = 0x7f09053a;
  
  public static final int switchChatRoomRewardAnimation = 0x7f09053b;
  
  public static final int switchDidiDoraemonKit = 0x7f09053c;
  
  public static final int switchHitEggAnimation = 0x7f09053d;
  
  public static final int switchNewMessageDetail = 0x7f09053e;
  
  public static final int switchNewMessageNotify = 0x7f09053f;
  
  public static final int switchNewMessageSound = 0x7f090540;
  
  public static final int switchNewMessageVibrate = 0x7f090541;
  
  public static final int switchRecordCharm = 0x7f090542;
  
  public static final int switchUpSeatType = 0x7f090543;
  
  public static final int switchUserSendMessageInterval = 0x7f090544;
  
  public static final int switcher = 0x7f090545;
  
  /**
   * tabLayout (0x7f090546) and tab_layout (0x7f09054a) are four apart. tabMode, tabRelation and
   * tabSearchResult sit between them because 'M', 'R' and 'S' are all below '_'.
   */
  public static final int tabLayout = 0x7f090546;
  
  public static final int tabMode = 0x7f090547;
  
  public static final int tabRelation = 0x7f090548;
  
  public static final int tabSearchResult = 0x7f090549;
  
  public static final int tab_layout = 0x7f09054a;
  
  public static final int tab_layout_home = 0x7f09054b;
  
  public static final int table = 0x7f09054c;
  
  public static final int tag_accessibility_actions = 0x7f09054d;
  
  public static final int tag_accessibility_clickable_spans = 0x7f09054e;
  
  public static final int tag_accessibility_heading = 0x7f09054f;
  
  public static final int tag_accessibility_pane_title = 0x7f090550;
  
  public static final int tag_screen_reader_focusable = 0x7f090551;
  
  public static final int tag_transition_group = 0x7f090552;
  
  public static final int tag_unhandled_key_event_manager = 0x7f090553;
  
  public static final int tag_unhandled_key_listeners = 0x7f090554;
  
  public static final int text = 0x7f090555;
  
  public static final int text2 = 0x7f090556;
  
  public static final int textSpacerNoButtons = 0x7f090557;
  
  public static final int textSpacerNoTitle = 0x7f090558;
  
  public static final int textStart = 0x7f090559;
  
  public static final int textView = 0x7f09055a;
  
  public static final int textViewAlreadyRead = 0x7f09055b;
  
  public static final int textViewAlreadySend = 0x7f09055c;
  
  public static final int text_input_password_toggle = 0x7f09055d;
  
  public static final int text_reviewing = 0x7f09055e;
  
  public static final int text_seven_days_hint = 0x7f09055f;
  
  public static final int text_view_rotate = 0x7f090560;
  
  public static final int text_view_scale = 0x7f090561;
  
  public static final int textinput_counter = 0x7f090562;
  
  public static final int textinput_error = 0x7f090563;
  
  public static final int textinput_helper_text = 0x7f090564;
  
  public static final int texture_view = 0x7f090565;
  
  public static final int time = 0x7f090566;
  
  public static final int timepicker = 0x7f090567;
  
  /**
   * title is 0x7f090568. tvTitle (0x7f090624), tv_title (0x7f09066b), txvTitle (0x7f09069d) and
   * txv_title (0x7f0906f2) are four more distinct values, each placed by its own leading
   * characters.
   */
  public static final int title = 0x7f090568;
  
  public static final int titleDividerNoCustom = 0x7f090569;
  
  public static final int titleView = 0x7f09056a;
  
  public static final int title_container = 0x7f09056b;
  
  public static final int title_template = 0x7f09056c;
  
  public static final int tixianjine = 0x7f09056d;
  
  public static final int togetherSuccessView = 0x7f09056e;
  
  public static final int toolbar = 0x7f09056f;
  
  /**
   * top, at 0x7f090570, is followed by topPanel, topToBottom and then the top_ names. Among the
   * top_t names, top_three (0x7f090574), top_to_bottom (0x7f090575) and top_two (0x7f090576) order
   * by 'h' (104), 'o' (111) and 'w' (119). topToBottom (0x7f090572) is three positions before
   * top_to_bottom.
   */
  public static final int top = 0x7f090570;
  
  public static final int topPanel = 0x7f090571;
  
  public static final int topToBottom = 0x7f090572;
  
  public static final int top_one = 0x7f090573;
  
  public static final int top_three = 0x7f090574;
  
  public static final int top_to_bottom = 0x7f090575;
  
  public static final int top_two = 0x7f090576;
  
  public static final int touch_outside = 0x7f090577;
  
  public static final int transition_current_scene = 0x7f090578;
  
  public static final int transition_layout_save = 0x7f090579;
  
  public static final int transition_position = 0x7f09057a;
  
  public static final int transition_scene_layoutid_cache = 0x7f09057b;
  
  public static final int transition_transform = 0x7f09057c;
  
  /**
   * triangle (0x7f09057d) and TRIANGLE (0x7f090021) differ by 0x55c, which is 1372 positions.
   */
  public static final int triangle = 0x7f09057d;
  
  /**
   * tvAcceptOrder (0x7f09057e) starts the camel-case tv names. They run to tvZonge at 0x7f09063a,
   * which is 0x63a − 0x57e + 1 = 189 values.
   */
  public static final int tvAcceptOrder = 0x7f09057e;
  
  public static final int tvAddress = 0x7f09057f;
  
  public static final int tvAgeInfo = 0x7f090580;
  
  public static final int tvAllMic = 0x7f090581;
  
  public static final int tvAudioChatRoomTitle = 0x7f090582;
  
  public static final int tvAudioDur = 0x7f090583;
  
  public static final int tvAudioFlag = 0x7f090584;
  
  public static final int tvAuditingTip = 0x7f090585;
  
  public static final int tvAuthFailReason = 0x7f090586;
  
  public static final int tvAuthStatus = 0x7f090587;
  
  public static final int tvBalance = 0x7f090588;
  
  public static final int tvBindWeChatOrQQ = 0x7f090589;
  
  public static final int tvBucketCount = 0x7f09058a;
  
  public static final int tvBucketName = 0x7f09058b;
  
  public static final int tvCanDrawMony = 0x7f09058c;
  
  public static final int tvCancel = 0x7f09058d;
  
  public static final int tvCharm = 0x7f09058e;
  
  public static final int tvChatroomName = 0x7f09058f;
  
  public static final int tvClearHistory = 0x7f090590;
  
  public static final int tvClearQueue = 0x7f090591;
  
  public static final int tvCompleteDispatchOrder = 0x7f090592;
  
  public static final int tvConfirm = 0x7f090593;
  
  public static final int tvContactName = 0x7f090594;
  
  public static final int tvContent = 0x7f090595;
  
  public static final int tvCount = 0x7f090596;
  
  public static final int tvCreateChat = 0x7f090597;
  
  public static final int tvCreateOrder = 0x7f090598;
  
  public static final int tvCreateTime = 0x7f090599;
  
  /**
   * tvDiaPrice (0x7f09059a) comes before tvDiamond (0x7f09059d) because after "tvDia" the
   * characters are 'P' (80) and 'm' (109). tvDiamond then precedes tvDiamondCount, tvDiamondPrice
   * and tvDiamondSpace as their prefix.
   */
  public static final int tvDiaPrice = 0x7f09059a;
  
  public static final int tvDiaTime = 0x7f09059b;
  
  public static final int tvDiaTitle = 0x7f09059c;
  
  public static final int tvDiamond = 0x7f09059d;
  
  public static final int tvDiamondCount = 0x7f09059e;
  
  public static final int tvDiamondPrice = 0x7f09059f;
  
  public static final int tvDiamondSpace = 0x7f0905a0;
  
  public static final int tvDispatchAvageTime = 0x7f0905a1;
  
  public static final int tvDispatchAvageTimeDesc = 0x7f0905a2;
  
  public static final int tvDispatchFailureRate = 0x7f0905a3;
  
  public static final int tvDispatchOrderCount = 0x7f0905a4;
  
  public static final int tvDispatchOrderCountDesc = 0x7f0905a5;
  
  public static final int tvDispatchPassedTime = 0x7f0905a6;
  
  public static final int tvDispatchPleasedRate = 0x7f0905a7;
  
  public static final int tvDispatchSellerCount = 0x7f0905a8;
  
  public static final int tvDispatchSuccessRate = 0x7f0905a9;
  
  public static final int tvDrawCash = 0x7f0905aa;
  
  public static final int tvEmptyDesc = 0x7f0905ab;
  
  public static final int tvEmptyTip = 0x7f0905ac;
  
  public static final int tvEnter = 0x7f0905ad;
  
  public static final int tvExchangeBtn = 0x7f0905ae;
  
  public static final int tvFanCount = 0x7f0905af;
  
  public static final int tvFansCount = 0x7f0905b0;
  
  public static final int tvFengexian = 0x7f0905b1;
  
  public static final int tvFollowCount = 0x7f0905b2;
  
  public static final int tvGender = 0x7f0905b3;
  
  public static final int tvGiftBox = 0x7f0905b4;
  
  public static final int tvGiftCount = 0x7f0905b5;
  
  public static final int tvGiftGroupText = 0x7f0905b6;
  
  public static final int tvGiftLimit = 0x7f0905b7;
  
  public static final int tvGiftName = 0x7f0905b8;
  
  public static final int tvGiftNormal = 0x7f0905b9;
  
  public static final int tvGiftTime = 0x7f0905ba;
  
  public static final int tvGiftValue = 0x7f0905bb;
  
  public static final int tvGive = 0x7f0905bc;
  
  public static final int tvGiveupDispatchOrder = 0x7f0905bd;
  
  public static final int tvGroupName = 0x7f0905be;
  
  public static final int tvGuardMedal = 0x7f0905bf;
  
  public static final int tvHeaderTitle = 0x7f0905c0;
  
  public static final int tvHelp = 0x7f0905c1;
  
  public static final int tvHidenChatRoom = 0x7f0905c2;
  
  public static final int tvHitEggCostDiamond = 0x7f0905c3;
  
  public static final int tvHobbyCount = 0x7f0905c4;
  
  public static final int tvHobbyName = 0x7f0905c5;
  
  public static final int tvHobbyTitle = 0x7f0905c6;
  
  public static final int tvHostName = 0x7f0905c7;
  
  public static final int tvHostTag = 0x7f0905c8;
  
  public static final int tvImageSend = 0x7f0905c9;
  
  public static final int tvInviteHint = 0x7f0905ca;
  
  public static final int tvItemTitle = 0x7f0905cb;
  
  public static final int tvKey = 0x7f0905cc;
  
  public static final int tvLaHei = 0x7f0905cd;
  
  public static final int tvLatestContactHeader = 0x7f0905ce;
  
  public static final int tvLimitTimeHint = 0x7f0905cf;
  
  public static final int tvLoading = 0x7f0905d0;
  
  public static final int tvMemberCount = 0x7f0905d1;
  
  public static final int tvMessageNotify = 0x7f0905d2;
  
  public static final int tvMicIndex = 0x7f0905d3;
  
  public static final int tvMinus = 0x7f0905d4;
  
  public static final int tvMulFlag = 0x7f0905d5;
  
  public static final int tvName = 0x7f0905d6;
  
  public static final int tvNewPhoneNumber = 0x7f0905d7;
  
  /**
   * tvNickName (0x7f0905d8) and tvNickname (0x7f0905d9) are adjacent but distinct, because 'N'
   * (78) sorts before 'n' (110).
   */
  public static final int tvNickName = 0x7f0905d8;
  
  public static final int tvNickname = 0x7f0905d9;
  
  public static final int tvNoMore = 0x7f0905da;
  
  public static final int tvNotify = 0x7f0905db;
  
  public static final int tvNumber = 0x7f0905dc;
  
  public static final int tvOnlineCount = 0x7f0905dd;
  
  public static final int tvOnlineTime = 0x7f0905de;
  
  public static final int tvOpenChatRoom = 0x7f0905df;
  
  public static final int tvOrderAgain = 0x7f0905e0;
  
  public static final int tvOrderNo = 0x7f0905e1;
  
  public static final int tvOrderPrice = 0x7f0905e2;
  
  public static final int tvOrderRemark = 0x7f0905e3;
  
  public static final int tvOrderScore = 0x7f0905e4;
  
  public static final int tvOrderStatus = 0x7f0905e5;
  
  public static final int tvOrderSystemRemark = 0x7f0905e6;
  
  public static final int tvOrderTime = 0x7f0905e7;
  
  public static final int tvOrderTimePassed = 0x7f0905e8;
  
  public static final int tvPayOrder = 0x7f0905e9;
  
  public static final int tvPayStatus = 0x7f0905ea;
  
  public static final int tvPersonChatDescription = 0x7f0905eb;
  
  public static final int tvPersonChatTitle = 0x7f0905ec;
  
  public static final int tvPhotoAlbum = 0x7f0905ed;
  
  public static final int tvPlus = 0x7f0905ee;
  
  public static final int tvPoiAddress = 0x7f0905ef;
  
  public static final int tvPoiName = 0x7f0905f0;
  
  public static final int tvPreview = 0x7f0905f1;
  
  public static final int tvPrice = 0x7f0905f2;
  
  public static final int tvPriceDesc = 0x7f0905f3;
  
  public static final int tvQuery = 0x7f0905f4;
  
  public static final int tvRank = 0x7f0905f5;
  
  public static final int tvRateConfirm = 0x7f0905f6;
  
  public static final int tvRateContent = 0x7f0905f7;
  
  public static final int tvRateNickName = 0x7f0905f8;
  
  public static final int tvRateOrder = 0x7f0905f9;
  
  public static final int tvRateTime = 0x7f0905fa;
  
  public static final int tvRecharge = 0x7f0905fb;
  
  public static final int tvRechargeLabel = 0x7f0905fc;
  
  public static final int tvRecordComplete = 0x7f0905fd;
  
  public static final int tvRecordDurRemind = 0x7f0905fe;
  
  public static final int tvRecordHint = 0x7f0905ff;
  
  public static final int tvRecordPlay = 0x7f090600;
  
  public static final int tvRecordTime = 0x7f090601;
  
  public static final int tvRecrop = 0x7f090602;
  
  public static final int tvReload = 0x7f090603;
  
  public static final int tvRemark = 0x7f090604;
  
  public static final int tvRemove = 0x7f090605;
  
  public static final int tvReportReason = 0x7f090606;
  
  public static final int tvReportUser = 0x7f090607;
  
  public static final int tvReward = 0x7f090608;
  
  public static final int tvRoomName = 0x7f090609;
  
  public static final int tvRoomType = 0x7f09060a;
  
  public static final int tvRuleTitle = 0x7f09060b;
  
  public static final int tvSearchCancel = 0x7f09060c;
  
  public static final int tvSelectAmount = 0x7f09060d;
  
  public static final int tvSeparator = 0x7f09060e;
  
  public static final int tvShiyin = 0x7f09060f;
  
  public static final int tvShowDetail = 0x7f090610;
  
  public static final int tvSingleNickName = 0x7f090611;
  
  public static final int tvSkillBriefDesc = 0x7f090612;
  
  public static final int tvSkillConfirm = 0x7f090613;
  
  public static final int tvSkillLevel = 0x7f090614;
  
  public static final int tvSkillName = 0x7f090615;
  
  public static final int tvSkillOrderCount = 0x7f090616;
  
  public static final int tvSkillPrice = 0x7f090617;
  
  public static final int tvSkillRateCount = 0x7f090618;
  
  public static final int tvSkillRateScore = 0x7f090619;
  
  public static final int tvSkillStatus = 0x7f09061a;
  
  public static final int tvSkillTime = 0x7f09061b;
  
  public static final int tvStepChoice = 0x7f09061c;
  
  public static final int tvStepPrepare = 0x7f09061d;
  
  public static final int tvStepPublish = 0x7f09061e;
  
  public static final int tvSubmit = 0x7f09061f;
  
  public static final int tvSuccessRate = 0x7f090620;
  
  public static final int tvTempMute = 0x7f090621;
  
  public static final int tvTimeLine = 0x7f090622;
  
  public static final int tvTimeSpan = 0x7f090623;
  
  public static final int tvTitle = 0x7f090624;
  
  public static final int tvTitleEmptyText = 0x7f090625;
  
  public static final int tvTitlePreview = 0x7f090626;
  
  public static final int tvTitleSendPhoto = 0x7f090627;
  
  public static final int tvToHome = 0x7f090628;
  
  public static final int tvToNickName = 0x7f090629;
  
  public static final int tvToPrevRoomWeeklyRevenue = 0x7f09062a;
  
  public static final int tvTotalPay = 0x7f09062b;
  
  public static final int tvTotalPrice = 0x7f09062c;
  
  public static final int tvTotalPriceDesc = 0x7f09062d;
  
  public static final int tvUseVideo = 0x7f09062e;
  
  public static final int tvUserId = 0x7f09062f;
  
  public static final int tvUserName = 0x7f090630;
  
  public static final int tvUserNo = 0x7f090631;
  
  public static final int tvUserSign = 0x7f090632;
  
  public static final int tvVideoDuration = 0x7f090633;
  
  public static final int tvVideoProgress = 0x7f090634;
  
  public static final int tvVoiceCancel = 0x7f090635;
  
  public static final int tvVoiceSend = 0x7f090636;
  
  public static final int tvVoiceTip = 0x7f090637;
  
  public static final int tvWithdrawSettingDesc = 0x7f090638;
  
  public static final int tvYourself = 0x7f090639;
  
  public static final int tvZonge = 0x7f09063a;
  
  /**
   * tv_authentication, at 0x7f09063b, starts the tv_ run. That run ends at tv_withdraw_to_account,
   * 0x7f090673, making 57 values.
   */
  public static final int tv_authentication = 0x7f09063b;
  
  public static final int tv_bank_card_number = 0x7f09063c;
  
  public static final int tv_bank_desc = 0x7f09063d;
  
  public static final int tv_cancel = 0x7f09063e;
  
  public static final int tv_cert_desc = 0x7f09063f;
  
  public static final int tv_charm_value = 0x7f090640;
  
  public static final int tv_confirm = 0x7f090641;
  
  public static final int tv_copper = 0x7f090642;
  
  public static final int tv_count = 0x7f090643;
  
  public static final int tv_date_time = 0x7f090644;
  
  public static final int tv_daytoday_time = 0x7f090645;
  
  public static final int tv_describe = 0x7f090646;
  
  public static final int tv_diamond = 0x7f090647;
  
  public static final int tv_diamond_take = 0x7f090648;
  
  public static final int tv_error_notice = 0x7f090649;
  
  public static final int tv_failure = 0x7f09064a;
  
  public static final int tv_func_desc = 0x7f09064b;
  
  public static final int tv_gold = 0x7f09064c;
  
  public static final int tv_guardian_identify = 0x7f09064d;
  
  public static final int tv_guardian_identify_tips = 0x7f09064e;
  
  public static final int tv_header = 0x7f09064f;
  
  public static final int tv_hint = 0x7f090650;
  
  public static final int tv_income_detail = 0x7f090651;
  
  /**
   * tv_item1 and tv_item2 (0x7f090652 and 0x7f090653) and tv_m1 to tv_m3 (0x7f090658 to
   * 0x7f09065a) have single-digit suffixes, so their text order matches their numeric order.
   */
  public static final int tv_item1 = 0x7f090652;
  
  public static final int tv_item2 = 0x7f090653;
  
  public static final int tv_jingshi_cost = 0x7f090654;
  
  public static final int tv_jingshi_help = 0x7f090655;
  
  public static final int tv_load_more_message = 0x7f090656;
  
  public static final int tv_location = 0x7f090657;
  
  public static final int tv_m1 = 0x7f090658;
  
  public static final int tv_m2 = 0x7f090659;
  
  public static final int tv_m3 = 0x7f09065a;
  
  public static final int tv_message = 0x7f09065b;
  
  public static final int tv_money_tip = 0x7f09065c;
  
  public static final int tv_msg = 0x7f09065d;
  
  public static final int tv_nav_center = 0x7f09065e;
  
  public static final int tv_nav_left = 0x7f09065f;
  
  public static final int tv_nav_right = 0x7f090660;
  
  public static final int tv_nickname = 0x7f090661;
  
  public static final int tv_normal_time = 0x7f090662;
  
  public static final int tv_progress = 0x7f090663;
  
  public static final int tv_prompt = 0x7f090664;
  
  public static final int tv_revenue_count = 0x7f090665;
  
  public static final int tv_revenue_help = 0x7f090666;
  
  public static final int tv_silver = 0x7f090667;
  
  public static final int tv_tab_title = 0x7f090668;
  
  public static final int tv_time_tips = 0x7f090669;
  
  public static final int tv_tip = 0x7f09066a;
  
  public static final int tv_title = 0x7f09066b;
  
  public static final int tv_to_write = 0x7f09066c;
  
  public static final int tv_total_money = 0x7f09066d;
  
  public static final int tv_total_money_desc = 0x7f09066e;
  
  public static final int tv_verify_tips = 0x7f09066f;
  
  public static final int tv_withdraw_money = 0x7f090670;
  
  public static final int tv_withdraw_notice = 0x7f090671;
  
  public static final int tv_withdraw_service_charge = 0x7f090672;
  
  public static final int tv_withdraw_to_account = 0x7f090673;
  
  /**
   * txvAdminCount (0x7f090674) comes after every tv name because at the second character 'x' (120)
   * is above 'v' (118). The camel-case txv run ends at txvXingZuoDesc (0x7f0906a0), making 45
   * values.
   */
  public static final int txvAdminCount = 0x7f090674;
  
  public static final int txvBalance = 0x7f090675;
  
  public static final int txvBoxGiftCount = 0x7f090676;
  
  public static final int txvCancel = 0x7f090677;
  
  public static final int txvCharm = 0x7f090678;
  
  public static final int txvCopper = 0x7f090679;
  
  public static final int txvCopperSurplusTime = 0x7f09067a;
  
  public static final int txvCount = 0x7f09067b;
  
  public static final int txvEmojiName = 0x7f09067c;
  
  public static final int txvEnterMsg = 0x7f09067d;
  
  public static final int txvEnterName = 0x7f09067e;
  
  public static final int txvGiftCount = 0x7f09067f;
  
  public static final int txvGiftName = 0x7f090680;
  
  public static final int txvGiftPrice = 0x7f090681;
  
  public static final int txvGold = 0x7f090682;
  
  public static final int txvGoldSurplusTime = 0x7f090683;
  
  public static final int txvGroupName = 0x7f090684;
  
  public static final int txvHobby = 0x7f090685;
  
  public static final int txvHobbyDesc = 0x7f090686;
  
  public static final int txvHostName = 0x7f090687;
  
  public static final int txvId = 0x7f090688;
  
  public static final int txvIdNo = 0x7f090689;
  
  public static final int txvIndex = 0x7f09068a;
  
  public static final int txvLoadingTip = 0x7f09068b;
  
  public static final int txvMemberCount = 0x7f09068c;
  
  public static final int txvMoney = 0x7f09068d;
  
  public static final int txvName = 0x7f09068e;
  
  public static final int txvNickname = 0x7f09068f;
  
  public static final int txvNoResult = 0x7f090690;
  
  public static final int txvNotifyCount = 0x7f090691;
  
  public static final int txvOtherCount = 0x7f090692;
  
  public static final int txvReason = 0x7f090693;
  
  public static final int txvRewardName = 0x7f090694;
  
  public static final int txvRoomName = 0x7f090695;
  
  public static final int txvRoomPopularity = 0x7f090696;
  
  public static final int txvSendTogether = 0x7f090697;
  
  public static final int txvSign = 0x7f090698;
  
  public static final int txvSignDesc = 0x7f090699;
  
  public static final int txvSilver = 0x7f09069a;
  
  public static final int txvSilverSurplusTime = 0x7f09069b;
  
  public static final int txvTemplate = 0x7f09069c;
  
  public static final int txvTitle = 0x7f09069d;
  
  public static final int txvUserName = 0x7f09069e;
  
  public static final int txvXingZuo = 0x7f09069f;
  
  public static final int txvXingZuoDesc = 0x7f0906a0;
  
  /**
   * txv_account (0x7f0906a1) follows txvXingZuoDesc because 'X' (88) is below '_' (95). The txv_
   * run ends at txv_type (0x7f0906f6), making 86 values.
   */
  public static final int txv_account = 0x7f0906a1;
  
  public static final int txv_account_sec = 0x7f0906a2;
  
  public static final int txv_address_time = 0x7f0906a3;
  
  public static final int txv_agree = 0x7f0906a4;
  
  public static final int txv_agreement = 0x7f0906a5;
  
  public static final int txv_album_name = 0x7f0906a6;
  
  public static final int txv_auth = 0x7f0906a7;
  
  public static final int txv_bind = 0x7f0906a8;
  
  public static final int txv_change = 0x7f0906a9;
  
  public static final int txv_channel = 0x7f0906aa;
  
  public static final int txv_charm = 0x7f0906ab;
  
  public static final int txv_comment = 0x7f0906ac;
  
  public static final int txv_comment_count = 0x7f0906ad;
  
  public static final int txv_content = 0x7f0906ae;
  
  public static final int txv_content_sub = 0x7f0906af;
  
  /**
   * txv_content_sub1 (0x7f0906b0) follows txv_content_sub (0x7f0906af) under the prefix rule, and
   * txv_content_sub itself follows txv_content (0x7f0906ae).
   */
  public static final int txv_content_sub1 = 0x7f0906b0;
  
  public static final int txv_count = 0x7f0906b1;
  
  public static final int txv_cur_music_author = 0x7f0906b2;
  
  public static final int txv_cur_music_title = 0x7f0906b3;
  
  public static final int txv_current = 0x7f0906b4;
  
  public static final int txv_date = 0x7f0906b5;
  
  public static final int txv_date_title = 0x7f0906b6;
  
  public static final int txv_desc = 0x7f0906b7;
  
  public static final int txv_diamond = 0x7f0906b8;
  
  public static final int txv_diamond_help = 0x7f0906b9;
  
  public static final int txv_empty_desc = 0x7f0906ba;
  
  public static final int txv_err = 0x7f0906bb;
  
  public static final int txv_fans = 0x7f0906bc;
  
  public static final int txv_fans_count = 0x7f0906bd;
  
  public static final int txv_follow = 0x7f0906be;
  
  public static final int txv_follow_count = 0x7f0906bf;
  
  public static final int txv_full_notification = 0x7f0906c0;
  
  public static final int txv_gender = 0x7f0906c1;
  
  public static final int txv_gender_desc = 0x7f0906c2;
  
  public static final int txv_get_verify_code = 0x7f0906c3;
  
  public static final int txv_gift = 0x7f0906c4;
  
  public static final int txv_gift_count = 0x7f0906c5;
  
  public static final int txv_gift_name = 0x7f0906c6;
  
  public static final int txv_group_title = 0x7f0906c7;
  
  public static final int txv_host_name = 0x7f0906c8;
  
  public static final int txv_id = 0x7f0906c9;
  
  public static final int txv_index = 0x7f0906ca;
  
  public static final int txv_indicator = 0x7f0906cb;
  
  public static final int txv_intimacy_value = 0x7f0906cc;
  
  public static final int txv_location = 0x7f0906cd;
  
  public static final int txv_location_detail = 0x7f0906ce;
  
  public static final int txv_mark = 0x7f0906cf;
  
  public static final int txv_moments = 0x7f0906d0;
  
  public static final int txv_moments_count = 0x7f0906d1;
  
  public static final int txv_more = 0x7f0906d2;
  
  public static final int txv_music_author = 0x7f0906d3;
  
  public static final int txv_music_title = 0x7f0906d4;
  
  public static final int txv_music_uploader = 0x7f0906d5;
  
  public static final int txv_name = 0x7f0906d6;
  
  public static final int txv_no_start = 0x7f0906d7;
  
  public static final int txv_online_status = 0x7f0906d8;
  
  public static final int txv_online_title = 0x7f0906d9;
  
  public static final int txv_pb = 0x7f0906da;
  
  public static final int txv_position = 0x7f0906db;
  
  public static final int txv_price = 0x7f0906dc;
  
  public static final int txv_pwd_set = 0x7f0906dd;
  
  public static final int txv_rate = 0x7f0906de;
  
  public static final int txv_richer = 0x7f0906df;
  
  public static final int txv_room_name = 0x7f0906e0;
  
  public static final int txv_ruler = 0x7f0906e1;
  
  public static final int txv_sec = 0x7f0906e2;
  
  public static final int txv_select = 0x7f0906e3;
  
  public static final int txv_service = 0x7f0906e4;
  
  public static final int txv_skill = 0x7f0906e5;
  
  public static final int txv_skill_name = 0x7f0906e6;
  
  public static final int txv_skill_price = 0x7f0906e7;
  
  public static final int txv_star = 0x7f0906e8;
  
  public static final int txv_star_count = 0x7f0906e9;
  
  public static final int txv_start = 0x7f0906ea;
  
  public static final int txv_status = 0x7f0906eb;
  
  public static final int txv_sub_title = 0x7f0906ec;
  
  public static final int txv_time = 0x7f0906ed;
  
  public static final int txv_time_end = 0x7f0906ee;
  
  public static final int txv_time_start = 0x7f0906ef;
  
  public static final int txv_tip = 0x7f0906f0;
  
  public static final int txv_tip_branch_bank = 0x7f0906f1;
  
  public static final int txv_title = 0x7f0906f2;
  
  public static final int txv_title_play_list = 0x7f0906f3;
  
  public static final int txv_title_skill_img = 0x7f0906f4;
  
  public static final int txv_title_skill_sample = 0x7f0906f5;
  
  public static final int txv_type = 0x7f0906f6;
  
  /**
   * type_circle (0x7f0906f7) and type_rect (0x7f0906f8) follow txv_type because at the second
   * character 'y' (121) is above 'x' (120).
   */
  public static final int type_circle = 0x7f0906f7;
  
  public static final int type_rect = 0x7f0906f8;
  
  public static final int ucrop = 0x7f0906f9;
  
  public static final int ucrop_frame = 0x7f0906fa;
  
  public static final int ucrop_photobox = 0x7f0906fb;
  
  public static final int underline = 0x7f0906fc;
  
  public static final int uniform = 0x7f0906fd;
  
  public static final int unlabeled = 0x7f0906fe;
  
  public static final int unread_number_tip = 0x7f0906ff;
  
  /**
   * up (0x7f090700) follows unread_number_tip (0x7f0906ff) because, after 'u', 'n' (110) is below
   * 'p' (112). The low half rolls from 0x06ff to 0x0700 here with no value skipped.
   */
  public static final int up = 0x7f090700;
  
  public static final int upSkillSell = 0x7f090701;
  
  public static final int upload_success_layout = 0x7f090702;
  
  public static final int uploading_layout = 0x7f090703;
  
  public static final int useLogo = 0x7f090704;
  
  public static final int userAge = 0x7f090705;
  
  public static final int userAvatar = 0x7f090706;
  
  public static final int userDistance = 0x7f090707;
  
  public static final int userFollow = 0x7f090708;
  
  public static final int userInfoView = 0x7f090709;
  
  public static final int userName = 0x7f09070a;
  
  public static final int userNameParent = 0x7f09070b;
  
  public static final int userNameType = 0x7f09070c;
  
  public static final int v_divider = 0x7f09070d;
  
  public static final int value = 0x7f09070e;
  
  public static final int verify_code = 0x7f09070f;
  
  public static final int vertical = 0x7f090710;
  
  public static final int vgResult = 0x7f090711;
  
  public static final int video = 0x7f090712;
  
  public static final int video_container = 0x7f090713;
  
  public static final int video_cover = 0x7f090714;
  
  public static final int video_decoder_gl_surface_view = 0x7f090715;
  
  public static final int video_flag = 0x7f090716;
  
  public static final int video_view = 0x7f090717;
  
  /**
   * viewAge (0x7f090718) and view_age (0x7f090736) are thirty positions apart. Every camel-case
   * view name sorts before every view_ name, because capitals are below the underscore.
   */
  public static final int viewAge = 0x7f090718;
  
  public static final int viewBottom = 0x7f090719;
  
  public static final int viewBottomLine = 0x7f09071a;
  
  public static final int viewDashangGroupCount = 0x7f09071b;
  
  public static final int viewEmpty = 0x7f09071c;
  
  public static final int viewGodCategory = 0x7f09071d;
  
  public static final int viewHitEggHelp = 0x7f09071e;
  
  public static final int viewHitEggPrizePool = 0x7f09071f;
  
  public static final int viewHitEggRecord = 0x7f090720;
  
  public static final int viewHitEggResult = 0x7f090721;
  
  public static final int viewHobbies = 0x7f090722;
  
  public static final int viewLine = 0x7f090723;
  
  public static final int viewLine1 = 0x7f090724;
  
  public static final int viewLine2 = 0x7f090725;
  
  public static final int viewLine3 = 0x7f090726;
  
  public static final int viewLineAfterPublish = 0x7f090727;
  
  public static final int viewLineBeforeChoice = 0x7f090728;
  
  public static final int viewLineBeforePrepare = 0x7f090729;
  
  public static final int viewLineBeforePublish = 0x7f09072a;
  
  public static final int viewMask = 0x7f09072b;
  
  public static final int viewNickname = 0x7f09072c;
  
  /**
   * viewPager (0x7f09072d) and view_pager (0x7f09073f) are two separate values, 18 apart.
   * viewPhotoPager, at 0x7f09072e, follows viewPager because 'a' (97) is below 'h' (104).
   */
  public static final int viewPager = 0x7f09072d;
  
  public static final int viewPhotoPager = 0x7f09072e;
  
  public static final int viewResult = 0x7f09072f;
  
  public static final int viewSearch = 0x7f090730;
  
  public static final int viewSign = 0x7f090731;
  
  public static final int viewSpace = 0x7f090732;
  
  public static final int viewTopLine = 0x7f090733;
  
  public static final int viewUserAge = 0x7f090734;
  
  public static final int viewXingZuo = 0x7f090735;
  
  public static final int view_age = 0x7f090736;
  
  public static final int view_avatart = 0x7f090737;
  
  public static final int view_decoration = 0x7f090738;
  
  public static final int view_flipper = 0x7f090739;
  
  public static final int view_image_watcher = 0x7f09073a;
  
  public static final int view_line = 0x7f09073b;
  
  public static final int view_offset_helper = 0x7f09073c;
  
  public static final int view_online = 0x7f09073d;
  
  public static final int view_overlay = 0x7f09073e;
  
  public static final int view_pager = 0x7f09073f;
  
  public static final int view_placeholder = 0x7f090740;
  
  public static final int view_red_dot = 0x7f090741;
  
  public static final int view_result = 0x7f090742;
  
  public static final int view_skill_audio = 0x7f090743;
  
  /**
   * visible (0x7f090744) and visible_removing_fragment_view_tag (0x7f090745) show the prefix rule
   * once more. visible itself follows view_skill_audio because at the third character 'e' (101) is
   * below 's' (115).
   */
  public static final int visible = 0x7f090744;
  
  public static final int visible_removing_fragment_view_tag = 0x7f090745;
  
  /**
   * vpBoxGift (0x7f090746) starts the vp names. The camel-case ones run to vpUser (0x7f09074b),
   * and then the vp_ names run from vp_affinity to vp_user_home (0x7f090757).
   */
  public static final int vpBoxGift = 0x7f090746;
  
  public static final int vpGift = 0x7f090747;
  
  public static final int vpOrderCenter = 0x7f090748;
  
  public static final int vpSearchResult = 0x7f090749;
  
  public static final int vpSkillSku = 0x7f09074a;
  
  public static final int vpUser = 0x7f09074b;
  
  public static final int vp_affinity = 0x7f09074c;
  
  public static final int vp_affinity_notification = 0x7f09074d;
  
  public static final int vp_chat_room_list = 0x7f09074e;
  
  public static final int vp_comment_star = 0x7f09074f;
  
  public static final int vp_emoji = 0x7f090750;
  
  public static final int vp_guide = 0x7f090751;
  
  public static final int vp_home = 0x7f090752;
  
  public static final int vp_image = 0x7f090753;
  
  public static final int vp_photos = 0x7f090754;
  
  public static final int vp_rank_container = 0x7f090755;
  
  public static final int vp_timeline = 0x7f090756;
  
  public static final int vp_user_home = 0x7f090757;
  
  public static final int vsBlindDateAction = 0x7f090758;
  
  public static final int vsBlindDateAnimation = 0x7f090759;
  
  public static final int vsBossBg = 0x7f09075a;
  
  public static final int vsEmoji = 0x7f09075b;
  
  public static final int vsProgress = 0x7f09075c;
  
  public static final int vsRewardAll = 0x7f09075d;
  
  public static final int vsSeatBg = 0x7f09075e;
  
  public static final int vsSeatFrame = 0x7f09075f;
  
  public static final int vsSkewer = 0x7f090760;
  
  public static final int vsStreamerEffect = 0x7f090761;
  
  public static final int vs_empty = 0x7f090762;
  
  public static final int vvSplit = 0x7f090763;
  
  public static final int web_view = 0x7f090764;
  
  public static final int wheelContent = 0x7f090765;
  
  public static final int when_playing = 0x7f090766;
  
  public static final int withText = 0x7f090767;
  
  /**
   * wrap (0x7f090768), wrap_content and wrap_reverse come in prefix order. wrapper_controls
   * (0x7f09076b) follows them because, after "wrap", the underscore (95) is below 'p' (112).
   */
  public static final int wrap = 0x7f090768;
  
  public static final int wrap_content = 0x7f090769;
  
  public static final int wrap_reverse = 0x7f09076a;
  
  public static final int wrapper_controls = 0x7f09076b;
  
  public static final int wrapper_reset_rotate = 0x7f09076c;
  
  public static final int wrapper_rotate_by_angle = 0x7f09076d;
  
  public static final int wrapper_states = 0x7f09076e;
  
  public static final int wv_bank = 0x7f09076f;
  
  /**
   * year is 0x7f090770, position 1904 (7×256 + 7×16).
   */
  public static final int year = 0x7f090770;
  
  public static final int yonghufankui_content_et = 0x7f090771;
  
  public static final int zhifu_huodong_tv = 0x7f090772;
  
  public static final int zhifu_logo_iv = 0x7f090773;
  
  public static final int zhifu_round_iv = 0x7f090774;
  
  public static final int zhifu_title_tv = 0x7f090775;
  
  public static final int zhimaFengexian = 0x7f090776;
  
  /**
   * zoom closes the class at 0x7f090777. Since 0x777 = 7×256 + 7×16 + 7 = 1911, zoom is the last
   * of positions 0 to 1911, making 1912 fields in all.
   */
  public static final int zoom = 0x7f090777;
}
