/*
 * Maps dimension resource names to fixed int identifiers, one public static final int per
 * dimension in a final, method-free class. Code that sizes views passes these IDs to dimension
 * lookups and gets the measured value back, so each number here is a key, not a size. All values
 * lie between 2131099730 and 2131100272, a range that no attr, color or drawable ID in the sibling
 * classes falls into.
 */
package com.cmcm.cmgame;

public final class R$dimen {
    /**
     * The two activity_ margins take 2131099730 and 2131099731; no other entry here carries that
     * prefix.
     */
    public static final int activity_horizontal_margin = 2131099730;
    public static final int activity_vertical_margin = 2131099731;
    /**
     * Opens 30 consecutive cmgame_sdk_ dimensions, 2131099746 to 2131099775, ending at
     * cmgame_sdk_video_card_radius, with values rising in the same order as the listing.
     */
    public static final int cmgame_sdk_actionbar_height = 2131099746;
    public static final int cmgame_sdk_card_group_margin_bottom = 2131099747;
    public static final int cmgame_sdk_card_group_margin_top = 2131099748;
    public static final int cmgame_sdk_card_margin_left = 2131099749;
    public static final int cmgame_sdk_card_margin_right = 2131099750;
    public static final int cmgame_sdk_game_banner_ad_height = 2131099751;
    public static final int cmgame_sdk_game_card_margin = 2131099752;
    public static final int cmgame_sdk_game_more_dialog_layout_padding_top = 2131099753;
    public static final int cmgame_sdk_more_dialog_avatar_margin_bottom = 2131099754;
    public static final int cmgame_sdk_more_dialog_avatar_size = 2131099755;
    public static final int cmgame_sdk_more_dialog_cancel_height = 2131099756;
    public static final int cmgame_sdk_more_dialog_game_des_margin_top = 2131099757;
    public static final int cmgame_sdk_more_dialog_item_padding_bottom = 2131099758;
    public static final int cmgame_sdk_more_dialog_item_padding_top = 2131099759;
    public static final int cmgame_sdk_more_dialog_item_size = 2131099760;
    public static final int cmgame_sdk_more_dialog_item_subtitle_margin_top = 2131099761;
    public static final int cmgame_sdk_more_dialog_share_item_padding_bottom = 2131099762;
    public static final int cmgame_sdk_more_dialog_share_item_padding_top = 2131099763;
    public static final int cmgame_sdk_more_list_text_size = 2131099764;
    public static final int cmgame_sdk_quit_game_dialog_game_icon = 2131099765;
    public static final int cmgame_sdk_quit_game_dialog_game_name = 2131099766;
    public static final int cmgame_sdk_quit_game_dialog_game_name_tv_margin_top = 2131099767;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_bg_padding_horizontal = 2131099768;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_bg_padding_vertical = 2131099769;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_margin_top = 2131099770;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_tv_size = 2131099771;
    public static final int cmgame_sdk_search_item_margin_left = 2131099772;
    public static final int cmgame_sdk_type_recommend_item_width = 2131099773;
    public static final int cmgame_sdk_video_card_margin = 2131099774;
    public static final int cmgame_sdk_video_card_radius = 2131099775;
    /**
     * A second run of 19 values starts here and ends at omg_float_window_width, 2131100211 through
     * 2131100229. The om_video_ and omg_ names sit in this one block together rather than in
     * separate ones.
     */
    public static final int om_video_float_seekbar_maxheight = 2131100211;
    public static final int om_video_float_seekbar_minheight = 2131100212;
    public static final int om_video_player_centerinfo_height = 2131100213;
    public static final int om_video_player_centerinfo_margin_top = 2131100214;
    public static final int om_video_player_centerinfo_radius = 2131100215;
    public static final int om_video_player_centerinfo_width = 2131100216;
    public static final int om_video_player_seektime_info_change_tv_margin_left = 2131100217;
    public static final int om_video_player_seektime_info_change_tv_size = 2131100218;
    public static final int om_video_player_seektime_info_current_tv_size = 2131100219;
    public static final int om_video_player_seektime_info_height = 2131100220;
    public static final int om_video_player_seektime_info_margin_top = 2131100221;
    public static final int om_video_player_seektime_info_radius = 2131100222;
    public static final int om_video_player_seektime_info_width = 2131100223;
    public static final int om_video_player_seektime_seekbar_margin_bottom = 2131100224;
    public static final int om_video_player_seektime_seekbar_width = 2131100225;
    public static final int om_video_player_seektime_tv_margin_top = 2131100226;
    public static final int om_video_volume_light_img_margin_left = 2131100227;
    public static final int omg_float_window_height = 2131100228;
    public static final int omg_float_window_width = 2131100229;
    /**
     * Stands 43 past the end of the om block (2131100272 minus 2131100229), so it is not part of
     * that run despite its similar video player name.
     */
    public static final int video_player_seekbar_height = 2131100272;
}
