package com.melrelix.insurance;

/**
 * Layout IDs have type 0x7F03. They run in name order without gaps, from is_action_more_list at
 * 2130903040 (0x7F030000) to upomp_tbow_virtual_keyboard_popupwindow at 0x7F03004C, 77 entries.
 * Pass these only where a layout ID is expected, such as inflation or setContentView.
 */
public final class R$layout {
    public R$layout() {
    }

    public static final int is_action_more_list = 2130903040;
    public static final int is_activity_about = 2130903041;
    public static final int is_activity_active = 2130903042;
    public static final int is_activity_active_home = 2130903043;
    public static final int is_activity_bind_email = 2130903044;
    public static final int is_activity_bind_phone_number = 2130903045;
    public static final int is_activity_claim_process = 2130903046;
    public static final int is_activity_claims_records = 2130903047;
    public static final int is_activity_create = 2130903048;
    public static final int is_activity_detail = 2130903049;
    public static final int is_activity_find_service = 2130903050;
    public static final int is_activity_home = 2130903051;
    public static final int is_activity_main = 2130903052;
    public static final int is_activity_policy_provisions = 2130903053;
    public static final int is_activity_qa = 2130903054;
    public static final int is_activity_start = 2130903055;
    public static final int is_antivirus_splash = 2130903056;
    public static final int is_barcode = 2130903057;
    public static final int is_chargewait = 2130903058;
    public static final int is_claim_process_declare = 2130903059;
    public static final int is_claim_process_include = 2130903060;
    public static final int is_claims_records_item = 2130903061;
    public static final int is_custom_dialog = 2130903062;
    public static final int is_custom_dialog_mulititem = 2130903063;
    public static final int is_custom_dialog_singleitem = 2130903064;
    public static final int is_custom_seekbar = 2130903065;
    public static final int is_custom_service_instruction = 2130903066;
    public static final int is_custom_title = 2130903067;
    public static final int is_custom_title_second = 2130903068;
    public static final int is_declare = 2130903069;
    public static final int is_dialog_2button = 2130903070;
    /**
     * Despite the name, this is a layout ID (0x7F03001F, type 0x03). It has no counterpart in
     * R$anim, whose IDs all begin 0x7F04.
     */
    public static final int is_loading_process_dialog_anim = 2130903071;
    public static final int is_member_func_list = 2130903072;
    public static final int is_monthly_payment = 2130903073;
    public static final int is_normalpayment = 2130903074;
    public static final int is_payment_item = 2130903075;
    public static final int is_payment_progress = 2130903076;
    public static final int is_payment_prompt_activity = 2130903077;
    public static final int is_payment_sms_activity = 2130903078;
    public static final int is_pc_guide_declare = 2130903079;
    public static final int is_pc_guide_declare_include = 2130903080;
    public static final int is_phone_number_dialog_activity = 2130903081;
    public static final int is_point_card_activate = 2130903082;
    public static final int is_progressbardialog = 2130903083;
    public static final int is_showcase_include = 2130903084;
    public static final int is_simple_list_item = 2130903085;
    public static final int is_simple_list_item_point = 2130903086;
    public static final int is_single_sharges = 2130903087;
    public static final int merchant_order_pay_main = 2130903088;
    public static final int merchant_pay_result = 2130903089;
    public static final int upomp_image_verify_code = 2130903090;
    public static final int upomp_tbow_bankcard_add_card = 2130903091;
    public static final int upomp_tbow_bankcard_add_card_result = 2130903092;
    public static final int upomp_tbow_bankcard_balance_result = 2130903093;
    public static final int upomp_tbow_bankcard_check_balance = 2130903094;
    public static final int upomp_tbow_bankcard_info = 2130903095;
    public static final int upomp_tbow_bankcard_main = 2130903096;
    public static final int upomp_tbow_card_list_item = 2130903097;
    public static final int upomp_tbow_cardtypelist = 2130903098;
    public static final int upomp_tbow_it_quick_change_bankcard_list = 2130903099;
    public static final int upomp_tbow_loading_dialog = 2130903100;
    public static final int upomp_tbow_pay_it = 2130903101;
    public static final int upomp_tbow_pay_it_auth = 2130903102;
    public static final int upomp_tbow_pay_it_cashcard = 2130903103;
    public static final int upomp_tbow_pay_it_quick = 2130903104;
    public static final int upomp_tbow_pay_main = 2130903105;
    public static final int upomp_tbow_pay_result = 2130903106;
    public static final int upomp_tbow_splash = 2130903107;
    public static final int upomp_tbow_tab_main = 2130903108;
    public static final int upomp_tbow_user_getpassword = 2130903109;
    public static final int upomp_tbow_user_info_main = 2130903110;
    public static final int upomp_tbow_user_login = 2130903111;
    public static final int upomp_tbow_user_register = 2130903112;
    public static final int upomp_tbow_userprotocal = 2130903113;
    /**
     * upomp_tbow_virtual_keyboard, _beifen and _popupwindow are three separate layouts with IDs
     * 0x7F03004A, 0x7F03004B and 0x7F03004C.
     */
    public static final int upomp_tbow_virtual_keyboard = 2130903114;
    public static final int upomp_tbow_virtual_keyboard_beifen = 2130903115;
    public static final int upomp_tbow_virtual_keyboard_popupwindow = 2130903116;
}
