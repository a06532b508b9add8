/*
 * Maps drawable resource names to fixed int IDs, one public compile-time constant per name, for
 * code that looks up drawables by ID. The class has no methods and no mutable state, so nothing
 * runs here, nothing is shared at run time, and no call order applies. Every value starts with
 * 0x7f07 and only the low 16 bits differ. Reading down the file, names run alphabetically and
 * values rise strictly, but with gaps. Each field is a constant variable, so Java copies its value
 * into every class that reads it, and a changed value reaches those classes only when they are
 * recompiled.
 */
package com.sdk.kexing;

/**
 * Used only through its static fields. It is final, so it cannot be subclassed, and an instance
 * would carry no data of its own.
 */
public final class R$drawable {

    /**
     * This is the lowest value in the class. The abc_ block continues with consecutive values up
     * to abc_vector_test at 0x7f0700b8, so within that block each ID is one more than the one
     * before.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07006a;

    public static final int abc_action_bar_item_background_material = 0x7f07006b;

    public static final int abc_btn_borderless_material = 0x7f07006c;

    public static final int abc_btn_check_material = 0x7f07006d;

    public static final int abc_btn_check_material_anim = 0x7f07006e;

    /**
     * The numeric suffixes 000 and 015 order these two names, and their IDs follow that order,
     * 0x6f then 0x70. Code must still refer to each by name and must not compute one ID from the
     * other.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07006f;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070070;

    public static final int abc_btn_colored_material = 0x7f070071;

    public static final int abc_btn_default_mtrl_shape = 0x7f070072;

    public static final int abc_btn_radio_material = 0x7f070073;

    public static final int abc_btn_radio_material_anim = 0x7f070074;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070075;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070076;

    /**
     * The two switch entries sort by their five-digit suffixes, 00001 before 00012, and take
     * consecutive values 0x77 and 0x78.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070077;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070078;

    public static final int abc_cab_background_internal_bg = 0x7f070079;

    public static final int abc_cab_background_top_material = 0x7f07007a;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07007b;

    public static final int abc_control_background_material = 0x7f07007c;

    public static final int abc_dialog_material_background = 0x7f07007d;

    public static final int abc_edit_text_material = 0x7f07007e;

    public static final int abc_ic_ab_back_material = 0x7f07007f;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070080;

    public static final int abc_ic_clear_material = 0x7f070081;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070082;

    public static final int abc_ic_go_search_api_material = 0x7f070083;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070084;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070085;

    public static final int abc_ic_menu_overflow_material = 0x7f070086;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070087;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070088;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070089;

    public static final int abc_ic_search_api_material = 0x7f07008a;

    public static final int abc_ic_voice_search_api_material = 0x7f07008b;

    public static final int abc_item_background_holo_dark = 0x7f07008c;

    public static final int abc_item_background_holo_light = 0x7f07008d;

    public static final int abc_list_divider_material = 0x7f07008e;

    public static final int abc_list_divider_mtrl_alpha = 0x7f07008f;

    public static final int abc_list_focused_holo = 0x7f070090;

    public static final int abc_list_longpressed_holo = 0x7f070091;

    public static final int abc_list_pressed_holo_dark = 0x7f070092;

    public static final int abc_list_pressed_holo_light = 0x7f070093;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070094;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f070095;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f070096;

    public static final int abc_list_selector_disabled_holo_light = 0x7f070097;

    public static final int abc_list_selector_holo_dark = 0x7f070098;

    public static final int abc_list_selector_holo_light = 0x7f070099;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07009a;

    public static final int abc_popup_background_mtrl_mult = 0x7f07009b;

    public static final int abc_ratingbar_indicator_material = 0x7f07009c;

    public static final int abc_ratingbar_material = 0x7f07009d;

    public static final int abc_ratingbar_small_material = 0x7f07009e;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07009f;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0700a0;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0700a1;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0700a2;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0700a3;

    public static final int abc_seekbar_thumb_material = 0x7f0700a4;

    public static final int abc_seekbar_tick_mark_material = 0x7f0700a5;

    public static final int abc_seekbar_track_material = 0x7f0700a6;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f0700a7;

    public static final int abc_spinner_textfield_background_material = 0x7f0700a8;

    public static final int abc_star_black_48dp = 0x7f0700a9;

    public static final int abc_star_half_black_48dp = 0x7f0700aa;

    public static final int abc_switch_thumb_material = 0x7f0700ab;

    public static final int abc_switch_track_mtrl_alpha = 0x7f0700ac;

    public static final int abc_tab_indicator_material = 0x7f0700ad;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0700ae;

    public static final int abc_text_cursor_material = 0x7f0700af;

    public static final int abc_text_select_handle_left_mtrl = 0x7f0700b0;

    public static final int abc_text_select_handle_middle_mtrl = 0x7f0700b1;

    public static final int abc_text_select_handle_right_mtrl = 0x7f0700b2;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0700b3;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f0700b4;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0700b5;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0700b6;

    public static final int abc_textfield_search_material = 0x7f0700b7;

    /**
     * This ends the consecutive abc_ run. The abc_ prefix spans 0x6a through 0xb8, which is 0xb8 -
     * 0x6a + 1 = 79 values, and each one is used.
     */
    public static final int abc_vector_test = 0x7f0700b8;

    /**
     * The IDs jump here from 0x7f0700b8 to 0x7f0700ed, a step of 0x35 = 53, so the 52 values in
     * between belong to no field of this class. Adding an offset to a known ID can therefore land
     * on an ID that has no name here.
     */
    public static final int avd_hide_password = 0x7f0700ed;

    public static final int avd_show_password = 0x7f0700ee;

    /**
     * The four checkbox and four radio entries take eight consecutive values, 0x119 through 0x120.
     * Within each group, the state names and the transition names sort together by name.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070119;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07011a;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f07011b;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07011c;

    public static final int btn_radio_off_mtrl = 0x7f07011d;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07011e;

    public static final int btn_radio_on_mtrl = 0x7f07011f;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070120;

    /**
     * The IDs jump from 0x7f070120 to 0x7f0701b6, so the gaps between groups are much larger than
     * the steps inside them.
     */
    public static final int common_button_default_wrapper_bg = 0x7f0701b6;

    public static final int common_button_select_green = 0x7f0701b7;

    public static final int design_fab_background = 0x7f0701ec;

    public static final int design_ic_visibility = 0x7f0701ed;

    public static final int design_ic_visibility_off = 0x7f0701ee;

    public static final int design_password_eye = 0x7f0701ef;

    public static final int design_snackbar_background = 0x7f0701f0;

    /**
     * This is one of several single-word names in the class. The ID sits between
     * design_snackbar_background at 0x1f0 and float_window_clear_result_bg_layer at 0x202, which
     * matches the alphabetical order of the three names.
     */
    public static final int error = 0x7f0701fc;

    public static final int float_window_clear_result_bg_layer = 0x7f070202;

    public static final int ic_clock_black_24dp = 0x7f0702a6;

    public static final int ic_keyboard_black_24dp = 0x7f0702a7;

    /**
     * The value 0x7f0702a8, between ic_keyboard_black_24dp at 0x2a7 and this field at 0x2a9, has
     * no field, so a gap can be a single value even inside a run of similar names.
     */
    public static final int ic_mtrl_checked_circle = 0x7f0702a9;

    public static final int ic_mtrl_chip_checked_black = 0x7f0702aa;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0702ab;

    public static final int ic_mtrl_chip_close_circle = 0x7f0702ac;

    /**
     * In ic_mtrl_ and icon_notification_close, the underscore character sorts before the letter o,
     * so every ic_ name comes before icon_, and the IDs follow that order, 0x2ac then 0x2ec.
     */
    public static final int icon_notification_close = 0x7f0702ec;

    /**
     * This value is 0x540, well above icon_notification_close at 0x2ec. It shows that the distance
     * between neighbouring names says nothing about how many IDs lie between them.
     */
    public static final int loading = 0x7f070540;

    /**
     * The material_ entries take nine consecutive values, 0x55c through 0x564, plus 0x565 for the
     * last one. Within that run, names that differ only in their last words still follow
     * alphabetical order.
     */
    public static final int material_cursor_drawable = 0x7f07055c;

    public static final int material_ic_calendar_black_24dp = 0x7f07055d;

    public static final int material_ic_clear_black_24dp = 0x7f07055e;

    public static final int material_ic_edit_black_24dp = 0x7f07055f;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070560;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070561;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070562;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070563;

    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070564;

    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070565;

    /**
     * The mtrl_ entries run from 0x5ae to 0x5b7 without gaps, and navigation_empty_icon continues
     * the run at 0x5b8.
     */
    public static final int mtrl_dialog_background = 0x7f0705ae;

    public static final int mtrl_dropdown_arrow = 0x7f0705af;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0705b0;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0705b1;

    public static final int mtrl_ic_cancel = 0x7f0705b2;

    public static final int mtrl_ic_error = 0x7f0705b3;

    public static final int mtrl_navigation_bar_item_background = 0x7f0705b4;

    public static final int mtrl_popupmenu_background = 0x7f0705b5;

    public static final int mtrl_popupmenu_background_dark = 0x7f0705b6;

    public static final int mtrl_tabs_default_indicator = 0x7f0705b7;

    public static final int navigation_empty_icon = 0x7f0705b8;

    public static final int notification_action_background = 0x7f0705c9;

    public static final int notification_bg = 0x7f0705ca;

    public static final int notification_bg_low = 0x7f0705cb;

    public static final int notification_bg_low_normal = 0x7f0705cc;

    public static final int notification_bg_low_pressed = 0x7f0705cd;

    public static final int notification_bg_normal = 0x7f0705ce;

    public static final int notification_bg_normal_pressed = 0x7f0705cf;

    public static final int notification_icon_background = 0x7f0705d0;

    /**
     * 0x7f0705d1, between notification_icon_background at 0x5d0 and this field at 0x5d2, has no
     * field. The notification_ run is therefore not fully consecutive.
     */
    public static final int notification_template_icon_bg = 0x7f0705d2;

    public static final int notification_template_icon_low_bg = 0x7f0705d3;

    public static final int notification_tile_bg = 0x7f0705d4;

    public static final int notify_panel_notification_icon_bg = 0x7f0705d5;

    /**
     * The two permission_ entries take adjacent values, 0x5f2 and 0x5f3, after a gap that follows
     * notify_panel_notification_icon_bg at 0x5d5.
     */
    public static final int permission_req_btn_bg = 0x7f0705f2;

    public static final int permission_request_dialog_pic = 0x7f0705f3;

    public static final int push_pure_close = 0x7f07060a;

    /**
     * From here to the end, neighbouring names are mostly far apart in value: 0x60a, 0x667, 0x66b,
     * then 0x678. Only the two tooltip_ entries and the upsdk_ block are consecutive.
     */
    public static final int stat_sys_third_app_notify = 0x7f070667;

    public static final int test_custom_background = 0x7f07066b;

    public static final int tooltip_frame_dark = 0x7f070678;

    public static final int tooltip_frame_light = 0x7f070679;

    /**
     * The six upsdk_ entries take consecutive values, 0x6a5 through 0x6aa, in alphabetical order
     * of their suffixes.
     */
    public static final int upsdk_btn_emphasis_normal_layer = 0x7f0706a5;

    public static final int upsdk_cancel_bg = 0x7f0706a6;

    public static final int upsdk_cancel_normal = 0x7f0706a7;

    public static final int upsdk_cancel_pressed_bg = 0x7f0706a8;

    public static final int upsdk_third_download_bg = 0x7f0706a9;

    /**
     * This is the highest value in the class, 0x7f0706aa. It is the last upsdk_ entry, and the
     * class ends with it.
     */
    public static final int upsdk_update_all_button = 0x7f0706aa;
}
