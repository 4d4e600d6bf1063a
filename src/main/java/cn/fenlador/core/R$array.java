/*
 * Holds 22 integer identifiers for array entries, consecutive from 2130903040 to 2130903061 and
 * starting 65536 above the first R$animator value. Like the other constant classes, these values
 * are inlined into callers at compile time.
 */
package cn.fenlador.core;

public final class R$array {
  /**
   * A position here is the value minus 2130903040, so gift_group_name at 2130903050 is position
   * 10.
   */
  public static final int affinity_notification = 2130903040;

  public static final int api_service = 2130903041;

  public static final int countdown_options = 2130903042;

  public static final int countdown_options_second = 2130903043;

  public static final int dayPickerArray = 2130903044;

  public static final int delete = 2130903045;

  public static final int delete_chat = 2130903046;

  public static final int delete_timeline = 2130903047;

  public static final int express_pay_words = 2130903048;

  public static final int gift_group_count = 2130903049;

  public static final int gift_group_name = 2130903050;

  public static final int minPickerArray = 2130903051;

  public static final int pref_entries_pixel_format = 2130903052;

  public static final int pref_entries_player = 2130903053;

  public static final int pref_entry_summaries_pixel_format = 2130903054;

  public static final int pref_entry_summaries_player = 2130903055;

  public static final int pref_entry_values_pixel_format = 2130903056;

  public static final int pref_entry_values_player = 2130903057;

  public static final int ptr_loading_colors = 2130903058;

  public static final int todayPickerArray = 2130903059;

  public static final int upload_head_portrait = 2130903060;

  /**
   * This is the last and highest value, at position 21, which accounts for the 22 entries in the
   * block.
   */
  public static final int week = 2130903061;

  /**
   * The constructor is private so the class cannot be instantiated.
   */
  private R$array() {
  }
}
