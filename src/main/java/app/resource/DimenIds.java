/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods and
 * no mutable state. Most fields get their number from a literal in the declaration, but twelve are
 * blank finals that take theirs from the static block at the end. Together the two groups fill a
 * few unbroken ascending runs, such as 2131100309 through 2131100386 and 2131100873 through
 * 2131100880, and no two fields share a value. All values are fixed once class initialization has
 * run, and nothing in the class changes them afterwards.
 */
package app.resource;

/**
 * Callers only read these fields. When a field is added, give it a number that no other field here
 * holds, because every value in the class is currently distinct.
 */
public final class DimenIds {
	/**
	 * These three have no initializer, so they are not compile-time constants. Each use in another
	 * class reads the field at run time and first triggers initialization of this class. The
	 * static block below must assign each one exactly once, or the class does not compile.
	 */
	public static final int abc_config_prefDialogWidth;
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	/**
	 * A field with a literal initializer like this is a constant variable, so the compiler copies
	 * its number into every class that uses it. Changing a number here therefore needs those
	 * classes to be recompiled too. The run from this field to
	 * abc_action_bar_overflow_padding_start_material steps by one, from 2131100309 to 2131100317.
	 */
	public static final int abc_action_bar_content_inset_material = 2131100309;
	public static final int abc_action_bar_content_inset_with_nav = 2131100310;
	public static final int abc_action_bar_default_height_material = 2131100311;
	public static final int abc_action_bar_default_padding_end_material = 2131100312;
	public static final int abc_action_bar_default_padding_start_material = 2131100313;
	public static final int abc_action_bar_elevation_material = 2131100314;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131100315;
	public static final int abc_action_bar_overflow_padding_end_material = 2131100316;
	public static final int abc_action_bar_overflow_padding_start_material = 2131100317;
	/**
	 * These two receive 2131100318 and 2131100319 in the static block. That fills the gap between
	 * 2131100317 above and 2131100320 below, so the run stays unbroken.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100320;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131100321;
	public static final int abc_action_button_min_height_material = 2131100322;
	public static final int abc_action_button_min_width_material = 2131100323;
	public static final int abc_action_button_min_width_overflow_material = 2131100324;
	public static final int abc_alert_dialog_button_bar_height = 2131100325;
	public static final int abc_alert_dialog_button_dimen = 2131100326;
	public static final int abc_button_inset_horizontal_material = 2131100327;
	public static final int abc_button_inset_vertical_material = 2131100328;
	public static final int abc_button_padding_horizontal_material = 2131100329;
	public static final int abc_button_padding_vertical_material = 2131100330;
	/**
	 * Set to 2131100331 in the static block. Together with abc_config_prefDialogWidth at
	 * 2131100332, it bridges 2131100330 and 2131100333.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_control_corner_material = 2131100333;
	public static final int abc_control_inset_material = 2131100334;
	public static final int abc_control_padding_material = 2131100335;
	public static final int abc_dialog_corner_radius_material = 2131100336;
	public static final int abc_dialog_fixed_height_major = 2131100337;
	public static final int abc_dialog_fixed_height_minor = 2131100338;
	public static final int abc_dialog_fixed_width_major = 2131100339;
	public static final int abc_dialog_fixed_width_minor = 2131100340;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100341;
	public static final int abc_dialog_list_padding_top_no_title = 2131100342;
	public static final int abc_dialog_min_width_major = 2131100343;
	public static final int abc_dialog_min_width_minor = 2131100344;
	public static final int abc_dialog_padding_material = 2131100345;
	public static final int abc_dialog_padding_top_material = 2131100346;
	public static final int abc_dialog_title_divider_material = 2131100347;
	public static final int abc_disabled_alpha_material_dark = 2131100348;
	public static final int abc_disabled_alpha_material_light = 2131100349;
	/**
	 * The step from 2131100349 to 2131100352 is not a gap. The two dropdown item fields declared
	 * near the top take 2131100350 and 2131100351.
	 */
	public static final int abc_dropdownitem_text_padding_right = 2131100352;
	public static final int abc_edit_text_inset_bottom_material = 2131100353;
	public static final int abc_edit_text_inset_horizontal_material = 2131100354;
	public static final int abc_edit_text_inset_top_material = 2131100355;
	public static final int abc_floating_window_z = 2131100356;
	public static final int abc_list_item_height_large_material = 2131100357;
	public static final int abc_list_item_height_material = 2131100358;
	public static final int abc_list_item_height_small_material = 2131100359;
	public static final int abc_list_item_padding_horizontal_material = 2131100360;
	public static final int abc_panel_menu_list_width = 2131100361;
	public static final int abc_progress_bar_height_material = 2131100362;
	/**
	 * These two receive 2131100363 and 2131100364 in the static block, which sits between
	 * 2131100362 and 2131100365.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 2131100365;
	public static final int abc_seekbar_track_progress_height_material = 2131100366;
	public static final int abc_select_dialog_padding_start_material = 2131100367;
	public static final int abc_switch_padding = 2131100368;
	public static final int abc_text_size_body_1_material = 2131100369;
	public static final int abc_text_size_body_2_material = 2131100370;
	public static final int abc_text_size_button_material = 2131100371;
	public static final int abc_text_size_caption_material = 2131100372;
	public static final int abc_text_size_display_1_material = 2131100373;
	public static final int abc_text_size_display_2_material = 2131100374;
	public static final int abc_text_size_display_3_material = 2131100375;
	public static final int abc_text_size_display_4_material = 2131100376;
	public static final int abc_text_size_headline_material = 2131100377;
	public static final int abc_text_size_large_material = 2131100378;
	public static final int abc_text_size_medium_material = 2131100379;
	public static final int abc_text_size_menu_header_material = 2131100380;
	public static final int abc_text_size_menu_material = 2131100381;
	public static final int abc_text_size_small_material = 2131100382;
	public static final int abc_text_size_subhead_material = 2131100383;
	public static final int abc_text_size_subtitle_material_toolbar = 2131100384;
	public static final int abc_text_size_title_material = 2131100385;
	public static final int abc_text_size_title_material_toolbar = 2131100386;
	/**
	 * The numbering breaks here, from 2131100386 to 2131100425. No field in this class holds a
	 * value in between, and the compat run continues by one up to 2131100431.
	 */
	public static final int compat_button_inset_horizontal_material = 2131100425;
	public static final int compat_button_inset_vertical_material = 2131100426;
	public static final int compat_button_padding_horizontal_material = 2131100427;
	public static final int compat_button_padding_vertical_material = 2131100428;
	public static final int compat_control_corner_material = 2131100429;
	public static final int compat_notification_large_icon_max_height = 2131100430;
	public static final int compat_notification_large_icon_max_width = 2131100431;
	/**
	 * The following groups are each consecutive but separated by breaks: 2131100479–2131100480,
	 * 2131100491–2131100497 and 2131100732–2131100746.
	 */
	public static final int disabled_alpha_material_dark = 2131100479;
	public static final int disabled_alpha_material_light = 2131100480;
	public static final int highlight_alpha_material_colored = 2131100491;
	public static final int highlight_alpha_material_dark = 2131100492;
	public static final int highlight_alpha_material_light = 2131100493;
	public static final int hint_alpha_material_dark = 2131100494;
	public static final int hint_alpha_material_light = 2131100495;
	public static final int hint_pressed_alpha_material_dark = 2131100496;
	public static final int hint_pressed_alpha_material_light = 2131100497;
	public static final int notification_action_icon_size = 2131100732;
	public static final int notification_action_text_size = 2131100733;
	public static final int notification_big_circle_margin = 2131100734;
	public static final int notification_content_margin_start = 2131100735;
	public static final int notification_large_icon_height = 2131100736;
	public static final int notification_large_icon_width = 2131100737;
	public static final int notification_main_column_padding_top = 2131100738;
	public static final int notification_media_narrow_margin = 2131100739;
	public static final int notification_right_icon_size = 2131100740;
	public static final int notification_right_side_padding_top = 2131100741;
	public static final int notification_small_icon_background_padding = 2131100742;
	public static final int notification_small_icon_size_as_large = 2131100743;
	public static final int notification_subtext_size = 2131100744;
	public static final int notification_top_pad = 2131100745;
	public static final int notification_top_pad_large_text = 2131100746;
	/**
	 * The tooltip fields cover 2131100873 through 2131100880. Four of them, the precise anchor and
	 * y offset fields, are assigned in the static block, and the rest use literals.
	 */
	public static final int tooltip_corner_radius = 2131100873;
	public static final int tooltip_horizontal_padding = 2131100874;
	public static final int tooltip_margin = 2131100875;
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 2131100878;
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;

	static {
		// Runs once during class initialization, before any read of these blank finals can
		// complete. Each statement assigns a literal, so the order of the statements does not
		// change any result. The assignments follow name order, which is why
		// abc_config_prefDialogWidth comes after abc_cascading_menus_min_smallest_width here even
		// though it is declared first.
		abc_action_bar_stacked_max_height = 2131100318;
		abc_action_bar_stacked_tab_max_width = 2131100319;
		abc_cascading_menus_min_smallest_width = 2131100331;
		abc_config_prefDialogWidth = 2131100332;
		abc_dropdownitem_icon_width = 2131100350;
		abc_dropdownitem_text_padding_left = 2131100351;
		abc_search_view_preferred_height = 2131100363;
		abc_search_view_preferred_width = 2131100364;
		tooltip_precise_anchor_extra_offset = 2131100876;
		tooltip_precise_anchor_threshold = 2131100877;
		tooltip_y_offset_non_touch = 2131100879;
		tooltip_y_offset_touch = 2131100880;
	}
}
