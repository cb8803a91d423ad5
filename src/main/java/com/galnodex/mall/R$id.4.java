package com.galnodex.mall;

/**
 * Integer handles for the view IDs of the app's layouts, one per distinct android:id name. Each
 * value has three parts. The top byte 0x7f marks the app's own package. The next byte is the
 * resource type index, which is 0x08 for every entry here. The low 16 bits are the entry index
 * within that type. Every field is a static final int constant, so a class compiled against it
 * keeps its own copy of the number. Changing a value here does not reach code that was not
 * recompiled, and every user must be built against the same values as the packaged resource table.
 */
public final class R$id {
    /**
     * Entry index 0x09c4 is 2500, and each later field is exactly one higher. Fields are ordered
     * by the byte value of their names, so adding or removing an ID anywhere before a name shifts
     * that name's value. These numbers must not be stored or sent outside a single build, because
     * the same name can map to a different integer after the next build.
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
     * Names are matched against android:id attributes character for character. A field name must
     * keep the exact spelling used in the layout XML, even where it differs from the usual
     * spelling of a word. Renaming one side alone breaks every lookup that uses it.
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
     * The btn1 to btn4 IDs here use a different stem from the refund_order_details_ fields above.
     * Because of that they sort after them and are separate IDs, so a lookup by one stem never
     * finds a view declared with the other.
     */
    public static final int refund_order_deteails_btn1 = 0x7f0809d7;
    public static final int refund_order_deteails_btn2 = 0x7f0809d8;
    public static final int refund_order_deteails_btn3 = 0x7f0809d9;
    public static final int refund_order_deteails_btn4 = 0x7f0809da;
    public static final int replay_text = 0x7f0809db;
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
    public static final int request_record_recycler = 0x7f0809f7;
    public static final int request_record_status_view = 0x7f0809f8;
    public static final int request_record_time_tv = 0x7f0809f9;
    public static final int request_record_title = 0x7f0809fa;
    public static final int request_refund_bottom_layout = 0x7f0809fb;
    public static final int request_refund_bottom_view = 0x7f0809fc;
    public static final int request_refund_desc_edit = 0x7f0809fd;
    public static final int request_refund_desc_tv2 = 0x7f0809fe;
    public static final int request_refund_goods_add_layout = 0x7f0809ff;
    /**
     * Entry indices go above 0x09ff here without any break in the sequence: 0x09ff is followed by
     * 0x0a00. The entry index is a full 16-bit field, so carrying into the next hex digit does not
     * touch the type byte 0x08.
     */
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
    public static final int reset_pass_back_iv = 0x7f080a10;
    public static final int reset_pass_confirm_btn = 0x7f080a11;
    public static final int reset_password_edit = 0x7f080a12;
    public static final int reset_show_pass_edit = 0x7f080a13;
    public static final int retry_btn = 0x7f080a14;
    public static final int retry_layout = 0x7f080a15;
    public static final int reverseSawtooth = 0x7f080a16;
    /**
     * right, rightToLeft, right_side and right_to_left are four distinct IDs. Views or constraints
     * that should refer to the same element must use the same name, because similar spellings
     * never resolve to each other.
     */
    public static final int right = 0x7f080a17;
    /**
     * rightToLeft (0x7f080a18) sorts before right_icon (0x7f080a19) because 'T' (0x54) comes
     * before '_' (0x5F). Capital letters sort ahead of the underscore, and the underscore sorts
     * ahead of lowercase letters.
     */
    public static final int rightToLeft = 0x7f080a18;
    public static final int right_icon = 0x7f080a19;
    public static final int right_side = 0x7f080a1a;
    public static final int right_to_left = 0x7f080a1b;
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
    public static final int safe_verifiy_confirm_btn = 0x7f080a26;
    public static final int safe_verifiy_edit = 0x7f080a27;
    public static final int safe_verifiy_get_code_btn = 0x7f080a28;
    public static final int safe_verifiy_tel_tv = 0x7f080a29;
    public static final int safe_verifiy_title = 0x7f080a2a;
    public static final int save_non_transition_alpha = 0x7f080a2b;
    public static final int save_overlay_view = 0x7f080a2c;
    public static final int sawtooth = 0x7f080a2d;
    public static final int scale = 0x7f080a2e;
    public static final int scale_scroll_wheel = 0x7f080a2f;
    public static final int scan_title = 0x7f080a30;
    public static final int scan_view_finder = 0x7f080a31;
    public static final int scankit_decode = 0x7f080a32;
    public static final int scankit_decode_failed = 0x7f080a33;
    public static final int scankit_decode_succeeded = 0x7f080a34;
    public static final int scankit_launch_product_query = 0x7f080a35;
    public static final int scankit_quit = 0x7f080a36;
    public static final int scankit_restart_preview = 0x7f080a37;
    public static final int scankit_return_scan_result = 0x7f080a38;
    public static final int screen = 0x7f080a39;
    public static final int screen_lock_layout = 0x7f080a3a;
    /**
     * scroll, scrollView and scroll_view are three different IDs. findViewById with one returns
     * null for a view declared with another.
     */
    public static final int scroll = 0x7f080a3b;
    public static final int scrollIndicatorDown = 0x7f080a3c;
    public static final int scrollIndicatorUp = 0x7f080a3d;
    public static final int scrollView = 0x7f080a3e;
    public static final int scroll_layout = 0x7f080a3f;
    public static final int scroll_view = 0x7f080a40;
    public static final int scrollable = 0x7f080a41;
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
     * The double underscore makes this sort before search_goods_back, because '_' (0x5F) comes
     * before 'b' (0x62). As a result it gets 0x0a4b while search_goods_back gets 0x0a4c.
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
    public static final int search_histroy_delete_tv = 0x7f080a62;
    public static final int search_histroy_flowlayout = 0x7f080a63;
    public static final int search_histroy_title_tv = 0x7f080a64;
    public static final int search_mag_icon = 0x7f080a65;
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
    public static final int sec_kill_progressbar = 0x7f080a72;
    public static final int sec_kill_progressbar_iv = 0x7f080a73;
    public static final int sec_kill_top_line_view = 0x7f080a74;
    public static final int sec_kill_top_time_status_tv = 0x7f080a75;
    public static final int sec_kill_top_time_tv = 0x7f080a76;
    public static final int select_bar_layout = 0x7f080a77;
    public static final int select_dialog_listview = 0x7f080a78;
    public static final int selected = 0x7f080a79;
    public static final int selectedTextAlignCenter = 0x7f080a7a;
    public static final int selectedTextAlignLeft = 0x7f080a7b;
    public static final int selectedTextAlignRight = 0x7f080a7c;
    public static final int selection_type = 0x7f080a7d;
    public static final int self_feed_back_rv = 0x7f080a7e;
    public static final int self_feed_back_status_view = 0x7f080a7f;
    public static final int self_feed_back_swipe_layout = 0x7f080a80;
    public static final int self_feed_back_title = 0x7f080a81;
    public static final int self_feed_back_view = 0x7f080a82;
    public static final int send_message_button = 0x7f080a83;
    public static final int set_new_pwd_checkbox = 0x7f080a84;
    public static final int set_new_pwd_confirm_btn = 0x7f080a85;
    public static final int set_new_pwd_edit = 0x7f080a86;
    public static final int set_new_pwd_hint = 0x7f080a87;
    public static final int set_new_pwd_title = 0x7f080a88;
    public static final int set_password_title_layout = 0x7f080a89;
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
     * Every value in this class has a top byte of 0x7f. That meets View.setTag(int, Object)'s rule
     * that a key must be an application resource ID, so any of these fields can serve as a tag key
     * without the IllegalArgumentException the framework throws for framework or zero-top-byte
     * keys.
     */
    public static final int shape_id = 0x7f080a9f;
    public static final int share_cooperation2_marquee_layout = 0x7f080aa0;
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
    public static final int shop_car_bot_view = 0x7f080acb;
    public static final int shop_car_bottom_operation_laoyout = 0x7f080acc;
    public static final int shop_car_framelayout = 0x7f080acd;
    public static final int shop_car_top_view = 0x7f080ace;
    public static final int shortcut = 0x7f080acf;
    public static final int showCustom = 0x7f080ad0;
    public static final int showHome = 0x7f080ad1;
    public static final int showTitle = 0x7f080ad2;
    public static final int side_lines = 0x7f080ad3;
    public static final int sin = 0x7f080ad4;
    public static final int size_layout = 0x7f080ad5;
    public static final int skipCollapsed = 0x7f080ad6;
    public static final int slide = 0x7f080ad7;
    public static final int snackbar_action = 0x7f080ad8;
    public static final int snackbar_text = 0x7f080ad9;
    public static final int snap = 0x7f080ada;
    public static final int snapMargins = 0x7f080adb;
    public static final int space_dialogx_right_padding = 0x7f080adc;
    public static final int space_other_button = 0x7f080add;
    public static final int spacer = 0x7f080ade;
    public static final int special_effects_controller_view_tag = 0x7f080adf;
    public static final int special_zone_rv = 0x7f080ae0;
    public static final int special_zone_status_view = 0x7f080ae1;
    public static final int special_zone_title = 0x7f080ae2;
    public static final int spline = 0x7f080ae3;
    public static final int split_action_bar = 0x7f080ae4;
    public static final int spread = 0x7f080ae5;
    public static final int spread_inside = 0x7f080ae6;
    public static final int square = 0x7f080ae7;
    public static final int src_atop = 0x7f080ae8;
    public static final int src_in = 0x7f080ae9;
    public static final int src_over = 0x7f080aea;
    public static final int standard = 0x7f080aeb;
    public static final int start = 0x7f080aec;
    /**
     * startHorizontal (0x0aed) and startToEnd (0x0aee) sort ahead of start_layout (0x0af0) for the
     * same reason: uppercase letters come before '_'.
     */
    public static final int startHorizontal = 0x7f080aed;
    public static final int startToEnd = 0x7f080aee;
    public static final int startVertical = 0x7f080aef;
    public static final int start_layout = 0x7f080af0;
    public static final int state_aspect_ratio = 0x7f080af1;
    public static final int state_rotate = 0x7f080af2;
    public static final int state_scale = 0x7f080af3;
    public static final int staticLayout = 0x7f080af4;
    public static final int staticPostLayout = 0x7f080af5;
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
     * The sequence crosses 0x0aff to 0x0b00 here with no gap, so the entry index is continuous
     * across this range.
     */
    public static final int stop = 0x7f080b00;
    public static final int stretch = 0x7f080b01;
    public static final int submenuarrow = 0x7f080b02;
    public static final int submit_area = 0x7f080b03;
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
     * These tag_ values are ordinary IDs in the same sequence as the view IDs. They are distinct
     * from every other field here, so using one as a key cannot collide with a view ID lookup.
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
    public static final int take_photo_close_iv = 0x7f080b2e;
    public static final int take_photo_hint_tv = 0x7f080b2f;
    public static final int take_photo_layout = 0x7f080b30;
    public static final int take_photo_texture = 0x7f080b31;
    public static final int tbs_web_back_iv = 0x7f080b32;
    public static final int tbs_web_bottom_view = 0x7f080b33;
    public static final int tbs_web_layout = 0x7f080b34;
    public static final int tbs_web_title_view = 0x7f080b35;
    public static final int tbs_web_top_view = 0x7f080b36;
    public static final int team_manager_line1 = 0x7f080b37;
    public static final int team_manager_line2 = 0x7f080b38;
    public static final int team_manager_self_recommand_tv = 0x7f080b39;
    public static final int team_manager_share_recommand_tv = 0x7f080b3a;
    public static final int team_manager_tab_layout_1 = 0x7f080b3b;
    public static final int team_manager_tab_layout_2 = 0x7f080b3c;
    public static final int team_manager_title = 0x7f080b3d;
    public static final int team_manager_viewpager = 0x7f080b3e;
    public static final int test_checkbox_android_button_tint = 0x7f080b3f;
    public static final int test_checkbox_app_button_tint = 0x7f080b40;
    public static final int test_radiobutton_android_button_tint = 0x7f080b41;
    public static final int test_radiobutton_app_button_tint = 0x7f080b42;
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
    public static final int text_input_end_icon = 0x7f080b4f;
    public static final int text_input_error_icon = 0x7f080b50;
    /**
     * The last entry index is 0x0b51, which is 2897. With the first at 2500, this class holds 2897
     * - 2500 + 1 = 398 consecutive IDs, one per field.
     */
    public static final int text_input_start_icon = 0x7f080b51;
}
