/*
 * Maps several hundred names to fixed int values through public static final fields of one final
 * class, with no methods, no mutable state and no call order to respect. Callers only read a field
 * by name. Each field is a compile-time constant, so javac copies its number into every class that
 * reads it, and an edited value reaches those classes only when they are recompiled as well.
 * Values rise in the same order as the names sorted by character code, and no two fields share a
 * value, so any set of them can serve as distinct case labels in one switch statement.
 */
package com.galnodex.mall;

/**
 * Marked final, so no subclass can add or hide fields. Every member is a static constant, so code
 * reads the class through its name and never needs an instance. A new field must stay an int and
 * must get a value no other field uses: a switch that lists two fields with equal values as
 * separate cases stops compiling.
 */
public final class R$id {
    /**
     * This is the smallest value in the class: 0x7f080198, which is 2131231128 in decimal (0x7f08
     * times 65536 is 2131230720, plus 0x198, which is 408). Its top byte is 0x7f, so the sign bit
     * is clear. Every later field also begins with 0x7f08, so all values are positive, and they
     * sort the same way whether compared as signed or unsigned ints.
     */
    public static final int dialog_customer_top_view = 0x7f080198;

    /**
     * The fifteen names with the dialog_digital_collection_share_ prefix take 0x7f080199 through
     * 0x7f0801a7 with no gaps. 0x1a7 minus 0x199 is 14, plus one for the first value, gives 15.
     * Inside the run the values follow name order, so bottom_layout gets the lowest value and the
     * last name gets the highest.
     */
    public static final int dialog_digital_collection_share_bottom_layout = 0x7f080199;
    public static final int dialog_digital_collection_share_bottom_view = 0x7f08019a;
    public static final int dialog_digital_collection_share_cancel_tv = 0x7f08019b;
    public static final int dialog_digital_collection_share_content_layout = 0x7f08019c;
    public static final int dialog_digital_collection_share_copy_url_layout = 0x7f08019d;
    public static final int dialog_digital_collection_share_desc_tv = 0x7f08019e;
    /**
     * The goods_ names here form a sub-run of four, from 0x7f08019f to 0x7f0801a2. The step from
     * 0x19f to 0x1a0 is an ordinary hex carry, not a break in the sequence: each name is still
     * exactly one above the name before it.
     */
    public static final int dialog_digital_collection_share_goods_iv = 0x7f08019f;
    public static final int dialog_digital_collection_share_goods_layout = 0x7f0801a0;
    public static final int dialog_digital_collection_share_goods_name_tv = 0x7f0801a1;
    public static final int dialog_digital_collection_share_goods_num_tv = 0x7f0801a2;
    public static final int dialog_digital_collection_share_qrcode_iv = 0x7f0801a3;
    public static final int dialog_digital_collection_share_save_album_layout = 0x7f0801a4;
    public static final int dialog_digital_collection_share_user_layout = 0x7f0801a5;
    /**
     * This name sorts just before the next one because, after the shared stem, 'f' (102) comes
     * before 'l' (108). That is why it holds 0x7f0801a6 and the next line holds 0x7f0801a7.
     * Renaming either field without changing its value would break the link between name order and
     * value order that holds across the class.
     */
    public static final int dialog_digital_collection_share_wechat_friends_circel_layout = 0x7f0801a6;
    public static final int dialog_digital_collection_share_wechat_layout = 0x7f0801a7;

    /**
     * These two names take 0x7f0801a8 and 0x7f0801a9. They sit after the share run because
     * "discount" sorts after "digital": at the third letter, 's' (115) is greater than 'g' (103).
     */
    public static final int dialog_discount_activity_close = 0x7f0801a8;
    public static final int dialog_discount_activity_image = 0x7f0801a9;

    /**
     * Five names with one prefix, 0x7f0801aa to 0x7f0801ae. 0x1ae minus 0x1aa is 4, plus one gives
     * 5. cancel, desc, invite and price_layout come before price_tv, since 'l' precedes 't'.
     */
    public static final int dialog_extension_reward_cancel_tv = 0x7f0801aa;
    public static final int dialog_extension_reward_desc_tv = 0x7f0801ab;
    public static final int dialog_extension_reward_invite_tv = 0x7f0801ac;
    public static final int dialog_extension_reward_price_layout = 0x7f0801ad;
    public static final int dialog_extension_reward_price_tv = 0x7f0801ae;

    /**
     * btn1 holds 0x7f0801af and btn2 holds 0x7f0801b0; the last hex digit wraps from f to 0 with a
     * carry. Digits sort before letters, so both btn names precede desc_tv at 0x7f0801b1.
     */
    public static final int dialog_give_up_member_discount_btn1 = 0x7f0801af;
    public static final int dialog_give_up_member_discount_btn2 = 0x7f0801b0;
    public static final int dialog_give_up_member_discount_desc_tv = 0x7f0801b1;

    /**
     * Five names from 0x7f0801b2 to 0x7f0801b6, in plain alphabetical order: add, cancel, confirm,
     * edit, less. No value depends on what any control does. Only the name's position in sort
     * order fixes it.
     */
    public static final int dialog_goods_count_input_add_layout = 0x7f0801b2;
    public static final int dialog_goods_count_input_cancel_tv = 0x7f0801b3;
    public static final int dialog_goods_count_input_confirm_tv = 0x7f0801b4;
    public static final int dialog_goods_count_input_edit = 0x7f0801b5;
    public static final int dialog_goods_count_input_less_layout = 0x7f0801b6;

    /**
     * The double underscore in this name puts it first among the eight red_packet names, because
     * '_' (95) sorts below 'b' (98). It takes 0x7f0801b7, and the run ends at 0x7f0801be. A
     * maintainer who searches for the name with a single underscore will not find this field.
     */
    public static final int dialog_goods_details_red_packet__close_iv = 0x7f0801b7;
    public static final int dialog_goods_details_red_packet_bottom_view = 0x7f0801b8;
    public static final int dialog_goods_details_red_packet_confirm_tv = 0x7f0801b9;
    public static final int dialog_goods_details_red_packet_details_tv = 0x7f0801ba;
    public static final int dialog_goods_details_red_packet_exchange_content_tv = 0x7f0801bb;
    public static final int dialog_goods_details_red_packet_exchange_title_tv = 0x7f0801bc;
    public static final int dialog_goods_details_red_packet_price_tv = 0x7f0801bd;
    public static final int dialog_goods_details_red_packet_title_tv = 0x7f0801be;

    /**
     * A pair, 0x7f0801bf and 0x7f0801c0. The carry from bf to c0 again keeps the one-step spacing.
     */
    public static final int dialog_loading_pb = 0x7f0801bf;
    public static final int dialog_loading_tv = 0x7f0801c0;

    /**
     * Three names from 0x7f0801c1 to 0x7f0801c3. They sort before the look_task names at the next
     * line because "log" sorts before "loo": 'g' (103) is below 'o' (111).
     */
    public static final int dialog_login_msg_btn_tv1 = 0x7f0801c1;
    public static final int dialog_login_msg_btn_tv2 = 0x7f0801c2;
    public static final int dialog_login_msg_text = 0x7f0801c3;

    /**
     * Three names from 0x7f0801c4 to 0x7f0801c6, ordered close, profit_hint, profit_layout.
     * "profit_h" precedes "profit_l" because 'h' comes before 'l'.
     */
    public static final int dialog_look_task_close_layout = 0x7f0801c4;
    public static final int dialog_look_task_profit_hint_layout = 0x7f0801c5;
    public static final int dialog_look_task_profit_layout = 0x7f0801c6;

    /**
     * dialog_msg2_ sorts before dialog_msg_ because '2' (50) is below '_' (95). So the two msg2
     * names take 0x7f0801c7 and 0x7f0801c8, and the three msg_ names on the following lines take
     * 0x7f0801c9 to 0x7f0801cb.
     */
    public static final int dialog_msg2_btn = 0x7f0801c7;
    public static final int dialog_msg2_content_tv = 0x7f0801c8;

    public static final int dialog_msg_btn_tv1 = 0x7f0801c9;
    public static final int dialog_msg_btn_tv2 = 0x7f0801ca;
    public static final int dialog_msg_text = 0x7f0801cb;

    /**
     * Seven names from 0x7f0801cc to 0x7f0801d2. goods_count_layout precedes goods_count_tv, and
     * recycler_view precedes root_layout, because 'e' (101) is below 'o' (111) at the second
     * letter.
     */
    public static final int dialog_order_confirm_bottom_view = 0x7f0801cc;
    public static final int dialog_order_confirm_close_iv = 0x7f0801cd;
    public static final int dialog_order_confirm_desc_tv = 0x7f0801ce;
    public static final int dialog_order_confirm_goods_count_layout = 0x7f0801cf;
    public static final int dialog_order_confirm_goods_count_tv = 0x7f0801d0;
    public static final int dialog_order_confirm_recycler_view = 0x7f0801d1;
    public static final int dialog_order_confirm_root_layout = 0x7f0801d2;

    /**
     * Two pairs follow, each one step apart: pay_setting at 0x7f0801d3 and 0x7f0801d4, and
     * photo_viewer at 0x7f0801d5 and 0x7f0801d6. "pay" precedes "photo" because 'a' is below 'h'.
     */
    public static final int dialog_pay_setting_bottom_view = 0x7f0801d3;
    public static final int dialog_pay_setting_cancel_btn = 0x7f0801d4;

    public static final int dialog_photo_viewer_count_tv = 0x7f0801d5;
    public static final int dialog_photo_viewer_vp = 0x7f0801d6;

    /**
     * Three names share the pick_timer prefix: _1 at 0x7f0801d7, _2 at 0x7f0801d8 and _timer at
     * 0x7f0801d9. Digits sort before letters, so the numbered names come first.
     */
    public static final int dialog_pick_timer_1 = 0x7f0801d7;
    public static final int dialog_pick_timer_2 = 0x7f0801d8;
    public static final int dialog_pick_timer_timer = 0x7f0801d9;

    /**
     * Six names from 0x7f0801da to 0x7f0801df. task_btn1 comes before task_center_iv because 'b'
     * precedes 'c', and both fall between hint_tv and title_tv.
     */
    public static final int dialog_promotion_center_btn1 = 0x7f0801da;
    public static final int dialog_promotion_center_btn2 = 0x7f0801db;
    public static final int dialog_promotion_center_hint_tv = 0x7f0801dc;
    public static final int dialog_promotion_center_task_btn1 = 0x7f0801dd;
    public static final int dialog_promotion_center_task_center_iv = 0x7f0801de;
    public static final int dialog_promotion_center_title_tv = 0x7f0801df;

    /**
     * Six names from 0x7f0801e0 to 0x7f0801e5. The stem is spelled recommand, and searches must
     * use that spelling to find these fields.
     */
    public static final int dialog_recommand_code_bottom_view = 0x7f0801e0;
    public static final int dialog_recommand_code_confirm_bar = 0x7f0801e1;
    public static final int dialog_recommand_code_confirm_layout = 0x7f0801e2;
    public static final int dialog_recommand_code_confirm_tv = 0x7f0801e3;
    public static final int dialog_recommand_code_edit = 0x7f0801e4;
    public static final int dialog_recommand_code_hint = 0x7f0801e5;

    /**
     * dialog_search_bottom_view at 0x7f0801e6 sorts before the dialog_search_goods_ names because
     * 'b' precedes 'g'. With the names after it, the run has 22 names and ends at 0x7f0801fb,
     * since 0x1fb minus 0x1e6 is 21, plus one gives 22.
     */
    public static final int dialog_search_bottom_view = 0x7f0801e6;
    public static final int dialog_search_goods_bottom_layout = 0x7f0801e7;
    public static final int dialog_search_goods_more_tv = 0x7f0801e8;
    /**
     * price_highest_edit (0x7f0801e9) precedes price_lowest_edit (0x7f0801ea) because 'h' is below
     * 'l'. Code that needs the pair in a fixed order cannot rely on these numbers to express high
     * versus low; only the spelling decides.
     */
    public static final int dialog_search_goods_price_highest_edit = 0x7f0801e9;
    public static final int dialog_search_goods_price_lowest_edit = 0x7f0801ea;
    public static final int dialog_search_goods_reset_tv = 0x7f0801eb;
    /**
     * The screen_ names form a sub-run of 15, from 0x7f0801ec to 0x7f0801fa: four brand, four
     * classify, one close_layout, three price and three service. That gives 4 plus 4 plus 1 plus 3
     * plus 3, which is 15, matching 0x1fa minus 0x1ec plus one.
     */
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

    /**
     * Six names from 0x7f0801fc to 0x7f080201. The value crosses from 0x7f0801ff to 0x7f080200
     * between layout and recycler, a normal carry into the third hex digit with no step skipped.
     */
    public static final int dialog_select_agent_region_bottom_view = 0x7f0801fc;
    public static final int dialog_select_agent_region_confirm_tv = 0x7f0801fd;
    public static final int dialog_select_agent_region_iv = 0x7f0801fe;
    public static final int dialog_select_agent_region_layout = 0x7f0801ff;
    public static final int dialog_select_agent_region_recycler = 0x7f080200;
    public static final int dialog_select_agent_region_tv = 0x7f080201;

    /**
     * Seven names from 0x7f080202 to 0x7f080208. type_close_iv and type_desc_layout come before
     * type_tv because "type_" followed by 'c' or 'd' sorts below "type_tv".
     */
    public static final int dialog_select_member_bottom_view = 0x7f080202;
    public static final int dialog_select_member_desc_tv = 0x7f080203;
    public static final int dialog_select_member_red_package_price_tv = 0x7f080204;
    public static final int dialog_select_member_save_price_tv = 0x7f080205;
    public static final int dialog_select_member_type_close_iv = 0x7f080206;
    public static final int dialog_select_member_type_desc_layout = 0x7f080207;
    public static final int dialog_select_member_type_tv = 0x7f080208;

    /**
     * Four names from 0x7f080209 to 0x7f08020c. tv1 and tv2 follow cancel_tv, because 'c' precedes
     * 't'.
     */
    public static final int dialog_select_photo_bottom_view = 0x7f080209;
    public static final int dialog_select_photo_cancel_tv = 0x7f08020a;
    public static final int dialog_select_photo_tv1 = 0x7f08020b;
    public static final int dialog_select_photo_tv2 = 0x7f08020c;

    /**
     * Two single names follow one another, each one above the last: 0x7f08020d here and 0x7f08020e
     * for dialog_sure_btn. "share" precedes "sure" because 'h' is below 'u'.
     */
    public static final int dialog_share_cooperation_confirm_tv = 0x7f08020d;

    public static final int dialog_sure_btn = 0x7f08020e;

    /**
     * Four names from 0x7f08020f to 0x7f080212. add_ip_btn, edit, url_btn, url_rv: "url_b" sorts
     * before "url_r".
     */
    public static final int dialog_switch_add_ip_btn = 0x7f08020f;
    public static final int dialog_switch_edit = 0x7f080210;
    public static final int dialog_switch_url_btn = 0x7f080211;
    public static final int dialog_switch_url_rv = 0x7f080212;

    /**
     * A pair at 0x7f080213 and 0x7f080214, in cancel-then-confirm order. "can" precedes "con"
     * because 'a' is below 'o'.
     */
    public static final int dialog_take_photo_hint_cancel_tv = 0x7f080213;
    public static final int dialog_take_photo_hint_confirm_tv = 0x7f080214;

    /**
     * Sixteen names share dialog_team_manager_, from 0x7f080215 to 0x7f080224. 0x224 minus 0x215
     * is 15, plus one gives 16. The scrren_ names sit between reset_tv and time_screen because
     * "sc" sorts between "re" and "ti".
     */
    public static final int dialog_team_manager_bottom_view = 0x7f080215;
    public static final int dialog_team_manager_close_layout = 0x7f080216;
    public static final int dialog_team_manager_confirm_tv = 0x7f080217;
    public static final int dialog_team_manager_reset_tv = 0x7f080218;
    /**
     * Inside the scrren_ names, gongxian, hint, join, team and the tv names sort by their first
     * differing letter. team_count_recycle comes before tv1 because 'e' is below 'v'. The values
     * run from 0x7f080219 to 0x7f080220.
     */
    public static final int dialog_team_manager_scrren_gongxian_count_recycle = 0x7f080219;
    public static final int dialog_team_manager_scrren_hint_tv1 = 0x7f08021a;
    public static final int dialog_team_manager_scrren_hint_tv2 = 0x7f08021b;
    public static final int dialog_team_manager_scrren_join_time_recycle = 0x7f08021c;
    public static final int dialog_team_manager_scrren_team_count_recycle = 0x7f08021d;
    public static final int dialog_team_manager_scrren_tv1 = 0x7f08021e;
    public static final int dialog_team_manager_scrren_tv2 = 0x7f08021f;
    public static final int dialog_team_manager_scrren_tv3 = 0x7f080220;
    /**
     * The time_screen names take 0x7f080221 to 0x7f080224 and close the team_manager run.
     * bottom_view, cancel_tv, tv1, tv2 follow alphabetical order.
     */
    public static final int dialog_team_manager_time_screen_bottom_view = 0x7f080221;
    public static final int dialog_team_manager_time_screen_cancel_tv = 0x7f080222;
    public static final int dialog_team_manager_time_screen_tv1 = 0x7f080223;
    public static final int dialog_team_manager_time_screen_tv2 = 0x7f080224;

    /**
     * dialog_tilte (0x7f080225) precedes dialog_title_text (0x7f080226) because, at the fourth
     * character of the suffix, 'l' (108) is below 't' (116). Both spellings are distinct fields
     * with distinct values.
     */
    public static final int dialog_tilte = 0x7f080225;
    public static final int dialog_title_text = 0x7f080226;

    /**
     * Three names from 0x7f080227 to 0x7f080229. cancel_btn, confirm_btn, content_tv: "conf"
     * precedes "cont" because 'f' is below 't'.
     */
    public static final int dialog_unbind_cancel_btn = 0x7f080227;
    public static final int dialog_unbind_confirm_btn = 0x7f080228;
    public static final int dialog_unbind_content_tv = 0x7f080229;

    /**
     * The update_user_info names take 0x7f08022a to 0x7f08022d, and the update_user_sex names
     * after them take 0x7f08022e to 0x7f080231. "info" precedes "sex" because 'i' is below 's'.
     */
    public static final int dialog_update_user_info_cancel_tv = 0x7f08022a;
    public static final int dialog_update_user_info_confirm_tv = 0x7f08022b;
    public static final int dialog_update_user_info_edit = 0x7f08022c;
    public static final int dialog_update_user_info_title_tv = 0x7f08022d;

    public static final int dialog_update_user_sex_bottom_view = 0x7f08022e;
    public static final int dialog_update_user_sex_confirm_tv = 0x7f08022f;
    public static final int dialog_update_user_sex_female_tv = 0x7f080230;
    public static final int dialog_update_user_sex_male_tv = 0x7f080231;

    /**
     * Five names from 0x7f080232 to 0x7f080236. close, info_layout, info_tv, log, upgrade_btn are
     * in alphabetical order.
     */
    public static final int dialog_upgrade_close_tv = 0x7f080232;
    public static final int dialog_upgrade_info_layout = 0x7f080233;
    public static final int dialog_upgrade_info_tv = 0x7f080234;
    public static final int dialog_upgrade_log_tv = 0x7f080235;
    public static final int dialog_upgrade_upgrade_btn = 0x7f080236;

    /**
     * Seven names from 0x7f080237 to 0x7f08023d. pass_edit precedes remember_cb, which precedes
     * show_pass_edit; the order comes from the leading letters p, r and s.
     */
    public static final int dialog_user_spaces_account_tv = 0x7f080237;
    public static final int dialog_user_spaces_bottom_view = 0x7f080238;
    public static final int dialog_user_spaces_close_iv = 0x7f080239;
    public static final int dialog_user_spaces_login_tv = 0x7f08023a;
    public static final int dialog_user_spaces_pass_edit = 0x7f08023b;
    public static final int dialog_user_spaces_remember_cb = 0x7f08023c;
    public static final int dialog_user_spaces_show_pass_edit = 0x7f08023d;

    /**
     * Three names from 0x7f08023e to 0x7f080240. The carry from 0x23f to 0x240 keeps the step of
     * one.
     */
    public static final int dialog_waitting_profit_look_task_bottom_view = 0x7f08023e;
    public static final int dialog_waitting_profit_look_task_cancel_tv = 0x7f08023f;
    public static final int dialog_waitting_profit_look_task_recycler = 0x7f080240;

    /**
     * The dialopg_ names come after every dialog_ name because 'g' (103) is below 'p' (112) at the
     * sixth character. The five look_task names here take 0x7f080241 to 0x7f080245.
     */
    public static final int dialopg_look_task_iv = 0x7f080241;
    public static final int dialopg_look_task_money_tv = 0x7f080242;
    public static final int dialopg_look_task_time_tv = 0x7f080243;
    public static final int dialopg_look_task_title_tv = 0x7f080244;
    public static final int dialopg_look_task_top_layout = 0x7f080245;

    /**
     * Two more dialopg_ names, 0x7f080246 and 0x7f080247. "look" precedes "team" because 'l' is
     * below 't'.
     */
    public static final int dialopg_team_manager_bottom_layout = 0x7f080246;
    public static final int dialopg_team_manager_top_layout = 0x7f080247;

    /**
     * The stem digital_collection_deatils_ sorts before digital_collection_details_ because 'a'
     * (97) is below 't' (116) at the fourth letter. So these five bottom_ names take 0x7f080248 to
     * 0x7f08024c, ahead of the details_ names.
     */
    public static final int digital_collection_deatils_bottom_auth_layout = 0x7f080248;
    public static final int digital_collection_deatils_bottom_auth_tv = 0x7f080249;
    public static final int digital_collection_deatils_bottom_buy_layout = 0x7f08024a;
    public static final int digital_collection_deatils_bottom_buy_time_tv = 0x7f08024b;
    public static final int digital_collection_deatils_bottom_buy_tv = 0x7f08024c;

    /**
     * Fourteen more deatils_ names run from 0x7f08024d to 0x7f08025a. 0x25a minus 0x24d is 13,
     * plus one gives 14. post_info_ accounts for seven of them.
     */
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
    /**
     * The first digital_collection_details_ names run from 0x7f08025b (bar) to 0x7f080260
     * (content_layout). bar, bottom_layout, bottom_view, buy_instructions and content follow
     * alphabetical order.
     */
    public static final int digital_collection_details_bar = 0x7f08025b;
    public static final int digital_collection_details_bottom_layout = 0x7f08025c;
    public static final int digital_collection_details_bottom_view = 0x7f08025d;
    public static final int digital_collection_details_buy_instructions_layout = 0x7f08025e;
    public static final int digital_collection_details_buy_instructions_tv = 0x7f08025f;
    public static final int digital_collection_details_content_layout = 0x7f080260;

    /**
     * Twenty-one names from 0x7f080261 to 0x7f080275. The order_info_ names take the last thirteen
     * of them, 0x7f080269 to 0x7f080275, since 0x275 minus 0x269 plus one is 13.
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
    /**
     * hash_address_layout, hash_address_tv and hash_copy_iv take 0x7f08026b to 0x7f08026d.
     * "hash_a" sorts before "hash_c", so the copy name follows both address names.
     */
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

    /**
     * Nine names from 0x7f080276 to 0x7f08027e: seven owner_ names, then scroll and status_view.
     * "owner" precedes "scroll" because 'o' is below 's'.
     */
    public static final int digital_collection_details_owner_follow_iv = 0x7f080276;
    public static final int digital_collection_details_owner_follow_layout = 0x7f080277;
    public static final int digital_collection_details_owner_follow_tv = 0x7f080278;
    public static final int digital_collection_details_owner_iv = 0x7f080279;
    public static final int digital_collection_details_owner_layout = 0x7f08027a;
    public static final int digital_collection_details_owner_name_tv = 0x7f08027b;
    public static final int digital_collection_details_owner_num_tv = 0x7f08027c;
    public static final int digital_collection_details_scroll = 0x7f08027d;
    public static final int digital_collection_details_status_view = 0x7f08027e;

    /**
     * The tab_ names run from 0x7f08027f to 0x7f080285, seven in all. tab_layout and tab_line_view
     * follow tab_goods_tv because "tab_l" sorts after "tab_g".
     */
    public static final int digital_collection_details_tab_details_layout = 0x7f08027f;

    public static final int digital_collection_details_tab_details_tv = 0x7f080280;

    public static final int digital_collection_details_tab_goods_layout = 0x7f080281;
    public static final int digital_collection_details_tab_goods_line_view = 0x7f080282;
    public static final int digital_collection_details_tab_goods_tv = 0x7f080283;
    public static final int digital_collection_details_tab_layout = 0x7f080284;
    public static final int digital_collection_details_tab_line_view = 0x7f080285;

    /**
     * A pair, 0x7f080286 and 0x7f080287. "top_l" precedes "top_v".
     */
    public static final int digital_collection_details_top_layout = 0x7f080286;
    public static final int digital_collection_details_top_view = 0x7f080287;

    /**
     * Four names from 0x7f080288 to 0x7f08028b. "main" sorts after "details" because 'm' is above
     * 'd', so this run comes after the whole details_ block.
     */
    public static final int digital_collection_main_bottom_view = 0x7f080288;
    public static final int digital_collection_main_framelayout = 0x7f080289;
    public static final int digital_collection_main_navigation_view = 0x7f08028a;
    public static final int digital_collection_main_title = 0x7f08028b;

    /**
     * Thirteen names from 0x7f08028c to 0x7f080298. The success_ names sit between submit_tv and
     * tel_tv because "sub" precedes "suc", and "suc" precedes "t".
     */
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
     * Thirty-eight names from 0x7f080299 to 0x7f0802be. 0x2be minus 0x299 is 0x25, which is 37,
     * plus one gives 38. They are spread over the bottom_, donation_info_, owner_ and other
     * sub-prefixes.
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
    /**
     * bottom_layout (0x7f0802a3) comes after every bottom_finish_ name because 'l' is above 'f',
     * and before bottom_waitting_pay_layout because 'l' is below 'w'.
     */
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

    /**
     * Four names from 0x7f0802bf to 0x7f0802c2. "transaction" sorts after "order_details" because
     * 't' is above 'o'.
     */
    public static final int digital_collection_transaction_bottom_view = 0x7f0802bf;
    public static final int digital_collection_transaction_tab_layout = 0x7f0802c0;
    public static final int digital_collection_transaction_title = 0x7f0802c1;
    public static final int digital_collection_transaction_viewpager = 0x7f0802c2;

    /**
     * Seven short names from 0x7f0802c3 to 0x7f0802c9 sit between the digital_ and donation_ runs
     * only because of sort order. "digital" precedes "dimensions" ('g' is below 'm'), and
     * "divider" precedes "donation" ('i' is below 'o').
     */
    public static final int dimensions = 0x7f0802c3;
    public static final int direct = 0x7f0802c4;
    /**
     * disableHome, disablePostScroll and disableScroll take 0x7f0802c5 to 0x7f0802c7. Uppercase
     * letters order them: 'H' (72), 'P' (80), 'S' (83). An uppercase letter would also sort before
     * any underscore or lowercase letter at the same position.
     */
    public static final int disableHome = 0x7f0802c5;
    public static final int disablePostScroll = 0x7f0802c6;
    public static final int disableScroll = 0x7f0802c7;
    public static final int disjoint = 0x7f0802c8;
    public static final int divider = 0x7f0802c9;

    /**
     * Five names from 0x7f0802ca to 0x7f0802ce. desc_content_tv, desc_layout and desc_title_tv
     * come before desc_tv because the underscore after "desc" is followed by letters below 't' in
     * each case.
     */
    public static final int donation_content_layout = 0x7f0802ca;
    public static final int donation_desc_content_tv = 0x7f0802cb;
    public static final int donation_desc_layout = 0x7f0802cc;
    public static final int donation_desc_title_tv = 0x7f0802cd;
    public static final int donation_desc_tv = 0x7f0802ce;

// This file shows one portion of the class. This portion holds view identifier constants for a run of screens and widgets.
  public static final int fm_shop_title_back_layout = 0x7f08042a;

  /**
   * Ten names with fm_teams_jiantui_ run from 0x7f08042b to 0x7f080434, directly after
   * fm_shop_title_back_layout at 0x7f08042a. "fm_shop" sorts before "fm_teams" because 's' is
   * below 't'.
   */
  public static final int fm_teams_jiantui_all_tv = 0x7f08042b;

  public static final int fm_teams_jiantui_invite_iv = 0x7f08042c;

  public static final int fm_teams_jiantui_invite_layout = 0x7f08042d;

  public static final int fm_teams_jiantui_invite_tv = 0x7f08042e;

  public static final int fm_teams_jiantui_layout = 0x7f08042f;

  public static final int fm_teams_jiantui_recycler = 0x7f080430;

  public static final int fm_teams_jiantui_status_view = 0x7f080431;

  public static final int fm_teams_jiantui_time_iv = 0x7f080432;

  public static final int fm_teams_jiantui_time_layout = 0x7f080433;

  public static final int fm_teams_jiantui_time_tv = 0x7f080434;

  /**
   * tab_1_tv, tab_2_tv and tab_3_tv take 0x7f080435 to 0x7f080437. The digit is what orders them,
   * so a fourth tab name added with a higher digit would sort after these and before the zhitui
   * names.
   */
  public static final int fm_teams_tab_1_tv = 0x7f080435;

  public static final int fm_teams_tab_2_tv = 0x7f080436;

  public static final int fm_teams_tab_3_tv = 0x7f080437;

  /**
   * The two zhitui names take 0x7f080438 and 0x7f080439. They follow the tab names because 'z' is
   * the highest lowercase letter, above 't'.
   */
  public static final int fm_teams_zhitui_recycler = 0x7f080438;

  public static final int fm_teams_zhitui_status_view = 0x7f080439;

  /**
   * Nineteen fm_universe_ names run from 0x7f08043a to 0x7f08044c. 0x44c minus 0x43a is 18, plus
   * one gives 19.
   */
  public static final int fm_universe_appbar_layout = 0x7f08043a;

  public static final int fm_universe_banner = 0x7f08043b;

  public static final int fm_universe_bottom_auth_layout = 0x7f08043c;

  public static final int fm_universe_bottom_auth_tv = 0x7f08043d;

  /**
   * The btn_ names group by their middle word, not by their digit: iv1 to iv3 (0x7f08043e to
   * 0x7f080440), then layout1 to layout3, then tv1 to tv3 ending at 0x7f080446. Code that pairs
   * iv1 with tv1 must name both fields; it cannot add a fixed offset, because the gap of 6 would
   * change if names were inserted.
   */
  public static final int fm_universe_btn_iv1 = 0x7f08043e;

  public static final int fm_universe_btn_iv2 = 0x7f08043f;

  public static final int fm_universe_btn_iv3 = 0x7f080440;

  public static final int fm_universe_btn_layout1 = 0x7f080441;

  public static final int fm_universe_btn_layout2 = 0x7f080442;

  public static final int fm_universe_btn_layout3 = 0x7f080443;

  public static final int fm_universe_btn_tv1 = 0x7f080444;

  public static final int fm_universe_btn_tv2 = 0x7f080445;

  public static final int fm_universe_btn_tv3 = 0x7f080446;

  public static final int fm_universe_content_layout = 0x7f080447;

  public static final int fm_universe_data_layout = 0x7f080448;

  public static final int fm_universe_recycler = 0x7f080449;

  public static final int fm_universe_status_view = 0x7f08044a;

  public static final int fm_universe_swipe = 0x7f08044b;

  public static final int fm_universe_tab_layout = 0x7f08044c;

  /**
   * Three fm_user_collection_ names from 0x7f08044d to 0x7f08044f. "fm_use" comes after "fm_uni"
   * because 's' is above 'n', so this run follows the universe block.
   */
  public static final int fm_user_collection_recycler = 0x7f08044d;

  public static final int fm_user_collection_status_view = 0x7f08044e;

  public static final int fm_user_collection_swipe = 0x7f08044f;

  /**
   * folder_list holds 0x7f080450, a carry from 0x44f. "fo" sorts after every "fm" name because 'o'
   * is above 'm'.
   */
  public static final int folder_list = 0x7f080450;

  /**
   * Six footer_confirm_member_ names from 0x7f080451 to 0x7f080456. treaty_check_box,
   * treaty_layout, treaty_title_tv and treaty_tv follow car_desc_tv and layout in alphabetical
   * order.
   */
  public static final int footer_confirm_member_car_desc_tv = 0x7f080451;

  public static final int footer_confirm_member_layout = 0x7f080452;

  public static final int footer_confirm_member_treaty_check_box = 0x7f080453;

  public static final int footer_confirm_member_treaty_layout = 0x7f080454;

  public static final int footer_confirm_member_treaty_title_tv = 0x7f080455;

  public static final int footer_confirm_member_treaty_tv = 0x7f080456;

  /**
   * Fifteen footer_confirm_order_ names from 0x7f080457 to 0x7f080465. "member" precedes "order"
   * because 'm' is below 'o', so this block follows the six above.
   */
  public static final int footer_confirm_order_discount_price_tv = 0x7f080457;

  public static final int footer_confirm_order_first_layout = 0x7f080458;

  public static final int footer_confirm_order_freight_price_tv = 0x7f080459;

  public static final int footer_confirm_order_goods_total_desc_tv = 0x7f08045a;

  public static final int footer_confirm_order_goods_total_price_tv = 0x7f08045b;

  public static final int footer_confirm_order_member_car_iv = 0x7f08045c;

  public static final int footer_confirm_order_member_car_name_tv = 0x7f08045d;

  public static final int footer_confirm_order_member_car_price_tv = 0x7f08045e;

  public static final int footer_confirm_order_member_check_iv = 0x7f08045f;

  /**
   * member_discount_layout (0x7f080460) sorts before member_discount_price_tv (0x7f080461) because
   * 'l' is below 'p'. Both sit after member_check_iv because "check" precedes "discount".
   */
  public static final int footer_confirm_order_member_discount_layout = 0x7f080460;

  public static final int footer_confirm_order_member_discount_price_tv = 0x7f080461;

  public static final int footer_confirm_order_member_hint_tv = 0x7f080462;

  public static final int footer_confirm_order_member_layout = 0x7f080463;

  public static final int footer_confirm_order_more_member_select_layout = 0x7f080464;

  public static final int footer_confirm_order_total_price_tv = 0x7f080465;

  /**
   * footer_invalid_recycler (0x7f080466) and footer_user_recommand_recycler (0x7f080467) are
   * adjacent, because no other footer_ name sorts between "footer_i" and "footer_u".
   */
  public static final int footer_invalid_recycler = 0x7f080466;

  public static final int footer_user_recommand_recycler = 0x7f080467;

  /**
   * forever takes 0x7f080468, and the three forward_ranking_ names after it take 0x7f080469 to
   * 0x7f08046b. "fore" precedes "forw" because 'e' is below 'w'.
   */
  public static final int forever = 0x7f080468;

  public static final int forward_ranking_http_status_view = 0x7f080469;

  public static final int forward_ranking_list_recycler = 0x7f08046a;

  public static final int forward_ranking_list_title = 0x7f08046b;

  /**
   * Five names from 0x7f08046c to 0x7f080470. ghost_view precedes ghost_view_holder because a name
   * that is a prefix of another always sorts first.
   */
  public static final int fragment_container_view_tag = 0x7f08046c;

  public static final int front = 0x7f08046d;

  public static final int fullscreen = 0x7f08046e;

  public static final int ghost_view = 0x7f08046f;

  public static final int ghost_view_holder = 0x7f080470;

  /**
   * The five gift_deatils_ names take 0x7f080471 to 0x7f080475. gift_details_recycler at
   * 0x7f080476 comes after them because 'a' is below 't' at the fourth letter of the stem.
   */
  public static final int gift_deatils_ad_iv = 0x7f080471;

  public static final int gift_deatils_marquee_tv = 0x7f080472;

  public static final int gift_deatils_scroll = 0x7f080473;

  public static final int gift_deatils_status_view = 0x7f080474;

  public static final int gift_deatils_title = 0x7f080475;

  public static final int gift_details_recycler = 0x7f080476;

  /**
   * The name here holds 0x7f080477, and gone holds 0x7f080478. "gl" precedes "go" because 'l' is
   * below 'o'.
   */
  public static final int glide_custom_view_target_tag = 0x7f080477;

  public static final int gone = 0x7f080478;

  /**
   * Eighty-four good_details_ names run from 0x7f080479 to 0x7f0804cc. 0x4cc minus 0x479 is 0x53,
   * which is 83, plus one gives 84. Neighbouring values say nothing about how the named items
   * relate on screen.
   */
  public static final int good_details_all_evaluate_layout = 0x7f080479;

  public static final int good_details_back_top_iv = 0x7f08047a;

  public static final int good_details_banner = 0x7f08047b;

  /**
   * Four bottom_ names, 0x7f08047c to 0x7f08047f: invalid_layout, layout, normal_layout,
   * red_package_layout. The bare "layout" sorts between "invalid" and "normal" because 'l' falls
   * between 'i' and 'n'.
   */
  public static final int good_details_bottom_invalid_layout = 0x7f08047c;

  public static final int good_details_bottom_layout = 0x7f08047d;

  public static final int good_details_bottom_normal_layout = 0x7f08047e;

  public static final int good_details_bottom_red_package_layout = 0x7f08047f;

  public static final int good_details_bottom_view = 0x7f080480;

  public static final int good_details_buy_tv = 0x7f080481;

  public static final int good_details_choices_desc_layout = 0x7f080482;

  public static final int good_details_choices_more_layout = 0x7f080483;

  public static final int good_details_choices_type_tv = 0x7f080484;

  public static final int good_details_choices_type_value_tv = 0x7f080485;

  public static final int good_details_collection_iv = 0x7f080486;

  public static final int good_details_collection_layout = 0x7f080487;

  public static final int good_details_content_layout = 0x7f080488;

  public static final int good_details_content_tv = 0x7f080489;

  /**
   * custiomservice_layout (0x7f08048a) precedes custiomservice_layout2 (0x7f08048b) because the
   * shorter name is a prefix of the longer. The stem keeps its spelling in both.
   */
  public static final int good_details_custiomservice_layout = 0x7f08048a;

  public static final int good_details_custiomservice_layout2 = 0x7f08048b;

  public static final int good_details_describe_layout = 0x7f08048c;

  /**
   * Eight evaluate_ names from 0x7f08048d to 0x7f080494. avatar, default_layout, layout, num,
   * praise, recycler, spaces, username follow alphabetical order.
   */
  public static final int good_details_evaluate_avatar_iv = 0x7f08048d;

  public static final int good_details_evaluate_default_layout = 0x7f08048e;

  public static final int good_details_evaluate_layout = 0x7f08048f;

  public static final int good_details_evaluate_num_tv = 0x7f080490;

  public static final int good_details_evaluate_praise_tv = 0x7f080491;

  public static final int good_details_evaluate_recycler = 0x7f080492;

  public static final int good_details_evaluate_spaces_tv = 0x7f080493;

  public static final int good_details_evaluate_username_tv = 0x7f080494;

  public static final int good_details_image_and_text_layout = 0x7f080495;

  public static final int good_details_indicator_tv = 0x7f080496;

  /**
   * Six invalid_ names, 0x7f080497 to 0x7f08049c. goods_recycler and goods_title precede layout
   * because 'g' is below 'l'. more_goods_tv, msg_layout and shopcar_layout follow.
   */
  public static final int good_details_invalid_goods_recycler = 0x7f080497;

  public static final int good_details_invalid_goods_title = 0x7f080498;

  public static final int good_details_invalid_layout = 0x7f080499;

  public static final int good_details_invalid_more_goods_tv = 0x7f08049a;

  public static final int good_details_invalid_msg_layout = 0x7f08049b;

  public static final int good_details_invalid_shopcar_layout = 0x7f08049c;

  /**
   * The three limit_sec_kill_ names take 0x7f08049d to 0x7f08049f. They sort before member_btn at
   * 0x7f0804a0 because 'l' is below 'm'.
   */
  public static final int good_details_limit_sec_kill_btn_tv = 0x7f08049d;

  public static final int good_details_limit_sec_kill_layout = 0x7f08049e;

  public static final int good_details_limit_sec_kill_time_layout = 0x7f08049f;

  public static final int good_details_member_btn = 0x7f0804a0;

  public static final int good_details_member_layout = 0x7f0804a1;

  public static final int good_details_name_tv = 0x7f0804a2;

  public static final int good_details_orglin_price_tv = 0x7f0804a3;

  public static final int good_details_parameter_tv = 0x7f0804a4;

  public static final int good_details_parmeter_layout = 0x7f0804a5;

  public static final int good_details_postage_tv = 0x7f0804a6;

  public static final int good_details_price_type_tv = 0x7f0804a7;

  public static final int good_details_recommand_layout = 0x7f0804a8;

  /**
   * Five red_package_ names, 0x7f0804a9 to 0x7f0804ad. back_home, custiomservice, exchange,
   * layout, tv follow alphabetical order.
   */
  public static final int good_details_red_package_back_home_layout = 0x7f0804a9;

  public static final int good_details_red_package_custiomservice_layout = 0x7f0804aa;

  public static final int good_details_red_package_exchange_tv = 0x7f0804ab;

  public static final int good_details_red_package_layout = 0x7f0804ac;

  public static final int good_details_red_package_tv = 0x7f0804ad;

  public static final int good_details_rich_text_web = 0x7f0804ae;

  public static final int good_details_right_arrow_iv = 0x7f0804af;

  public static final int good_details_root_layout = 0x7f0804b0;

  public static final int good_details_safe_tv = 0x7f0804b1;

  public static final int good_details_scrollview = 0x7f0804b2;

  /**
   * Eight sec_kill_ names from 0x7f0804b3 to 0x7f0804ba. price_tv precedes price_tv2 by the prefix
   * rule, and day, hour, min, orlgin, price, second, time_flag follow plain letter order.
   */
  public static final int good_details_sec_kill_day_tv = 0x7f0804b3;

  public static final int good_details_sec_kill_hour_tv = 0x7f0804b4;

  public static final int good_details_sec_kill_min_tv = 0x7f0804b5;

  public static final int good_details_sec_kill_orlgin_price_tv = 0x7f0804b6;

  public static final int good_details_sec_kill_price_tv = 0x7f0804b7;

  public static final int good_details_sec_kill_price_tv2 = 0x7f0804b8;

  public static final int good_details_sec_kill_second_tv = 0x7f0804b9;

  public static final int good_details_sec_kill_time_flag_tv = 0x7f0804ba;

  public static final int good_details_sell_num_tv = 0x7f0804bb;

  public static final int good_details_send_to_tv = 0x7f0804bc;

  public static final int good_details_share = 0x7f0804bd;

  public static final int good_details_shopcar_layout = 0x7f0804be;

  public static final int good_details_status_view = 0x7f0804bf;

  public static final int good_details_take_discount = 0x7f0804c0;

  public static final int good_details_title_operation_layout = 0x7f0804c1;

  public static final int good_details_top_layout = 0x7f0804c2;

  /**
   * Nine top_title_ names from 0x7f0804c3 to 0x7f0804cb, three each for details, evaluate and
   * goods. Each group lists layout, then line_view, then tv, so the tv of one group is always 3
   * above its layout while the spelling stays the same.
   */
  public static final int good_details_top_title_details_layout = 0x7f0804c3;

  public static final int good_details_top_title_details_line_view = 0x7f0804c4;

  public static final int good_details_top_title_details_tv = 0x7f0804c5;

  public static final int good_details_top_title_evaluate_layout = 0x7f0804c6;

  public static final int good_details_top_title_evaluate_line_view = 0x7f0804c7;

  public static final int good_details_top_title_evaluate_tv = 0x7f0804c8;

  public static final int good_details_top_title_goods_layout = 0x7f0804c9;

  public static final int good_details_top_title_goods_line_view = 0x7f0804ca;

  public static final int good_details_top_title_goods_tv = 0x7f0804cb;

  public static final int good_details_transformer_layout = 0x7f0804cc;

  /**
   * good_detalils_ sorts after every good_details_ name because 'i' (105) is below 'l' (108) at
   * the fifth letter. So these two take 0x7f0804cd and 0x7f0804ce.
   */
  public static final int good_detalils_price_symbol_tv = 0x7f0804cd;

  public static final int good_detalils_price_tv = 0x7f0804ce;

  /**
   * goode_details_evaluate_content_tv takes 0x7f0804cf, after all good_ names, because '_' (95) is
   * below 'e' (101) at the fifth character.
   */
  public static final int goode_details_evaluate_content_tv = 0x7f0804cf;

  /**
   * Eight goods_details_ names from 0x7f0804d0 to 0x7f0804d7. They come after goode_ because 'e'
   * is below 's'.
   */
  public static final int goods_details_add_shopcar_tv = 0x7f0804d0;

  public static final int goods_details_back_iv = 0x7f0804d1;

  public static final int goods_details_member_content_tv = 0x7f0804d2;

  public static final int goods_details_price_layout = 0x7f0804d3;

  public static final int goods_details_price_normal_layout = 0x7f0804d4;

  public static final int goods_details_price_red_package_layout = 0x7f0804d5;

  public static final int goods_details_price_red_package_tv = 0x7f0804d6;

  public static final int goods_details_top_view = 0x7f0804d7;

  /**
   * Seven names from 0x7f0804d8 to 0x7f0804de. group_divider precedes grouping, which precedes
   * groups, because '_' is below 'i', and 'i' is below 's'.
   */
  public static final int graph = 0x7f0804d8;

  public static final int graph_wrap = 0x7f0804d9;

  public static final int grid = 0x7f0804da;

  public static final int group_divider = 0x7f0804db;

  public static final int grouping = 0x7f0804dc;

  public static final int groups = 0x7f0804dd;

  public static final int guideline = 0x7f0804de;

  /**
   * Seventeen header_balance_manager_ names from 0x7f0804df to 0x7f0804ef. 0x4ef minus 0x4df is
   * 16, plus one gives 17.
   */
  public static final int header_balance_manager_date_iv = 0x7f0804df;

  public static final int header_balance_manager_date_layout = 0x7f0804e0;

  public static final int header_balance_manager_date_tv = 0x7f0804e1;

  public static final int header_balance_manager_desc_tv = 0x7f0804e2;

  public static final int header_balance_manager_empty_iv = 0x7f0804e3;

  public static final int header_balance_manager_empty_layout = 0x7f0804e4;

  public static final int header_balance_manager_empty_tv = 0x7f0804e5;

  /**
   * This name and the ones after it follow pure letter order, so it sits between empty_tv and
   * money_tv regardless of how it is spelled.
   */
  public static final int header_balance_manager_fiflter_layout = 0x7f0804e6;

  public static final int header_balance_manager_money_tv = 0x7f0804e7;

  public static final int header_balance_manager_money_use_desc_tv = 0x7f0804e8;

  public static final int header_balance_manager_take_money_now_tv = 0x7f0804e9;

  public static final int header_balance_manager_take_money_tv = 0x7f0804ea;

  public static final int header_balance_manager_top_layout = 0x7f0804eb;

  public static final int header_balance_manager_total_money_tv = 0x7f0804ec;

  public static final int header_balance_manager_type_iv = 0x7f0804ed;

  public static final int header_balance_manager_type_layout = 0x7f0804ee;

  public static final int header_balance_manager_type_tv = 0x7f0804ef;

  /**
   * The two header_classify3_ names take 0x7f0804f0 and 0x7f0804f1, and the eight
   * header_member_money_ names take 0x7f0804f2 to 0x7f0804f9. "balance" precedes "classify", which
   * precedes "member".
   */
  public static final int header_classify3_sort_layout = 0x7f0804f0;

  public static final int header_classify3_third_rv_new = 0x7f0804f1;

  public static final int header_member_money_avtor_iv = 0x7f0804f2;

  public static final int header_member_money_consumption_tv = 0x7f0804f3;

  public static final int header_member_money_iv = 0x7f0804f4;

  public static final int header_member_money_price_tv = 0x7f0804f5;

  public static final int header_member_money_save_empty_hint_tv = 0x7f0804f6;

  public static final int header_member_money_status_tv = 0x7f0804f7;

  public static final int header_member_money_type_iv = 0x7f0804f8;

  public static final int header_member_money_username_tv = 0x7f0804f9;

  /**
   * header_mine_recommand_layout takes 0x7f0804fa. "mem" precedes "min" because 'e' is below 'i',
   * so it follows the member_money block.
   */
  public static final int header_mine_recommand_layout = 0x7f0804fa;

  /**
   * Four header_shop_car_ names from 0x7f0804fb to 0x7f0804fe, then header_title at 0x7f0804ff and
   * hideable at 0x7f080500. That last step carries from 0x4ff to 0x500.
   */
  public static final int header_shop_car_empty_desc_tv = 0x7f0804fb;

  public static final int header_shop_car_empty_layout = 0x7f0804fc;

  public static final int header_shop_car_go_to_main_tv = 0x7f0804fd;

  public static final int header_shop_car_rv = 0x7f0804fe;

  public static final int header_title = 0x7f0804ff;

  public static final int hideable = 0x7f080500;

  /**
   * Three names sharing one prefix take 0x7f080501 to 0x7f080503. message_text precedes
   * progress_bar and progress_text because 'm' is below 'p'.
   */
  public static final int hms_message_text = 0x7f080501;

  public static final int hms_progress_bar = 0x7f080502;

  public static final int hms_progress_text = 0x7f080503;

  /**
   * home (0x7f080504), homeAsUp (0x7f080505) and home_member_discount_layout (0x7f080506) show
   * both tie-break rules: the bare prefix sorts first, and 'A' (65) sorts before '_' (95).
   */
  public static final int home = 0x7f080504;

  public static final int homeAsUp = 0x7f080505;

  public static final int home_member_discount_layout = 0x7f080506;

  /**
   * honorRequest takes 0x7f080507 and horizontal takes 0x7f080508, because 'n' is below 'r' at the
   * third letter.
   */
  public static final int honorRequest = 0x7f080507;

  public static final int horizontal = 0x7f080508;

  /**
   * Four names sharing one prefix run from 0x7f080509 to 0x7f08050c, ordered back_layout, preview,
   * right_layout, top_view.
   */
  public static final int huawei_scan_back_layout = 0x7f080509;

  public static final int huawei_scan_preview = 0x7f08050a;

  public static final int huawei_scan_right_layout = 0x7f08050b;

  public static final int huawei_scan_top_view = 0x7f08050c;

  /**
   * Eight short names from 0x7f08050d to 0x7f080514. "ib" precedes "icon", "id", "if" and "ig",
   * since 'b' is below 'c', 'd', 'f' and 'g'. icon_group and ignoreRequest each follow their own
   * prefix.
   */
  public static final int ib_delete = 0x7f08050d;

  public static final int icon = 0x7f08050e;

  public static final int icon_group = 0x7f08050f;

  public static final int id_frame_layout_custom = 0x7f080510;

  public static final int id_recycler = 0x7f080511;

  public static final int ifRoom = 0x7f080512;

  public static final int ignore = 0x7f080513;

  public static final int ignoreRequest = 0x7f080514;

  /**
   * Fourteen image names from 0x7f080515 to 0x7f080522. imageView and imageViewPreview come before
   * image_delete because 'V' (86) is below '_' (95).
   */
  public static final int image = 0x7f080515;

  public static final int imageView = 0x7f080516;

  public static final int imageViewPreview = 0x7f080517;

  public static final int image_delete = 0x7f080518;

  public static final int image_flash = 0x7f080519;

  public static final int image_play = 0x7f08051a;

  public static final int image_preview = 0x7f08051b;

  public static final int image_show = 0x7f08051c;

  public static final int image_switch = 0x7f08051d;

  public static final int image_view_crop = 0x7f08051e;

  public static final int image_view_logo = 0x7f08051f;

  public static final int image_view_state_aspect_ratio = 0x7f080520;

  public static final int image_view_state_rotate = 0x7f080521;

  public static final int image_view_state_scale = 0x7f080522;

  /**
   * imgEmoji (0x7f080523) precedes img_btn (0x7f080524) because 'E' (69) is below '_' (95). The
   * seven img names end at 0x7f080529.
   */
  public static final int imgEmoji = 0x7f080523;

  public static final int img_btn = 0x7f080524;

  public static final int img_dialogx_menu_icon = 0x7f080525;

  public static final int img_dialogx_menu_selection = 0x7f080526;

  public static final int img_dialogx_pop_icon = 0x7f080527;

  public static final int img_tab = 0x7f080528;

  public static final int img_zoom_activity = 0x7f080529;

  /**
   * Twenty-one include_ names run from 0x7f08052a to 0x7f08053e. Within them are three numbered
   * runs of five (start1 to start5, two star1 to star5), and each run's digit 1 is its lowest
   * value.
   */
  public static final int include_goods_evaluate_start1 = 0x7f08052a;

  public static final int include_goods_evaluate_start2 = 0x7f08052b;

  public static final int include_goods_evaluate_start3 = 0x7f08052c;

  public static final int include_goods_evaluate_start4 = 0x7f08052d;

  public static final int include_goods_evaluate_start5 = 0x7f08052e;

  public static final int include_logistics_service_star1 = 0x7f08052f;

  public static final int include_logistics_service_star2 = 0x7f080530;

  public static final int include_logistics_service_star3 = 0x7f080531;

  public static final int include_logistics_service_star4 = 0x7f080532;

  public static final int include_logistics_service_star5 = 0x7f080533;

  /**
   * The four include_order_details_member_info_ names, 0x7f080534 to 0x7f080537, sit between the
   * two star runs. "order" sorts between "logistics" and "service".
   */
  public static final int include_order_details_member_info_iv = 0x7f080534;

  public static final int include_order_details_member_info_layout = 0x7f080535;

  public static final int include_order_details_member_info_name_tv = 0x7f080536;

  public static final int include_order_details_member_info_price_tv = 0x7f080537;

  public static final int include_picture_select_layout = 0x7f080538;

  public static final int include_service_attitude_star1 = 0x7f080539;

  public static final int include_service_attitude_star2 = 0x7f08053a;

  public static final int include_service_attitude_star3 = 0x7f08053b;

  public static final int include_service_attitude_star4 = 0x7f08053c;

  public static final int include_service_attitude_star5 = 0x7f08053d;

  public static final int include_video_select_layout = 0x7f08053e;

  /**
   * info takes 0x7f08053f. The six integral_details_ names that follow take 0x7f080540 to
   * 0x7f080545, because "inf" precedes "int".
   */
  public static final int info = 0x7f08053f;

  public static final int integral_details_bottom_line = 0x7f080540;

  public static final int integral_details_desc_tv = 0x7f080541;

  public static final int integral_details_recycler = 0x7f080542;

  public static final int integral_details_status_view = 0x7f080543;

  public static final int integral_details_time_tv = 0x7f080544;

  public static final int integral_details_title = 0x7f080545;

  /**
   * invisible (0x7f080546), inward (0x7f080547) and italic (0x7f080548) come before the item_
   * names because 'n' is below 't', and "ita" precedes "ite".
   */
  public static final int invisible = 0x7f080546;

  public static final int inward = 0x7f080547;

  public static final int italic = 0x7f080548;

  /**
   * Eleven item_address_list_ names from 0x7f080549 to 0x7f080553. Nine child_ names come first,
   * then layout and tv, because "c" is below "l" and "t".
   */
  public static final int item_address_list_child_address_details_tv = 0x7f080549;

  public static final int item_address_list_child_address_tv = 0x7f08054a;

  public static final int item_address_list_child_bottom_line = 0x7f08054b;

  public static final int item_address_list_child_cb = 0x7f08054c;

  public static final int item_address_list_child_edit_tv = 0x7f08054d;

  public static final int item_address_list_child_layout_1 = 0x7f08054e;

  public static final int item_address_list_child_phone_tv = 0x7f08054f;

  public static final int item_address_list_child_tag_layout = 0x7f080550;

  public static final int item_address_list_child_user_name_tv = 0x7f080551;

  public static final int item_address_list_layout = 0x7f080552;

  public static final int item_address_list_tv = 0x7f080553;

  /**
   * Thirteen item_all_evaluate_ names from 0x7f080554 to 0x7f080560. start1 to start5 take
   * 0x7f08055b to 0x7f08055f, and time_tv closes the run because "ti" sorts after "st".
   */
  public static final int item_all_evaluate_avtar_iv = 0x7f080554;

  public static final int item_all_evaluate_content_tv = 0x7f080555;

  public static final int item_all_evaluate_goods_name_tv = 0x7f080556;

  public static final int item_all_evaluate_img_iv = 0x7f080557;

  public static final int item_all_evaluate_name_tv = 0x7f080558;

  public static final int item_all_evaluate_play_iv = 0x7f080559;

  public static final int item_all_evaluate_rv = 0x7f08055a;

  public static final int item_all_evaluate_start1 = 0x7f08055b;

  public static final int item_all_evaluate_start2 = 0x7f08055c;

  public static final int item_all_evaluate_start3 = 0x7f08055d;

  public static final int item_all_evaluate_start4 = 0x7f08055e;

  public static final int item_all_evaluate_start5 = 0x7f08055f;

  public static final int item_all_evaluate_time_tv = 0x7f080560;

  /**
   * Eighteen item_all_order_ names from 0x7f080561 to 0x7f080572. 0x572 minus 0x561 is 17, plus
   * one gives 18.
   */
  public static final int item_all_order_button_1 = 0x7f080561;

  public static final int item_all_order_button_2 = 0x7f080562;

  public static final int item_all_order_discount_price = 0x7f080563;

  public static final int item_all_order_goods_layout = 0x7f080564;

  /**
   * Six goods_layout_child_ names take 0x7f080565 to 0x7f08056a. goods_layout_evaualte_tv,
   * goods_layout_layout and goods_layout_request_aftersales_tv follow them, because "c" sorts
   * below "e", "l" and "r".
   */
  public static final int item_all_order_goods_layout_child_flow_layout = 0x7f080565;

  public static final int item_all_order_goods_layout_child_img = 0x7f080566;

  public static final int item_all_order_goods_layout_child_names = 0x7f080567;

  public static final int item_all_order_goods_layout_child_nums = 0x7f080568;

  public static final int item_all_order_goods_layout_child_prices = 0x7f080569;

  public static final int item_all_order_goods_layout_child_spaces = 0x7f08056a;

  public static final int item_all_order_goods_layout_evaualte_tv = 0x7f08056b;

  public static final int item_all_order_goods_layout_layout = 0x7f08056c;

  public static final int item_all_order_goods_layout_request_aftersales_tv = 0x7f08056d;

  public static final int item_all_order_goods_spaces_layout = 0x7f08056e;

  public static final int item_all_order_number_tv = 0x7f08056f;

  public static final int item_all_order_pay_price = 0x7f080570;

  public static final int item_all_order_status = 0x7f080571;

  public static final int item_all_order_total_price = 0x7f080572;

  /**
   * Five item_balance_manager_ names take 0x7f080573 to 0x7f080577, and five item_browser_history_
   * names take 0x7f080578 to 0x7f08057c. "ba" precedes "br" because 'a' is below 'r'.
   */
  public static final int item_balance_manager_desc_tv = 0x7f080573;

  public static final int item_balance_manager_money_tv = 0x7f080574;

  public static final int item_balance_manager_status_tv = 0x7f080575;

  public static final int item_balance_manager_time_tv = 0x7f080576;

  public static final int item_balance_manager_title_tv = 0x7f080577;

  public static final int item_browser_history_cb = 0x7f080578;

  public static final int item_browser_history_delete_tv = 0x7f080579;

  public static final int item_browser_history_image_layout = 0x7f08057a;

  public static final int item_browser_history_iv = 0x7f08057b;

  public static final int item_browser_history_price_tv = 0x7f08057c;

  /**
   * A pair, 0x7f08057d and 0x7f08057e, ordered cb then tv because 'c' is below 't'.
   */
  public static final int item_cancel_order_reason_cb = 0x7f08057d;

  public static final int item_cancel_order_reason_tv = 0x7f08057e;

  /**
   * classify2 names (0x7f08057f, 0x7f080580), then classify3 names (0x7f080581 to 0x7f080583),
   * then classify_child and classify_goods (to 0x7f080586). The digits '2' and '3' both sort below
   * '_'.
   */
  public static final int item_classify2_child_rv = 0x7f08057f;

  public static final int item_classify2_name_tv = 0x7f080580;

  public static final int item_classify3_img_bg = 0x7f080581;

  public static final int item_classify3_iv = 0x7f080582;

  public static final int item_classify3_name_tv = 0x7f080583;

  public static final int item_classify_child_goods_iv = 0x7f080584;

  public static final int item_classify_child_name_tv = 0x7f080585;

  public static final int item_classify_goods_name_tv = 0x7f080586;

  /**
   * Three item_collection_list_ names, 0x7f080587 to 0x7f080589. Then four item_consenus_ names
   * take 0x7f08058a to 0x7f08058d, because "col" precedes "con".
   */
  public static final int item_collection_list_ip_tv = 0x7f080587;

  public static final int item_collection_list_iv = 0x7f080588;

  public static final int item_collection_list_name_tv = 0x7f080589;

  public static final int item_consenus_content_layout = 0x7f08058a;

  public static final int item_consenus_iv = 0x7f08058b;

  public static final int item_consenus_status_tv = 0x7f08058c;

  public static final int item_consenus_time_tv = 0x7f08058d;

  /**
   * Three mine_service names take 0x7f08058e to 0x7f080590. Eight transaction names follow,
   * 0x7f080591 to 0x7f080598, one of them (status_tv at 0x7f080596) declared just below this
   * stretch.
   */
  public static final int item_digital_collection_mine_service_dot_view = 0x7f08058e;

  public static final int item_digital_collection_mine_service_iv = 0x7f08058f;

  public static final int item_digital_collection_mine_service_name_tv = 0x7f080590;

  public static final int item_digital_collection_transaction_iv = 0x7f080591;

  public static final int item_digital_collection_transaction_name_tv = 0x7f080592;

  public static final int item_digital_collection_transaction_pay_tv = 0x7f080593;

  public static final int item_digital_collection_transaction_price_tv = 0x7f080594;

  public static final int item_digital_collection_transaction_series_tv = 0x7f080595;

/**
 * Resource identifier constants for item layouts and views.
 */
    public static final int item_digital_collection_transaction_status_tv = 0x7f080596;
    /**
     * time_tv holds 0x7f080597 and top_layout holds 0x7f080598. "ti" precedes "to" because 'i' is
     * below 'o'.
     */
    public static final int item_digital_collection_transaction_time_tv = 0x7f080597;
    public static final int item_digital_collection_transaction_top_layout = 0x7f080598;
    /**
     * Five item_donation_record_ names from 0x7f080599 to 0x7f08059d. desc, iv, name, num, status
     * follow plain letter order.
     */
    public static final int item_donation_record_desc_tv = 0x7f080599;
    public static final int item_donation_record_iv = 0x7f08059a;
    public static final int item_donation_record_name_tv = 0x7f08059b;
    public static final int item_donation_record_num_tv = 0x7f08059c;
    public static final int item_donation_record_status_tv = 0x7f08059d;
    /**
     * Seven extension_integral_agent_ names run from 0x7f08059e to 0x7f0805a4, then two rights_
     * names take 0x7f0805a5 and 0x7f0805a6. "agent" precedes "rights".
     */
    public static final int item_extension_integral_agent_btn = 0x7f08059e;
    public static final int item_extension_integral_agent_desc_tv = 0x7f08059f;
    public static final int item_extension_integral_agent_iv = 0x7f0805a0;
    public static final int item_extension_integral_agent_line = 0x7f0805a1;
    public static final int item_extension_integral_agent_price_tv1 = 0x7f0805a2;
    public static final int item_extension_integral_agent_price_tv2 = 0x7f0805a3;
    public static final int item_extension_integral_agent_title_tv = 0x7f0805a4;
    public static final int item_extension_integral_rights_iv = 0x7f0805a5;
    public static final int item_extension_integral_rights_tv = 0x7f0805a6;
    /**
     * Seven item_fm_limit_ names from 0x7f0805a7 to 0x7f0805ad. goods_price_tv precedes
     * goods_price_tv2 by the prefix rule. progressBar is last because 'p' is the highest first
     * letter after "item_fm_limit_".
     */
    public static final int item_fm_limit_btn_tv = 0x7f0805a7;
    public static final int item_fm_limit_discount_tv = 0x7f0805a8;
    public static final int item_fm_limit_goods_iv = 0x7f0805a9;
    public static final int item_fm_limit_goods_name_tv = 0x7f0805aa;
    public static final int item_fm_limit_goods_price_tv = 0x7f0805ab;
    public static final int item_fm_limit_goods_price_tv2 = 0x7f0805ac;
    public static final int item_fm_limit_progressBar = 0x7f0805ad;
    /**
     * A pair of forward_ranking_list names, 0x7f0805ae and 0x7f0805af. "recycer" precedes
     * "time_tv".
     */
    public static final int item_forward_ranking_list_recycer = 0x7f0805ae;
    public static final int item_forward_ranking_list_time_tv = 0x7f0805af;
    /**
     * item_good_details_parmeter_ key and value take 0x7f0805b0 and 0x7f0805b1. The five
     * item_goods_details_recommand_ names follow, to 0x7f0805b6, because "good_" sorts before
     * "goods".
     */
    public static final int item_good_details_parmeter_key_tv = 0x7f0805b0;
    public static final int item_good_details_parmeter_value_tv = 0x7f0805b1;
    public static final int item_goods_details_recommand_iv = 0x7f0805b2;
    public static final int item_goods_details_recommand_layout = 0x7f0805b3;
    public static final int item_goods_details_recommand_name_tv = 0x7f0805b4;
    public static final int item_goods_details_recommand_origin_price_tv = 0x7f0805b5;
    public static final int item_goods_details_recommand_vip_price_tv = 0x7f0805b6;
    /**
     * Three item_home_classify_ names take 0x7f0805b7 to 0x7f0805b9. After them come two
     * item_integral_ names, item_line and item_location_info_tv, ending at 0x7f0805bd.
     */
    public static final int item_home_classify_iv = 0x7f0805b7;
    public static final int item_home_classify_layout = 0x7f0805b8;
    public static final int item_home_classify_tv = 0x7f0805b9;
    public static final int item_integral_title_tv = 0x7f0805ba;
    public static final int item_integral_value_tv = 0x7f0805bb;
    public static final int item_line = 0x7f0805bc;
    public static final int item_location_info_tv = 0x7f0805bd;
    /**
     * Nine item_logistics_ names from 0x7f0805be to 0x7f0805c6, grouped content, details, info,
     * top by leading letter. The five info_ names run from 0x7f0805c1 to 0x7f0805c5.
     */
    public static final int item_logistics_content_layout = 0x7f0805be;
    public static final int item_logistics_details_msg_tv = 0x7f0805bf;
    public static final int item_logistics_details_time_tv = 0x7f0805c0;
    public static final int item_logistics_info_img = 0x7f0805c1;
    public static final int item_logistics_info_iv_layout = 0x7f0805c2;
    public static final int item_logistics_info_location = 0x7f0805c3;
    public static final int item_logistics_info_order = 0x7f0805c4;
    public static final int item_logistics_info_status = 0x7f0805c5;
    public static final int item_logistics_top_line = 0x7f0805c6;
    /**
     * Five item_member_buy_record_ names, 0x7f0805c7 to 0x7f0805cb. pay_time precedes pay_type
     * because 'i' is below 'y'.
     */
    public static final int item_member_buy_record_pay_time_tv = 0x7f0805c7;
    public static final int item_member_buy_record_pay_type_tv = 0x7f0805c8;
    public static final int item_member_buy_record_price_tv = 0x7f0805c9;
    public static final int item_member_buy_record_type_tv = 0x7f0805ca;
    public static final int item_member_buy_record_valid_time_tv = 0x7f0805cb;
    /**
     * Twenty-one item_member_center_ names from 0x7f0805cc to 0x7f0805e0: four_car 3, gift_four 5,
     * gift_one 2, gift_two 3, section 4, three 4. That gives 3 plus 5 plus 2 plus 3 plus 4 plus 4,
     * which is 21, matching 0x5e0 minus 0x5cc plus one.
     */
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
    /**
     * Three item_member_rights_ names take 0x7f0805e1 to 0x7f0805e3, then six
     * item_member_save_money_ names take 0x7f0805e4 to 0x7f0805e9. "ri" precedes "sa".
     */
    public static final int item_member_rights_child_iv = 0x7f0805e1;
    public static final int item_member_rights_child_layout = 0x7f0805e2;
    public static final int item_member_rights_content_iv = 0x7f0805e3;
    public static final int item_member_save_money_discount_prices_tv = 0x7f0805e4;
    public static final int item_member_save_money_goods_iv = 0x7f0805e5;
    public static final int item_member_save_money_goods_model_tv = 0x7f0805e6;
    public static final int item_member_save_money_goods_name_tv = 0x7f0805e7;
    public static final int item_member_save_money_goods_prices_tv = 0x7f0805e8;
    public static final int item_member_save_money_time_tv = 0x7f0805e9;
    /**
     * Two mine_service names (0x7f0805ea, 0x7f0805eb) come first, then five msg_activity_discount,
     * four msg_system and nine msg_trans_and_logis names, ending at 0x7f0805fd. "mi" precedes
     * "ms".
     */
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
    public static final int item_msg_trans_and_logis_sigle_goods_iv = 0x7f0805f9;
    public static final int item_msg_trans_and_logis_sigle_goods_layout = 0x7f0805fa;
    public static final int item_msg_trans_and_logis_sigle_goods_name_tv = 0x7f0805fb;
    public static final int item_msg_trans_and_logis_status_tv = 0x7f0805fc;
    public static final int item_msg_trans_and_logis_time_tv = 0x7f0805fd;
    /**
     * Three item_my_service_ names take 0x7f0805fe to 0x7f080600, carrying from 0x5ff to 0x600.
     * "ms" precedes "my" because 's' is below 'y'.
     */
    public static final int item_my_service_content_tv = 0x7f0805fe;
    public static final int item_my_service_iv = 0x7f0805ff;
    public static final int item_my_service_name_tv = 0x7f080600;
    /**
     * Twenty-five item_order_confirm_ names from 0x7f080601 to 0x7f080619. Each _dialog name sits
     * right after its plain twin, for example goods_num_tv at 0x7f080603 and goods_num_tv_dialog
     * at 0x7f080604, by the prefix rule.
     */
    public static final int item_order_confirm_arrow_iv = 0x7f080601;
    public static final int item_order_confirm_good_list_child_flowlayout = 0x7f080602;
    public static final int item_order_confirm_good_list_child_goods_num_tv = 0x7f080603;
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
    /**
     * good_list_layout (0x7f080611) and good_list_layout_dialog (0x7f080612) come before
     * good_list_more_ names. goods_list_member_discount_layout (0x7f080615) follows all good_list
     * names because '_' is below 's'.
     */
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
     * Two order_details button names take 0x7f08061a and 0x7f08061b.
     * item_order_list_bottom_btn_layout follows at 0x7f08061c because "details" precedes "list".
     */
    public static final int item_order_details_button_1 = 0x7f08061a;
    public static final int item_order_details_button_2 = 0x7f08061b;
    public static final int item_order_list_bottom_btn_layout = 0x7f08061c;
    /**
     * Six item_profit_rank_list_ names from 0x7f08061d to 0x7f080622. ranking_iv precedes
     * ranking_tv, and tel_tv precedes title_layout, since 'e' is below 'i'.
     */
    public static final int item_profit_rank_list_person_tv = 0x7f08061d;
    public static final int item_profit_rank_list_profit_tv = 0x7f08061e;
    public static final int item_profit_rank_list_ranking_iv = 0x7f08061f;
    public static final int item_profit_rank_list_ranking_tv = 0x7f080620;
    public static final int item_profit_rank_list_tel_tv = 0x7f080621;
    public static final int item_profit_rank_list_title_layout = 0x7f080622;
    /**
     * Seven item_recommand_ names, 0x7f080623 to 0x7f080629. discount_price_tv precedes every
     * goods_ name because 'd' is below 'g'.
     */
    public static final int item_recommand_discount_price_tv = 0x7f080623;
    public static final int item_recommand_goods_info_tv = 0x7f080624;
    public static final int item_recommand_goods_iv = 0x7f080625;
    public static final int item_recommand_goods_name_tv = 0x7f080626;
    public static final int item_recommand_goods_orglin_price_tv = 0x7f080627;
    public static final int item_recommand_goods_payed_num = 0x7f080628;
    public static final int item_recommand_goods_price_tv = 0x7f080629;
    /**
     * Two item_refund_consenus_ names (0x7f08062a, 0x7f08062b), then sixteen item_refund_order_
     * names from 0x7f08062c to 0x7f08063b. 0x63b minus 0x62c plus one is 16.
     */
    public static final int item_refund_consenus_desc_tv = 0x7f08062a;
    public static final int item_refund_consenus_title_tv = 0x7f08062b;
    public static final int item_refund_order_bottom_layout = 0x7f08062c;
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
    /**
     * Four item_request_record_ names take 0x7f08063c to 0x7f08063f, then three
     * item_request_refund_ names take 0x7f080640 to 0x7f080642. "rec" precedes "ref".
     */
    public static final int item_request_record_name_tv = 0x7f08063c;
    public static final int item_request_record_region_tv = 0x7f08063d;
    public static final int item_request_record_staus_tv = 0x7f08063e;
    public static final int item_request_record_type_tv = 0x7f08063f;
    public static final int item_request_refund_cb = 0x7f080640;
    public static final int item_request_refund_reason_tv1 = 0x7f080641;
    public static final int item_request_refund_reason_tv2 = 0x7f080642;
    /**
     * item_search_goods_screen_text takes 0x7f080643. Twenty-one item_sec_kill_activity_ names
     * follow, from 0x7f080644 to 0x7f080658, because "sea" precedes "sec".
     */
    public static final int item_search_goods_screen_text = 0x7f080643;
    public static final int item_sec_kill_activity_btn = 0x7f080644;
    public static final int item_sec_kill_activity_btn2 = 0x7f080645;
    /**
     * Many names in this run come in pairs, a plain name and the same name with 2 appended, such
     * as desc_tv at 0x7f080646 and desc_tv2 at 0x7f080647. The prefix rule always puts the plain
     * one first.
     */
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
    public static final int item_sec_kill_activity_orglin_price_tv = 0x7f080651;
    public static final int item_sec_kill_activity_orglin_price_tv2 = 0x7f080652;
    public static final int item_sec_kill_activity_price_tv = 0x7f080653;
    public static final int item_sec_kill_activity_price_tv2 = 0x7f080654;
    public static final int item_sec_kill_activity_progress_layout = 0x7f080655;
    public static final int item_sec_kill_activity_progress_layout2 = 0x7f080656;
    public static final int item_sec_kill_activity_progress_tv = 0x7f080657;
    public static final int item_sec_kill_activity_progress_tv2 = 0x7f080658;
    /**
     * item_sec_kill_layout (0x7f080659) and item_sec_kill_top_bg (0x7f08065a) follow the activity_
     * run because "a" sorts below "l" and "t".
     */
    public static final int item_sec_kill_layout = 0x7f080659;
    public static final int item_sec_kill_top_bg = 0x7f08065a;
    /**
     * Three select_goods names take 0x7f08065b to 0x7f08065d; speces sorts after spaces because
     * 'e' is above 'a'. Five self_feed_back names follow, 0x7f08065e to 0x7f080662.
     */
    public static final int item_select_goods_spaces_flowlayout = 0x7f08065b;
    public static final int item_select_goods_spaces_tv = 0x7f08065c;
    public static final int item_select_goods_speces_tag_tv = 0x7f08065d;
    public static final int item_self_feed_back_desc_tv = 0x7f08065e;
    public static final int item_self_feed_back_img_layout = 0x7f08065f;
    public static final int item_self_feed_back_status_tv = 0x7f080660;
    public static final int item_self_feed_back_time_tv = 0x7f080661;
    public static final int item_self_feed_back_type_tv = 0x7f080662;
    /**
     * Twenty-five item_share_cooperation_ names from 0x7f080663 to 0x7f08067b. member_gifts,
     * member_service, progress, rank_list, ranking_list and user_task follow letter order; "rank_"
     * precedes "ranki" because '_' is below 'i'.
     */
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
    /**
     * Nineteen item_share_recommand_ names run from 0x7f08067c to 0x7f08068e. 0x68e minus 0x67c is
     * 18, plus one gives 19.
     */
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
    /**
     * Forty item_shop_car_ names run from 0x7f08068f to 0x7f0806b6. 0x6b6 minus 0x68f is 0x27,
     * which is 39, plus one gives 40.
     */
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
     * The five more_goods__ names with a double underscore (0x7f0806a3 to 0x7f0806a7) precede
     * more_goods_member_discount_hint_tv, because '_' (95) is below 'm' (109).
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
    public static final int item_shop_car_more_goods_unselect_cb_iv = 0x7f0806b0;
    public static final int item_shop_car_select_cb = 0x7f0806b1;
    public static final int item_shop_car_shop_cb = 0x7f0806b2;
    public static final int item_shop_car_shop_iv = 0x7f0806b3;
    public static final int item_shop_car_shop_name_tv = 0x7f0806b4;
    public static final int item_shop_car_shop_unselect_cb_iv = 0x7f0806b5;
    public static final int item_shop_car_unselect_cb_iv = 0x7f0806b6;
    /**
     * Five item_special_zone_ names from 0x7f0806b7 to 0x7f0806bb. buy_now_tv precedes every
     * goods_ name because 'b' is below 'g'.
     */
    public static final int item_special_zone_buy_now_tv = 0x7f0806b7;
    public static final int item_special_zone_goods_discount_tv = 0x7f0806b8;
    public static final int item_special_zone_goods_iv = 0x7f0806b9;
    public static final int item_special_zone_goods_name_tv = 0x7f0806ba;
    public static final int item_special_zone_goods_originalprice_tv = 0x7f0806bb;
    /**
     * item_team_manager_screen_tag_tv (0x7f0806bc) precedes twelve item_teams2_ names (0x7f0806bd
     * to 0x7f0806c8). "team_" sorts before "teams" because '_' is below 's'.
     */
    public static final int item_team_manager_screen_tag_tv = 0x7f0806bc;
    public static final int item_teams2_agent_tv = 0x7f0806bd;
    public static final int item_teams2_contact_tv = 0x7f0806be;
    public static final int item_teams2_flag_tv = 0x7f0806bf;
    public static final int item_teams2_invaild_tv = 0x7f0806c0;
    public static final int item_teams2_iv = 0x7f0806c1;
    public static final int item_teams2_money_desc_tv = 0x7f0806c2;
    public static final int item_teams2_money_iv = 0x7f0806c3;
    public static final int item_teams2_money_tv = 0x7f0806c4;
    public static final int item_teams2_name_tv = 0x7f0806c5;
    public static final int item_teams2_role_tv = 0x7f0806c6;
    public static final int item_teams2_star_info_layout = 0x7f0806c7;
    public static final int item_teams2_star_layout = 0x7f0806c8;
    /**
     * item_teams_promotion_nums_tv (0x7f0806c9) follows the teams2 names because '2' (50) is below
     * '_' (95). item_temas_contributors_tv (0x7f0806ca) follows because 'a' is below 'm'.
     */
    public static final int item_teams_promotion_nums_tv = 0x7f0806c9;
    public static final int item_temas_contributors_tv = 0x7f0806ca;
    /**
     * item_textview, item_touch_helper_previous_elevation and the nine item_universe_ names run
     * from 0x7f0806cb to 0x7f0806d5. "te" precedes "to", which precedes "un".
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
    public static final int item_universe_user_iv = 0x7f0806d5;

    /**
     * Values rise but are not spaced by one across the whole class: item_universe_user_iv is
     * 0x7f0806d5 and the next listed name holds 0x7f0809c4. No code may compute one field from
     * another by adding an offset. Nineteen refund_order_details_ names start here.
     */
    public static final int refund_order_details_price_smaller_tv = 0x7f0809c4;
    public static final int refund_order_details_remarks_tv = 0x7f0809c5;
    public static final int refund_order_details_root_layout = 0x7f0809c6;
    public static final int refund_order_details_status_layout = 0x7f0809c7;
    public static final int refund_order_details_status_time_tv = 0x7f0809c8;
    public static final int refund_order_details_status_tv = 0x7f0809c9;
    public static final int refund_order_details_status_view = 0x7f0809ca;
    public static final int refund_order_details_success_layout = 0x7f0809cb;
    /**
     * The success_status_circel1 to 3, success_status_tv1 to 3 and success_time_tv1 to 3 names
     * group by stem first and digit second. That gives 0x7f0809cc to 0x7f0809d4 in three blocks of
     * three.
     */
    public static final int refund_order_details_success_status_circel1 = 0x7f0809cc;
    public static final int refund_order_details_success_status_circel2 = 0x7f0809cd;
    public static final int refund_order_details_success_status_circel3 = 0x7f0809ce;
    public static final int refund_order_details_success_status_tv1 = 0x7f0809cf;
    public static final int refund_order_details_success_status_tv2 = 0x7f0809d0;
    public static final int refund_order_details_success_status_tv3 = 0x7f0809d1;
    public static final int refund_order_details_success_time_tv1 = 0x7f0809d2;
    public static final int refund_order_details_success_time_tv2 = 0x7f0809d3;
    public static final int refund_order_details_success_time_tv3 = 0x7f0809d4;
    public static final int refund_order_details_sv = 0x7f0809d5;
    public static final int refund_order_details_title = 0x7f0809d6;
    /**
     * Four refund_order_deteails_btn names, 0x7f0809d7 to 0x7f0809da, sort after every
     * refund_order_details_ name because 'a' is below 't' at the fourth letter.
     */
    public static final int refund_order_deteails_btn1 = 0x7f0809d7;
    public static final int refund_order_deteails_btn2 = 0x7f0809d8;
    public static final int refund_order_deteails_btn3 = 0x7f0809d9;
    public static final int refund_order_deteails_btn4 = 0x7f0809da;
    /**
     * replay_text holds 0x7f0809db. "rep" sorts after every "ref" name because 'p' is above 'f',
     * and before "req" because 'p' is below 'q'.
     */
    public static final int replay_text = 0x7f0809db;
    /**
     * Fourteen request_agent_ names run from 0x7f0809dc to 0x7f0809e9. price_tv1 and price_tv2 sit
     * next to each other, ahead of region_tv.
     */
    public static final int request_agent_bottom_view = 0x7f0809dc;
    public static final int request_agent_btn = 0x7f0809dd;
    public static final int request_agent_content_layout = 0x7f0809de;
    public static final int request_agent_desc_tv = 0x7f0809df;
    public static final int request_agent_iv = 0x7f0809e0;
    public static final int request_agent_price_tv1 = 0x7f0809e1;
    public static final int request_agent_price_tv2 = 0x7f0809e2;
    public static final int request_agent_region_tv = 0x7f0809e3;
    public static final int request_agent_rich_txt_tv = 0x7f0809e4;
    public static final int request_agent_status_view = 0x7f0809e5;
    public static final int request_agent_task_desc_layout = 0x7f0809e6;
    public static final int request_agent_title = 0x7f0809e7;
    public static final int request_agent_type_tv = 0x7f0809e8;
    public static final int request_agent_update_location_tv = 0x7f0809e9;
    /**
     * Thirteen request_promotion_ names from 0x7f0809ea to 0x7f0809f6. "agent" precedes
     * "promotion", so this block follows the one above.
     */
    public static final int request_promotion_area_layout = 0x7f0809ea;
    public static final int request_promotion_area_tv = 0x7f0809eb;
    public static final int request_promotion_bottom_view = 0x7f0809ec;
    public static final int request_promotion_btn = 0x7f0809ed;
    public static final int request_promotion_desc_tv = 0x7f0809ee;
    public static final int request_promotion_iv = 0x7f0809ef;
    public static final int request_promotion_location_tv = 0x7f0809f0;
    public static final int request_promotion_name_layout = 0x7f0809f1;
    public static final int request_promotion_name_tv = 0x7f0809f2;
    public static final int request_promotion_recommand_user_layout = 0x7f0809f3;
    public static final int request_promotion_role_info_layout = 0x7f0809f4;
    public static final int request_promotion_star_layout = 0x7f0809f5;
    public static final int request_promotion_title = 0x7f0809f6;
    /**
     * Four request_record_ names take 0x7f0809f7 to 0x7f0809fa. Twenty-one request_refund_ names
     * follow, from 0x7f0809fb to 0x7f080a0f, crossing the carry from 0x7f0809ff to 0x7f080a00.
     */
    public static final int request_record_recycler = 0x7f0809f7;
    public static final int request_record_status_view = 0x7f0809f8;
    public static final int request_record_time_tv = 0x7f0809f9;
    public static final int request_record_title = 0x7f0809fa;
    public static final int request_refund_bottom_layout = 0x7f0809fb;
    public static final int request_refund_bottom_view = 0x7f0809fc;
    public static final int request_refund_desc_edit = 0x7f0809fd;
    public static final int request_refund_desc_tv2 = 0x7f0809fe;
    public static final int request_refund_goods_add_layout = 0x7f0809ff;
    public static final int request_refund_goods_less_layout = 0x7f080a00;
    public static final int request_refund_goods_num_tv = 0x7f080a01;
    public static final int request_refund_picture_layout = 0x7f080a02;
    public static final int request_refund_price_tv1 = 0x7f080a03;
    public static final int request_refund_price_tv2 = 0x7f080a04;
    public static final int request_refund_reason_layout = 0x7f080a05;
    public static final int request_refund_reason_only_refund_moeney_layout = 0x7f080a06;
    public static final int request_refund_reason_result_iv = 0x7f080a07;
    public static final int request_refund_reason_result_tv = 0x7f080a08;
    public static final int request_refund_sumbit_tv = 0x7f080a09;
    public static final int request_refund_sv = 0x7f080a0a;
    public static final int request_refund_text_length_limit_tv = 0x7f080a0b;
    public static final int request_refund_title = 0x7f080a0c;
    public static final int request_refund_type_arrow_iv = 0x7f080a0d;
    public static final int request_refund_type_layout = 0x7f080a0e;
    public static final int request_refund_type_result_tv = 0x7f080a0f;
    /**
     * Four reset_ names (0x7f080a10 to 0x7f080a13), then retry_btn and retry_layout. "res"
     * precedes "ret" because 's' is below 't'.
     */
    public static final int reset_pass_back_iv = 0x7f080a10;
    public static final int reset_pass_confirm_btn = 0x7f080a11;
    public static final int reset_password_edit = 0x7f080a12;
    public static final int reset_show_pass_edit = 0x7f080a13;
    public static final int retry_btn = 0x7f080a14;
    public static final int retry_layout = 0x7f080a15;
    /**
     * reverseSawtooth, right, rightToLeft, right_icon, right_side and right_to_left take
     * 0x7f080a16 to 0x7f080a1b. 'T' (84) sorts before '_' (95), which is why rightToLeft and
     * right_to_left are not adjacent.
     */
    public static final int reverseSawtooth = 0x7f080a16;
    public static final int right = 0x7f080a17;
    public static final int rightToLeft = 0x7f080a18;
    public static final int right_icon = 0x7f080a19;
    public static final int right_side = 0x7f080a1a;
    public static final int right_to_left = 0x7f080a1b;
    /**
     * rlAlbum, rlSeekBar and rlSur take 0x7f080a1c to 0x7f080a1e. root, rootView, rootViewBg,
     * rotate_scroll_wheel, rounded, row_index_key and rv_gallery follow, ending at 0x7f080a25.
     */
    public static final int rlAlbum = 0x7f080a1c;
    public static final int rlSeekBar = 0x7f080a1d;
    public static final int rlSur = 0x7f080a1e;
    public static final int root = 0x7f080a1f;
    public static final int rootView = 0x7f080a20;
    public static final int rootViewBg = 0x7f080a21;
    public static final int rotate_scroll_wheel = 0x7f080a22;
    public static final int rounded = 0x7f080a23;
    public static final int row_index_key = 0x7f080a24;
    public static final int rv_gallery = 0x7f080a25;
    /**
     * Five safe_verifiy_ names from 0x7f080a26 to 0x7f080a2a. "saf" precedes "sav" because 'f' is
     * below 'v'.
     */
    public static final int safe_verifiy_confirm_btn = 0x7f080a26;
    public static final int safe_verifiy_edit = 0x7f080a27;
    public static final int safe_verifiy_get_code_btn = 0x7f080a28;
    public static final int safe_verifiy_tel_tv = 0x7f080a29;
    public static final int safe_verifiy_title = 0x7f080a2a;
    /**
     * save_non_transition_alpha, save_overlay_view, sawtooth, scale, scale_scroll_wheel,
     * scan_title and scan_view_finder take 0x7f080a2b to 0x7f080a31, in plain letter order.
     */
    public static final int save_non_transition_alpha = 0x7f080a2b;
    public static final int save_overlay_view = 0x7f080a2c;
    public static final int sawtooth = 0x7f080a2d;
    public static final int scale = 0x7f080a2e;
    public static final int scale_scroll_wheel = 0x7f080a2f;
    public static final int scan_title = 0x7f080a30;
    public static final int scan_view_finder = 0x7f080a31;
    /**
     * Seven names sharing one prefix take 0x7f080a32 to 0x7f080a38. decode precedes decode_failed
     * and decode_succeeded by the prefix rule.
     */
    public static final int scankit_decode = 0x7f080a32;
    public static final int scankit_decode_failed = 0x7f080a33;
    public static final int scankit_decode_succeeded = 0x7f080a34;
    public static final int scankit_launch_product_query = 0x7f080a35;
    public static final int scankit_quit = 0x7f080a36;
    public static final int scankit_restart_preview = 0x7f080a37;
    public static final int scankit_return_scan_result = 0x7f080a38;
    /**
     * screen and screen_lock_layout take 0x7f080a39 and 0x7f080a3a. The scroll names begin at
     * 0x7f080a3b because "scre" precedes "scro".
     */
    public static final int screen = 0x7f080a39;
    public static final int screen_lock_layout = 0x7f080a3a;
    public static final int scroll = 0x7f080a3b;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_layout, scroll_view and
     * scrollable take 0x7f080a3c to 0x7f080a41. Uppercase sorts before '_', and '_' before
     * lowercase, so scrollable comes last.
     */
    public static final int scrollIndicatorDown = 0x7f080a3c;
    public static final int scrollIndicatorUp = 0x7f080a3d;
    public static final int scrollView = 0x7f080a3e;
    public static final int scroll_layout = 0x7f080a3f;
    public static final int scroll_view = 0x7f080a40;
    public static final int scrollable = 0x7f080a41;
    /**
     * Forty-eight search_ names run from 0x7f080a42 to 0x7f080a71. 0xa71 minus 0xa42 is 0x2f,
     * which is 47, plus one gives 48.
     */
    public static final int search_badge = 0x7f080a42;
    public static final int search_bar = 0x7f080a43;
    public static final int search_button = 0x7f080a44;
    public static final int search_close_btn = 0x7f080a45;
    public static final int search_edit_frame = 0x7f080a46;
    public static final int search_found_flowlayout = 0x7f080a47;
    public static final int search_found_layout = 0x7f080a48;
    public static final int search_found_title_tv = 0x7f080a49;
    public static final int search_go_btn = 0x7f080a4a;
    /**
     * search_goods__price_tv, with two underscores, takes 0x7f080a4b ahead of search_goods_back.
     * '_' (95) is below 'b' (98).
     */
    public static final int search_goods__price_tv = 0x7f080a4b;
    public static final int search_goods_back = 0x7f080a4c;
    public static final int search_goods_bottom_layout = 0x7f080a4d;
    public static final int search_goods_delete_iv = 0x7f080a4e;
    public static final int search_goods_edit = 0x7f080a4f;
    public static final int search_goods_layout = 0x7f080a50;
    public static final int search_goods_new_product = 0x7f080a51;
    public static final int search_goods_order_all = 0x7f080a52;
    public static final int search_goods_price_iv = 0x7f080a53;
    public static final int search_goods_price_layout = 0x7f080a54;
    public static final int search_goods_result_layout = 0x7f080a55;
    public static final int search_goods_rv = 0x7f080a56;
    public static final int search_goods_screen_iv = 0x7f080a57;
    public static final int search_goods_screen_layout = 0x7f080a58;
    public static final int search_goods_screen_tv = 0x7f080a59;
    public static final int search_goods_sell_iv = 0x7f080a5a;
    public static final int search_goods_sell_layout = 0x7f080a5b;
    public static final int search_goods_sell_num = 0x7f080a5c;
    public static final int search_goods_status_view = 0x7f080a5d;
    public static final int search_goods_swipe = 0x7f080a5e;
    public static final int search_goods_top_bar = 0x7f080a5f;
    public static final int search_goods_top_layout = 0x7f080a60;
    public static final int search_history_layout = 0x7f080a61;
    /**
     * The histroy names follow search_history_layout because "histo" precedes "histr". So
     * 0x7f080a61 belongs to history and 0x7f080a62 to 0x7f080a64 to histroy.
     */
    public static final int search_histroy_delete_tv = 0x7f080a62;
    public static final int search_histroy_flowlayout = 0x7f080a63;
    public static final int search_histroy_title_tv = 0x7f080a64;
    public static final int search_mag_icon = 0x7f080a65;
    /**
     * Eight search_order_ names from 0x7f080a66 to 0x7f080a6d. "ord" sorts after "mag", which
     * comes from search_mag_icon at 0x7f080a65.
     */
    public static final int search_order_back = 0x7f080a66;
    public static final int search_order_bottom_view = 0x7f080a67;
    public static final int search_order_edit = 0x7f080a68;
    public static final int search_order_iv = 0x7f080a69;
    public static final int search_order_root_layout = 0x7f080a6a;
    public static final int search_order_rv = 0x7f080a6b;
    public static final int search_order_status_view = 0x7f080a6c;
    public static final int search_order_title_layout = 0x7f080a6d;
    public static final int search_plate = 0x7f080a6e;
    public static final int search_root_layout = 0x7f080a6f;
    public static final int search_src_text = 0x7f080a70;
    public static final int search_voice_btn = 0x7f080a71;
    /**
     * Five sec_kill_ names from 0x7f080a72 to 0x7f080a76. sec_kill_progressbar precedes
     * sec_kill_progressbar_iv by the prefix rule.
     */
    public static final int sec_kill_progressbar = 0x7f080a72;
    public static final int sec_kill_progressbar_iv = 0x7f080a73;
    public static final int sec_kill_top_line_view = 0x7f080a74;
    public static final int sec_kill_top_time_status_tv = 0x7f080a75;
    public static final int sec_kill_top_time_tv = 0x7f080a76;
    /**
     * select_bar_layout, select_dialog_listview, selected, three selectedTextAlign names and
     * selection_type take 0x7f080a77 to 0x7f080a7d. "selecte" precedes "selecti" because 'e' is
     * below 'i'.
     */
    public static final int select_bar_layout = 0x7f080a77;
    public static final int select_dialog_listview = 0x7f080a78;
    public static final int selected = 0x7f080a79;
    public static final int selectedTextAlignCenter = 0x7f080a7a;
    public static final int selectedTextAlignLeft = 0x7f080a7b;
    public static final int selectedTextAlignRight = 0x7f080a7c;
    public static final int selection_type = 0x7f080a7d;
    /**
     * Five self_feed_back_ names, 0x7f080a7e to 0x7f080a82. "sel" followed by 'f' sorts after
     * "sele", since 'f' is above 'e'.
     */
    public static final int self_feed_back_rv = 0x7f080a7e;
    public static final int self_feed_back_status_view = 0x7f080a7f;
    public static final int self_feed_back_swipe_layout = 0x7f080a80;
    public static final int self_feed_back_title = 0x7f080a81;
    public static final int self_feed_back_view = 0x7f080a82;
    /**
     * send_message_button takes 0x7f080a83. Five set_new_pwd_ names (0x7f080a84 to 0x7f080a88) and
     * set_password_title_layout (0x7f080a89) follow, because "new" precedes "pas".
     */
    public static final int send_message_button = 0x7f080a83;
    public static final int set_new_pwd_checkbox = 0x7f080a84;
    public static final int set_new_pwd_confirm_btn = 0x7f080a85;
    public static final int set_new_pwd_edit = 0x7f080a86;
    public static final int set_new_pwd_hint = 0x7f080a87;
    public static final int set_new_pwd_title = 0x7f080a88;
    public static final int set_password_title_layout = 0x7f080a89;
    /**
     * Twenty-one setting_ names from 0x7f080a8a to 0x7f080a9e. 0xa9e minus 0xa8a is 20, plus one
     * gives 21.
     */
    public static final int setting_about_us_layout = 0x7f080a8a;
    public static final int setting_cache_layout = 0x7f080a8b;
    public static final int setting_cache_tv = 0x7f080a8c;
    public static final int setting_feedback_layout = 0x7f080a8d;
    public static final int setting_logout_tv = 0x7f080a8e;
    public static final int setting_message_layout = 0x7f080a8f;
    public static final int setting_name_auth_layout = 0x7f080a90;
    public static final int setting_name_auth_status_tv = 0x7f080a91;
    public static final int setting_notifyation_status_tv = 0x7f080a92;
    public static final int setting_pay_layout = 0x7f080a93;
    public static final int setting_right_arrow_iv = 0x7f080a94;
    public static final int setting_switch_user_info_tv = 0x7f080a95;
    public static final int setting_title_layout = 0x7f080a96;
    public static final int setting_user_acount_layout = 0x7f080a97;
    public static final int setting_user_avtar_iv = 0x7f080a98;
    public static final int setting_user_info_layout = 0x7f080a99;
    public static final int setting_user_name_iv = 0x7f080a9a;
    public static final int setting_version_code_tv = 0x7f080a9b;
    public static final int setting_version_flag_tv = 0x7f080a9c;
    public static final int setting_version_layout = 0x7f080a9d;
    public static final int setting_version_right_arrow = 0x7f080a9e;
    /**
     * shape_id holds 0x7f080a9f. share_cooperation2_marquee_layout holds 0x7f080aa0, ahead of
     * every share_cooperation_ name, because '2' (50) is below '_' (95).
     */
    public static final int shape_id = 0x7f080a9f;
    public static final int share_cooperation2_marquee_layout = 0x7f080aa0;
    /**
     * Forty-two share_cooperation_ names run from 0x7f080aa1 to 0x7f080aca. 0xaca minus 0xaa1 is
     * 0x29, which is 41, plus one gives 42.
     */
    public static final int share_cooperation_active_tv = 0x7f080aa1;
    public static final int share_cooperation_ad_iv = 0x7f080aa2;
    public static final int share_cooperation_after_purchase_money_layout = 0x7f080aa3;
    public static final int share_cooperation_after_purchase_money_tv = 0x7f080aa4;
    public static final int share_cooperation_bottom_view = 0x7f080aa5;
    public static final int share_cooperation_identity_tv = 0x7f080aa6;
    public static final int share_cooperation_integral_layout = 0x7f080aa7;
    public static final int share_cooperation_level_layout = 0x7f080aa8;
    public static final int share_cooperation_level_tv = 0x7f080aa9;
    public static final int share_cooperation_marquee_tv = 0x7f080aaa;
    public static final int share_cooperation_member_gift_layout = 0x7f080aab;
    public static final int share_cooperation_member_gift_recyclerview = 0x7f080aac;
    public static final int share_cooperation_member_service_recycler = 0x7f080aad;
    public static final int share_cooperation_money_layout = 0x7f080aae;
    public static final int share_cooperation_new_member_num_tv = 0x7f080aaf;
    public static final int share_cooperation_profit_layout = 0x7f080ab0;
    public static final int share_cooperation_rank_list_content_layout = 0x7f080ab1;
    public static final int share_cooperation_rank_list_more_layout = 0x7f080ab2;
    public static final int share_cooperation_rank_list_parent_layout = 0x7f080ab3;
    public static final int share_cooperation_recommand_num_tv = 0x7f080ab4;
    public static final int share_cooperation_region_layout = 0x7f080ab5;
    public static final int share_cooperation_region_tv = 0x7f080ab6;
    public static final int share_cooperation_role_info_layout = 0x7f080ab7;
    public static final int share_cooperation_scroll_view = 0x7f080ab8;
    public static final int share_cooperation_share_num_tv = 0x7f080ab9;
    public static final int share_cooperation_star_layout = 0x7f080aba;
    public static final int share_cooperation_status_view = 0x7f080abb;
    public static final int share_cooperation_take_money_tv = 0x7f080abc;
    public static final int share_cooperation_team_desc_tv = 0x7f080abd;
    public static final int share_cooperation_title = 0x7f080abe;
    public static final int share_cooperation_uid_tv = 0x7f080abf;
    public static final int share_cooperation_un_active_time_tv = 0x7f080ac0;
    public static final int share_cooperation_user_btn = 0x7f080ac1;
    public static final int share_cooperation_user_integral_tv = 0x7f080ac2;
    public static final int share_cooperation_user_iv = 0x7f080ac3;
    public static final int share_cooperation_user_layout = 0x7f080ac4;
    public static final int share_cooperation_user_money_tv = 0x7f080ac5;
    public static final int share_cooperation_user_name_tv = 0x7f080ac6;
    public static final int share_cooperation_user_profit_money_tv = 0x7f080ac7;
    public static final int share_cooperation_user_task_layout = 0x7f080ac8;
    public static final int share_cooperation_user_task_recycler = 0x7f080ac9;
    public static final int share_cooperation_user_team_layout = 0x7f080aca;
    /**
     * Four shop_car_ names from 0x7f080acb to 0x7f080ace: bot_view, bottom_operation_laoyout,
     * framelayout, top_view. "bot_" precedes "bott" because '_' is below 't'.
     */
    public static final int shop_car_bot_view = 0x7f080acb;
    public static final int shop_car_bottom_operation_laoyout = 0x7f080acc;
    public static final int shop_car_framelayout = 0x7f080acd;
    public static final int shop_car_top_view = 0x7f080ace;
    /**
     * shortcut, showCustom, showHome and showTitle take 0x7f080acf to 0x7f080ad2. "sho" followed
     * by 'r' precedes "sho" followed by 'w', and the uppercase letters C, H, T order the show
     * names.
     */
    public static final int shortcut = 0x7f080acf;
    public static final int showCustom = 0x7f080ad0;
    public static final int showHome = 0x7f080ad1;
    public static final int showTitle = 0x7f080ad2;
    /**
     * side_lines through snapMargins take 0x7f080ad3 to 0x7f080adb. sin precedes size_layout
     * because 'n' is below 'z', and snap precedes snapMargins by the prefix rule.
     */
    public static final int side_lines = 0x7f080ad3;
    public static final int sin = 0x7f080ad4;
    public static final int size_layout = 0x7f080ad5;
    public static final int skipCollapsed = 0x7f080ad6;
    public static final int slide = 0x7f080ad7;
    public static final int snackbar_action = 0x7f080ad8;
    public static final int snackbar_text = 0x7f080ad9;
    public static final int snap = 0x7f080ada;
    public static final int snapMargins = 0x7f080adb;
    /**
     * The space names, spacer, special_effects_controller_view_tag and three special_zone_ names
     * take 0x7f080adc to 0x7f080ae2. "space_" precedes "spacer" because '_' is below 'r'.
     */
    public static final int space_dialogx_right_padding = 0x7f080adc;
    public static final int space_other_button = 0x7f080add;
    public static final int spacer = 0x7f080ade;
    public static final int special_effects_controller_view_tag = 0x7f080adf;
    public static final int special_zone_rv = 0x7f080ae0;
    public static final int special_zone_status_view = 0x7f080ae1;
    public static final int special_zone_title = 0x7f080ae2;
    /**
     * spline, split_action_bar, spread, spread_inside and square take 0x7f080ae3 to 0x7f080ae7.
     * "spl" precedes "spr", which precedes "sq".
     */
    public static final int spline = 0x7f080ae3;
    public static final int split_action_bar = 0x7f080ae4;
    public static final int spread = 0x7f080ae5;
    public static final int spread_inside = 0x7f080ae6;
    public static final int square = 0x7f080ae7;
    /**
     * src_atop, src_in, src_over, standard and the five start names take 0x7f080ae8 to 0x7f080af0.
     * startHorizontal, startToEnd and startVertical come before start_layout because uppercase
     * sorts below '_'.
     */
    public static final int src_atop = 0x7f080ae8;
    public static final int src_in = 0x7f080ae9;
    public static final int src_over = 0x7f080aea;
    public static final int standard = 0x7f080aeb;
    public static final int start = 0x7f080aec;
    public static final int startHorizontal = 0x7f080aed;
    public static final int startToEnd = 0x7f080aee;
    public static final int startVertical = 0x7f080aef;
    public static final int start_layout = 0x7f080af0;
    /**
     * Three state_ names (0x7f080af1 to 0x7f080af3) precede staticLayout and staticPostLayout
     * (0x7f080af4, 0x7f080af5), because "state" precedes "stati" ('e' is below 'i').
     */
    public static final int state_aspect_ratio = 0x7f080af1;
    public static final int state_rotate = 0x7f080af2;
    public static final int state_scale = 0x7f080af3;
    public static final int staticLayout = 0x7f080af4;
    public static final int staticPostLayout = 0x7f080af5;
    /**
     * status_bar_latest_event_content, two sticker_ names and seven sticky_ names take 0x7f080af6
     * to 0x7f080aff. "sticke" precedes "sticky" because 'e' is below 'y'.
     */
    public static final int status_bar_latest_event_content = 0x7f080af6;
    public static final int sticker_desc_label = 0x7f080af7;
    public static final int sticker_thumb_image = 0x7f080af8;
    public static final int sticky_balance_manager_date_iv = 0x7f080af9;
    public static final int sticky_balance_manager_date_layout = 0x7f080afa;
    public static final int sticky_balance_manager_date_tv = 0x7f080afb;
    public static final int sticky_balance_manager_type_iv = 0x7f080afc;
    public static final int sticky_balance_manager_type_layout = 0x7f080afd;
    public static final int sticky_balance_manager_type_tv = 0x7f080afe;
    public static final int sticky_top_layout = 0x7f080aff;
    /**
     * stop holds 0x7f080b00, a carry from 0x7f080aff. stretch, submenuarrow and submit_area take
     * 0x7f080b01 to 0x7f080b03.
     */
    public static final int stop = 0x7f080b00;
    public static final int stretch = 0x7f080b01;
    public static final int submenuarrow = 0x7f080b02;
    public static final int submit_area = 0x7f080b03;
    /**
     * Ten submit_feed_back_ names from 0x7f080b04 to 0x7f080b0d. Eight submit_logis_ names follow,
     * to 0x7f080b15, because "f" is below "l".
     */
    public static final int submit_feed_back_add_img_layout = 0x7f080b04;
    public static final int submit_feed_back_content_layout = 0x7f080b05;
    public static final int submit_feed_back_flow_layout = 0x7f080b06;
    public static final int submit_feed_back_image_layout = 0x7f080b07;
    public static final int submit_feed_back_limit_len_tv = 0x7f080b08;
    public static final int submit_feed_back_qustion_edit = 0x7f080b09;
    public static final int submit_feed_back_status_view = 0x7f080b0a;
    public static final int submit_feed_back_tel_edit = 0x7f080b0b;
    public static final int submit_feed_back_title = 0x7f080b0c;
    public static final int submit_feed_back_tv = 0x7f080b0d;
    public static final int submit_logis_bottom_layout = 0x7f080b0e;
    public static final int submit_logis_bottom_view = 0x7f080b0f;
    public static final int submit_logis_company_name_tv = 0x7f080b10;
    public static final int submit_logis_order_no_edit = 0x7f080b11;
    public static final int submit_logis_order_title = 0x7f080b12;
    public static final int submit_logis_right_arrow_iv = 0x7f080b13;
    public static final int submit_logis_right_arrow_layout = 0x7f080b14;
    public static final int submit_logis_submmit_tv = 0x7f080b15;
    /**
     * surfaceView, surface_container, four swipe names, switchLayout, switch_cameras and tabMode
     * take 0x7f080b16 to 0x7f080b1e. swipe precedes swipe_content, swipe_left and swipe_right by
     * the prefix rule.
     */
    public static final int surfaceView = 0x7f080b16;
    public static final int surface_container = 0x7f080b17;
    public static final int swipe = 0x7f080b18;
    public static final int swipe_content = 0x7f080b19;
    public static final int swipe_left = 0x7f080b1a;
    public static final int swipe_right = 0x7f080b1b;
    public static final int switchLayout = 0x7f080b1c;
    public static final int switch_cameras = 0x7f080b1d;
    public static final int tabMode = 0x7f080b1e;
    /**
     * Fifteen tag_ names run from 0x7f080b1f to 0x7f080b2d. Their order is purely alphabetical, so
     * four tag_accessibility_ names come first and tag_window_insets_animation_callback comes
     * last.
     */
    public static final int tag_accessibility_actions = 0x7f080b1f;
    public static final int tag_accessibility_clickable_spans = 0x7f080b20;
    public static final int tag_accessibility_heading = 0x7f080b21;
    public static final int tag_accessibility_pane_title = 0x7f080b22;
    public static final int tag_feed_back_tv = 0x7f080b23;
    public static final int tag_on_apply_window_listener = 0x7f080b24;
    public static final int tag_on_receive_content_listener = 0x7f080b25;
    public static final int tag_on_receive_content_mime_types = 0x7f080b26;
    public static final int tag_screen_reader_focusable = 0x7f080b27;
    public static final int tag_search_tv = 0x7f080b28;
    public static final int tag_state_description = 0x7f080b29;
    public static final int tag_transition_group = 0x7f080b2a;
    public static final int tag_unhandled_key_event_manager = 0x7f080b2b;
    public static final int tag_unhandled_key_listeners = 0x7f080b2c;
    public static final int tag_window_insets_animation_callback = 0x7f080b2d;
    /**
     * Four take_photo_ names take 0x7f080b2e to 0x7f080b31. Five names sharing the next prefix
     * follow, from 0x7f080b32 to 0x7f080b36, because "ta" precedes "tb".
     */
    public static final int take_photo_close_iv = 0x7f080b2e;
    public static final int take_photo_hint_tv = 0x7f080b2f;
    public static final int take_photo_layout = 0x7f080b30;
    public static final int take_photo_texture = 0x7f080b31;
    public static final int tbs_web_back_iv = 0x7f080b32;
    public static final int tbs_web_bottom_view = 0x7f080b33;
    public static final int tbs_web_layout = 0x7f080b34;
    public static final int tbs_web_title_view = 0x7f080b35;
    public static final int tbs_web_top_view = 0x7f080b36;
    /**
     * Eight team_manager_ names from 0x7f080b37 to 0x7f080b3e. line1 and line2 come first, and
     * viewpager last, because 'v' is the highest first letter among them.
     */
    public static final int team_manager_line1 = 0x7f080b37;
    public static final int team_manager_line2 = 0x7f080b38;
    public static final int team_manager_self_recommand_tv = 0x7f080b39;
    public static final int team_manager_share_recommand_tv = 0x7f080b3a;
    public static final int team_manager_tab_layout_1 = 0x7f080b3b;
    public static final int team_manager_tab_layout_2 = 0x7f080b3c;
    public static final int team_manager_title = 0x7f080b3d;
    public static final int team_manager_viewpager = 0x7f080b3e;
    /**
     * Four test_ names from 0x7f080b3f to 0x7f080b42. checkbox precedes radiobutton, and
     * android_button_tint precedes app_button_tint, because "an" sorts below "ap".
     */
    public static final int test_checkbox_android_button_tint = 0x7f080b3f;
    public static final int test_checkbox_app_button_tint = 0x7f080b40;
    public static final int test_radiobutton_android_button_tint = 0x7f080b41;
    public static final int test_radiobutton_app_button_tint = 0x7f080b42;
    /**
     * text and text2 take 0x7f080b43 and 0x7f080b44. The uppercase names after them run to
     * textView at 0x7f080b4e; '2' (50) sorts below 'A' (65), which is below every other uppercase
     * letter.
     */
    public static final int text = 0x7f080b43;
    public static final int text2 = 0x7f080b44;
    public static final int textAlignCenter = 0x7f080b45;
    public static final int textAlignLeft = 0x7f080b46;
    public static final int textAlignRight = 0x7f080b47;
    public static final int textEnd = 0x7f080b48;
    public static final int textMessageLayout = 0x7f080b49;
    public static final int textSpacerNoButtons = 0x7f080b4a;
    public static final int textSpacerNoTitle = 0x7f080b4b;
    public static final int textStart = 0x7f080b4c;
    public static final int textTop = 0x7f080b4d;
    public static final int textView = 0x7f080b4e;
    /**
     * The three text_input_ names take 0x7f080b4f to 0x7f080b51, after every uppercase text name
     * because '_' is above 'Z'. 0x7f080b51 is the largest value in the class, 2131233617 in
     * decimal.
     */
    public static final int text_input_end_icon = 0x7f080b4f;
    public static final int text_input_error_icon = 0x7f080b50;
    public static final int text_input_start_icon = 0x7f080b51;
}
