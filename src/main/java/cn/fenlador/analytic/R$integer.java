/*
 * Holds IDs of integer resources as compile-time constants, each with package byte 0x7f and type
 * byte 0x0a. A field's value is the ID, not the integer it names. The integer itself is obtained
 * by passing the ID to an Android lookup such as Resources.getInteger.
 */
package cn.fenlador.analytic;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 0x7f0a0000;

  public static final int abc_config_activityShortDur = 0x7f0a0001;

  public static final int animation_default_duration = 0x7f0a0002;

  public static final int app_bar_elevation_anim_duration = 0x7f0a0003;

  public static final int bottom_sheet_slide_duration = 0x7f0a0004;

  public static final int cancel_button_image_alpha = 0x7f0a0005;

  /**
   * Entry 0x0006 is skipped: cancel_button_image_alpha ends at 0x0005 and this field starts at
   * 0x0007. The entry part is therefore not a plain index into the list of fields.
   */
  public static final int config_tooltipAnimTime = 0x7f0a0007;

  public static final int default_circle_indicator_orientation = 0x7f0a0008;

  public static final int default_title_indicator_footer_indicator_style = 0x7f0a0009;

  public static final int default_title_indicator_line_position = 0x7f0a000a;

  public static final int default_underline_indicator_fade_delay = 0x7f0a000b;

  public static final int default_underline_indicator_fade_length = 0x7f0a000c;

  public static final int design_snackbar_text_max_lines = 0x7f0a000d;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f0a000e;

  public static final int exo_media_button_opacity_percentage_disabled = 0x7f0a000f;

  public static final int exo_media_button_opacity_percentage_enabled = 0x7f0a0010;

  public static final int hide_password_duration = 0x7f0a0011;

  public static final int mtrl_btn_anim_delay_ms = 0x7f0a0012;

  public static final int mtrl_btn_anim_duration_ms = 0x7f0a0013;

  public static final int mtrl_chip_anim_duration = 0x7f0a0014;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0015;

  public static final int qmui_anim_duration = 0x7f0a0016;

  public static final int show_password_duration = 0x7f0a0017;

  public static final int status_bar_notification_info_maxnum = 0x7f0a0018;

  /**
   * The private constructor keeps this constant holder from being instantiated.
   */
  private R$integer() {}
}
