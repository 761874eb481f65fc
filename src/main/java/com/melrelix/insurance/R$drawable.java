package com.melrelix.insurance;

/**
 * Drawable IDs have type 0x7F02. They run without gaps and in name order, from float_box at
 * 0x7F020000 to virtual_keyboard_toast_bg at 0x7F0200F7, 248 entries. Every constant is a plain
 * int, so nothing stops a layout, color or anim ID from being passed where a drawable ID is
 * expected.
 */
public final class R$drawable {
    public R$drawable() {
    }

    public static final int float_box = 2130837504;
    public static final int is_about_background = 2130837505;
    public static final int is_activity_button = 2130837506;
    public static final int is_activity_icon = 2130837507;
    public static final int is_activity_image = 2130837508;
    public static final int is_arraw_down = 2130837509;
    public static final int is_arraw_down_press = 2130837510;
    public static final int is_arraw_down_sel = 2130837511;
    public static final int is_arrow_img_sel = 2130837512;
    public static final int is_background_email = 2130837513;
    public static final int is_bg_overflow_menu = 2130837514;
    public static final int is_black_textcolor_sel = 2130837515;
    public static final int is_blue_textcolor_sel = 2130837516;
    public static final int is_bottom_active_bg = 2130837517;
    public static final int is_btn_blue_enable = 2130837518;
    public static final int is_btn_blue_normal = 2130837519;
    public static final int is_btn_blue_pressed = 2130837520;
    public static final int is_btn_custom_button_bg_normal = 2130837521;
    public static final int is_btn_custom_button_bg_pressed = 2130837522;
    public static final int is_btn_custom_title_bg_normal = 2130837523;
    public static final int is_btn_custom_title_bg_pressed = 2130837524;
    public static final int is_btn_process_normal = 2130837525;
    public static final int is_button_big_yellow_sel = 2130837526;
    public static final int is_button_black_sel = 2130837527;
    public static final int is_button_card_sel = 2130837528;
    public static final int is_button_gray_edge_sel = 2130837529;
    public static final int is_button_process_blue_sel = 2130837530;
    public static final int is_button_purple_edge_normal = 2130837531;
    public static final int is_button_purple_edge_sel = 2130837532;
    public static final int is_button_white = 2130837533;
    public static final int is_button_white_edge_sel = 2130837534;
    public static final int is_button_white_press = 2130837535;
    public static final int is_button_white_purole_edge_press = 2130837536;
    public static final int is_button_yellow_sel = 2130837537;
    public static final int is_card_btn_normal = 2130837538;
    public static final int is_card_btn_pressed = 2130837539;
    /**
     * Name order is four, one, three, two, so is_claim_four is 0x7F020024 (2130837540) and
     * is_claim_one is 0x7F020025. The step number in a name does not match its position in the
     * sequence.
     */
    public static final int is_claim_four = 2130837540;
    public static final int is_claim_one = 2130837541;
    public static final int is_claim_three = 2130837542;
    public static final int is_claim_two = 2130837543;
    public static final int is_custom_dialog_bg = 2130837544;
    public static final int is_custom_title_bg = 2130837545;
    public static final int is_customdialog_bg_press = 2130837546;
    public static final int is_customdialog_bg_sel = 2130837547;
    public static final int is_customdialog_btn_bg = 2130837548;
    /**
     * These four happen to run in step order, 0x7F02002D to 0x7F020030, because each suffix is a
     * single digit.
     */
    public static final int is_focuser1 = 2130837549;
    public static final int is_focuser2 = 2130837550;
    public static final int is_focuser3 = 2130837551;
    public static final int is_focuser4 = 2130837552;
    /**
     * The word suffixes sort alphabetically: one 0x7F020031, three 0x7F020032, two 0x7F020033.
     * Select guide images by name, not by adding an offset.
     */
    public static final int is_guide_one = 2130837553;
    public static final int is_guide_three = 2130837554;
    public static final int is_guide_two = 2130837555;
    public static final int is_ic_launcher = 2130837556;
    public static final int is_icon = 2130837557;
    public static final int is_icon_arrow = 2130837558;
    public static final int is_icon_arrow_down = 2130837559;
    public static final int is_icon_arrow_pressed = 2130837560;
    public static final int is_icon_arrow_white = 2130837561;
    public static final int is_icon_back_normal = 2130837562;
    public static final int is_icon_back_press = 2130837563;
    public static final int is_icon_button_more = 2130837564;
    public static final int is_icon_check_mark = 2130837565;
    public static final int is_icon_checkbox_checked = 2130837566;
    public static final int is_icon_checkbox_unchecked = 2130837567;
    public static final int is_icon_checked = 2130837568;
    public static final int is_icon_checkmark = 2130837569;
    public static final int is_icon_close_normal = 2130837570;
    public static final int is_icon_close_pressed = 2130837571;
    public static final int is_icon_delete = 2130837572;
    public static final int is_icon_error = 2130837573;
    public static final int is_icon_four = 2130837574;
    public static final int is_icon_inapp_checkout = 2130837575;
    public static final int is_icon_list_arrow = 2130837576;
    public static final int is_icon_loading = 2130837577;
    public static final int is_icon_loading_purgy = 2130837578;
    public static final int is_icon_more = 2130837579;
    public static final int is_icon_more_pressed = 2130837580;
    public static final int is_icon_notification = 2130837581;
    public static final int is_icon_one = 2130837582;
    public static final int is_icon_question = 2130837583;
    public static final int is_icon_red_point = 2130837584;
    public static final int is_icon_share = 2130837585;
    public static final int is_icon_tel = 2130837586;
    public static final int is_icon_tel_press = 2130837587;
    public static final int is_icon_three = 2130837588;
    public static final int is_icon_two = 2130837589;
    public static final int is_icon_warnning = 2130837590;
    public static final int is_image_close_sel = 2130837591;
    public static final int is_image_hole = 2130837592;
    public static final int is_image_left_normal = 2130837593;
    public static final int is_image_left_pressed = 2130837594;
    public static final int is_image_left_sel = 2130837595;
    public static final int is_image_right_normal = 2130837596;
    public static final int is_image_right_pressed = 2130837597;
    public static final int is_image_right_sel = 2130837598;
    public static final int is_introduction_one = 2130837599;
    public static final int is_introduction_three = 2130837600;
    public static final int is_introduction_two = 2130837601;
    public static final int is_line_dashed = 2130837602;
    public static final int is_list_item_bg = 2130837603;
    public static final int is_list_selector = 2130837604;
    public static final int is_logo_activity = 2130837605;
    public static final int is_logo_bg = 2130837606;
    public static final int is_more_img_sel = 2130837607;
    public static final int is_nq_logo_image = 2130837608;
    public static final int is_nq_logo_text = 2130837609;
    public static final int is_pc_guide_four_press = 2130837610;
    public static final int is_phone_number_bg = 2130837611;
    public static final int is_pic_bg = 2130837612;
    public static final int is_pic_rounded_white_background = 2130837613;
    public static final int is_pic_zimu = 2130837614;
    public static final int is_private_big_button_press = 2130837615;
    public static final int is_private_button_press = 2130837616;
    public static final int is_progress_bar_drawable = 2130837617;
    /**
     * Same alphabetical ordering as is_claim_*: four 0x7F020072, one 0x7F020073, three 0x7F020074,
     * two 0x7F020075.
     */
    public static final int is_progress_four = 2130837618;
    public static final int is_progress_one = 2130837619;
    public static final int is_progress_three = 2130837620;
    public static final int is_progress_two = 2130837621;
    public static final int is_seek_bar_head = 2130837622;
    public static final int is_service_instruduce = 2130837623;
    public static final int is_sort_select = 2130837624;
    public static final int is_tab_select = 2130837625;
    public static final int is_tab_unselect = 2130837626;
    public static final int is_tab_widget_sel = 2130837627;
    public static final int is_tel_img_sel = 2130837628;
    public static final int is_unipay_icon = 2130837629;
    public static final int is_yellow_big_button_normal = 2130837630;
    public static final int is_yellow_button_enable = 2130837631;
    public static final int is_yellow_button_normal = 2130837632;
    /**
     * Frames are numbered as text, so loading_line_10 (0x7F020082) sits between loading_line_1
     * (0x7F020081) and loading_line_2 (0x7F020083). Adding n-1 to loading_line_1 gives the wrong
     * frame for any n from 2 to 10.
     */
    public static final int loading_line_1 = 2130837633;
    public static final int loading_line_10 = 2130837634;
    public static final int loading_line_2 = 2130837635;
    public static final int loading_line_3 = 2130837636;
    public static final int loading_line_4 = 2130837637;
    public static final int loading_line_5 = 2130837638;
    public static final int loading_line_6 = 2130837639;
    public static final int loading_line_7 = 2130837640;
    public static final int loading_line_8 = 2130837641;
    public static final int loading_line_9 = 2130837642;
    public static final int loadingbg = 2130837643;
    public static final int progress_init = 2130837644;
    public static final int splash = 2130837645;
    /**
     * These six run consecutively from 0x7F02008E to 0x7F020093. An offset from upomp_tbow_1 works
     * only while no seventh frame or two-digit suffix exists.
     */
    public static final int upomp_tbow_1 = 2130837646;
    public static final int upomp_tbow_2 = 2130837647;
    public static final int upomp_tbow_3 = 2130837648;
    public static final int upomp_tbow_4 = 2130837649;
    public static final int upomp_tbow_5 = 2130837650;
    public static final int upomp_tbow_6 = 2130837651;
    public static final int upomp_tbow_background = 2130837652;
    public static final int upomp_tbow_btn_enter = 2130837653;
    public static final int upomp_tbow_btn_esc = 2130837654;
    public static final int upomp_tbow_btn_esc_bg = 2130837655;
    public static final int upomp_tbow_btn_esc_bg_click = 2130837656;
    public static final int upomp_tbow_btn_month = 2130837657;
    public static final int upomp_tbow_btn_small_bg = 2130837658;
    public static final int upomp_tbow_btn_small_bg_click = 2130837659;
    public static final int upomp_tbow_btn_sub1 = 2130837660;
    public static final int upomp_tbow_btn_sub2 = 2130837661;
    public static final int upomp_tbow_btn_sub3 = 2130837662;
    public static final int upomp_tbow_btn_year = 2130837663;
    public static final int upomp_tbow_card_info_bg = 2130837664;
    public static final int upomp_tbow_card_info_bot = 2130837665;
    public static final int upomp_tbow_card_info_title = 2130837666;
    public static final int upomp_tbow_card_list = 2130837667;
    public static final int upomp_tbow_card_list_bg = 2130837668;
    public static final int upomp_tbow_card_list_bg_click = 2130837669;
    public static final int upomp_tbow_card_list_item = 2130837670;
    public static final int upomp_tbow_checkbox = 2130837671;
    public static final int upomp_tbow_input_bg = 2130837672;
    public static final int upomp_tbow_input_bg_on = 2130837673;
    public static final int upomp_tbow_input_btn = 2130837674;
    /**
     * input_btn4 (0x7F0200AC) and input_btn_4 (0x7F0200AD) are separate drawables whose names
     * differ only by an underscore.
     */
    public static final int upomp_tbow_input_btn1 = 2130837675;
    public static final int upomp_tbow_input_btn4 = 2130837676;
    public static final int upomp_tbow_input_btn_4 = 2130837677;
    public static final int upomp_tbow_input_btn_4_click = 2130837678;
    public static final int upomp_tbow_input_btn_click = 2130837679;
    public static final int upomp_tbow_input_btn_hq = 2130837680;
    public static final int upomp_tbow_input_btn_hq1 = 2130837681;
    public static final int upomp_tbow_input_btn_hq_click = 2130837682;
    public static final int upomp_tbow_logo = 2130837683;
    public static final int upomp_tbow_my_checkbox = 2130837684;
    public static final int upomp_tbow_nav1_click = 2130837685;
    public static final int upomp_tbow_nav1_default = 2130837686;
    public static final int upomp_tbow_nav1_on = 2130837687;
    public static final int upomp_tbow_nav2_click = 2130837688;
    public static final int upomp_tbow_nav2_default = 2130837689;
    public static final int upomp_tbow_nav2_on = 2130837690;
    public static final int upomp_tbow_nav3_click = 2130837691;
    public static final int upomp_tbow_nav3_default = 2130837692;
    public static final int upomp_tbow_nav3_on = 2130837693;
    public static final int upomp_tbow_nav4_click = 2130837694;
    public static final int upomp_tbow_nav4_default = 2130837695;
    public static final int upomp_tbow_progress = 2130837696;
    public static final int upomp_tbow_radiobutton = 2130837697;
    public static final int upomp_tbow_select_dx = 2130837698;
    public static final int upomp_tbow_select_dx_on = 2130837699;
    public static final int upomp_tbow_select_month = 2130837700;
    public static final int upomp_tbow_select_month_on = 2130837701;
    public static final int upomp_tbow_select_year = 2130837702;
    public static final int upomp_tbow_select_year_on = 2130837703;
    public static final int upomp_tbow_spinner = 2130837704;
    /**
     * sub10 and sub11 sort ahead of sub1, and each default entry is followed by its on entry.
     * sub10_default is 0x7F0200C9, sub11_on is 0x7F0200CC, and sub1_default is 0x7F0200CD.
     */
    public static final int upomp_tbow_sub10_default = 2130837705;
    public static final int upomp_tbow_sub10_on = 2130837706;
    public static final int upomp_tbow_sub11_default = 2130837707;
    public static final int upomp_tbow_sub11_on = 2130837708;
    public static final int upomp_tbow_sub1_default = 2130837709;
    public static final int upomp_tbow_sub1_on = 2130837710;
    public static final int upomp_tbow_sub2_default = 2130837711;
    public static final int upomp_tbow_sub2_on = 2130837712;
    public static final int upomp_tbow_sub3_default = 2130837713;
    public static final int upomp_tbow_sub3_on = 2130837714;
    public static final int upomp_tbow_sub_bg = 2130837715;
    public static final int upomp_tbow_tips_bg = 2130837716;
    public static final int upomp_tbow_tips_bot = 2130837717;
    public static final int upomp_tbow_tips_title = 2130837718;
    public static final int upomp_tbow_tips_title2 = 2130837719;
    public static final int upomp_tbow_title_bg = 2130837720;
    public static final int upomp_tbow_user_title_bg1 = 2130837721;
    public static final int upomp_tbow_user_title_bg2 = 2130837722;
    public static final int upomp_tbow_user_title_icon = 2130837723;
    public static final int upomp_tbow_xieyi_select_1 = 2130837724;
    public static final int upomp_tbow_xieyi_select_2 = 2130837725;
    public static final int user_click_agreement = 2130837726;
    public static final int verify_progress = 2130837727;
    public static final int virtual_keyboard_bg = 2130837728;
    public static final int virtual_keyboard_btn2_ok = 2130837729;
    /**
     * Button images come in pairs, a default or a1 entry followed by its on or a2 entry, with IDs
     * one apart. The pairing follows from name order, not from any link between the two.
     */
    public static final int virtual_keyboard_btn_img_letter_a1 = 2130837730;
    public static final int virtual_keyboard_btn_img_letter_a2 = 2130837731;
    public static final int virtual_keyboard_btn_img_letter_clear_default = 2130837732;
    public static final int virtual_keyboard_btn_img_letter_clear_on = 2130837733;
    public static final int virtual_keyboard_btn_img_letter_default = 2130837734;
    public static final int virtual_keyboard_btn_img_letter_on = 2130837735;
    public static final int virtual_keyboard_btn_img_number_clear_default = 2130837736;
    public static final int virtual_keyboard_btn_img_number_clear_on = 2130837737;
    public static final int virtual_keyboard_btn_img_number_default = 2130837738;
    public static final int virtual_keyboard_btn_img_number_on = 2130837739;
    public static final int virtual_keyboard_btn_img_ok_default = 2130837740;
    public static final int virtual_keyboard_btn_img_ok_on = 2130837741;
    public static final int virtual_keyboard_btn_img_type_default = 2130837742;
    public static final int virtual_keyboard_btn_img_type_on = 2130837743;
    public static final int virtual_keyboard_btn_letter = 2130837744;
    public static final int virtual_keyboard_btn_letter_clear = 2130837745;
    public static final int virtual_keyboard_btn_number = 2130837746;
    public static final int virtual_keyboard_btn_number_clear = 2130837747;
    public static final int virtual_keyboard_input_bg = 2130837748;
    public static final int virtual_keyboard_nav_bg = 2130837749;
    public static final int virtual_keyboard_pw_bg = 2130837750;
    public static final int virtual_keyboard_toast_bg = 2130837751;
}
