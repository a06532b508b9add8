/*
 * Maps each attribute name to a fixed int resource identifier, as public static final int fields
 * in a final class with no methods or state. Code that reads styled attributes passes these ints
 * instead of the names. A value here only finds its attribute if it equals the ID the app's
 * resource table gave that attribute. Java inlines constant fields like these into the code that
 * reads them, so a changed number reaches only callers that are rebuilt.
 */
package com.cmcm.cmgame;

public final class R$attr {
    /**
     * Stands apart from the cmgame_ values that follow: it is 126 below cmgame_backgroundColor, so
     * the two names are separate attributes with separate IDs, not aliases.
     */
    public static final int backgroundColor = 2130903131;
    /**
     * Starts a run of 51 consecutive values, from 2130903257 here to 2130903307 at
     * cmgame_view_scene, one step per entry in listing order.
     */
    public static final int cmgame_backgroundColor = 2130903257;
    public static final int cmgame_category_title_text_color = 2130903258;
    public static final int cmgame_category_title_text_size = 2130903259;
    public static final int cmgame_cornerRadius = 2130903260;
    public static final int cmgame_divider_color = 2130903261;
    public static final int cmgame_divider_padding = 2130903262;
    public static final int cmgame_divider_width = 2130903263;
    public static final int cmgame_indicator_color = 2130903264;
    public static final int cmgame_indicator_corner_radius = 2130903265;
    public static final int cmgame_indicator_gravity = 2130903266;
    public static final int cmgame_indicator_height = 2130903267;
    public static final int cmgame_indicator_margin_bottom = 2130903268;
    public static final int cmgame_indicator_margin_left = 2130903269;
    public static final int cmgame_indicator_margin_right = 2130903270;
    public static final int cmgame_indicator_margin_top = 2130903271;
    public static final int cmgame_indicator_style = 2130903272;
    public static final int cmgame_indicator_width = 2130903273;
    public static final int cmgame_indicator_width_equal_title = 2130903274;
    /**
     * Like every field here, this holds the attribute's identifier, not its setting; the true or
     * false value its name suggests is read through this ID when the view's attributes are loaded.
     */
    public static final int cmgame_isRadiusHalfHeight = 2130903275;
    public static final int cmgame_isWidthHeightEqual = 2130903276;
    public static final int cmgame_sdk_mlpb_arrow_height = 2130903277;
    public static final int cmgame_sdk_mlpb_arrow_width = 2130903278;
    public static final int cmgame_sdk_mlpb_inner_radius = 2130903279;
    public static final int cmgame_sdk_mlpb_max = 2130903280;
    public static final int cmgame_sdk_mlpb_progress = 2130903281;
    public static final int cmgame_sdk_mlpb_progress_color = 2130903282;
    public static final int cmgame_sdk_mlpb_progress_stoke_width = 2130903283;
    public static final int cmgame_sdk_refresh_btn_text = 2130903284;
    public static final int cmgame_sdk_refresh_image = 2130903285;
    public static final int cmgame_sdk_refresh_text = 2130903286;
    public static final int cmgame_strokeColor = 2130903287;
    public static final int cmgame_strokeWidth = 2130903288;
    public static final int cmgame_tab_indicator_color = 2130903289;
    public static final int cmgame_tab_indicator_cornerRadius = 2130903290;
    public static final int cmgame_tab_indicator_height = 2130903291;
    public static final int cmgame_tab_padding = 2130903292;
    public static final int cmgame_tab_space_equal = 2130903293;
    public static final int cmgame_tab_title_padding = 2130903294;
    public static final int cmgame_tab_title_text_not_select_color = 2130903295;
    public static final int cmgame_tab_title_text_select_color = 2130903296;
    public static final int cmgame_tab_width = 2130903297;
    public static final int cmgame_textAllCaps = 2130903298;
    public static final int cmgame_textBold = 2130903299;
    public static final int cmgame_textSelectColor = 2130903300;
    public static final int cmgame_textUnselectColor = 2130903301;
    public static final int cmgame_textsize = 2130903302;
    public static final int cmgame_underline_color = 2130903303;
    public static final int cmgame_underline_gravity = 2130903304;
    public static final int cmgame_underline_height = 2130903305;
    public static final int cmgame_view_background = 2130903306;
    public static final int cmgame_view_scene = 2130903307;
    /**
     * The two cycle attributes take the adjacent values 2130903390 and 2130903391, 83 above the
     * end of the cmgame_ run.
     */
    public static final int cycleMarginTop = 2130903390;
    public static final int cycleRadius = 2130903391;
    public static final int imgRadius = 2130903550;
    public static final int ratio = 2130903970;
    public static final int roundRadius = 2130904014;
    /**
     * stokeColor, stokeWidth, strokeColor and strokeWidth hold four consecutive values, 2130904074
     * to 2130904077. Each spelling therefore has its own ID, and cmgame_strokeColor above is a
     * fifth, separate one.
     */
    public static final int stokeColor = 2130904074;
    public static final int stokeWidth = 2130904075;
    public static final int strokeColor = 2130904076;
    public static final int strokeWidth = 2130904077;
    public static final int text = 2130904124;
    public static final int textColor = 2130904148;
    public static final int textSize = 2130904155;
    /**
     * The nine vpi_ attributes run without gaps from 2130904228 to 2130904236, the highest value
     * in this class.
     */
    public static final int vpi_animation = 2130904228;
    public static final int vpi_default_color = 2130904229;
    public static final int vpi_distance = 2130904230;
    public static final int vpi_distanceType = 2130904231;
    public static final int vpi_indicatorType = 2130904232;
    public static final int vpi_length = 2130904233;
    public static final int vpi_num = 2130904234;
    public static final int vpi_radius = 2130904235;
    public static final int vpi_selected_color = 2130904236;
}
