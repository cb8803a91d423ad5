package com.galnodex.mall;

/**
 * Holds only int constants, one per view id; the field name is the id as written in layout
 * resources, spelling included. Values run consecutively in code-unit name order, each one more
 * than the one before, so adding or removing a name shifts every later value. Refer to views by
 * name only, and never store or compare the raw numbers across builds.
 */
public final class R$id {
    /**
     * This span runs from 0x7f080198 to 0x7f0802ce, which is 0x2ce - 0x198 + 1 = 718 - 408 + 1 =
     * 311 ids. Every value is positive and nonzero, so 0 and negative numbers stay free to mean
     * "no view".
     */
    public static final int dialog_customer_top_view = 0x7f080198;

    /**
     * The share dialog ids all take the dialog_digital_collection_share_ prefix and run from
     * 0x7f080199 to 0x7f0801a7, which is 15 consecutive values. A view is found only by a name
     * spelled exactly as listed.
     */
    public static final int dialog_digital_collection_share_bottom_layout = 0x7f080199;
    public static final int dialog_digital_collection_share_bottom_view = 0x7f08019a;
    public static final int dialog_digital_collection_share_cancel_tv = 0x7f08019b;
    public static final int dialog_digital_collection_share_content_layout = 0x7f08019c;
    public static final int dialog_digital_collection_share_copy_url_layout = 0x7f08019d;
    public static final int dialog_digital_collection_share_desc_tv = 0x7f08019e;
    public static final int dialog_digital_collection_share_goods_iv = 0x7f08019f;
    public static final int dialog_digital_collection_share_goods_layout = 0x7f0801a0;
    public static final int dialog_digital_collection_share_goods_name_tv = 0x7f0801a1;
    public static final int dialog_digital_collection_share_goods_num_tv = 0x7f0801a2;
    public static final int dialog_digital_collection_share_qrcode_iv = 0x7f0801a3;
    public static final int dialog_digital_collection_share_save_album_layout = 0x7f0801a4;
    public static final int dialog_digital_collection_share_user_layout = 0x7f0801a5;
    public static final int dialog_digital_collection_share_wechat_friends_circel_layout = 0x7f0801a6;
    public static final int dialog_digital_collection_share_wechat_layout = 0x7f0801a7;

    public static final int dialog_discount_activity_close = 0x7f0801a8;
    public static final int dialog_discount_activity_image = 0x7f0801a9;

    public static final int dialog_extension_reward_cancel_tv = 0x7f0801aa;
    public static final int dialog_extension_reward_desc_tv = 0x7f0801ab;
    public static final int dialog_extension_reward_invite_tv = 0x7f0801ac;
    public static final int dialog_extension_reward_price_layout = 0x7f0801ad;
    public static final int dialog_extension_reward_price_tv = 0x7f0801ae;

    public static final int dialog_give_up_member_discount_btn1 = 0x7f0801af;
    public static final int dialog_give_up_member_discount_btn2 = 0x7f0801b0;
    public static final int dialog_give_up_member_discount_desc_tv = 0x7f0801b1;

    public static final int dialog_goods_count_input_add_layout = 0x7f0801b2;
    public static final int dialog_goods_count_input_cancel_tv = 0x7f0801b3;
    public static final int dialog_goods_count_input_confirm_tv = 0x7f0801b4;
    public static final int dialog_goods_count_input_edit = 0x7f0801b5;
    public static final int dialog_goods_count_input_less_layout = 0x7f0801b6;

    /**
     * This is the only name in the class with a doubled underscore, and lookups must match it
     * exactly. It sorts before dialog_goods_details_red_packet_bottom_view because '_' (0x5f)
     * comes before 'b' (0x62).
     */
    public static final int dialog_goods_details_red_packet__close_iv = 0x7f0801b7;
    public static final int dialog_goods_details_red_packet_bottom_view = 0x7f0801b8;
    public static final int dialog_goods_details_red_packet_confirm_tv = 0x7f0801b9;
    public static final int dialog_goods_details_red_packet_details_tv = 0x7f0801ba;
    public static final int dialog_goods_details_red_packet_exchange_content_tv = 0x7f0801bb;
    public static final int dialog_goods_details_red_packet_exchange_title_tv = 0x7f0801bc;
    public static final int dialog_goods_details_red_packet_price_tv = 0x7f0801bd;
    public static final int dialog_goods_details_red_packet_title_tv = 0x7f0801be;

    public static final int dialog_loading_pb = 0x7f0801bf;
    public static final int dialog_loading_tv = 0x7f0801c0;

    public static final int dialog_login_msg_btn_tv1 = 0x7f0801c1;
    public static final int dialog_login_msg_btn_tv2 = 0x7f0801c2;
    public static final int dialog_login_msg_text = 0x7f0801c3;

    public static final int dialog_look_task_close_layout = 0x7f0801c4;
    public static final int dialog_look_task_profit_hint_layout = 0x7f0801c5;
    public static final int dialog_look_task_profit_layout = 0x7f0801c6;

    /**
     * dialog_msg2_btn (0x7f0801c7) sorts ahead of dialog_msg_btn_tv1 (0x7f0801c9) because '2'
     * (0x32) comes before '_' (0x5f). The msg2 and msg groups are distinct ids, not one series.
     */
    public static final int dialog_msg2_btn = 0x7f0801c7;
    public static final int dialog_msg2_content_tv = 0x7f0801c8;

    public static final int dialog_msg_btn_tv1 = 0x7f0801c9;
    public static final int dialog_msg_btn_tv2 = 0x7f0801ca;
    public static final int dialog_msg_text = 0x7f0801cb;

    public static final int dialog_order_confirm_bottom_view = 0x7f0801cc;
    public static final int dialog_order_confirm_close_iv = 0x7f0801cd;
    public static final int dialog_order_confirm_desc_tv = 0x7f0801ce;
    public static final int dialog_order_confirm_goods_count_layout = 0x7f0801cf;
    public static final int dialog_order_confirm_goods_count_tv = 0x7f0801d0;
    public static final int dialog_order_confirm_recycler_view = 0x7f0801d1;
    public static final int dialog_order_confirm_root_layout = 0x7f0801d2;

    public static final int dialog_pay_setting_bottom_view = 0x7f0801d3;
    public static final int dialog_pay_setting_cancel_btn = 0x7f0801d4;

    public static final int dialog_photo_viewer_count_tv = 0x7f0801d5;
    public static final int dialog_photo_viewer_vp = 0x7f0801d6;

    /**
     * The suffixes order as '1' < '2' < 't', so the numbered ids come before
     * dialog_pick_timer_timer.
     */
    public static final int dialog_pick_timer_1 = 0x7f0801d7;
    public static final int dialog_pick_timer_2 = 0x7f0801d8;
    public static final int dialog_pick_timer_timer = 0x7f0801d9;

    public static final int dialog_promotion_center_btn1 = 0x7f0801da;
    public static final int dialog_promotion_center_btn2 = 0x7f0801db;
    public static final int dialog_promotion_center_hint_tv = 0x7f0801dc;
    public static final int dialog_promotion_center_task_btn1 = 0x7f0801dd;
    public static final int dialog_promotion_center_task_center_iv = 0x7f0801de;
    public static final int dialog_promotion_center_title_tv = 0x7f0801df;

    public static final int dialog_recommand_code_bottom_view = 0x7f0801e0;
    public static final int dialog_recommand_code_confirm_bar = 0x7f0801e1;
    public static final int dialog_recommand_code_confirm_layout = 0x7f0801e2;
    public static final int dialog_recommand_code_confirm_tv = 0x7f0801e3;
    public static final int dialog_recommand_code_edit = 0x7f0801e4;
    public static final int dialog_recommand_code_hint = 0x7f0801e5;

    /**
     * dialog_search_bottom_view sorts before the dialog_search_goods_* ids because 'b' comes
     * before 'g'. It is a separate id, not part of that group.
     */
    public static final int dialog_search_bottom_view = 0x7f0801e6;
    public static final int dialog_search_goods_bottom_layout = 0x7f0801e7;
    public static final int dialog_search_goods_more_tv = 0x7f0801e8;
    public static final int dialog_search_goods_price_highest_edit = 0x7f0801e9;
    public static final int dialog_search_goods_price_lowest_edit = 0x7f0801ea;
    public static final int dialog_search_goods_reset_tv = 0x7f0801eb;
    public static final int dialog_search_goods_screen_brand_iv = 0x7f0801ec;
    public static final int dialog_search_goods_screen_brand_layout = 0x7f0801ed;
    public static final int dialog_search_goods_screen_brand_recycler = 0x7f0801ee;
    public static final int dialog_search_goods_screen_brand_tv = 0x7f0801ef;
    public static final int dialog_search_goods_screen_classify_iv = 0x7f0801f0;
    public static final int dialog_search_goods_screen_classify_layout = 0x7f0801f1;
    public static final int dialog_search_goods_screen_classify_recycler = 0x7f0801f2;
    public static final int dialog_search_goods_screen_classify_tv = 0x7f0801f3;
    public static final int dialog_search_goods_screen_close_layout = 0x7f0801f4;
    public static final int dialog_search_goods_screen_price_layout = 0x7f0801f5;
    public static final int dialog_search_goods_screen_price_recycler = 0x7f0801f6;
    public static final int dialog_search_goods_screen_price_tv = 0x7f0801f7;
    public static final int dialog_search_goods_screen_service_layout = 0x7f0801f8;
    public static final int dialog_search_goods_screen_service_recycler = 0x7f0801f9;
    public static final int dialog_search_goods_screen_service_tv = 0x7f0801fa;
    public static final int dialog_search_goods_top_layout = 0x7f0801fb;

    public static final int dialog_select_agent_region_bottom_view = 0x7f0801fc;
    public static final int dialog_select_agent_region_confirm_tv = 0x7f0801fd;
    public static final int dialog_select_agent_region_iv = 0x7f0801fe;
    public static final int dialog_select_agent_region_layout = 0x7f0801ff;
    /**
     * The count carries from 0x7f0801ff to 0x7f080200 with no gap. The low bits are a plain
     * counter, so ids are not grouped into blocks of 256 by screen or prefix.
     */
    public static final int dialog_select_agent_region_recycler = 0x7f080200;
    public static final int dialog_select_agent_region_tv = 0x7f080201;

    public static final int dialog_select_member_bottom_view = 0x7f080202;
    public static final int dialog_select_member_desc_tv = 0x7f080203;
    public static final int dialog_select_member_red_package_price_tv = 0x7f080204;
    public static final int dialog_select_member_save_price_tv = 0x7f080205;
    public static final int dialog_select_member_type_close_iv = 0x7f080206;
    public static final int dialog_select_member_type_desc_layout = 0x7f080207;
    public static final int dialog_select_member_type_tv = 0x7f080208;

    public static final int dialog_select_photo_bottom_view = 0x7f080209;
    public static final int dialog_select_photo_cancel_tv = 0x7f08020a;
    public static final int dialog_select_photo_tv1 = 0x7f08020b;
    public static final int dialog_select_photo_tv2 = 0x7f08020c;

    public static final int dialog_share_cooperation_confirm_tv = 0x7f08020d;

    public static final int dialog_sure_btn = 0x7f08020e;

    public static final int dialog_switch_add_ip_btn = 0x7f08020f;
    public static final int dialog_switch_edit = 0x7f080210;
    public static final int dialog_switch_url_btn = 0x7f080211;
    public static final int dialog_switch_url_rv = 0x7f080212;

    public static final int dialog_take_photo_hint_cancel_tv = 0x7f080213;
    public static final int dialog_take_photo_hint_confirm_tv = 0x7f080214;

    public static final int dialog_team_manager_bottom_view = 0x7f080215;
    public static final int dialog_team_manager_close_layout = 0x7f080216;
    public static final int dialog_team_manager_confirm_tv = 0x7f080217;
    public static final int dialog_team_manager_reset_tv = 0x7f080218;
    /**
     * The scrren names are kept exactly as spelled, and a view lookup must use the same spelling.
     * They sit between dialog_team_manager_reset_tv and dialog_team_manager_time_screen_* purely
     * by name order.
     */
    public static final int dialog_team_manager_scrren_gongxian_count_recycle = 0x7f080219;
    public static final int dialog_team_manager_scrren_hint_tv1 = 0x7f08021a;
    public static final int dialog_team_manager_scrren_hint_tv2 = 0x7f08021b;
    public static final int dialog_team_manager_scrren_join_time_recycle = 0x7f08021c;
    public static final int dialog_team_manager_scrren_team_count_recycle = 0x7f08021d;
    public static final int dialog_team_manager_scrren_tv1 = 0x7f08021e;
    public static final int dialog_team_manager_scrren_tv2 = 0x7f08021f;
    public static final int dialog_team_manager_scrren_tv3 = 0x7f080220;
    public static final int dialog_team_manager_time_screen_bottom_view = 0x7f080221;
    public static final int dialog_team_manager_time_screen_cancel_tv = 0x7f080222;
    public static final int dialog_team_manager_time_screen_tv1 = 0x7f080223;
    public static final int dialog_team_manager_time_screen_tv2 = 0x7f080224;

    /**
     * dialog_tilte (0x7f080225) and dialog_title_text (0x7f080226) are separate ids, not aliases.
     * A lookup with one never finds a view declared with the other. "tilte" sorts before "title"
     * because 'l' comes before 't'.
     */
    public static final int dialog_tilte = 0x7f080225;
    public static final int dialog_title_text = 0x7f080226;

    public static final int dialog_unbind_cancel_btn = 0x7f080227;
    public static final int dialog_unbind_confirm_btn = 0x7f080228;
    public static final int dialog_unbind_content_tv = 0x7f080229;

    public static final int dialog_update_user_info_cancel_tv = 0x7f08022a;
    public static final int dialog_update_user_info_confirm_tv = 0x7f08022b;
    public static final int dialog_update_user_info_edit = 0x7f08022c;
    public static final int dialog_update_user_info_title_tv = 0x7f08022d;

    public static final int dialog_update_user_sex_bottom_view = 0x7f08022e;
    public static final int dialog_update_user_sex_confirm_tv = 0x7f08022f;
    public static final int dialog_update_user_sex_female_tv = 0x7f080230;
    public static final int dialog_update_user_sex_male_tv = 0x7f080231;

    public static final int dialog_upgrade_close_tv = 0x7f080232;
    public static final int dialog_upgrade_info_layout = 0x7f080233;
    public static final int dialog_upgrade_info_tv = 0x7f080234;
    public static final int dialog_upgrade_log_tv = 0x7f080235;
    public static final int dialog_upgrade_upgrade_btn = 0x7f080236;

    public static final int dialog_user_spaces_account_tv = 0x7f080237;
    public static final int dialog_user_spaces_bottom_view = 0x7f080238;
    public static final int dialog_user_spaces_close_iv = 0x7f080239;
    public static final int dialog_user_spaces_login_tv = 0x7f08023a;
    public static final int dialog_user_spaces_pass_edit = 0x7f08023b;
    public static final int dialog_user_spaces_remember_cb = 0x7f08023c;
    public static final int dialog_user_spaces_show_pass_edit = 0x7f08023d;

    public static final int dialog_waitting_profit_look_task_bottom_view = 0x7f08023e;
    public static final int dialog_waitting_profit_look_task_cancel_tv = 0x7f08023f;
    public static final int dialog_waitting_profit_look_task_recycler = 0x7f080240;

    /**
     * The dialopg_look_task_* ids (0x7f080241 to 0x7f080245) are distinct from the
     * dialog_look_task_* ids (0x7f0801c4 to 0x7f0801c6). The two prefixes are not interchangeable
     * when finding views.
     */
    public static final int dialopg_look_task_iv = 0x7f080241;
    public static final int dialopg_look_task_money_tv = 0x7f080242;
    public static final int dialopg_look_task_time_tv = 0x7f080243;
    public static final int dialopg_look_task_title_tv = 0x7f080244;
    public static final int dialopg_look_task_top_layout = 0x7f080245;

    public static final int dialopg_team_manager_bottom_layout = 0x7f080246;
    public static final int dialopg_team_manager_top_layout = 0x7f080247;

    /**
     * digital_collection_deatils_* and digital_collection_details_* are two separate prefixes with
     * their own values. The "deatils" group comes first because "dea" sorts before "det". A view
     * declared under one prefix is not found through a name with the other.
     */
    public static final int digital_collection_deatils_bottom_auth_layout = 0x7f080248;
    public static final int digital_collection_deatils_bottom_auth_tv = 0x7f080249;
    public static final int digital_collection_deatils_bottom_buy_layout = 0x7f08024a;
    public static final int digital_collection_deatils_bottom_buy_time_tv = 0x7f08024b;
    public static final int digital_collection_deatils_bottom_buy_tv = 0x7f08024c;

    public static final int digital_collection_deatils_custom_service_layout = 0x7f08024d;
    public static final int digital_collection_deatils_desc_layout = 0x7f08024e;
    public static final int digital_collection_deatils_jianjie_layout = 0x7f08024f;
    public static final int digital_collection_deatils_jianjie_tv = 0x7f080250;
    public static final int digital_collection_deatils_name_auth_success_title = 0x7f080251;
    public static final int digital_collection_deatils_order_details_scroll = 0x7f080252;
    public static final int digital_collection_deatils_post_info_code_tv = 0x7f080253;
    public static final int digital_collection_deatils_post_info_creator_tv = 0x7f080254;
    public static final int digital_collection_deatils_post_info_ip_tv = 0x7f080255;
    public static final int digital_collection_deatils_post_info_layout = 0x7f080256;
    public static final int digital_collection_deatils_post_info_platform_name_tv = 0x7f080257;
    public static final int digital_collection_deatils_post_info_post_time_tv = 0x7f080258;
    public static final int digital_collection_deatils_post_info_tv = 0x7f080259;
    public static final int digital_collection_deatils_rich_text_web = 0x7f08025a;
    public static final int digital_collection_details_bar = 0x7f08025b;
    public static final int digital_collection_details_bottom_layout = 0x7f08025c;
    public static final int digital_collection_details_bottom_view = 0x7f08025d;
    public static final int digital_collection_details_buy_instructions_layout = 0x7f08025e;
    public static final int digital_collection_details_buy_instructions_tv = 0x7f08025f;
    public static final int digital_collection_details_content_layout = 0x7f080260;

    /**
     * The main media ids (image, music, video, web) are separate views with consecutive values
     * 0x7f080261 to 0x7f080265. Each must be looked up by its own name.
     */
    public static final int digital_collection_details_main_iv = 0x7f080261;
    public static final int digital_collection_details_main_music_iv = 0x7f080262;
    public static final int digital_collection_details_main_music_layout = 0x7f080263;
    public static final int digital_collection_details_main_video = 0x7f080264;
    public static final int digital_collection_details_main_web = 0x7f080265;
    public static final int digital_collection_details_money_tv = 0x7f080266;
    public static final int digital_collection_details_name_tv = 0x7f080267;
    public static final int digital_collection_details_num_tv = 0x7f080268;
    public static final int digital_collection_details_order_info_copyright_tv = 0x7f080269;
    public static final int digital_collection_details_order_info_create_time_tv = 0x7f08026a;
    public static final int digital_collection_details_order_info_hash_address_layout = 0x7f08026b;
    public static final int digital_collection_details_order_info_hash_address_tv = 0x7f08026c;
    public static final int digital_collection_details_order_info_hash_copy_iv = 0x7f08026d;
    public static final int digital_collection_details_order_info_num_tv = 0x7f08026e;
    public static final int digital_collection_details_order_info_pay_flow_layout = 0x7f08026f;
    public static final int digital_collection_details_order_info_pay_flow_tv = 0x7f080270;
    public static final int digital_collection_details_order_info_pay_method_layout = 0x7f080271;
    public static final int digital_collection_details_order_info_pay_method_tv = 0x7f080272;
    public static final int digital_collection_details_order_info_pay_time_layout = 0x7f080273;
    public static final int digital_collection_details_order_info_pay_time_tv = 0x7f080274;
    public static final int digital_collection_details_order_info_status_tv = 0x7f080275;

    public static final int digital_collection_details_owner_follow_iv = 0x7f080276;
    public static final int digital_collection_details_owner_follow_layout = 0x7f080277;
    public static final int digital_collection_details_owner_follow_tv = 0x7f080278;
    public static final int digital_collection_details_owner_iv = 0x7f080279;
    public static final int digital_collection_details_owner_layout = 0x7f08027a;
    public static final int digital_collection_details_owner_name_tv = 0x7f08027b;
    public static final int digital_collection_details_owner_num_tv = 0x7f08027c;
    public static final int digital_collection_details_scroll = 0x7f08027d;
    public static final int digital_collection_details_status_view = 0x7f08027e;

    public static final int digital_collection_details_tab_details_layout = 0x7f08027f;

    public static final int digital_collection_details_tab_details_tv = 0x7f080280;

    public static final int digital_collection_details_tab_goods_layout = 0x7f080281;
    public static final int digital_collection_details_tab_goods_line_view = 0x7f080282;
    public static final int digital_collection_details_tab_goods_tv = 0x7f080283;
    public static final int digital_collection_details_tab_layout = 0x7f080284;
    public static final int digital_collection_details_tab_line_view = 0x7f080285;

    public static final int digital_collection_details_top_layout = 0x7f080286;
    public static final int digital_collection_details_top_view = 0x7f080287;

    public static final int digital_collection_main_bottom_view = 0x7f080288;
    public static final int digital_collection_main_framelayout = 0x7f080289;
    public static final int digital_collection_main_navigation_view = 0x7f08028a;
    public static final int digital_collection_main_title = 0x7f08028b;

    public static final int digital_collection_name_auth_bottom_hint_tv = 0x7f08028c;
    public static final int digital_collection_name_auth_close_top_hint_iv = 0x7f08028d;
    public static final int digital_collection_name_auth_identity_delete_iv = 0x7f08028e;
    public static final int digital_collection_name_auth_identity_edit = 0x7f08028f;
    public static final int digital_collection_name_auth_name_delete_iv = 0x7f080290;
    public static final int digital_collection_name_auth_name_edit = 0x7f080291;
    public static final int digital_collection_name_auth_submit_tv = 0x7f080292;
    public static final int digital_collection_name_auth_success_identity_tv = 0x7f080293;
    public static final int digital_collection_name_auth_success_name_tv = 0x7f080294;
    public static final int digital_collection_name_auth_success_tel_tv = 0x7f080295;
    public static final int digital_collection_name_auth_tel_tv = 0x7f080296;
    public static final int digital_collection_name_auth_title = 0x7f080297;
    public static final int digital_collection_name_auth_top_hint_layout = 0x7f080298;

    /**
     * The order details ids continue straight on from the name auth group, 0x7f080298 then
     * 0x7f080299. Adding any name between the two groups would renumber every id from here to the
     * end of the class.
     */
    public static final int digital_collection_order_details_bottom_btn1 = 0x7f080299;
    public static final int digital_collection_order_details_bottom_btn2 = 0x7f08029a;
    public static final int digital_collection_order_details_bottom_countdown_tv = 0x7f08029b;
    public static final int digital_collection_order_details_bottom_countdown_txt_tv = 0x7f08029c;
    public static final int digital_collection_order_details_bottom_finish_certificate_layout = 0x7f08029d;
    public static final int digital_collection_order_details_bottom_finish_donation_layout = 0x7f08029e;
    public static final int digital_collection_order_details_bottom_finish_download_iv = 0x7f08029f;
    public static final int digital_collection_order_details_bottom_finish_download_layout = 0x7f0802a0;
    public static final int digital_collection_order_details_bottom_finish_layout = 0x7f0802a1;
    public static final int digital_collection_order_details_bottom_finish_set_head_protrait_layout = 0x7f0802a2;
    public static final int digital_collection_order_details_bottom_layout = 0x7f0802a3;
    public static final int digital_collection_order_details_bottom_waitting_pay_layout = 0x7f0802a4;
    public static final int digital_collection_order_details_discount_money_tv = 0x7f0802a5;
    public static final int digital_collection_order_details_donation_info_address_content_tv = 0x7f0802a6;
    public static final int digital_collection_order_details_donation_info_address_type_tv = 0x7f0802a7;
    public static final int digital_collection_order_details_donation_info_layout = 0x7f0802a8;
    public static final int digital_collection_order_details_donation_info_more_record_layout = 0x7f0802a9;
    public static final int digital_collection_order_details_ip_tv = 0x7f0802aa;
    public static final int digital_collection_order_details_main_iv = 0x7f0802ab;
    public static final int digital_collection_order_details_money_tv = 0x7f0802ac;
    public static final int digital_collection_order_details_music_iv = 0x7f0802ad;
    public static final int digital_collection_order_details_music_layout = 0x7f0802ae;
    public static final int digital_collection_order_details_name_tv = 0x7f0802af;
    public static final int digital_collection_order_details_owner_follow_iv = 0x7f0802b0;
    public static final int digital_collection_order_details_owner_follow_layout = 0x7f0802b1;
    public static final int digital_collection_order_details_owner_follow_tv = 0x7f0802b2;
    public static final int digital_collection_order_details_owner_iv = 0x7f0802b3;
    public static final int digital_collection_order_details_owner_layout = 0x7f0802b4;
    public static final int digital_collection_order_details_owner_name_tv = 0x7f0802b5;
    public static final int digital_collection_order_details_owner_num_tv = 0x7f0802b6;
    public static final int digital_collection_order_details_series_copy_iv = 0x7f0802b7;
    public static final int digital_collection_order_details_series_tv = 0x7f0802b8;
    public static final int digital_collection_order_details_status_view = 0x7f0802b9;
    public static final int digital_collection_order_details_title = 0x7f0802ba;
    public static final int digital_collection_order_details_total_money_tv = 0x7f0802bb;
    public static final int digital_collection_order_details_video = 0x7f0802bc;
    public static final int digital_collection_order_details_view = 0x7f0802bd;
    public static final int digital_collection_order_details_web = 0x7f0802be;

    public static final int digital_collection_transaction_bottom_view = 0x7f0802bf;
    public static final int digital_collection_transaction_tab_layout = 0x7f0802c0;
    public static final int digital_collection_transaction_title = 0x7f0802c1;
    public static final int digital_collection_transaction_viewpager = 0x7f0802c2;

    /**
     * These short names share the same number space as the screen-specific ids above, and each
     * still has its own value. Case matters in both names and ordering: disableHome and
     * disablePostScroll differ at 'H' versus 'P', and disableScroll follows them.
     */
    public static final int dimensions = 0x7f0802c3;
    public static final int direct = 0x7f0802c4;
    public static final int disableHome = 0x7f0802c5;
    public static final int disablePostScroll = 0x7f0802c6;
    public static final int disableScroll = 0x7f0802c7;
    public static final int disjoint = 0x7f0802c8;
    public static final int divider = 0x7f0802c9;

    /**
     * These are the last ids in this span, ending at 0x7f0802ce. Any name added after
     * donation_desc_tv in name order would take the next number, 0x7f0802cf.
     */
    public static final int donation_content_layout = 0x7f0802ca;
    public static final int donation_desc_content_tv = 0x7f0802cb;
    public static final int donation_desc_layout = 0x7f0802cc;
    public static final int donation_desc_title_tv = 0x7f0802cd;
    public static final int donation_desc_tv = 0x7f0802ce;
}
