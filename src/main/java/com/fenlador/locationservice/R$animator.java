/*
 * Holds the int identifiers for animator resources as public static final constants, all starting
 * with 0x7f02 and running in order from 0x7f020002 to 0x7f02000c.
 */
package com.fenlador.locationservice;

public final class R$animator {
  public static final int appbar_elevation = 0x7f020002;
  public static final int design_appbar_state_list_animator = 0x7f020003;
  public static final int design_fab_hide_motion_spec = 0x7f020004;
  public static final int design_fab_show_motion_spec = 0x7f020005;
  public static final int mtrl_btn_state_list_anim = 0x7f020006;
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020007;
  public static final int mtrl_chip_state_list_anim = 0x7f020008;
  public static final int mtrl_fab_hide_motion_spec = 0x7f020009;
  public static final int mtrl_fab_show_motion_spec = 0x7f02000a;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02000b;
  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02000c;

  /**
   * The private constructor means the class is used only through its static fields.
   */
  private R$animator() {}
}
