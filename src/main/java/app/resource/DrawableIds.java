/*
 * Maps names to int identifiers through public static final fields, with no methods and no mutable
 * state. The first 45 fields are blank finals whose values come from the static block at the end,
 * and the rest carry literal initializers. The two groups interleave into one unbroken run from
 * 2131165195 to 2131165280, and then separate consecutive blocks follow. No two fields hold the
 * same value.
 */
package app.resource;

/**
 * Add a field only with a number that is unused in this class. Decide whether it should be a
 * literal-initialized constant, which is inlined into users at compile time, or a blank final
 * assigned below, which is read at run time.
 */
public final class DrawableIds {
	/**
	 * All 45 fields through abc_textfield_search_material have no initializer. They are not
	 * compile-time constants, so code elsewhere reads them from this class at run time, which
	 * forces this class to initialize. The static block must assign each one exactly once, or the
	 * class fails to compile.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * This literal constant is copied into using classes when they are compiled, so a new number
	 * here only takes effect after they are recompiled. Its value, 2131165196, sits between
	 * abc_ab_share_pack_mtrl_alpha at 2131165195 and abc_btn_borderless_material at 2131165197
	 * from the static block.
	 */
	public static final int abc_action_bar_item_background_material = 2131165196;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165200;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165201;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165206;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165207;
	/**
	 * These two take 2131165208 and 2131165209. The preceding numbers, 2131165202 through
	 * 2131165205, belong to the button blank finals assigned in the static block.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165208;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165209;
	public static final int abc_control_background_material = 2131165213;
	public static final int abc_ic_ab_back_material = 2131165216;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165217;
	public static final int abc_ic_clear_material = 2131165218;
	public static final int abc_ic_go_search_api_material = 2131165220;
	public static final int abc_ic_menu_overflow_material = 2131165223;
	public static final int abc_ic_search_api_material = 2131165227;
	public static final int abc_ic_star_black_16dp = 2131165228;
	public static final int abc_ic_star_black_36dp = 2131165229;
	public static final int abc_ic_star_black_48dp = 2131165230;
	public static final int abc_ic_star_half_black_16dp = 2131165231;
	public static final int abc_ic_star_half_black_36dp = 2131165232;
	public static final int abc_ic_star_half_black_48dp = 2131165233;
	public static final int abc_ic_voice_search_api_material = 2131165234;
	public static final int abc_item_background_holo_dark = 2131165235;
	public static final int abc_item_background_holo_light = 2131165236;
	public static final int abc_list_divider_material = 2131165237;
	/**
	 * The skip from 2131165237 to 2131165239 is filled by abc_list_divider_mtrl_alpha, which the
	 * static block sets to 2131165238.
	 */
	public static final int abc_list_focused_holo = 2131165239;
	public static final int abc_list_longpressed_holo = 2131165240;
	public static final int abc_list_pressed_holo_dark = 2131165241;
	public static final int abc_list_pressed_holo_light = 2131165242;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165243;
	public static final int abc_list_selector_background_transition_holo_light = 2131165244;
	public static final int abc_list_selector_disabled_holo_dark = 2131165245;
	public static final int abc_list_selector_disabled_holo_light = 2131165246;
	public static final int abc_list_selector_holo_dark = 2131165247;
	public static final int abc_list_selector_holo_light = 2131165248;
	/**
	 * The skip from 2131165248 to 2131165254 is filled by the five blank finals set to 2131165249
	 * through 2131165253.
	 */
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165254;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165255;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165256;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165257;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165258;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165267;
	/**
	 * At 2131165280, this field closes the unbroken run that began at 2131165195. The next field
	 * jumps to 2131165327.
	 */
	public static final int abc_vector_test = 2131165280;
	public static final int btn_checkbox_checked_mtrl = 2131165327;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165328;
	public static final int btn_checkbox_unchecked_mtrl = 2131165329;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165330;
	public static final int btn_radio_off_mtrl = 2131165331;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165332;
	public static final int btn_radio_on_mtrl = 2131165333;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165334;
	/**
	 * Twelve consecutive values follow, from 2131165589 to 2131165600. After them, the two tooltip
	 * fields take 2131165664 and 2131165665.
	 */
	public static final int notification_action_background = 2131165589;
	public static final int notification_bg = 2131165590;
	public static final int notification_bg_low = 2131165591;
	public static final int notification_bg_low_normal = 2131165592;
	public static final int notification_bg_low_pressed = 2131165593;
	public static final int notification_bg_normal = 2131165594;
	public static final int notification_bg_normal_pressed = 2131165595;
	public static final int notification_icon_background = 2131165596;
	public static final int notification_template_icon_bg = 2131165597;
	public static final int notification_template_icon_low_bg = 2131165598;
	public static final int notification_tile_bg = 2131165599;
	public static final int notify_panel_notification_icon_bg = 2131165600;
	public static final int tooltip_frame_dark = 2131165664;
	public static final int tooltip_frame_light = 2131165665;

	static {
		// Executes once when the class is initialized. Every statement assigns a literal, so
		// reordering the statements has no effect on the values. Each number slots into a gap left
		// by the literal-initialized fields above.
		abc_ab_share_pack_mtrl_alpha = 2131165195;
		abc_btn_borderless_material = 2131165197;
		abc_btn_check_material = 2131165198;
		abc_btn_check_material_anim = 2131165199;
		abc_btn_colored_material = 2131165202;
		abc_btn_default_mtrl_shape = 2131165203;
		abc_btn_radio_material = 2131165204;
		abc_btn_radio_material_anim = 2131165205;
		abc_cab_background_internal_bg = 2131165210;
		abc_cab_background_top_material = 2131165211;
		abc_cab_background_top_mtrl_alpha = 2131165212;
		abc_dialog_material_background = 2131165214;
		abc_edit_text_material = 2131165215;
		abc_ic_commit_search_api_mtrl_alpha = 2131165219;
		abc_ic_menu_copy_mtrl_am_alpha = 2131165221;
		abc_ic_menu_cut_mtrl_alpha = 2131165222;
		abc_ic_menu_paste_mtrl_am_alpha = 2131165224;
		abc_ic_menu_selectall_mtrl_alpha = 2131165225;
		abc_ic_menu_share_mtrl_alpha = 2131165226;
		abc_list_divider_mtrl_alpha = 2131165238;
		abc_menu_hardkey_panel_mtrl_mult = 2131165249;
		abc_popup_background_mtrl_mult = 2131165250;
		abc_ratingbar_indicator_material = 2131165251;
		abc_ratingbar_material = 2131165252;
		abc_ratingbar_small_material = 2131165253;
		// From here, 2131165259 through 2131165266 sit between abc_scrubber_track_mtrl_alpha at
		// 2131165258 and abc_tab_indicator_mtrl_alpha at 2131165267.
		abc_seekbar_thumb_material = 2131165259;
		abc_seekbar_tick_mark_material = 2131165260;
		abc_seekbar_track_material = 2131165261;
		abc_spinner_mtrl_am_alpha = 2131165262;
		abc_spinner_textfield_background_material = 2131165263;
		abc_switch_thumb_material = 2131165264;
		abc_switch_track_mtrl_alpha = 2131165265;
		abc_tab_indicator_material = 2131165266;
		// The remaining assignments run from 2131165268 to 2131165279 and stop one below
		// abc_vector_test at 2131165280.
		abc_text_cursor_material = 2131165268;
		abc_text_select_handle_left_mtrl_dark = 2131165269;
		abc_text_select_handle_left_mtrl_light = 2131165270;
		abc_text_select_handle_middle_mtrl_dark = 2131165271;
		abc_text_select_handle_middle_mtrl_light = 2131165272;
		abc_text_select_handle_right_mtrl_dark = 2131165273;
		abc_text_select_handle_right_mtrl_light = 2131165274;
		abc_textfield_activated_mtrl_alpha = 2131165275;
		abc_textfield_default_mtrl_alpha = 2131165276;
		abc_textfield_search_activated_mtrl_alpha = 2131165277;
		abc_textfield_search_default_mtrl_alpha = 2131165278;
		abc_textfield_search_material = 2131165279;
	}
}
