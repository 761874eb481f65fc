package com.melrelix.insurance;

/**
 * Each constant is an Android resource ID laid out as 0xPPTTEEEE: a package byte, a type byte,
 * then an entry index. For example, 2131362031 is 0x7F0A00EF, which is package 0x7F, type 0x0A and
 * entry 0xEF (239). Every value in this class shares the 0x7F0A prefix. Entries run from 0 at
 * IS_app_name up to 0x104 (260) at Is_no_price.
 */
public final class R$string {
    /**
     * Field order in this class does not follow the numeric order of the IDs. Callers must not
     * step from one field's value to reach another entry.
     */
    public static final int IS_about_address_title = 2131362031;
    public static final int IS_about_btn_share = 2131362035;
    public static final int IS_about_btn_share_tips = 2131362036;
    public static final int IS_about_build_title = 2131362029;
    public static final int IS_about_caption = 2131362038;
    public static final int IS_about_edition_title = 2131362028;
    public static final int IS_about_email = 2131362039;
    public static final int IS_about_fax_address = 2131362041;
    public static final int IS_about_fax_title = 2131362034;
    public static final int IS_about_hotline_title = 2131362033;
    public static final int IS_about_share_content = 2131362043;
    public static final int IS_about_support_title = 2131362032;
    public static final int IS_about_tel = 2131362042;
    public static final int IS_about_text = 2131362037;
    public static final int IS_about_uid_title = 2131362030;
    public static final int IS_about_web_address = 2131362040;
    public static final int IS_activation_activate_btn = 2131361999;
    public static final int IS_activation_enter_code = 2131361996;
    public static final int IS_activation_enter_code_toast = 2131361997;
    public static final int IS_activation_et_hint = 2131361998;
    public static final int IS_activation_text = 2131361995;
    public static final int IS_activity_bottom = 2131362018;
    public static final int IS_activity_buy = 2131362016;
    public static final int IS_activity_discount = 2131362017;
    public static final int IS_activity_introduction = 2131362011;
    public static final int IS_activity_introduction2 = 2131362012;
    public static final int IS_activity_introduction3 = 2131362013;
    public static final int IS_activity_introduction_tip = 2131362010;
    /**
     * The digit in these names does not track the ID. IS_activity_is_end3 is entry 0xEA and
     * IS_activity_is_end4 is 0xE9, one below it. Pick each by name.
     */
    public static final int IS_activity_is_end1 = 2131362023;
    public static final int IS_activity_is_end2 = 2131362024;
    public static final int IS_activity_is_end3 = 2131362026;
    public static final int IS_activity_is_end4 = 2131362025;
    public static final int IS_activity_refundn_type = 2131362015;
    public static final int IS_activity_refundn_type_tip = 2131362014;
    public static final int IS_ad_string_zh = 2131362000;
    public static final int IS_ad_string_zh2 = 2131362001;
    /**
     * IS_app_name holds 0x7F0A0000, entry 0, the lowest string ID in this class.
     */
    public static final int IS_app_name = 2131361792;
    public static final int IS_back_share_btn = 2131362048;
    public static final int IS_back_share_btn_cancel = 2131362049;
    public static final int IS_back_share_mes = 2131362047;
    /**
     * IS_IS_buy_fail_title and IS_IS_buy_ok_title carry a doubled prefix, while IS_buy_ok has a
     * single one. Java field names must match character for character, so use each exactly as
     * written.
     */
    public static final int IS_IS_buy_fail_title = 2131361828;
    public static final int IS_buy_ok = 2131361826;
    public static final int IS_IS_buy_ok_title = 2131361827;
    public static final int IS_bind_phonenumber_dialog_exit = 2131361982;
    public static final int IS_bind_phonenumber_dialog_goon = 2131361983;
    public static final int IS_bind_phonenumber_dialog_msg = 2131361981;
    public static final int IS_cannot_buy = 2131361953;
    public static final int IS_cardcharge_name = 2131361994;
    public static final int IS_check_charges = 2131361949;
    public static final int IS_check_charges_again = 2131361950;
    public static final int IS_check_price = 2131361951;
    public static final int IS_check_price_again = 2131361952;
    public static final int IS_choose_charge_title = 2131361796;
    public static final int IS_connect_waiting_charge_effect = 2131361808;
    public static final int IS_creat_policy_without_phonenumber = 2131361993;
    public static final int IS_create_button = 2131361945;
    public static final int IS_customer_service_phone_number = 2131361964;
    public static final int IS_declare = 2131362046;
    public static final int IS_declare_title = 2131362045;
    public static final int IS_detail_re_new = 2131361944;
    public static final int IS_detail_show_list = 2131361940;
    public static final int IS_detail_unsubscribe = 2131361943;
    public static final int IS_detail_user_email_title = 2131361942;
    public static final int IS_detail_user_name_title = 2131361941;
    public static final int IS_find_service_fail = 2131361824;
    public static final int IS_general_operation_cancel = 2131361803;
    public static final int IS_get_charge_now = 2131361794;
    public static final int IS_get_claim_no_data = 2131361825;
    public static final int IS_guide_declare_hide_service = 2131361963;
    public static final int IS_guide_declare_one = 2131361959;
    public static final int IS_guide_declare_three = 2131361961;
    public static final int IS_guide_declare_two = 2131361960;
    public static final int IS_guide_declare_warn = 2131361962;
    public static final int IS_guide_declare_warn_four = 2131362022;
    public static final int IS_guide_declare_warn_one = 2131362019;
    public static final int IS_guide_declare_warn_three = 2131362021;
    public static final int IS_guide_declare_warn_two = 2131362020;
    public static final int IS_guide_progress_four = 2131361958;
    public static final int IS_guide_progress_one = 2131361955;
    public static final int IS_guide_progress_three = 2131361957;
    public static final int IS_guide_progress_two = 2131361956;
    public static final int IS_home_policy_activity_info = 2131362044;
    /**
     * Question and answer IDs interleave here. IS_home_policy_questions_one is entry 0x66 and
     * IS_home_policy_answer_one is 0x67. Each later pair, through eight at 0x74 and 0x75, keeps
     * the same step of two. That adjacency holds only for the values written in this class, so
     * read each entry by name.
     */
    public static final int IS_home_policy_answer_eight = 2131361909;
    public static final int IS_home_policy_answer_five = 2131361903;
    public static final int IS_home_policy_answer_four = 2131361901;
    public static final int IS_home_policy_answer_one = 2131361895;
    public static final int IS_home_policy_answer_seven = 2131361907;
    public static final int IS_home_policy_answer_six = 2131361905;
    public static final int IS_home_policy_answer_three = 2131361899;
    public static final int IS_home_policy_answer_two = 2131361897;
    public static final int IS_home_policy_bind_email_hint = 2131361851;
    /**
     * The doubled IS_IS_ prefix appears only on this field within the home_policy_bind_email
     * group. Callers must use the name as it stands.
     */
    public static final int IS_IS_home_policy_bind_email_message = 2131361842;
    public static final int IS_home_policy_bind_email_name_hint = 2131361852;
    public static final int IS_home_policy_bind_email_tip = 2131361843;
    public static final int IS_home_policy_bind_email_title = 2131361841;
    public static final int IS_home_policy_bind_email_top = 2131361850;
    public static final int IS_home_policy_bind_phonenumber_enter = 2131361979;
    public static final int IS_home_policy_bind_phonenumber_hint = 2131361974;
    public static final int IS_home_policy_bind_phonenumber_modifymodify = 2131361980;
    public static final int IS_home_policy_bind_phonenumber_title = 2131361976;
    public static final int IS_home_policy_bind_phonenumber_top = 2131361973;
    public static final int IS_home_policy_bind_phonenumber_top_ins = 2131361975;
    public static final int IS_home_policy_bind_phonenumber_warnning = 2131361977;
    public static final int IS_home_policy_button_to_know = 2131361984;
    public static final int IS_home_policy_charge_title = 2131361863;
    public static final int IS_home_policy_claim_result = 2131361847;
    public static final int IS_home_policy_claim_times = 2131361845;
    public static final int IS_home_policy_claim_title = 2131361872;
    public static final int IS_home_policy_claims_introduction = 2131361886;
    public static final int IS_home_policy_claims_introduction_four = 2131361890;
    public static final int IS_home_policy_claims_introduction_one = 2131361887;
    public static final int IS_home_policy_claims_introduction_three = 2131361889;
    public static final int IS_home_policy_claims_introduction_two = 2131361888;
    public static final int IS_home_policy_claims_introduction_web = 2131361892;
    public static final int IS_home_policy_claims_introduction_web_tip = 2131361891;
    public static final int IS_home_policy_claims_process = 2131361882;
    public static final int IS_home_policy_common_questions = 2131361893;
    public static final int IS_home_policy_detail = 2131361869;
    public static final int IS_home_policy_device_imei_title = 2131361881;
    public static final int IS_home_policy_device_info_title = 2131361880;
    public static final int IS_home_policy_effective = 2131361875;
    public static final int IS_home_policy_end_time = 2131361868;
    public static final int IS_home_policy_find_service_btn = 2131361844;
    public static final int IS_home_policy_find_service_phonenumber_hint = 2131361849;
    public static final int IS_home_policy_find_service_tip = 2131361848;
    public static final int IS_home_policy_help = 2131361873;
    public static final int IS_home_policy_help2 = 2131361874;
    public static final int IS_home_policy_id_title = 2131361853;
    public static final int IS_home_policy_msg_call_service = 2131361939;
    public static final int IS_home_policy_msg_hide_service = 2131361938;
    public static final int IS_home_policy_new_id_title = 2131361870;
    public static final int IS_home_policy_no_claim_record = 2131361846;
    public static final int IS_home_policy_not_work = 2131361878;
    public static final int IS_home_policy_order_time_title = 2131361865;
    public static final int IS_home_policy_payment = 2131361910;
    public static final int IS_home_policy_payment_file_message = 2131361937;
    public static final int IS_home_policy_payment_file_tip = 2131361936;
    public static final int IS_home_policy_payment_file_title = 2131361935;
    public static final int IS_home_policy_payment_halfyear_tip = 2131361929;
    public static final int IS_home_policy_payment_halfyear_value = 2131361932;
    public static final int IS_home_policy_payment_introduction = 2131361925;
    public static final int IS_home_policy_payment_introduction_img = 2131361924;
    public static final int IS_home_policy_payment_introduction_tip = 2131361926;
    public static final int IS_home_policy_payment_introduction_tip2 = 2131361927;
    public static final int IS_home_policy_payment_monthly = 2131361921;
    public static final int IS_home_policy_payment_monthly_tip = 2131361928;
    public static final int IS_home_policy_payment_monthly_value = 2131361931;
    public static final int IS_home_policy_payment_service_after = 2131361990;
    public static final int IS_home_policy_payment_service_before = 2131361989;
    public static final int IS_home_policy_payment_service_fee2 = 2131361923;
    public static final int IS_home_policy_payment_tip1 = 2131361920;
    public static final int IS_home_policy_payment_title1 = 2131361919;
    public static final int IS_home_policy_payment_to_buy = 2131361934;
    public static final int IS_home_policy_payment_value_after = 2131361992;
    public static final int IS_home_policy_payment_value_before = 2131361991;
    public static final int IS_home_policy_payment_year_tip = 2131361930;
    public static final int IS_home_policy_payment_year_value = 2131361933;
    public static final int IS_home_policy_payment_yearly = 2131361922;
    public static final int IS_home_policy_phone_ins = 2131361978;
    public static final int IS_home_policy_phone_title = 2131361862;
    public static final int IS_home_policy_policy = 2131362002;
    public static final int IS_home_policy_policy_agree = 2131362004;
    public static final int IS_home_policy_policy_detail = 2131361883;
    public static final int IS_home_policy_policy_more = 2131362003;
    public static final int IS_home_policy_policy_warn = 2131362005;
    public static final int IS_home_policy_provisions_effective_date_title = 2131361836;
    public static final int IS_home_policy_provisions_fee_title = 2131361835;
    public static final int IS_home_policy_provisions_imei_title = 2131361831;
    public static final int IS_home_policy_provisions_model_title = 2131361832;
    public static final int IS_home_policy_provisions_name_title = 2131361829;
    public static final int IS_home_policy_provisions_number_title = 2131361837;
    public static final int IS_home_policy_provisions_price_title = 2131361834;
    public static final int IS_home_policy_provisions_tel_title = 2131361830;
    public static final int IS_home_policy_provisions_tip = 2131361839;
    public static final int IS_home_policy_provisions_title = 2131361838;
    public static final int IS_home_policy_provisions_top = 2131361840;
    public static final int IS_home_policy_provisions_type_title = 2131361833;
    public static final int IS_home_policy_questions_eight = 2131361908;
    public static final int IS_home_policy_questions_five = 2131361902;
    public static final int IS_home_policy_questions_four = 2131361900;
    public static final int IS_home_policy_questions_one = 2131361894;
    public static final int IS_home_policy_questions_seven = 2131361906;
    public static final int IS_home_policy_questions_six = 2131361904;
    public static final int IS_home_policy_questions_three = 2131361898;
    public static final int IS_home_policy_questions_two = 2131361896;
    public static final int IS_home_policy_re_new = 2131361879;
    public static final int IS_home_policy_repayment = 2131361871;
    public static final int IS_home_policy_service_introduction = 2131361885;
    public static final int IS_home_policy_service_introduction_title = 2131361911;
    public static final int IS_home_policy_start_time_no = 2131361866;
    public static final int IS_home_policy_start_time_title = 2131361864;
    public static final int IS_home_policy_status_first = 2131361861;
    public static final int IS_home_policy_status_title = 2131361860;
    public static final int IS_home_policy_status_wait = 2131362009;
    public static final int IS_home_policy_submit_fail = 2131361856;
    public static final int IS_home_policy_submit_fail_message = 2131361857;
    public static final int IS_home_policy_submit_fail_reason_message = 2131361859;
    public static final int IS_home_policy_submit_fail_reason_title = 2131361858;
    public static final int IS_home_policy_submit_success = 2131361854;
    public static final int IS_home_policy_submit_success_wait = 2131361855;
    public static final int IS_home_policy_summary = 2131361876;
    public static final int IS_home_policy_title_tip = 2131361985;
    public static final int IS_home_policy_title_tip2 = 2131361986;
    public static final int IS_home_policy_valid_time_title = 2131361867;
    public static final int IS_home_policy_view_claims_shop = 2131361884;
    public static final int IS_home_policy_wait = 2131361877;
    public static final int IS_input_error = 2131361971;
    public static final int IS_input_num_error = 2131361972;
    /**
     * The IS_label_ entries sit at low indexes: ok 0x03, cancel 0x05, yes 0x07, no 0x08, back
     * 0x17, close 0x18. Their order in the ID table differs from their order in this class.
     */
    public static final int IS_label_back = 2131361815;
    public static final int IS_label_cancel = 2131361797;
    public static final int IS_label_close = 2131361816;
    public static final int IS_label_no = 2131361800;
    public static final int IS_label_ok = 2131361795;
    public static final int IS_label_yes = 2131361799;
    /**
     * IS_lable_ok (0x7F0A001B) and IS_label_ok (0x7F0A0003) are two separate entries with
     * different IDs. Swapping one name for the other changes which text is loaded.
     */
    public static final int IS_lable_ok = 2131361819;
    public static final int IS_load_fail = 2131361817;
    public static final int IS_network_connect_fail = 2131361807;
    public static final int IS_notification_desc_viewnow = 2131361969;
    public static final int IS_notification_need_num = 2131361970;
    /**
     * The payment and SMS entries from IS_payment_sendsms to IS_payment_wap_confirm hold IDs of
     * text entries, not the text itself. Reading the content needs a Resources or Context lookup
     * with the ID.
     */
    public static final int IS_payment_reply_sms = 2131361813;
    public static final int IS_payment_sendsms = 2131361802;
    public static final int IS_payment_service_tips = 2131361988;
    public static final int IS_payment_service_unavailable = 2131361809;
    public static final int IS_payment_sms_content = 2131361801;
    public static final int IS_payment_sms_receiver = 2131361812;
    public static final int IS_payment_wap_confirm = 2131361814;
    public static final int IS_policy_view_policy = 2131362007;
    public static final int IS_policy_wait_title = 2131362008;
    public static final int IS_policy_waitfor_charge = 2131362006;
    public static final int IS_re_buy = 2131361954;
    public static final int IS_register_sms_send_ok = 2131361811;
    public static final int IS_register_sms_sending = 2131361810;
    public static final int IS_retry_download = 2131361793;
    public static final int IS_send_receive_net_error_toast = 2131361804;
    public static final int IS_service_introduction_service_area = 2131361913;
    public static final int IS_service_introduction_service_five = 2131361918;
    public static final int IS_service_introduction_service_four = 2131361917;
    public static final int IS_service_introduction_service_one = 2131361914;
    public static final int IS_service_introduction_service_three = 2131361916;
    public static final int IS_service_introduction_service_tip = 2131361912;
    public static final int IS_service_introduction_service_two = 2131361915;
    public static final int IS_show_remind_subtitle = 2131362027;
    public static final int IS_sms_send_failed = 2131361823;
    public static final int IS_start_buy = 2131361947;
    public static final int IS_start_buy_other = 2131361948;
    public static final int IS_start_cannot_buy = 2131361820;
    public static final int IS_start_cannot_buy_detail = 2131361822;
    public static final int IS_start_cannot_buy_title = 2131361821;
    public static final int IS_text_log_in_pc = 2131361946;
    public static final int IS_text_process_wait = 2131361798;
    public static final int IS_to_bind_email_tips = 2131361987;
    public static final int IS_update_virus_db_title = 2131361818;
    public static final int IS_updated_successfully = 2131361806;
    public static final int IS_warm_prompt = 2131362050;
    public static final int IS_worm_tip = 2131361805;
    /**
     * The Is_ and is_ prefixes form identifiers distinct from IS_, because Java names are
     * case-sensitive. Is_no_price holds the highest entry in this class, 0x104.
     */
    public static final int Is_no_price = 2131362052;
    public static final int Is_warm_prompt_text = 2131362051;
    /**
     * is_help_file_url and is_license_file_url are string entry IDs like every other field here.
     * The text they resolve to comes from getString(int), not from this class.
     */
    public static final int is_help_file_url = 2131361965;
    public static final int is_license_file_url = 2131361966;
    public static final int is_share_content_antilost = 2131361967;
    public static final int is_share_content_antivirus = 2131361968;
}
