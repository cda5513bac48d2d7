/*
 * Holds integer IDs named after array resources, with consecutive values. The fields are static
 * but not final, so code can reassign them.
 */
package unnamed;

public abstract class ResourceIds {
    public static int exo_controls_playback_speeds = 2130903040;
    public static int list_dbrange_used_for_calc = 2130903041;
    public static int list_logsweep_dureation_sec = 2130903042;
    public static int list_logsweep_dureation_sec_titles = 2130903043;
    public static int pref_list_cvplayer_notification_entries = 2130903044;
    public static int pref_list_cvplayer_notification_titles = 2130903045;
    public static int pref_subwoofer_end_hz_names = 2130903046;
    public static int pref_subwoofer_end_hz_values = 2130903047;
}
