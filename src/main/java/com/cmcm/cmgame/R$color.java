/*
 * Maps color resource names to fixed int identifiers in a final class of constants with no
 * methods. Callers hand these ints to color lookups, and each must equal the ID the resource table
 * gives that color.
 */
package com.cmcm.cmgame;

public final class R$color {
    /**
     * The 13 cmgame_sdk_ colors run consecutively from 2131034189 to 2131034201.
     */
    public static final int cmgame_sdk_black = 2131034189;
    public static final int cmgame_sdk_common_bg = 2131034190;
    public static final int cmgame_sdk_common_title = 2131034191;
    public static final int cmgame_sdk_game_black = 2131034192;
    public static final int cmgame_sdk_game_category_hint = 2131034193;
    public static final int cmgame_sdk_game_list_item_line_color = 2131034194;
    public static final int cmgame_sdk_game_query_color = 2131034195;
    public static final int cmgame_sdk_game_red = 2131034196;
    public static final int cmgame_sdk_game_search_bg_color = 2131034197;
    public static final int cmgame_sdk_game_white = 2131034198;
    public static final int cmgame_sdk_game_yellow = 2131034199;
    public static final int cmgame_sdk_hint_normal_text = 2131034200;
    public static final int cmgame_sdk_hint_warn_text = 2131034201;
    /**
     * The six om_video_ colors follow as a second run, 2131034475 to 2131034480. The last two
     * entries stand alone outside either run.
     */
    public static final int om_video_player_seekbar_color_end = 2131034475;
    public static final int om_video_player_seekbar_color_start = 2131034476;
    public static final int om_video_player_seektime_info_change_tv_color = 2131034477;
    public static final int om_video_player_seektime_info_current_tv_color = 2131034478;
    public static final int om_video_player_textinfo_bg_color = 2131034479;
    public static final int om_video_text_shadow_color = 2131034480;
    public static final int seek_bar_bg_color = 2131034509;
    public static final int thumb_color = 2131034520;
}
