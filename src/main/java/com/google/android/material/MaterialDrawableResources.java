/*
 * Holds integer ids for drawable resources as public static final fields, one per drawable, with
 * no methods or mutable state. Callers read a field and hand its value to code that takes a
 * drawable id. Most fields carry their value inline, while seven are blank finals filled by the
 * static block at the end, which changes how the compiler treats them. The values rise with
 * declaration order but skip numbers in places, so each id is read by name and never computed from
 * another.
 */
package com.google.android.material;

/** Resource ids of the drawable resources. */
public final class MaterialDrawableResources {

    /**
     * Lowest value in the class; every later field, including the seven set in the static block,
     * holds a larger value than the one declared before it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230738;
    public static final int abc_action_bar_item_background_material = 2131230739;
    public static final int abc_btn_borderless_material = 2131230740;
    public static final int abc_btn_check_material = 2131230741;
    public static final int abc_btn_check_material_anim = 2131230742;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230743;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230744;
    public static final int abc_btn_colored_material = 2131230745;
    public static final int abc_btn_default_mtrl_shape = 2131230746;
    public static final int abc_btn_radio_material = 2131230747;
    public static final int abc_btn_radio_material_anim = 2131230748;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230749;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230750;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230751;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230752;
    public static final int abc_cab_background_internal_bg = 2131230753;
    public static final int abc_cab_background_top_material = 2131230754;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230755;
    public static final int abc_control_background_material = 2131230756;
    public static final int abc_dialog_material_background = 2131230757;
    public static final int abc_edit_text_material = 2131230758;
    public static final int abc_ic_ab_back_material = 2131230759;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230760;
    public static final int abc_ic_clear_material = 2131230761;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230762;
    public static final int abc_ic_go_search_api_material = 2131230763;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230764;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230765;
    public static final int abc_ic_menu_overflow_material = 2131230766;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230767;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230768;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230769;
    public static final int abc_ic_search_api_material = 2131230770;
    public static final int abc_ic_voice_search_api_material = 2131230771;
    public static final int abc_item_background_holo_dark = 2131230772;
    public static final int abc_item_background_holo_light = 2131230773;
    public static final int abc_list_divider_material = 2131230774;
    public static final int abc_list_divider_mtrl_alpha = 2131230775;
    public static final int abc_list_focused_holo = 2131230776;
    public static final int abc_list_longpressed_holo = 2131230777;
    public static final int abc_list_pressed_holo_dark = 2131230778;
    public static final int abc_list_pressed_holo_light = 2131230779;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230780;
    public static final int abc_list_selector_background_transition_holo_light = 2131230781;
    public static final int abc_list_selector_disabled_holo_dark = 2131230782;
    public static final int abc_list_selector_disabled_holo_light = 2131230783;
    public static final int abc_list_selector_holo_dark = 2131230784;
    public static final int abc_list_selector_holo_light = 2131230785;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;
    public static final int abc_popup_background_mtrl_mult = 2131230787;
    public static final int abc_ratingbar_indicator_material = 2131230788;
    public static final int abc_ratingbar_material = 2131230789;
    public static final int abc_ratingbar_small_material = 2131230790;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230795;
    public static final int abc_seekbar_thumb_material = 2131230796;
    public static final int abc_seekbar_tick_mark_material = 2131230797;
    public static final int abc_seekbar_track_material = 2131230798;
    public static final int abc_spinner_mtrl_am_alpha = 2131230799;
    public static final int abc_spinner_textfield_background_material = 2131230800;
    /**
     * The value skips from 2131230800 on the previous line to 2131230803 here, so adding one to
     * abc_spinner_textfield_background_material does not give this id.
     */
    public static final int abc_switch_thumb_material = 2131230803;
    public static final int abc_switch_track_mtrl_alpha = 2131230804;
    public static final int abc_tab_indicator_material = 2131230805;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230806;
    public static final int abc_text_cursor_material = 2131230807;
    /**
     * Another skip, from 2131230807 to 2131230811, between the cursor and text-field entries.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230811;
    public static final int abc_textfield_default_mtrl_alpha = 2131230812;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230813;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_material = 2131230815;
    public static final int abc_vector_test = 2131230816;
    /**
     * The step from 2131230816 to 2131230825 is nine, so the gaps have no fixed size.
     */
    public static final int avd_hide_password = 2131230825;
    public static final int avd_show_password = 2131230826;
    public static final int btn_checkbox_checked_mtrl = 2131230856;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230857;
    public static final int btn_checkbox_unchecked_mtrl = 2131230858;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230859;
    public static final int btn_radio_off_mtrl = 2131230860;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230861;
    public static final int btn_radio_on_mtrl = 2131230862;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230863;
    /**
     * The value moves from 2131230863 to 2131231000 here, one of the largest jumps in the class.
     */
    public static final int design_bottom_navigation_item_background = 2131231000;
    public static final int design_fab_background = 2131231001;
    public static final int design_ic_visibility = 2131231002;
    public static final int design_ic_visibility_off = 2131231003;
    /**
     * Declared without a value and set to 2131231004 in the static block, filling the gap between
     * its neighbours 2131231003 and 2131231005. Because the value is not part of the declaration,
     * this is not a constant variable: it cannot serve as a case label in a switch, and a read
     * from another class goes through this class at run time instead of being copied into the
     * caller.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131231005;
    /**
     * The value jumps from 2131231005 to 2131231412 between the snackbar background and the clock
     * icon.
     */
    public static final int ic_clock_black_24dp = 2131231412;
    public static final int ic_keyboard_black_24dp = 2131231673;
    public static final int ic_mtrl_checked_circle = 2131231732;
    public static final int ic_mtrl_chip_checked_black = 2131231733;
    public static final int ic_mtrl_chip_checked_circle = 2131231734;
    public static final int ic_mtrl_chip_close_circle = 2131231735;
    public static final int material_cursor_drawable = 2131232105;
    /**
     * Blank final like design_password_eye; the static block sets it to 2131232106, between
     * 2131232105 and 2131232107.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131232107;
    /**
     * Set to 2131232108 in the static block, the only value between its neighbours 2131232107 and
     * 2131232109.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232109;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232110;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232111;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232112;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232113;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232114;
    public static final int mtrl_dialog_background = 2131232127;
    /**
     * This field and the next are both assigned in the static block, to 2131232128 and 2131232129,
     * which keeps the run from 2131232127 to 2131232130 unbroken.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131232130;
    /**
     * Filled by the static block with 2131232131, between the drop-up arrow and the error icon.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131232132;
    public static final int mtrl_popupmenu_background = 2131232133;
    public static final int mtrl_popupmenu_background_dark = 2131232134;
    public static final int mtrl_tabs_default_indicator = 2131232135;
    /**
     * Assigned 2131232137 in the static block, two above mtrl_tabs_default_indicator and three
     * below the next field, so there are gaps on both sides.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131232140;
    public static final int notification_bg = 2131232142;
    public static final int notification_bg_low = 2131232143;
    public static final int notification_bg_low_normal = 2131232144;
    public static final int notification_bg_low_pressed = 2131232145;
    public static final int notification_bg_normal = 2131232146;
    public static final int notification_bg_normal_pressed = 2131232147;
    public static final int notification_icon_background = 2131232148;
    /**
     * The value skips from 2131232148 to 2131232151 between the two notification icon backgrounds.
     */
    public static final int notification_template_icon_bg = 2131232151;
    public static final int notification_template_icon_low_bg = 2131232152;
    public static final int notification_tile_bg = 2131232153;
    public static final int notify_panel_notification_icon_bg = 2131232154;
    /**
     * Jumps from 2131232154 to 2131232222; the field is read like every other id here.
     */
    public static final int test_custom_background = 2131232222;
    public static final int tooltip_frame_dark = 2131232241;
    /**
     * Highest value in the class, closing the ascending run that starts at
     * abc_ab_share_pack_mtrl_alpha.
     */
    public static final int tooltip_frame_light = 2131232242;

    static {
        // Runs once, during class initialization, and must assign each of the seven blank finals
        // exactly once or the class will not compile. Reading one of them from another class
        // triggers this initialization, whereas reading an inline-valued field does not.
        design_password_eye = 2131231004;
        material_ic_calendar_black_24dp = 2131232106;
        material_ic_edit_black_24dp = 2131232108;
        mtrl_dropdown_arrow = 2131232128;
        mtrl_ic_arrow_drop_down = 2131232129;
        mtrl_ic_cancel = 2131232131;
        navigation_empty_icon = 2131232137;
    }
}
