/*
 * Maps string resource names to int identifiers through public static final fields, with no
 * methods or state. Like the layout identifiers, these are compile-time constants that callers
 * inline, so a changed value reaches only classes recompiled against it. Values grow with the
 * alphabetical order of the names and never repeat, and none falls inside the layout or style
 * numeric ranges used by the sibling classes in this package.
 */
package com.cmcm.cmgame;

public final class R$string {
	/**
	 * app_name lies 196 below the first cmgame_sdk_ string (2131689749 - 2131689553 = 196), so the
	 * numbering is not contiguous across this boundary.
	 */
	public static final int app_name = 2131689553;
	/**
	 * From here through cmgame_sdk_vip_title, each name is exactly one above the previous one: 78
	 * entries spanning 2131689749 to 2131689826.
	 */
	public static final int cmgame_sdk_add_to_shortcut = 2131689749;
	public static final int cmgame_sdk_bind_phone = 2131689750;
	public static final int cmgame_sdk_bind_phone_desc = 2131689751;
	public static final int cmgame_sdk_bind_phone_verify_code_error = 2131689752;
	public static final int cmgame_sdk_bind_phone_verify_code_invalid = 2131689753;
	public static final int cmgame_sdk_bind_success = 2131689754;
	/**
	 * The two countdown pattern entries are separate constants one apart, not aliases; code that
	 * wants one of them must name it explicitly.
	 */
	public static final int cmgame_sdk_business_interstitial_countdown_pattern = 2131689755;
	public static final int cmgame_sdk_business_interstitial_countdown_pattern2 = 2131689756;
	public static final int cmgame_sdk_create_game_shortcut_create_success_tips = 2131689757;
	public static final int cmgame_sdk_create_game_shortcut_fail_tip = 2131689758;
	public static final int cmgame_sdk_create_game_shortcut_open_setting = 2131689759;
	public static final int cmgame_sdk_create_game_shortcut_open_setting_detail = 2131689760;
	public static final int cmgame_sdk_create_game_shortcut_open_setting_tips = 2131689761;
	public static final int cmgame_sdk_create_game_shortcut_tip = 2131689762;
	public static final int cmgame_sdk_create_game_shortcut_tip_title = 2131689763;
	public static final int cmgame_sdk_create_shortcut = 2131689764;
	public static final int cmgame_sdk_data_fail_btn_text = 2131689765;
	public static final int cmgame_sdk_data_fail_text = 2131689766;
	public static final int cmgame_sdk_dialog_share_qq_friend = 2131689767;
	public static final int cmgame_sdk_dialog_share_qzone = 2131689768;
	/**
	 * wechat_friend and wechat_friend_circle are distinct adjacent identifiers, as are the two
	 * share entries above them, so each share target has its own string id.
	 */
	public static final int cmgame_sdk_dialog_share_wechat_friend = 2131689769;
	public static final int cmgame_sdk_dialog_share_wechat_friend_circle = 2131689770;
	/**
	 * fail_no_network and fail_request are separate values (2131689771 and 2131689772); an int
	 * parameter accepts either, so the compiler will not catch a mix-up.
	 */
	public static final int cmgame_sdk_fail_no_network = 2131689771;
	public static final int cmgame_sdk_fail_request = 2131689772;
	public static final int cmgame_sdk_format_online_num = 2131689773;
	public static final int cmgame_sdk_game_load_fail_hit_bottom_txt = 2131689774;
	public static final int cmgame_sdk_go_to_detail_settings = 2131689775;
	public static final int cmgame_sdk_have_bind = 2131689776;
	public static final int cmgame_sdk_have_bind_tip = 2131689777;
	public static final int cmgame_sdk_item_exit = 2131689778;
	public static final int cmgame_sdk_item_feedback = 2131689779;
	public static final int cmgame_sdk_item_logged = 2131689780;
	public static final int cmgame_sdk_item_login = 2131689781;
	public static final int cmgame_sdk_item_refresh = 2131689782;
	public static final int cmgame_sdk_item_reload = 2131689783;
	public static final int cmgame_sdk_label_cancel = 2131689784;
	public static final int cmgame_sdk_label_confirm_quit_game = 2131689785;
	public static final int cmgame_sdk_label_game_recommend = 2131689786;
	public static final int cmgame_sdk_label_go_to_play = 2131689787;
	public static final int cmgame_sdk_label_no_content = 2131689788;
	public static final int cmgame_sdk_label_quit_confirm = 2131689789;
	public static final int cmgame_sdk_label_recommend_title = 2131689790;
	public static final int cmgame_sdk_label_remove_ad = 2131689791;
	public static final int cmgame_sdk_lable_start = 2131689792;
	public static final int cmgame_sdk_lacked_imei_permission_tips = 2131689793;
	public static final int cmgame_sdk_lacked_storage_permission_tips = 2131689794;
	public static final int cmgame_sdk_loading = 2131689795;
	public static final int cmgame_sdk_loading_fail_title = 2131689796;
	public static final int cmgame_sdk_login_get_verify_code = 2131689797;
	public static final int cmgame_sdk_login_input_phone_code = 2131689798;
	public static final int cmgame_sdk_login_input_verify_code = 2131689799;
	public static final int cmgame_sdk_login_phone_error = 2131689800;
	public static final int cmgame_sdk_login_success = 2131689801;
	public static final int cmgame_sdk_login_verify_error = 2131689802;
	public static final int cmgame_sdk_login_verify_send = 2131689803;
	/**
	 * The four membership_failed entries occupy 2131689804 through 2131689807 in name order, one
	 * id for each variant.
	 */
	public static final int cmgame_sdk_membership_failed = 2131689804;
	public static final int cmgame_sdk_membership_failed_no_login = 2131689805;
	public static final int cmgame_sdk_membership_failed_no_wx_install = 2131689806;
	public static final int cmgame_sdk_membership_failed_to_refresh = 2131689807;
	public static final int cmgame_sdk_net_error_text = 2131689808;
	public static final int cmgame_sdk_not_support_game = 2131689809;
	public static final int cmgame_sdk_ok = 2131689810;
	public static final int cmgame_sdk_pan_ad_button_download = 2131689811;
	public static final int cmgame_sdk_pay_title = 2131689812;
	public static final int cmgame_sdk_phone_bind = 2131689813;
	public static final int cmgame_sdk_phone_have_bind_desc = 2131689814;
	public static final int cmgame_sdk_phone_login = 2131689815;
	public static final int cmgame_sdk_play_history = 2131689816;
	public static final int cmgame_sdk_quit_game = 2131689817;
	public static final int cmgame_sdk_rank_go_play_btn = 2131689818;
	public static final int cmgame_sdk_retry_game = 2131689819;
	public static final int cmgame_sdk_search_guess = 2131689820;
	public static final int cmgame_sdk_search_hint = 2131689821;
	public static final int cmgame_sdk_search_hotgame = 2131689822;
	public static final int cmgame_sdk_search_hotkey = 2131689823;
	public static final int cmgame_sdk_search_query_hint = 2131689824;
	public static final int cmgame_sdk_server_error_text = 2131689825;
	public static final int cmgame_sdk_vip_title = 2131689826;
	/**
	 * om_volume_light_info stands apart at 2131690654, 828 above cmgame_sdk_vip_title, so it is
	 * not part of the contiguous cmgame_sdk_ block.
	 */
	public static final int om_volume_light_info = 2131690654;

}
