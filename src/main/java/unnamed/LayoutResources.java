/*
 * Holds one public static int per name and no methods, so callers read the numbers through the
 * class name. Values start at 2131558400 and rise by exactly one per field in declaration order,
 * and that order is alphabetical, so each value is the first value plus the field's zero-based
 * position. No field is final, so none is a compile-time constant: readers get the current value
 * at run time, and an assignment anywhere changes what every later reader sees.
 */
package unnamed;

/**
 * Marked abstract but declares no abstract members, so it cannot be created with new. No instance
 * is needed, because every member is static and is reached as LayoutResources.name.
 */
public abstract class LayoutResources {
	/**
	 * First and lowest value, at position zero. The 235 fields cover 2131558400 through 2131558634
	 * with no gaps and no repeats, so each value is unique.
	 */
	public static int aaa_designreference = 2131558400;
	/**
	 * The abc_ entries take 2131558401 through 2131558428, twenty-eight values. They follow
	 * aaa_designreference because the second letter 'a' sorts before 'b'.
	 */
	public static int abc_action_bar_title_item = 2131558401;
	public static int abc_action_bar_up_container = 2131558402;
	public static int abc_action_menu_item_layout = 2131558403;
	public static int abc_action_menu_layout = 2131558404;
	public static int abc_action_mode_bar = 2131558405;
	public static int abc_action_mode_close_item_material = 2131558406;
	public static int abc_activity_chooser_view = 2131558407;
	public static int abc_activity_chooser_view_list_item = 2131558408;
	public static int abc_alert_dialog_button_bar_material = 2131558409;
	public static int abc_alert_dialog_material = 2131558410;
	public static int abc_alert_dialog_title_material = 2131558411;
	public static int abc_cascading_menu_item_layout = 2131558412;
	public static int abc_dialog_title_material = 2131558413;
	public static int abc_expanded_menu_layout = 2131558414;
	public static int abc_list_menu_item_checkbox = 2131558415;
	public static int abc_list_menu_item_icon = 2131558416;
	public static int abc_list_menu_item_layout = 2131558417;
	public static int abc_list_menu_item_radio = 2131558418;
	public static int abc_popup_menu_header_item_layout = 2131558419;
	public static int abc_popup_menu_item_layout = 2131558420;
	public static int abc_screen_content_include = 2131558421;
	public static int abc_screen_simple = 2131558422;
	public static int abc_screen_simple_overlay_action_mode = 2131558423;
	public static int abc_screen_toolbar = 2131558424;
	public static int abc_search_dropdown_item_icons_2line = 2131558425;
	public static int abc_search_view = 2131558426;
	public static int abc_select_dialog_material = 2131558427;
	public static int abc_tooltip = 2131558428;
	/**
	 * Sits at position 29, so its value is 2131558400 + 29 = 2131558429. The activity_ entries run
	 * through 2131558442, fourteen consecutive values.
	 */
	public static int activity_billing = 2131558429;
	public static int activity_calibration_curve = 2131558430;
	public static int activity_cvplayer = 2131558431;
	public static int activity_default_target_curve = 2131558432;
	public static int activity_delay_lt = 2131558433;
	public static int activity_fir_decoration_conf = 2131558434;
	public static int activity_fir_drc_import = 2131558435;
	public static int activity_fir_drc_manager = 2131558436;
	public static int activity_guided_measurement = 2131558437;
	public static int activity_img_txt_btn = 2131558438;
	public static int activity_main_viewpager = 2131558439;
	public static int activity_realtime = 2131558440;
	public static int activity_response = 2131558441;
	public static int activity_setup = 2131558442;
	/**
	 * Its value 2131558443 is one above activity_setup and one below the next field. Inserting a
	 * name earlier in the list while keeping the one-step pattern means shifting every value that
	 * follows.
	 */
	public static int admob_empty_layout = 2131558443;
	public static int browser_actions_context_menu_page = 2131558444;
	public static int browser_actions_context_menu_row = 2131558445;
	public static int custom_dialog = 2131558446;
	public static int cvp_notification = 2131558447;
	public static int cvp_notification_big = 2131558448;
	public static int design_bottom_navigation_item = 2131558449;
	public static int design_bottom_sheet_dialog = 2131558450;
	public static int design_layout_snackbar = 2131558451;
	public static int design_layout_snackbar_include = 2131558452;
	public static int design_layout_tab_icon = 2131558453;
	public static int design_layout_tab_text = 2131558454;
	public static int design_menu_item_action_area = 2131558455;
	public static int design_navigation_item = 2131558456;
	public static int design_navigation_item_header = 2131558457;
	public static int design_navigation_item_separator = 2131558458;
	public static int design_navigation_item_subheader = 2131558459;
	public static int design_navigation_menu = 2131558460;
	public static int design_navigation_menu_item = 2131558461;
	public static int design_text_input_end_icon = 2131558462;
	public static int design_text_input_start_icon = 2131558463;
	/**
	 * The dialog_ entries span 2131558464 through 2131558489, twenty-six values. The digit in
	 * 2values sorts before any letter, which is why this entry opens the group.
	 */
	public static int dialog_2values_fragment = 2131558464;
	public static int dialog_channelhelper = 2131558465;
	public static int dialog_cvplayer_all_playlists = 2131558466;
	public static int dialog_cvplayer_one_playlist = 2131558467;
	public static int dialog_cvplayer_queue = 2131558468;
	public static int dialog_dont_show_again = 2131558469;
	public static int dialog_drc_bursts = 2131558470;
	public static int dialog_drc_export = 2131558471;
	public static int dialog_drc_filereader = 2131558472;
	public static int dialog_drc_mix = 2131558473;
	public static int dialog_drc_optimize = 2131558474;
	public static int dialog_equlizer_def = 2131558475;
	public static int dialog_grades_fragment = 2131558476;
	public static int dialog_html_using_textview = 2131558477;
	public static int dialog_input = 2131558478;
	public static int dialog_legend = 2131558479;
	public static int dialog_list_preference_ha = 2131558480;
	public static int dialog_miccal_fragment = 2131558481;
	public static int dialog_progress_overlay = 2131558482;
	public static int dialog_richtextedit = 2131558483;
	public static int dialog_save_fg = 2131558484;
	public static int dialog_seekbar = 2131558485;
	public static int dialog_song_menu = 2131558486;
	public static int dialog_song_playing = 2131558487;
	public static int dialog_upnp = 2131558488;
	public static int dialog_xo_delay = 2131558489;
	/**
	 * The exo_ entries fill 2131558490 through 2131558499, ten values. That leaves expand_button
	 * at position 100, with value 2131558500.
	 */
	public static int exo_legacy_player_control_view = 2131558490;
	public static int exo_list_divider = 2131558491;
	public static int exo_player_control_ffwd_button = 2131558492;
	public static int exo_player_control_rewind_button = 2131558493;
	public static int exo_player_control_view = 2131558494;
	public static int exo_player_view = 2131558495;
	public static int exo_styled_settings_list = 2131558496;
	public static int exo_styled_settings_list_item = 2131558497;
	public static int exo_styled_sub_settings_list_item = 2131558498;
	public static int exo_track_selection_dialog = 2131558499;
	public static int expand_button = 2131558500;
	/**
	 * The fragment_ entries run from 2131558501 through 2131558527, twenty-seven values in
	 * alphabetical order. Within them the shorter name fragment_response_aa still precedes
	 * fragment_response_drc, because comparison is letter by letter.
	 */
	public static int fragment_cv_detail = 2131558501;
	public static int fragment_cv_master = 2131558502;
	public static int fragment_guided_measurement_accept_dialog = 2131558503;
	public static int fragment_guided_measurement_roompos_dialog_2 = 2131558504;
	public static int fragment_html_dialog = 2131558505;
	public static int fragment_main_knowing = 2131558506;
	public static int fragment_main_welcome = 2131558507;
	public static int fragment_measurement_dialog = 2131558508;
	public static int fragment_response_aa = 2131558509;
	public static int fragment_response_drc = 2131558510;
	public static int fragment_response_export = 2131558511;
	public static int fragment_response_fr = 2131558512;
	public static int fragment_response_ir = 2131558513;
	public static int fragment_response_settings = 2131558514;
	public static int fragment_response_sp = 2131558515;
	public static int fragment_response_t60 = 2131558516;
	public static int fragment_response_txt = 2131558517;
	public static int fragment_response_wf = 2131558518;
	public static int fragment_response_z1 = 2131558519;
	public static int fragment_rt_fg = 2131558520;
	public static int fragment_rt_frrecorder = 2131558521;
	public static int fragment_rt_osz = 2131558522;
	public static int fragment_rt_rta = 2131558523;
	public static int fragment_rt_screenshot = 2131558524;
	public static int fragment_rt_soundrec = 2131558525;
	public static int fragment_rt_spg = 2131558526;
	public static int fragment_rt_vumeter = 2131558527;
	public static int image_frame = 2131558528;
	public static int ime_base_split_test_activity = 2131558529;
	public static int ime_secondary_split_test_activity = 2131558530;
	/**
	 * These fields are not constant expressions, so Java does not accept them as case labels in a
	 * switch statement. Code that branches on one of them has to compare with == or equals-style
	 * checks instead.
	 */
	public static int list_row_delay_lt = 2131558531;
	public static int list_row_drc_fir_filter = 2131558532;
	public static int list_row_drc_imported_file = 2131558533;
	public static int list_row_measurement = 2131558534;
	public static int list_row_measurement_top = 2131558535;
	public static int list_row_one_playlist = 2131558536;
	public static int list_row_shop = 2131558537;
	public static int list_row_song = 2131558538;
	/**
	 * material_ sorts before mtrl_ because 'a' precedes 't'. The material_ entries take 2131558539
	 * through 2131558552, fourteen values.
	 */
	public static int material_chip_input_combo = 2131558539;
	public static int material_clock_display = 2131558540;
	public static int material_clock_display_divider = 2131558541;
	public static int material_clock_period_toggle = 2131558542;
	public static int material_clock_period_toggle_land = 2131558543;
	public static int material_clockface_textview = 2131558544;
	public static int material_clockface_view = 2131558545;
	public static int material_radial_view_group = 2131558546;
	public static int material_textinput_timepicker = 2131558547;
	public static int material_time_chip = 2131558548;
	public static int material_time_input = 2131558549;
	public static int material_timepicker = 2131558550;
	public static int material_timepicker_dialog = 2131558551;
	public static int material_timepicker_textinput_display = 2131558552;
	/**
	 * The mtrl_ entries take 2131558553 through 2131558581, twenty-nine values, which makes this
	 * the largest contiguous group in the class.
	 */
	public static int mtrl_alert_dialog = 2131558553;
	public static int mtrl_alert_dialog_actions = 2131558554;
	public static int mtrl_alert_dialog_title = 2131558555;
	public static int mtrl_alert_select_dialog_item = 2131558556;
	public static int mtrl_alert_select_dialog_multichoice = 2131558557;
	public static int mtrl_alert_select_dialog_singlechoice = 2131558558;
	public static int mtrl_calendar_day = 2131558559;
	public static int mtrl_calendar_day_of_week = 2131558560;
	public static int mtrl_calendar_days_of_week = 2131558561;
	public static int mtrl_calendar_horizontal = 2131558562;
	public static int mtrl_calendar_month = 2131558563;
	public static int mtrl_calendar_month_labeled = 2131558564;
	public static int mtrl_calendar_month_navigation = 2131558565;
	public static int mtrl_calendar_months = 2131558566;
	public static int mtrl_calendar_vertical = 2131558567;
	public static int mtrl_calendar_year = 2131558568;
	public static int mtrl_layout_snackbar = 2131558569;
	public static int mtrl_layout_snackbar_include = 2131558570;
	public static int mtrl_navigation_rail_item = 2131558571;
	public static int mtrl_picker_actions = 2131558572;
	public static int mtrl_picker_dialog = 2131558573;
	public static int mtrl_picker_fullscreen = 2131558574;
	public static int mtrl_picker_header_dialog = 2131558575;
	public static int mtrl_picker_header_fullscreen = 2131558576;
	public static int mtrl_picker_header_selection_text = 2131558577;
	public static int mtrl_picker_header_title_text = 2131558578;
	public static int mtrl_picker_header_toggle = 2131558579;
	public static int mtrl_picker_text_input_date = 2131558580;
	public static int mtrl_picker_text_input_date_range = 2131558581;
	/**
	 * The notification_ entries cover 2131558582 through 2131558596, fifteen values. Among them
	 * notification_action precedes notification_action_tombstone, because a name that is a prefix
	 * of another sorts first.
	 */
	public static int notification_action = 2131558582;
	public static int notification_action_tombstone = 2131558583;
	public static int notification_media_action = 2131558584;
	public static int notification_media_cancel_action = 2131558585;
	public static int notification_template_big_media = 2131558586;
	public static int notification_template_big_media_custom = 2131558587;
	public static int notification_template_big_media_narrow = 2131558588;
	public static int notification_template_big_media_narrow_custom = 2131558589;
	public static int notification_template_custom_big = 2131558590;
	public static int notification_template_icon_group = 2131558591;
	public static int notification_template_lines_media = 2131558592;
	public static int notification_template_media = 2131558593;
	public static int notification_template_media_custom = 2131558594;
	public static int notification_template_part_chronometer = 2131558595;
	public static int notification_template_part_time = 2131558596;
	public static int offline_ads_dialog = 2131558597;
	/**
	 * The bare name preference sorts before every preference_ name by that same prefix rule, so it
	 * gets 2131558598. The group then runs through 2131558613, sixteen values.
	 */
	public static int preference = 2131558598;
	public static int preference_category = 2131558599;
	public static int preference_category_material = 2131558600;
	public static int preference_dialog_edittext = 2131558601;
	public static int preference_dropdown = 2131558602;
	public static int preference_dropdown_material = 2131558603;
	public static int preference_information = 2131558604;
	public static int preference_information_material = 2131558605;
	public static int preference_list_fragment = 2131558606;
	public static int preference_material = 2131558607;
	public static int preference_recyclerview = 2131558608;
	public static int preference_widget_checkbox = 2131558609;
	public static int preference_widget_seekbar = 2131558610;
	public static int preference_widget_seekbar_material = 2131558611;
	public static int preference_widget_switch = 2131558612;
	public static int preference_widget_switch_compat = 2131558613;
	/**
	 * The select_dialog_ entries take 2131558614 through 2131558616. Then spinner_ and support_
	 * follow in letter order, at 2131558617 through 2131558619.
	 */
	public static int select_dialog_item_material = 2131558614;
	public static int select_dialog_multichoice_material = 2131558615;
	public static int select_dialog_singlechoice_material = 2131558616;
	public static int spinner_item_blue_text = 2131558617;
	public static int spinner_item_white = 2131558618;
	public static int support_simple_spinner_dropdown_item = 2131558619;
	/**
	 * The test_ entries occupy 2131558620 through 2131558629, ten values. Like every field here
	 * they are public and writable, so any caller can read or reassign them.
	 */
	public static int test_action_chip = 2131558620;
	public static int test_chip_zero_corner_radius = 2131558621;
	public static int test_design_checkbox = 2131558622;
	public static int test_design_radiobutton = 2131558623;
	public static int test_navigation_bar_item_layout = 2131558624;
	public static int test_reflow_chipgroup = 2131558625;
	public static int test_toolbar = 2131558626;
	public static int test_toolbar_custom_background = 2131558627;
	public static int test_toolbar_elevation = 2131558628;
	public static int test_toolbar_surface = 2131558629;
	/**
	 * The text_view_ entries take the final five values, 2131558630 through 2131558634.
	 * text_view_with_ names come before text_view_without_line_height because after "with" the '_'
	 * sorts before 'o'.
	 */
	public static int text_view_with_line_height_from_appearance = 2131558630;
	public static int text_view_with_line_height_from_layout = 2131558631;
	public static int text_view_with_line_height_from_style = 2131558632;
	public static int text_view_with_theme_line_height = 2131558633;
	/**
	 * Last and highest, at position 234: 2131558400 + 234 = 2131558634. That is 15925013 below
	 * Integer.MAX_VALUE (2147483647), so the one-step sequence has that much room before it would
	 * overflow an int.
	 */
	public static int text_view_without_line_height = 2131558634;
}
