package com.galnodex.mall;

/**
 * Resource identifier constants for item layouts and views.
 */
public final class R$id {
    /**
     * Each value is a compile-time constant, so the Java compiler copies it into every class that
     * reads it. A value changed here does not reach callers that were already compiled until they
     * are rebuilt. Being constants, these fields are also valid `switch` case labels.
     */
    public static final int item_digital_collection_transaction_status_tv = 0x7f080596;
    public static final int item_digital_collection_transaction_time_tv = 0x7f080597;
    public static final int item_digital_collection_transaction_top_layout = 0x7f080598;
    public static final int item_donation_record_desc_tv = 0x7f080599;
    public static final int item_donation_record_iv = 0x7f08059a;
    public static final int item_donation_record_name_tv = 0x7f08059b;
    public static final int item_donation_record_num_tv = 0x7f08059c;
    public static final int item_donation_record_status_tv = 0x7f08059d;
    public static final int item_extension_integral_agent_btn = 0x7f08059e;
    public static final int item_extension_integral_agent_desc_tv = 0x7f08059f;
    public static final int item_extension_integral_agent_iv = 0x7f0805a0;
    public static final int item_extension_integral_agent_line = 0x7f0805a1;
    public static final int item_extension_integral_agent_price_tv1 = 0x7f0805a2;
    public static final int item_extension_integral_agent_price_tv2 = 0x7f0805a3;
    public static final int item_extension_integral_agent_title_tv = 0x7f0805a4;
    public static final int item_extension_integral_rights_iv = 0x7f0805a5;
    public static final int item_extension_integral_rights_tv = 0x7f0805a6;
    public static final int item_fm_limit_btn_tv = 0x7f0805a7;
    public static final int item_fm_limit_discount_tv = 0x7f0805a8;
    public static final int item_fm_limit_goods_iv = 0x7f0805a9;
    public static final int item_fm_limit_goods_name_tv = 0x7f0805aa;
    public static final int item_fm_limit_goods_price_tv = 0x7f0805ab;
    public static final int item_fm_limit_goods_price_tv2 = 0x7f0805ac;
    public static final int item_fm_limit_progressBar = 0x7f0805ad;
    public static final int item_forward_ranking_list_recycer = 0x7f0805ae;
    public static final int item_forward_ranking_list_time_tv = 0x7f0805af;
    /**
     * The misspelling "parmeter" is the id's real name. Layout files and Java code match on this
     * exact text, so renaming the field without changing every layout reference breaks the lookup.
     */
    public static final int item_good_details_parmeter_key_tv = 0x7f0805b0;
    public static final int item_good_details_parmeter_value_tv = 0x7f0805b1;
    /**
     * "recommand" is the spelling used across this group and the `item_recommand_*` group below.
     * The name has to match the layouts exactly.
     */
    public static final int item_goods_details_recommand_iv = 0x7f0805b2;
    public static final int item_goods_details_recommand_layout = 0x7f0805b3;
    public static final int item_goods_details_recommand_name_tv = 0x7f0805b4;
    public static final int item_goods_details_recommand_origin_price_tv = 0x7f0805b5;
    public static final int item_goods_details_recommand_vip_price_tv = 0x7f0805b6;
    public static final int item_home_classify_iv = 0x7f0805b7;
    public static final int item_home_classify_layout = 0x7f0805b8;
    public static final int item_home_classify_tv = 0x7f0805b9;
    public static final int item_integral_title_tv = 0x7f0805ba;
    public static final int item_integral_value_tv = 0x7f0805bb;
    /**
     * `item_line` is a generic name, so several layouts can declare a view with this one id.
     * `findViewById` returns only the first match in the subtree it searches. Any caller must
     * search from the right item root.
     */
    public static final int item_line = 0x7f0805bc;
    public static final int item_location_info_tv = 0x7f0805bd;
    public static final int item_logistics_content_layout = 0x7f0805be;
    public static final int item_logistics_details_msg_tv = 0x7f0805bf;
    public static final int item_logistics_details_time_tv = 0x7f0805c0;
    public static final int item_logistics_info_img = 0x7f0805c1;
    public static final int item_logistics_info_iv_layout = 0x7f0805c2;
    public static final int item_logistics_info_location = 0x7f0805c3;
    public static final int item_logistics_info_order = 0x7f0805c4;
    public static final int item_logistics_info_status = 0x7f0805c5;
    public static final int item_logistics_top_line = 0x7f0805c6;
    public static final int item_member_buy_record_pay_time_tv = 0x7f0805c7;
    public static final int item_member_buy_record_pay_type_tv = 0x7f0805c8;
    public static final int item_member_buy_record_price_tv = 0x7f0805c9;
    public static final int item_member_buy_record_type_tv = 0x7f0805ca;
    public static final int item_member_buy_record_valid_time_tv = 0x7f0805cb;
    public static final int item_member_center_four_car_desc_tv = 0x7f0805cc;
    public static final int item_member_center_four_car_iv = 0x7f0805cd;
    public static final int item_member_center_four_car_name_tv = 0x7f0805ce;
    public static final int item_member_center_gift_four_iv = 0x7f0805cf;
    public static final int item_member_center_gift_four_money_tv = 0x7f0805d0;
    public static final int item_member_center_gift_four_name_tv = 0x7f0805d1;
    public static final int item_member_center_gift_four_role_tv = 0x7f0805d2;
    public static final int item_member_center_gift_four_vip_name_tv = 0x7f0805d3;
    public static final int item_member_center_gift_one_iv = 0x7f0805d4;
    public static final int item_member_center_gift_one_tv = 0x7f0805d5;
    public static final int item_member_center_gift_two_iv = 0x7f0805d6;
    public static final int item_member_center_gift_two_name_tv = 0x7f0805d7;
    public static final int item_member_center_gift_two_price_tv = 0x7f0805d8;
    public static final int item_member_center_section_lowest_price_goods_iv = 0x7f0805d9;
    public static final int item_member_center_section_lowest_price_goods_name_tv = 0x7f0805da;
    public static final int item_member_center_section_lowest_price_orginl_tv = 0x7f0805db;
    public static final int item_member_center_section_lowest_price_tv = 0x7f0805dc;
    public static final int item_member_center_three_goods_iv = 0x7f0805dd;
    public static final int item_member_center_three_goods_name_tv = 0x7f0805de;
    public static final int item_member_center_three_member_price_tv = 0x7f0805df;
    public static final int item_member_center_three_orglin_price_tv = 0x7f0805e0;
    public static final int item_member_rights_child_iv = 0x7f0805e1;
    public static final int item_member_rights_child_layout = 0x7f0805e2;
    public static final int item_member_rights_content_iv = 0x7f0805e3;
    public static final int item_member_save_money_discount_prices_tv = 0x7f0805e4;
    public static final int item_member_save_money_goods_iv = 0x7f0805e5;
    public static final int item_member_save_money_goods_model_tv = 0x7f0805e6;
    public static final int item_member_save_money_goods_name_tv = 0x7f0805e7;
    public static final int item_member_save_money_goods_prices_tv = 0x7f0805e8;
    public static final int item_member_save_money_time_tv = 0x7f0805e9;
    public static final int item_mine_service_iv = 0x7f0805ea;
    public static final int item_mine_service_name_tv = 0x7f0805eb;
    public static final int item_msg_activity_discount_content_tv = 0x7f0805ec;
    public static final int item_msg_activity_discount_iv = 0x7f0805ed;
    public static final int item_msg_activity_discount_overdue_iv = 0x7f0805ee;
    public static final int item_msg_activity_discount_time_tv = 0x7f0805ef;
    public static final int item_msg_activity_discount_title_tv = 0x7f0805f0;
    public static final int item_msg_system_content_tv = 0x7f0805f1;
    public static final int item_msg_system_iv = 0x7f0805f2;
    public static final int item_msg_system_time_tv = 0x7f0805f3;
    public static final int item_msg_system_title_tv = 0x7f0805f4;
    public static final int item_msg_trans_and_logis_details_tv = 0x7f0805f5;
    public static final int item_msg_trans_and_logis_iv = 0x7f0805f6;
    public static final int item_msg_trans_and_logis_order_num_tv = 0x7f0805f7;
    public static final int item_msg_trans_and_logis_rv = 0x7f0805f8;
    /**
     * "sigle" is the id's actual spelling, and both the name and layout references depend on it.
     */
    public static final int item_msg_trans_and_logis_sigle_goods_iv = 0x7f0805f9;
    public static final int item_msg_trans_and_logis_sigle_goods_layout = 0x7f0805fa;
    public static final int item_msg_trans_and_logis_sigle_goods_name_tv = 0x7f0805fb;
    public static final int item_msg_trans_and_logis_status_tv = 0x7f0805fc;
    public static final int item_msg_trans_and_logis_time_tv = 0x7f0805fd;
    public static final int item_my_service_content_tv = 0x7f0805fe;
    public static final int item_my_service_iv = 0x7f0805ff;
    public static final int item_my_service_name_tv = 0x7f080600;
    public static final int item_order_confirm_arrow_iv = 0x7f080601;
    public static final int item_order_confirm_good_list_child_flowlayout = 0x7f080602;
    public static final int item_order_confirm_good_list_child_goods_num_tv = 0x7f080603;
    /**
     * The `_dialog` field is a separate id from its plain counterpart: 0x7f080604 here versus
     * 0x7f080603 for `item_order_confirm_good_list_child_goods_num_tv`. A lookup with one never
     * finds a view tagged with the other.
     */
    public static final int item_order_confirm_good_list_child_goods_num_tv_dialog = 0x7f080604;
    public static final int item_order_confirm_good_list_child_iv = 0x7f080605;
    public static final int item_order_confirm_good_list_child_iv_dialog = 0x7f080606;
    public static final int item_order_confirm_good_list_child_layout = 0x7f080607;
    public static final int item_order_confirm_good_list_child_name_tv = 0x7f080608;
    public static final int item_order_confirm_good_list_child_name_tv_dialog = 0x7f080609;
    public static final int item_order_confirm_good_list_child_price_symbol_tv = 0x7f08060a;
    public static final int item_order_confirm_good_list_child_price_tv = 0x7f08060b;
    public static final int item_order_confirm_good_list_child_price_tv_dialog = 0x7f08060c;
    public static final int item_order_confirm_good_list_child_price_unit_tv = 0x7f08060d;
    public static final int item_order_confirm_good_list_child_select_all_cb = 0x7f08060e;
    public static final int item_order_confirm_good_list_child_spec_tv = 0x7f08060f;
    public static final int item_order_confirm_good_list_child_spec_tv_dialog = 0x7f080610;
    public static final int item_order_confirm_good_list_layout = 0x7f080611;
    public static final int item_order_confirm_good_list_layout_dialog = 0x7f080612;
    public static final int item_order_confirm_good_list_more_child_layout = 0x7f080613;
    public static final int item_order_confirm_good_list_more_layout = 0x7f080614;
    public static final int item_order_confirm_goods_list_member_discount_layout = 0x7f080615;
    public static final int item_order_confirm_icon_iv = 0x7f080616;
    public static final int item_order_confirm_shop_goods_count_tv = 0x7f080617;
    public static final int item_order_confirm_shop_layout = 0x7f080618;
    public static final int item_order_confirm_shop_name_tv = 0x7f080619;
    /**
     * `item_order_details_button_1` and `_2` are distinct ids (0x7f08061a and 0x7f08061b).
     * Swapping them in code swaps which view each handler is attached to.
     */
    public static final int item_order_details_button_1 = 0x7f08061a;
    public static final int item_order_details_button_2 = 0x7f08061b;
    public static final int item_order_list_bottom_btn_layout = 0x7f08061c;
    public static final int item_profit_rank_list_person_tv = 0x7f08061d;
    public static final int item_profit_rank_list_profit_tv = 0x7f08061e;
    public static final int item_profit_rank_list_ranking_iv = 0x7f08061f;
    public static final int item_profit_rank_list_ranking_tv = 0x7f080620;
    public static final int item_profit_rank_list_tel_tv = 0x7f080621;
    public static final int item_profit_rank_list_title_layout = 0x7f080622;
    public static final int item_recommand_discount_price_tv = 0x7f080623;
    public static final int item_recommand_goods_info_tv = 0x7f080624;
    public static final int item_recommand_goods_iv = 0x7f080625;
    public static final int item_recommand_goods_name_tv = 0x7f080626;
    public static final int item_recommand_goods_orglin_price_tv = 0x7f080627;
    public static final int item_recommand_goods_payed_num = 0x7f080628;
    public static final int item_recommand_goods_price_tv = 0x7f080629;
    public static final int item_refund_consenus_desc_tv = 0x7f08062a;
    public static final int item_refund_consenus_title_tv = 0x7f08062b;
    public static final int item_refund_order_bottom_layout = 0x7f08062c;
    /**
     * These two refund buttons have their own ids, separate from the order-details buttons above.
     * Code shared between both item types cannot use one id for both.
     */
    public static final int item_refund_order_button_1 = 0x7f08062d;
    public static final int item_refund_order_button_2 = 0x7f08062e;
    public static final int item_refund_order_goods_info_layout = 0x7f08062f;
    public static final int item_refund_order_goods_iv = 0x7f080630;
    public static final int item_refund_order_goods_layout = 0x7f080631;
    public static final int item_refund_order_goods_name_tv = 0x7f080632;
    public static final int item_refund_order_goods_number_tv = 0x7f080633;
    public static final int item_refund_order_goods_prices_tv = 0x7f080634;
    public static final int item_refund_order_goods_right_arrow_iv = 0x7f080635;
    public static final int item_refund_order_goods_specs_tv = 0x7f080636;
    public static final int item_refund_order_num_tv = 0x7f080637;
    public static final int item_refund_order_status_details_price_tv = 0x7f080638;
    public static final int item_refund_order_status_details_tv = 0x7f080639;
    public static final int item_refund_order_status_layout = 0x7f08063a;
    public static final int item_refund_order_status_tv = 0x7f08063b;
    public static final int item_request_record_name_tv = 0x7f08063c;
    public static final int item_request_record_region_tv = 0x7f08063d;
    /**
     * "staus" is the spelling the layouts use for this id, so it must be kept as written.
     */
    public static final int item_request_record_staus_tv = 0x7f08063e;
    public static final int item_request_record_type_tv = 0x7f08063f;
    public static final int item_request_refund_cb = 0x7f080640;
    public static final int item_request_refund_reason_tv1 = 0x7f080641;
    public static final int item_request_refund_reason_tv2 = 0x7f080642;
    public static final int item_search_goods_screen_text = 0x7f080643;
    /**
     * The `2`-suffixed sec-kill fields each have their own id, one above the unsuffixed field. For
     * example, `item_sec_kill_activity_btn` is 0x7f080644 and `item_sec_kill_activity_btn2` is
     * 0x7f080645. Binding code must pick the matching set for each half of the item.
     */
    public static final int item_sec_kill_activity_btn = 0x7f080644;
    public static final int item_sec_kill_activity_btn2 = 0x7f080645;
    public static final int item_sec_kill_activity_desc_tv = 0x7f080646;
    public static final int item_sec_kill_activity_desc_tv2 = 0x7f080647;
    public static final int item_sec_kill_activity_discount_price_layout = 0x7f080648;
    public static final int item_sec_kill_activity_discount_price_tv = 0x7f080649;
    public static final int item_sec_kill_activity_discount_price_tv2 = 0x7f08064a;
    public static final int item_sec_kill_activity_img_bottom_hint_tv = 0x7f08064b;
    public static final int item_sec_kill_activity_img_center_hint_tv = 0x7f08064c;
    public static final int item_sec_kill_activity_iv = 0x7f08064d;
    public static final int item_sec_kill_activity_iv2 = 0x7f08064e;
    public static final int item_sec_kill_activity_name_tv = 0x7f08064f;
    public static final int item_sec_kill_activity_name_tv2 = 0x7f080650;
    /**
     * "orglin" is the spelling the layouts use, and it recurs in several groups. Each occurrence
     * is an independent name that must match exactly.
     */
    public static final int item_sec_kill_activity_orglin_price_tv = 0x7f080651;
    public static final int item_sec_kill_activity_orglin_price_tv2 = 0x7f080652;
    public static final int item_sec_kill_activity_price_tv = 0x7f080653;
    public static final int item_sec_kill_activity_price_tv2 = 0x7f080654;
    public static final int item_sec_kill_activity_progress_layout = 0x7f080655;
    public static final int item_sec_kill_activity_progress_layout2 = 0x7f080656;
    public static final int item_sec_kill_activity_progress_tv = 0x7f080657;
    public static final int item_sec_kill_activity_progress_tv2 = 0x7f080658;
    public static final int item_sec_kill_layout = 0x7f080659;
    public static final int item_sec_kill_top_bg = 0x7f08065a;
    public static final int item_select_goods_spaces_flowlayout = 0x7f08065b;
    public static final int item_select_goods_spaces_tv = 0x7f08065c;
    public static final int item_select_goods_speces_tag_tv = 0x7f08065d;
    public static final int item_self_feed_back_desc_tv = 0x7f08065e;
    public static final int item_self_feed_back_img_layout = 0x7f08065f;
    public static final int item_self_feed_back_status_tv = 0x7f080660;
    public static final int item_self_feed_back_time_tv = 0x7f080661;
    public static final int item_self_feed_back_type_tv = 0x7f080662;
    public static final int item_share_cooperation_member_gifts_bottom_line_view = 0x7f080663;
    public static final int item_share_cooperation_member_gifts_buy_tv = 0x7f080664;
    public static final int item_share_cooperation_member_gifts_iv = 0x7f080665;
    public static final int item_share_cooperation_member_gifts_name_tv = 0x7f080666;
    public static final int item_share_cooperation_member_gifts_orglin_price_tv = 0x7f080667;
    public static final int item_share_cooperation_member_gifts_price_tv = 0x7f080668;
    public static final int item_share_cooperation_member_service_iv = 0x7f080669;
    public static final int item_share_cooperation_member_service_tv = 0x7f08066a;
    public static final int item_share_cooperation_progress_bar = 0x7f08066b;
    public static final int item_share_cooperation_progress_desc_tv = 0x7f08066c;
    public static final int item_share_cooperation_rank_list_child_profit_tv = 0x7f08066d;
    public static final int item_share_cooperation_rank_list_child_ranking_iv = 0x7f08066e;
    public static final int item_share_cooperation_rank_list_child_ranking_tv = 0x7f08066f;
    public static final int item_share_cooperation_rank_list_child_tel_tv = 0x7f080670;
    public static final int item_share_cooperation_ranking_list_iv = 0x7f080671;
    public static final int item_share_cooperation_ranking_list_recycler = 0x7f080672;
    public static final int item_share_cooperation_user_task_bottom_line = 0x7f080673;
    public static final int item_share_cooperation_user_task_desc_tv = 0x7f080674;
    public static final int item_share_cooperation_user_task_invite_tv = 0x7f080675;
    public static final int item_share_cooperation_user_task_iv = 0x7f080676;
    public static final int item_share_cooperation_user_task_progress = 0x7f080677;
    public static final int item_share_cooperation_user_task_remarks_tv = 0x7f080678;
    public static final int item_share_cooperation_user_task_status_tv = 0x7f080679;
    public static final int item_share_cooperation_user_task_title_tv = 0x7f08067a;
    public static final int item_share_cooperation_user_task_value_tv = 0x7f08067b;
    public static final int item_share_recommand_contact_tv = 0x7f08067c;
    public static final int item_share_recommand_contributioned_count_tv = 0x7f08067d;
    public static final int item_share_recommand_contributioned_desc_money_tv = 0x7f08067e;
    public static final int item_share_recommand_contributioned_money_tv = 0x7f08067f;
    public static final int item_share_recommand_flag_iv = 0x7f080680;
    public static final int item_share_recommand_flag_tv = 0x7f080681;
    public static final int item_share_recommand_info_layout = 0x7f080682;
    public static final int item_share_recommand_iv = 0x7f080683;
    public static final int item_share_recommand_iv_layout = 0x7f080684;
    public static final int item_share_recommand_middle_line = 0x7f080685;
    public static final int item_share_recommand_progress_bar = 0x7f080686;
    public static final int item_share_recommand_role_name_tv = 0x7f080687;
    public static final int item_share_recommand_target_tv = 0x7f080688;
    public static final int item_share_recommand_tel_iv = 0x7f080689;
    public static final int item_share_recommand_tel_tv = 0x7f08068a;
    public static final int item_share_recommand_title_tv = 0x7f08068b;
    public static final int item_share_recommand_wallet_iv = 0x7f08068c;
    public static final int item_share_recommand_wechat_iv = 0x7f08068d;
    public static final int item_share_recommand_wechat_tv = 0x7f08068e;
    public static final int item_shop_car_goods_iv = 0x7f08068f;
    public static final int item_shop_car_goods_layout = 0x7f080690;
    public static final int item_shop_car_goods_name_tv = 0x7f080691;
    public static final int item_shop_car_goods_price_desc_tv = 0x7f080692;
    public static final int item_shop_car_goods_price_tv = 0x7f080693;
    public static final int item_shop_car_goods_spaces_layout = 0x7f080694;
    public static final int item_shop_car_goods_spaces_tv = 0x7f080695;
    public static final int item_shop_car_goods_status_tv = 0x7f080696;
    public static final int item_shop_car_goods_status_tv2 = 0x7f080697;
    public static final int item_shop_car_goods_stock_tv = 0x7f080698;
    public static final int item_shop_car_goods_tag_tv = 0x7f080699;
    public static final int item_shop_car_invalid_goods_iv = 0x7f08069a;
    public static final int item_shop_car_invalid_goods_name_tv = 0x7f08069b;
    public static final int item_shop_car_invalid_goods_status_tv = 0x7f08069c;
    public static final int item_shop_car_invalid_price_one_tv = 0x7f08069d;
    public static final int item_shop_car_invalid_price_two_tv = 0x7f08069e;
    public static final int item_shop_car_invalid_select_cb = 0x7f08069f;
    public static final int item_shop_car_invalid_spaces_tv = 0x7f0806a0;
    public static final int item_shop_car_member_discount_hint_tv = 0x7f0806a1;
    public static final int item_shop_car_member_layout = 0x7f0806a2;
    /**
     * The double underscore in the `item_shop_car_more_goods__*` names is part of each id. The
     * fields `item_shop_car_more_goods_price_tv` and similar, which have one underscore, are
     * different ids.
     */
    public static final int item_shop_car_more_goods__iv = 0x7f0806a3;
    public static final int item_shop_car_more_goods__name_tv = 0x7f0806a4;
    public static final int item_shop_car_more_goods__spaces_tv = 0x7f0806a5;
    public static final int item_shop_car_more_goods__status_tv = 0x7f0806a6;
    public static final int item_shop_car_more_goods__status_tv2 = 0x7f0806a7;
    public static final int item_shop_car_more_goods_member_discount_hint_tv = 0x7f0806a8;
    public static final int item_shop_car_more_goods_member_layout = 0x7f0806a9;
    public static final int item_shop_car_more_goods_price_desc_tv = 0x7f0806aa;
    public static final int item_shop_car_more_goods_price_tv = 0x7f0806ab;
    public static final int item_shop_car_more_goods_rv = 0x7f0806ac;
    public static final int item_shop_car_more_goods_select_cb = 0x7f0806ad;
    public static final int item_shop_car_more_goods_spaces_layout = 0x7f0806ae;
    public static final int item_shop_car_more_goods_stock_tv = 0x7f0806af;
    /**
     * The `unselect_cb_iv` views have ids separate from the `select_cb` checkboxes. For example,
     * this field is 0x7f0806b0 while `item_shop_car_more_goods_select_cb` is 0x7f0806ad. Toggling
     * one by id does not affect the other.
     */
    public static final int item_shop_car_more_goods_unselect_cb_iv = 0x7f0806b0;
    public static final int item_shop_car_select_cb = 0x7f0806b1;
    public static final int item_shop_car_shop_cb = 0x7f0806b2;
    public static final int item_shop_car_shop_iv = 0x7f0806b3;
    public static final int item_shop_car_shop_name_tv = 0x7f0806b4;
    public static final int item_shop_car_shop_unselect_cb_iv = 0x7f0806b5;
    public static final int item_shop_car_unselect_cb_iv = 0x7f0806b6;
    public static final int item_special_zone_buy_now_tv = 0x7f0806b7;
    public static final int item_special_zone_goods_discount_tv = 0x7f0806b8;
    public static final int item_special_zone_goods_iv = 0x7f0806b9;
    public static final int item_special_zone_goods_name_tv = 0x7f0806ba;
    public static final int item_special_zone_goods_originalprice_tv = 0x7f0806bb;
    public static final int item_team_manager_screen_tag_tv = 0x7f0806bc;
    public static final int item_teams2_agent_tv = 0x7f0806bd;
    public static final int item_teams2_contact_tv = 0x7f0806be;
    public static final int item_teams2_flag_tv = 0x7f0806bf;
    /**
     * "invaild" is the id's actual spelling, and the layouts reference it in that form.
     */
    public static final int item_teams2_invaild_tv = 0x7f0806c0;
    public static final int item_teams2_iv = 0x7f0806c1;
    public static final int item_teams2_money_desc_tv = 0x7f0806c2;
    public static final int item_teams2_money_iv = 0x7f0806c3;
    public static final int item_teams2_money_tv = 0x7f0806c4;
    public static final int item_teams2_name_tv = 0x7f0806c5;
    public static final int item_teams2_role_tv = 0x7f0806c6;
    public static final int item_teams2_star_info_layout = 0x7f0806c7;
    public static final int item_teams2_star_layout = 0x7f0806c8;
    public static final int item_teams_promotion_nums_tv = 0x7f0806c9;
    /**
     * "temas" is the actual spelling of this id, unlike the `item_teams*` fields around it. A
     * search for "teams" will not find it.
     */
    public static final int item_temas_contributors_tv = 0x7f0806ca;
    /**
     * `item_textview` is as generic as `item_line`. When more than one view in a subtree has this
     * id, only the first is found.
     */
    public static final int item_textview = 0x7f0806cb;
    public static final int item_touch_helper_previous_elevation = 0x7f0806cc;
    public static final int item_universe_iv = 0x7f0806cd;
    public static final int item_universe_name_tv = 0x7f0806ce;
    public static final int item_universe_num_tv = 0x7f0806cf;
    public static final int item_universe_price_tv = 0x7f0806d0;
    public static final int item_universe_time_desc_tv = 0x7f0806d1;
    public static final int item_universe_time_iv = 0x7f0806d2;
    public static final int item_universe_time_layout = 0x7f0806d3;
    public static final int item_universe_time_tv = 0x7f0806d4;
    /**
     * This is the last entry, 0x7f0806d5. From 0x7f080596 that is 0x6d5 − 0x596 + 1 = 320
     * consecutive ids with no gaps and no duplicates.
     */
    public static final int item_universe_user_iv = 0x7f0806d5;
}
