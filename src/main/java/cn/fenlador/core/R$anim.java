/*
 * Holds integer identifiers for animation entries, one public static final int per name, and has
 * no behavior of its own. The values climb by exactly one in declaration order, from 2130771968 to
 * 2130772052, giving 85 distinct constants whose order follows the alphabetical order of their
 * names. Each field is a compile-time constant, so javac copies the number into every class that
 * reads it, and a changed value reaches those callers only after they are recompiled.
 */
package cn.fenlador.core;

/**
 * The class is final and its constructor private, so it can be neither subclassed nor instantiated
 * and acts only as a namespace for the constants below.
 */
public final class R$anim {
  /**
   * This is the lowest value in the block. Subtracting 2130771968 from any constant here gives its
   * position, so abc_tooltip_exit at 2130771979 sits at position 11.
   */
  public static final int abc_fade_in = 2130771968;

  public static final int abc_fade_out = 2130771969;

  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  public static final int abc_popup_enter = 2130771971;

  public static final int abc_popup_exit = 2130771972;

  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  public static final int abc_slide_in_bottom = 2130771974;

  public static final int abc_slide_in_top = 2130771975;

  public static final int abc_slide_out_bottom = 2130771976;

  public static final int abc_slide_out_top = 2130771977;

  public static final int abc_tooltip_enter = 2130771978;

  public static final int abc_tooltip_exit = 2130771979;

  /**
   * The sequence runs on without a gap past the abc_ group: anim_bottom_in is 2130771980, exactly
   * one more than abc_tooltip_exit.
   */
  public static final int anim_bottom_in = 2130771980;

  public static final int anim_bottom_out = 2130771981;

  public static final int anim_left_in = 2130771982;

  public static final int anim_left_out = 2130771983;

  public static final int anim_right_in = 2130771984;

  public static final int anim_right_out = 2130771985;

  public static final int anim_top_in = 2130771986;

  public static final int anim_top_out = 2130771987;

  public static final int decelerate_cubic = 2130771988;

  public static final int decelerate_factor_interpolator = 2130771989;

  public static final int decelerate_low_factor_interpolator = 2130771990;

  public static final int default_dialog_in = 2130771991;

  public static final int default_dialog_out = 2130771992;

  public static final int design_bottom_sheet_slide_in = 2130771993;

  public static final int design_bottom_sheet_slide_out = 2130771994;

  public static final int design_snackbar_in = 2130771995;

  public static final int design_snackbar_out = 2130771996;

  public static final int fade_enter = 2130771997;

  public static final int fade_exit = 2130771998;

  /**
   * This is position 31, since 2130771999 minus 2130771968 is 31, and it follows fade_exit at
   * 2130771998 in both name order and value.
   */
  public static final int fragment_close_enter = 2130771999;

  public static final int fragment_close_exit = 2130772000;

  public static final int fragment_fade_enter = 2130772001;

  public static final int fragment_fade_exit = 2130772002;

  public static final int fragment_fast_out_extra_slow_in = 2130772003;

  public static final int fragment_open_enter = 2130772004;

  public static final int fragment_open_exit = 2130772005;

  public static final int grow_from_bottom = 2130772006;

  public static final int grow_from_bottomleft_to_topright = 2130772007;

  public static final int grow_from_bottomright_to_topleft = 2130772008;

  public static final int grow_from_top = 2130772009;

  public static final int grow_from_topleft_to_bottomright = 2130772010;

  public static final int grow_from_topright_to_bottomleft = 2130772011;

  public static final int input_action_more = 2130772012;

  public static final int input_action_more_rever = 2130772013;

  /**
   * This is position 46, because 2130772014 minus 2130771968 gives 46; the four nav_default_
   * entries occupy 46 through 49 in name order.
   */
  public static final int nav_default_enter_anim = 2130772014;

  public static final int nav_default_exit_anim = 2130772015;

  public static final int nav_default_pop_enter_anim = 2130772016;

  public static final int nav_default_pop_exit_anim = 2130772017;

  public static final int pickerview_dialog_scale_in = 2130772018;

  public static final int pickerview_dialog_scale_out = 2130772019;

  public static final int pickerview_slide_in_bottom = 2130772020;

  public static final int pickerview_slide_out_bottom = 2130772021;

  public static final int pop_out_bottom = 2130772022;

  public static final int pop_out_top = 2130772023;

  public static final int popup_enter = 2130772024;

  public static final int popup_exit = 2130772025;

  public static final int push_in_bottom = 2130772026;

  public static final int push_in_top = 2130772027;

  public static final int scale_enter = 2130772028;

  public static final int scale_exit = 2130772029;

  public static final int shrink_from_bottom = 2130772030;

  public static final int shrink_from_bottomleft_to_topright = 2130772031;

  public static final int shrink_from_bottomright_to_topleft = 2130772032;

  public static final int shrink_from_top = 2130772033;

  public static final int shrink_from_topleft_to_bottomright = 2130772034;

  public static final int shrink_from_topright_to_bottomleft = 2130772035;

  /**
   * This is position 68, from 2130772036 minus 2130771968. It still sorts before slide_in_left,
   * which is one higher, because the letter f comes before l.
   */
  public static final int slide_in_from_left = 2130772036;

  public static final int slide_in_left = 2130772037;

  public static final int slide_in_right = 2130772038;

  public static final int slide_out_left = 2130772039;

  public static final int slide_out_right = 2130772040;

  public static final int slide_out_to_right = 2130772041;

  public static final int slide_still = 2130772042;

  public static final int swipe_back_enter = 2130772043;

  public static final int swipe_back_exit = 2130772044;

  public static final int swipe_back_exit_still = 2130772045;

  public static final int swipe_bottom_in = 2130772046;

  public static final int swipe_bottom_out = 2130772047;

  public static final int swipe_left_in = 2130772048;

  public static final int swipe_right_out = 2130772049;

  public static final int ucrop_loader_circle_path = 2130772050;

  public static final int ucrop_loader_circle_scale = 2130772051;

  /**
   * This is the highest value here, at position 84, which is why the block holds 85 constants. It
   * stays below 2130837504, where the R$animator values begin.
   */
  public static final int voice_border_animator = 2130772052;

  /**
   * There are no instance fields or methods, so no object of this class is ever needed.
   */
  private R$anim() {
  }
}
