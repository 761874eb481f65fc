package com.melrelix.insurance;

/**
 * Style IDs use type byte 0x06, unlike 0x0A for strings. For example, AppBaseTheme is 2131099666,
 * which is 0x7F060012, entry 18. Entries run from 0 at NetQinTextStyle to 0x23 at theme. Fields
 * such as textSize_big or padding_questions are still style entries, to be passed where a style ID
 * is expected.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131099666;
    public static final int AppTheme = 2131099667;
    public static final int Button_keyboard_sign = 2131099681;
    public static final int Button_keyboard_sign_marginLeft = 2131099682;
    public static final int NetQinTextStyle = 2131099648;
    public static final int RelativeLayout_Text = 2131099678;
    public static final int RelativeLayout_Text2 = 2131099679;
    public static final int Theme_FloatActivity = 2131099680;
    public static final int Widget = 2131099677;
    public static final int custom_dialog_style = 2131099669;
    public static final int dialog_btn = 2131099670;
    public static final int dialog_style = 2131099674;
    public static final int dialog_title = 2131099671;
    public static final int list_item_text_style = 2131099651;
    public static final int loading_style = 2131099675;
    public static final int login_on_pc_text_marginbottom = 2131099664;
    public static final int logo_text_marginbottom = 2131099663;
    public static final int nqav_textsize_medium = 2131099649;
    public static final int nqav_textsize_small = 2131099650;
    public static final int padding_questions = 2131099665;
    public static final int progress_img_margintop = 2131099657;
    public static final int progress_one_txt_margintop = 2131099659;
    public static final int progress_txt_marginbottom = 2131099658;
    public static final int progress_txt_margintop = 2131099660;
    public static final int setting_checkbox_width = 2131099672;
    public static final int start_image_margin = 2131099662;
    public static final int start_txt_margintop = 2131099661;
    public static final int style_textview_21 = 2131099673;
    public static final int textSize_big = 2131099653;
    public static final int textSize_biggest = 2131099652;
    public static final int textSize_middle = 2131099654;
    public static final int textSize_small = 2131099655;
    public static final int textSize_small_too = 2131099656;
    public static final int theme = 2131099683;
    public static final int title_size = 2131099668;
    public static final int titlebar = 2131099676;
}
