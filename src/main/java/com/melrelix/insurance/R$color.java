package com.melrelix.insurance;

/**
 * Each value must equal the matching ID in the resource table the app ships with. These are static
 * final int constants, so Java copies them into every class that uses them at build time. Changing
 * one here without rebuilding those classes leaves them holding the old ID.
 */
public final class R$color {
    public R$color() {
    }

    public static final int black = 2131165214;
    public static final int blackground = 2131165227;
    public static final int blue = 2131165221;
    public static final int contents_text = 2131165228;
    public static final int cyan = 2131165223;
    public static final int dkgray = 2131165215;
    public static final int encode_view = 2131165229;
    public static final int gray = 2131165216;
    public static final int green = 2131165220;
    public static final int help_button_view = 2131165230;
    public static final int help_view = 2131165231;
    public static final int is_bg_gray = 2131165203;
    public static final int is_black = 2131165210;
    public static final int is_black3 = 2131165209;
    public static final int is_btn_black = 2131165204;
    public static final int is_common_title_color = 2131165208;
    public static final int is_gray = 2131165211;
    public static final int is_gray13 = 2131165185;
    public static final int is_gray14 = 2131165186;
    public static final int is_gray17 = 2131165212;
    public static final int is_gray2 = 2131165206;
    public static final int is_gray3 = 2131165187;
    public static final int is_gray4 = 2131165188;
    public static final int is_gray6 = 2131165189;
    public static final int is_gray7 = 2131165190;
    public static final int is_gray_background = 2131165205;
    public static final int is_nq_blue = 2131165200;
    public static final int is_nq_color_dark_grey = 2131165194;
    public static final int is_nq_color_light_grey = 2131165195;
    public static final int is_nq_color_list_divider = 2131165197;
    public static final int is_nq_color_list_press = 2131165202;
    public static final int is_nq_color_purple = 2131165192;
    public static final int is_nq_color_red = 2131165191;
    public static final int is_nq_color_red_other = 2131165199;
    public static final int is_nq_color_sort_bg = 2131165198;
    public static final int is_nq_color_switchclose_bg = 2131165196;
    public static final int is_nq_color_white = 2131165193;
    public static final int is_nq_dialog_title_colors = 2131165201;
    public static final int is_red = 2131165213;
    public static final int is_red_error = 2131165207;
    /**
     * Color IDs are not in name order. This entry is 0 (2131165184 = 0x7F070000) and is_gray13 is
     * entry 1, so never reach a color by adding an offset to a neighbouring name's ID.
     */
    public static final int is_translucent_background = 2131165184;
    public static final int ltgray = 2131165217;
    public static final int magenta = 2131165224;
    public static final int orange = 2131165226;
    public static final int possible_result_points = 2131165232;
    public static final int red = 2131165219;
    public static final int result_image_border = 2131165233;
    public static final int result_minor_text = 2131165234;
    public static final int result_points = 2131165235;
    public static final int result_text = 2131165236;
    public static final int result_view = 2131165237;
    public static final int sbc_header_text = 2131165238;
    public static final int sbc_header_view = 2131165239;
    /**
     * By name this sorts before sbc_list_item, but its number (2131165241) is one higher;
     * status_text and status_view are swapped the same way.
     */
    public static final int sbc_layout_view = 2131165241;
    public static final int sbc_list_item = 2131165240;
    public static final int sbc_page_number_text = 2131165242;
    public static final int sbc_snippet_text = 2131165243;
    public static final int share_text = 2131165244;
    public static final int share_view = 2131165245;
    public static final int status_text = 2131165247;
    public static final int status_view = 2131165246;
    public static final int transparent = 2131165225;
    public static final int viewfinder_frame = 2131165248;
    public static final int viewfinder_laser = 2131165249;
    public static final int viewfinder_mask = 2131165250;
    public static final int white = 2131165218;
    public static final int yellow = 2131165222;
}
