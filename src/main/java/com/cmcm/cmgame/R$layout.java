/*
 * Holds integer identifiers for layout resources as public static final int fields, one per name,
 * with no methods and no mutable state. Each initializer is a constant expression, so Java copies
 * these numbers into any class that reads them at compile time; a class compiled against an older
 * value keeps that old number until it is itself recompiled. Within this class the values never
 * repeat and rise with the alphabetical order of the names, falling into separate runs rather than
 * one unbroken sequence.
 */
package com.cmcm.cmgame;

public final class R$layout {
	/**
	 * bottom_process_bar sorts first and has the smallest value, but it sits 11 below
	 * cmgame_sdk_activity_cube (2131427456). From that entry on, each name is exactly one above
	 * the previous one, through 2131427524 at cmgame_sdk_view_remove_ad_style_video: 69
	 * consecutive values.
	 */
	public static final int bottom_process_bar = 2131427445;
	public static final int cmgame_sdk_activity_cube = 2131427456;
	public static final int cmgame_sdk_activity_feedback_web = 2131427457;
	public static final int cmgame_sdk_activity_h5_game_layout = 2131427458;
	public static final int cmgame_sdk_activity_h5_pay_detail_layout = 2131427459;
	public static final int cmgame_sdk_activity_lucky_draw = 2131427460;
	public static final int cmgame_sdk_activity_membership_layout = 2131427461;
	public static final int cmgame_sdk_activity_permission_request = 2131427462;
	public static final int cmgame_sdk_activity_phone_login = 2131427463;
	public static final int cmgame_sdk_activity_recent_play = 2131427464;
	public static final int cmgame_sdk_activity_search_layout = 2131427465;
	public static final int cmgame_sdk_activity_webview_transparent = 2131427466;
	public static final int cmgame_sdk_base_webview_and_refresh = 2131427467;
	public static final int cmgame_sdk_classify_tabs_layout = 2131427468;
	public static final int cmgame_sdk_create_game_shortcut_dialog = 2131427469;
	public static final int cmgame_sdk_cube_loading_layout = 2131427470;
	public static final int cmgame_sdk_dialog_dislike_custom = 2131427471;
	public static final int cmgame_sdk_dialog_game_more_list = 2131427472;
	public static final int cmgame_sdk_dialog_game_quit = 2131427473;
	/**
	 * dialog_game_quit and dialog_game_quit2 are two distinct constants with adjacent values, not
	 * aliases, so callers choose between them explicitly.
	 */
	public static final int cmgame_sdk_dialog_game_quit2 = 2131427474;
	public static final int cmgame_sdk_dialog_mysterious_view = 2131427475;
	public static final int cmgame_sdk_dialog_share_group = 2131427476;
	public static final int cmgame_sdk_feed_ad_item = 2131427477;
	/**
	 * fixed_menu and fixed_menu_stub, like float_menu and float_menu_stub below, are separate
	 * identifiers one apart; passing one where the other is meant still compiles, because both are
	 * plain ints.
	 */
	public static final int cmgame_sdk_fixed_menu = 2131427478;
	public static final int cmgame_sdk_fixed_menu_stub = 2131427479;
	public static final int cmgame_sdk_float_menu = 2131427480;
	public static final int cmgame_sdk_float_menu_stub = 2131427481;
	public static final int cmgame_sdk_game_classify_view = 2131427482;
	public static final int cmgame_sdk_header_view = 2131427483;
	public static final int cmgame_sdk_hidden_webview = 2131427484;
	public static final int cmgame_sdk_interaction_ad_layout = 2131427485;
	public static final int cmgame_sdk_item_game_classify_grid = 2131427486;
	public static final int cmgame_sdk_item_half_card = 2131427487;
	public static final int cmgame_sdk_item_last_play = 2131427488;
	public static final int cmgame_sdk_item_video = 2131427489;
	public static final int cmgame_sdk_item_video_player_controller = 2131427490;
	public static final int cmgame_sdk_item_view_banner = 2131427491;
	public static final int cmgame_sdk_item_view_flow_ad = 2131427492;
	public static final int cmgame_sdk_item_view_group = 2131427493;
	public static final int cmgame_sdk_item_view_group_card = 2131427494;
	public static final int cmgame_sdk_item_view_incentives = 2131427495;
	public static final int cmgame_sdk_item_view_rank = 2131427496;
	public static final int cmgame_sdk_item_view_recent_play = 2131427497;
	public static final int cmgame_sdk_item_view_search = 2131427498;
	public static final int cmgame_sdk_item_view_tabs = 2131427499;
	public static final int cmgame_sdk_last_play_game = 2131427500;
	public static final int cmgame_sdk_layout_tab = 2131427501;
	public static final int cmgame_sdk_loading_interaction_ad_layout = 2131427502;
	public static final int cmgame_sdk_magic_dialog_activity = 2131427503;
	public static final int cmgame_sdk_move_layout = 2131427504;
	public static final int cmgame_sdk_native_banner_layout = 2131427505;
	public static final int cmgame_sdk_native_feed_ad_layout = 2131427506;
	public static final int cmgame_sdk_popup_window_more_list = 2131427507;
	public static final int cmgame_sdk_promote_banner_item = 2131427508;
	/**
	 * The horizontal and vertical quit-list entries are adjacent, distinct values (2131427509 and
	 * 2131427510); nothing in the type system tells them apart.
	 */
	public static final int cmgame_sdk_quit_game_list_hor_layout = 2131427509;
	public static final int cmgame_sdk_quit_game_list_ver_layout = 2131427510;
	public static final int cmgame_sdk_ranking_adapter_item = 2131427511;
	public static final int cmgame_sdk_refresh_notify_view = 2131427512;
	public static final int cmgame_sdk_search_empty_layout = 2131427513;
	public static final int cmgame_sdk_search_hotgame_layout = 2131427514;
	public static final int cmgame_sdk_search_hotkey_layout = 2131427515;
	public static final int cmgame_sdk_search_item_layout = 2131427516;
	public static final int cmgame_sdk_search_title_layout = 2131427517;
	/**
	 * search_title_layout2 is its own constant, one above search_title_layout, not a second name
	 * for the same value.
	 */
	public static final int cmgame_sdk_search_title_layout2 = 2131427518;
	public static final int cmgame_sdk_search_view = 2131427519;
	public static final int cmgame_sdk_view_cube = 2131427520;
	public static final int cmgame_sdk_view_promote_banner = 2131427521;
	public static final int cmgame_sdk_view_quit_game_for_horizontal = 2131427522;
	public static final int cmgame_sdk_view_remove_ad_style_feed = 2131427523;
	public static final int cmgame_sdk_view_remove_ad_style_video = 2131427524;
	/**
	 * The om_ entries start at 2131428300, 776 above the last cmgame_sdk_ value, and run
	 * contiguously to 2131428310 across these eleven names, so the two groups do not share or
	 * border each other's numbers.
	 */
	public static final int om_light_info_layout = 2131428300;
	public static final int om_seektime_info_layout = 2131428301;
	public static final int om_video_float_layout = 2131428302;
	public static final int om_video_fullscreen_layout = 2131428303;
	public static final int om_video_light_progress_layout = 2131428304;
	public static final int om_video_loading_view = 2131428305;
	public static final int om_video_mini_layout = 2131428306;
	public static final int om_video_network_warn_layout = 2131428307;
	public static final int om_video_volume_progress_layout = 2131428308;
	public static final int om_video_window_activity_layout = 2131428309;
	public static final int om_volume_info_layout = 2131428310;

}
