/*
 * Holds one public static final int per named animation resource, so code can refer to an
 * animation by a compile-time constant instead of a literal number. The class has no state or
 * behaviour beyond these values. Each value starts with 0x7f01 and each is distinct, rising in
 * declaration order, so one integer maps back to one name.
 */
package com.fenlador.locationservice;

public final class R$anim {
  /**
   * The first twelve names, abc_fade_in through abc_tooltip_exit, run without a break from
   * 0x7f010000 to 0x7f01000b, one step per constant.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  /**
   * The value jumps here from 0x7f01000b to 0x7f010014. IDs are not contiguous, so code must not
   * derive one constant from another by adding an offset or loop over a numeric range; it must use
   * the names.
   */
  public static final int decelerate_cubic = 0x7f010014;
  public static final int decelerate_factor_interpolator = 0x7f010015;
  public static final int decelerate_low_factor_interpolator = 0x7f010016;
  public static final int default_dialog_in = 0x7f010017;
  public static final int default_dialog_out = 0x7f010018;
  public static final int design_bottom_sheet_slide_in = 0x7f010019;
  public static final int design_bottom_sheet_slide_out = 0x7f01001a;
  public static final int design_snackbar_in = 0x7f01001b;
  public static final int design_snackbar_out = 0x7f01001c;
  public static final int fade_enter = 0x7f01001d;
  public static final int fade_exit = 0x7f01001e;
  public static final int fragment_close_enter = 0x7f01001f;
  public static final int fragment_close_exit = 0x7f010020;
  public static final int fragment_fade_enter = 0x7f010021;
  public static final int fragment_fade_exit = 0x7f010022;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010023;
  public static final int fragment_open_enter = 0x7f010024;
  public static final int fragment_open_exit = 0x7f010025;
  public static final int grow_from_bottom = 0x7f010026;
  public static final int grow_from_bottomleft_to_topright = 0x7f010027;
  public static final int grow_from_bottomright_to_topleft = 0x7f010028;
  public static final int grow_from_top = 0x7f010029;
  public static final int grow_from_topleft_to_bottomright = 0x7f01002a;
  public static final int grow_from_topright_to_bottomleft = 0x7f01002b;
  /**
   * Another jump, from 0x7f01002b to 0x7f010032. Because of it, a value such as 0x7f01002c matches
   * no name in this class.
   */
  public static final int pickerview_dialog_scale_in = 0x7f010032;
  public static final int pickerview_dialog_scale_out = 0x7f010033;
  public static final int pickerview_slide_in_bottom = 0x7f010034;
  public static final int pickerview_slide_out_bottom = 0x7f010035;
  public static final int pop_out_bottom = 0x7f010036;
  public static final int pop_out_top = 0x7f010037;
  public static final int popup_enter = 0x7f010038;
  public static final int popup_exit = 0x7f010039;
  public static final int push_in_bottom = 0x7f01003a;
  public static final int push_in_top = 0x7f01003b;
  public static final int scale_enter = 0x7f01003c;
  public static final int scale_exit = 0x7f01003d;
  public static final int shrink_from_bottom = 0x7f01003e;
  public static final int shrink_from_bottomleft_to_topright = 0x7f01003f;
  public static final int shrink_from_bottomright_to_topleft = 0x7f010040;
  public static final int shrink_from_top = 0x7f010041;
  public static final int shrink_from_topleft_to_bottomright = 0x7f010042;
  public static final int shrink_from_topright_to_bottomleft = 0x7f010043;
  /**
   * The sequence skips 0x7f010044 between shrink_from_topright_to_bottomleft and slide_in_left.
   */
  public static final int slide_in_left = 0x7f010045;
  public static final int slide_in_right = 0x7f010046;
  public static final int slide_out_left = 0x7f010047;
  public static final int slide_out_right = 0x7f010048;
  /**
   * The sequence skips 0x7f010049 between slide_out_right and slide_still.
   */
  public static final int slide_still = 0x7f01004a;
  public static final int swipe_back_enter = 0x7f01004b;
  public static final int swipe_back_exit = 0x7f01004c;
  public static final int swipe_back_exit_still = 0x7f01004d;

  /**
   * Since the only constructor is private, no instance can be made; the class is used only through
   * its static constants.
   */
  private R$anim() {}
}
