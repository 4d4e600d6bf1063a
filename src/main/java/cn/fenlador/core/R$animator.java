/*
 * Holds 13 integer identifiers for animator entries, numbered one apart from 2130837504 through
 * 2130837516 and starting 65536 above the first value in R$anim.
 */
package cn.fenlador.core;

public final class R$animator {
  /**
   * This is the base of the block, so design_fab_show_motion_spec at 2130837509 is position 5.
   */
  public static final int animator_dashang_count = 2130837504;

  public static final int animator_gift_position = 2130837505;

  public static final int appbar_elevation = 2130837506;

  public static final int design_appbar_state_list_animator = 2130837507;

  public static final int design_fab_hide_motion_spec = 2130837508;

  public static final int design_fab_show_motion_spec = 2130837509;

  public static final int mtrl_btn_state_list_anim = 2130837510;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837511;

  public static final int mtrl_chip_state_list_anim = 2130837512;

  public static final int mtrl_fab_hide_motion_spec = 2130837513;

  public static final int mtrl_fab_show_motion_spec = 2130837514;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837515;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837516;

  /**
   * The private constructor keeps the class a holder of constants only.
   */
  private R$animator() {
  }
}
