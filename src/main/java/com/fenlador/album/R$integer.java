/*
 * Names 25 integer entries as static final int constants, declared in name order with values
 * rising along that order, which Java inlines into the classes that read them.
 */
package com.fenlador.album;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int animation_default_duration = 2131361794;
    public static final int app_bar_elevation_anim_duration = 2131361795;
    public static final int bottom_sheet_slide_duration = 2131361796;
    public static final int cancel_button_image_alpha = 2131361797;
    /**
     * Holds 2131361799, two above cancel_button_image_alpha, while every other neighbouring pair
     * in this class steps by one.
     */
    public static final int config_tooltipAnimTime = 2131361799;
    public static final int default_circle_indicator_orientation = 2131361800;
    public static final int default_title_indicator_footer_indicator_style = 2131361801;
    public static final int default_title_indicator_line_position = 2131361802;
    public static final int default_underline_indicator_fade_delay = 2131361803;
    public static final int default_underline_indicator_fade_length = 2131361804;
    public static final int design_snackbar_text_max_lines = 2131361805;
    public static final int design_tab_indicator_anim_duration_ms = 2131361806;
    public static final int exo_media_button_opacity_percentage_disabled = 2131361807;
    public static final int exo_media_button_opacity_percentage_enabled = 2131361808;
    public static final int hide_password_duration = 2131361809;
    public static final int mtrl_btn_anim_delay_ms = 2131361810;
    public static final int mtrl_btn_anim_duration_ms = 2131361811;
    public static final int mtrl_chip_anim_duration = 2131361812;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361813;
    public static final int qmui_anim_duration = 2131361814;
    public static final int show_password_duration = 2131361815;
    public static final int status_bar_notification_info_maxnum = 2131361816;
    /**
     * The last value, 2131361817, closes a span of 26 values from 2131361792 that holds 25 fields.
     */
    public static final int ucrop_progress_loading_anim_time = 2131361817;

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * fields.
     */
    private R$integer() {}
}
