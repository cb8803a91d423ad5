/*
 * Maps each mipmap image name to a fixed int ID that Android resource calls such as
 * Resources.getDrawable or ImageView.setImageResource take to load that image. The class only
 * groups constants: it cannot be instantiated or extended, and code reads its static fields
 * directly. Names appear in ascending character order and each value is one more than the one
 * above it, so all 273 IDs share the high half 0x7f0d and run without gaps from 0x0000 to 0x0110
 * in the low half.
 */
package com.galnodex.mall;

/**
 * Final and holding only static int constants, so there is no instance state and nothing to
 * override; each field is a compile-time constant, which Java copies into every class that reads
 * it, so a class built against an older value keeps that old number until it is recompiled.
 */
public final class R$mipmap {
  /**
   * Private and empty so code outside the class cannot create an instance; the IDs are read as
   * static fields.
   */
  private R$mipmap() {}

  /**
   * First name in order and lowest value, with a low half of 0x0000; the ID is a key, so comparing
   * two IDs with == tells whether they name the same image, while comparing them with < only
   * reflects name order.
   */
  public static final int download = 0x7f0d0000;
  public static final int ic_account_safe_phone = 0x7f0d0001;
  public static final int ic_activity_discount_overdue = 0x7f0d0002;
  public static final int ic_add = 0x7f0d0003;
  public static final int ic_add_feed_back = 0x7f0d0004;
  public static final int ic_add_num = 0x7f0d0005;
  public static final int ic_add_red = 0x7f0d0006;
  public static final int ic_address = 0x7f0d0007;
  public static final int ic_address_edit = 0x7f0d0008;
  public static final int ic_agent_bg = 0x7f0d0009;
  public static final int ic_alarm_yellow = 0x7f0d000a;
  public static final int ic_album = 0x7f0d000b;
  public static final int ic_album_white = 0x7f0d000c;
  public static final int ic_album_yellow = 0x7f0d000d;
  public static final int ic_alipay = 0x7f0d000e;
  public static final int ic_alipay_setting = 0x7f0d000f;
  public static final int ic_all_clear = 0x7f0d0010;
  public static final int ic_all_order_search = 0x7f0d0011;
  /**
   * ic_anim_pause1 to ic_anim_pause8 take eight consecutive values, 0x7f0d0012 to 0x7f0d0019; a
   * frame number n from 1 to 8 gives ic_anim_pause1 + (n - 1), e.g. n = 5 gives 0x7f0d0016,
   * matching ic_anim_pause5, but only while no name sorting between them is added.
   */
  public static final int ic_anim_pause1 = 0x7f0d0012;
  public static final int ic_anim_pause2 = 0x7f0d0013;
  public static final int ic_anim_pause3 = 0x7f0d0014;
  public static final int ic_anim_pause4 = 0x7f0d0015;
  public static final int ic_anim_pause5 = 0x7f0d0016;
  public static final int ic_anim_pause6 = 0x7f0d0017;
  public static final int ic_anim_pause7 = 0x7f0d0018;
  public static final int ic_anim_pause8 = 0x7f0d0019;
  /**
   * Play frames sit right after the pause frames because "pa" sorts before "pl"; ic_anim_play1 is
   * 0x7f0d001a, exactly 8 above ic_anim_pause1, so the eighth pause frame plus one lands on the
   * first play frame.
   */
  public static final int ic_anim_play1 = 0x7f0d001a;
  public static final int ic_anim_play2 = 0x7f0d001b;
  public static final int ic_anim_play3 = 0x7f0d001c;
  public static final int ic_anim_play4 = 0x7f0d001d;
  public static final int ic_anim_play5 = 0x7f0d001e;
  public static final int ic_anim_play6 = 0x7f0d001f;
  public static final int ic_anim_play7 = 0x7f0d0020;
  public static final int ic_anim_play8 = 0x7f0d0021;
  public static final int ic_arrow = 0x7f0d0022;
  public static final int ic_arrow_c6c6c6 = 0x7f0d0023;
  public static final int ic_arrow_to_down_black = 0x7f0d0024;
  public static final int ic_arrow_to_right = 0x7f0d0025;
  public static final int ic_arrow_to_right_black = 0x7f0d0026;
  public static final int ic_arrow_to_right_gray = 0x7f0d0027;
  public static final int ic_arrow_to_right_more = 0x7f0d0028;
  public static final int ic_avtor_black_circel = 0x7f0d0029;
  public static final int ic_back_black = 0x7f0d002a;
  public static final int ic_back_white = 0x7f0d002b;
  /**
   * ic_back_white and ic_back_wihte are separate fields with values 0x7f0d002b and 0x7f0d002c; 'h'
   * sorts before 'i', which fixes their order, and choosing one name or the other loads a
   * different image.
   */
  public static final int ic_back_wihte = 0x7f0d002c;
  public static final int ic_balance_bg = 0x7f0d002d;
  public static final int ic_balance_no_record = 0x7f0d002e;
  public static final int ic_bank_card = 0x7f0d002f;
  public static final int ic_bubbles_white = 0x7f0d0030;
  public static final int ic_camera = 0x7f0d0031;
  public static final int ic_certificate_black = 0x7f0d0032;
  public static final int ic_change_pass = 0x7f0d0033;
  public static final int ic_checked_gray = 0x7f0d0034;
  public static final int ic_checked_white = 0x7f0d0035;
  public static final int ic_checkmark_right = 0x7f0d0036;
  public static final int ic_child_spaces_bg = 0x7f0d0037;
  public static final int ic_circel_back = 0x7f0d0038;
  public static final int ic_circel_delete = 0x7f0d0039;
  public static final int ic_city_join = 0x7f0d003a;
  public static final int ic_classify_checked = 0x7f0d003b;
  public static final int ic_classify_search = 0x7f0d003c;
  public static final int ic_classify_un_chenck = 0x7f0d003d;
  public static final int ic_clear = 0x7f0d003e;
  public static final int ic_clock = 0x7f0d003f;
  public static final int ic_clock_gray = 0x7f0d0040;
  public static final int ic_clock_green = 0x7f0d0041;
  public static final int ic_clock_red = 0x7f0d0042;
  public static final int ic_close_black = 0x7f0d0043;
  public static final int ic_close_circel = 0x7f0d0044;
  public static final int ic_close_circel2 = 0x7f0d0045;
  public static final int ic_close_circel_gray = 0x7f0d0046;
  public static final int ic_close_circel_red = 0x7f0d0047;
  public static final int ic_close_circel_white = 0x7f0d0048;
  public static final int ic_close_f18b28 = 0x7f0d0049;
  public static final int ic_close_gray = 0x7f0d004a;
  public static final int ic_close_upgrade = 0x7f0d004b;
  public static final int ic_close_white = 0x7f0d004c;
  public static final int ic_cloud_quick_pay = 0x7f0d004d;
  public static final int ic_collection_red = 0x7f0d004e;
  public static final int ic_collection_selected = 0x7f0d004f;
  public static final int ic_collection_unselect = 0x7f0d0050;
  public static final int ic_collection_white = 0x7f0d0051;
  public static final int ic_comment = 0x7f0d0052;
  public static final int ic_contact_customer_service = 0x7f0d0053;
  public static final int ic_copy = 0x7f0d0054;
  public static final int ic_copy_url = 0x7f0d0055;
  public static final int ic_copy_url_white = 0x7f0d0056;
  public static final int ic_custom_service_black = 0x7f0d0057;
  public static final int ic_customer_msg = 0x7f0d0058;
  public static final int ic_customer_service = 0x7f0d0059;
  public static final int ic_default_no_address = 0x7f0d005a;
  public static final int ic_download_black = 0x7f0d005b;
  public static final int ic_empty_data = 0x7f0d005c;
  public static final int ic_empty_order = 0x7f0d005d;
  public static final int ic_empty_shop_car = 0x7f0d005e;
  public static final int ic_error_net = 0x7f0d005f;
  public static final int ic_evaluate = 0x7f0d0060;
  public static final int ic_evaluate_star = 0x7f0d0061;
  public static final int ic_evaluate_star_pressed = 0x7f0d0062;
  public static final int ic_exchange_center = 0x7f0d0063;
  public static final int ic_extension_integral_bg = 0x7f0d0064;
  public static final int ic_extension_reward_bg = 0x7f0d0065;
  public static final int ic_flash_bg = 0x7f0d0066;
  public static final int ic_gift_package_black = 0x7f0d0067;
  public static final int ic_goods_desc = 0x7f0d0068;
  public static final int ic_goods_details_guide = 0x7f0d0069;
  public static final int ic_goods_details_limit_discount_bg = 0x7f0d006a;
  public static final int ic_goods_details_limit_discount_txt = 0x7f0d006b;
  public static final int ic_goods_details_member_diamonds = 0x7f0d006c;
  public static final int ic_goods_details_member_right_arrow = 0x7f0d006d;
  public static final int ic_green_check = 0x7f0d006e;
  public static final int ic_headset_white = 0x7f0d006f;
  public static final int ic_hide_password = 0x7f0d0070;
  public static final int ic_hide_password_grey = 0x7f0d0071;
  public static final int ic_home_back_top = 0x7f0d0072;
  public static final int ic_home_checked = 0x7f0d0073;
  public static final int ic_home_limit_buy_text = 0x7f0d0074;
  public static final int ic_home_un_checked = 0x7f0d0075;
  public static final int ic_icon = 0x7f0d0076;
  public static final int ic_invalid_goods_bg = 0x7f0d0077;
  public static final int ic_invite_friends = 0x7f0d0078;
  public static final int ic_less = 0x7f0d0079;
  public static final int ic_less_num = 0x7f0d007a;
  public static final int ic_limit_discount_bg = 0x7f0d007b;
  public static final int ic_limit_discount_txt = 0x7f0d007c;
  public static final int ic_location = 0x7f0d007d;
  public static final int ic_location_gray = 0x7f0d007e;
  public static final int ic_location_manager = 0x7f0d007f;
  public static final int ic_location_white = 0x7f0d0080;
  public static final int ic_login_check = 0x7f0d0081;
  public static final int ic_login_locked = 0x7f0d0082;
  public static final int ic_login_uncheck = 0x7f0d0083;
  public static final int ic_login_wechat = 0x7f0d0084;
  public static final int ic_logis_finish = 0x7f0d0085;
  public static final int ic_logistics_package = 0x7f0d0086;
  public static final int ic_logistics_status_packed = 0x7f0d0087;
  /**
   * A name that is a prefix of another sorts first, so ic_logo takes 0x7f0d0088 ahead of
   * ic_logo_circel at 0x7f0d0089 and ic_logo_has_bg at 0x7f0d008a.
   */
  public static final int ic_logo = 0x7f0d0088;
  public static final int ic_logo_circel = 0x7f0d0089;
  public static final int ic_logo_has_bg = 0x7f0d008a;
  public static final int ic_member_car_boss = 0x7f0d008b;
  public static final int ic_member_car_experience = 0x7f0d008c;
  public static final int ic_member_car_month = 0x7f0d008d;
  public static final int ic_member_car_year = 0x7f0d008e;
  public static final int ic_member_center_bg = 0x7f0d008f;
  public static final int ic_member_quit_bg = 0x7f0d0090;
  /**
   * The three recharge backgrounds take 0x7f0d0091, 0x7f0d0092 and 0x7f0d0093, so an index i from
   * 1 to 3 maps to ic_member_recharge_bg_1 + (i - 1); an index outside that range lands on a
   * neighbouring name, e.g. i = 4 gives 0x7f0d0094, which is ic_member_righs_title_line1.
   */
  public static final int ic_member_recharge_bg_1 = 0x7f0d0091;
  public static final int ic_member_recharge_bg_2 = 0x7f0d0092;
  public static final int ic_member_recharge_bg_3 = 0x7f0d0093;
  public static final int ic_member_righs_title_line1 = 0x7f0d0094;
  public static final int ic_member_rights = 0x7f0d0095;
  public static final int ic_member_rights_arrow = 0x7f0d0096;
  public static final int ic_message_red = 0x7f0d0097;
  public static final int ic_mi_money = 0x7f0d0098;
  public static final int ic_mine_checked = 0x7f0d0099;
  public static final int ic_mine_copy = 0x7f0d009a;
  public static final int ic_mine_copy2 = 0x7f0d009b;
  public static final int ic_mine_feedback = 0x7f0d009c;
  public static final int ic_mine_help = 0x7f0d009d;
  public static final int ic_mine_member_discount_bg = 0x7f0d009e;
  public static final int ic_mine_member_type_bg = 0x7f0d009f;
  public static final int ic_mine_selected = 0x7f0d00a0;
  public static final int ic_mine_spaces = 0x7f0d00a1;
  public static final int ic_mine_un_check = 0x7f0d00a2;
  public static final int ic_mine_unselect = 0x7f0d00a3;
  public static final int ic_mine_user_bg = 0x7f0d00a4;
  public static final int ic_month_ranking_txt = 0x7f0d00a5;
  public static final int ic_msg = 0x7f0d00a6;
  public static final int ic_msg_activity_discount = 0x7f0d00a7;
  public static final int ic_msg_logist = 0x7f0d00a8;
  public static final int ic_msg_services = 0x7f0d00a9;
  /**
   * Because each ID is a constant expression, it may serve as a case label in a switch on an int,
   * and a choice between two images, such as the close and open forms here at 0x7f0d00aa and
   * 0x7f0d00ab, reduces to picking one of two ints.
   */
  public static final int ic_msg_switch_close = 0x7f0d00aa;
  public static final int ic_msg_switch_open = 0x7f0d00ab;
  public static final int ic_msg_system = 0x7f0d00ac;
  public static final int ic_msg_transtion = 0x7f0d00ad;
  public static final int ic_msg_white = 0x7f0d00ae;
  public static final int ic_name_auth_bg1 = 0x7f0d00af;
  public static final int ic_name_auth_bg2 = 0x7f0d00b0;
  public static final int ic_name_auth_success = 0x7f0d00b1;
  public static final int ic_no_nedd_pass = 0x7f0d00b2;
  public static final int ic_online_service = 0x7f0d00b3;
  public static final int ic_order_status_cancel = 0x7f0d00b4;
  public static final int ic_order_waitting_pay = 0x7f0d00b5;
  /**
   * ic_pause_video at 0x7f0d00b6 and ic_play_video at 0x7f0d00be are eight apart, unlike the
   * animation frames, because the names sorting between them take the values in between; only
   * entries adjacent by name are adjacent by value.
   */
  public static final int ic_pause_video = 0x7f0d00b6;
  public static final int ic_pay_result_success = 0x7f0d00b7;
  public static final int ic_phone = 0x7f0d00b8;
  public static final int ic_picture = 0x7f0d00b9;
  public static final int ic_place_holder_banner = 0x7f0d00ba;
  public static final int ic_place_holder_circel = 0x7f0d00bb;
  public static final int ic_place_holder_radius = 0x7f0d00bc;
  public static final int ic_play_red = 0x7f0d00bd;
  public static final int ic_play_video = 0x7f0d00be;
  public static final int ic_promotion_center_task_bg1 = 0x7f0d00bf;
  public static final int ic_promotion_center_task_bg2 = 0x7f0d00c0;
  public static final int ic_qr_code_bg = 0x7f0d00c1;
  public static final int ic_question = 0x7f0d00c2;
  public static final int ic_qustion_circel = 0x7f0d00c3;
  public static final int ic_qustion_circel_white = 0x7f0d00c4;
  public static final int ic_rank_list_bg = 0x7f0d00c5;
  public static final int ic_rank_list_text = 0x7f0d00c6;
  /**
   * ic_rank_list_top1 to ic_rank_list_top3 are 0x7f0d00c7 to 0x7f0d00c9; a one-based rank r from 1
   * to 3 gives ic_rank_list_top1 + (r - 1), e.g. r = 2 gives 0x7f0d00c8.
   */
  public static final int ic_rank_list_top1 = 0x7f0d00c7;
  public static final int ic_rank_list_top2 = 0x7f0d00c8;
  public static final int ic_rank_list_top3 = 0x7f0d00c9;
  public static final int ic_real_red_logo = 0x7f0d00ca;
  public static final int ic_recommand_code = 0x7f0d00cb;
  public static final int ic_red_arrow_top = 0x7f0d00cc;
  public static final int ic_red_package_bg = 0x7f0d00cd;
  public static final int ic_refund_progress_bg = 0x7f0d00ce;
  public static final int ic_refund_service = 0x7f0d00cf;
  public static final int ic_scan = 0x7f0d00d0;
  public static final int ic_search_no_result = 0x7f0d00d1;
  public static final int ic_sec_kill_progressbar = 0x7f0d00d2;
  public static final int ic_select_screen = 0x7f0d00d3;
  public static final int ic_select_sort_asc = 0x7f0d00d4;
  public static final int ic_select_sort_desc = 0x7f0d00d5;
  public static final int ic_setting = 0x7f0d00d6;
  public static final int ic_share = 0x7f0d00d7;
  public static final int ic_share_cooperation_bg = 0x7f0d00d8;
  public static final int ic_share_cooperation_dialog_bg = 0x7f0d00d9;
  public static final int ic_share_grey = 0x7f0d00da;
  public static final int ic_share_grey2 = 0x7f0d00db;
  public static final int ic_share_phone = 0x7f0d00dc;
  public static final int ic_share_wechat = 0x7f0d00dd;
  public static final int ic_share_wechat_un_click = 0x7f0d00de;
  public static final int ic_shop_car_checked = 0x7f0d00df;
  public static final int ic_shop_car_un_check = 0x7f0d00e0;
  public static final int ic_shopcar_white = 0x7f0d00e1;
  public static final int ic_show_password_grey = 0x7f0d00e2;
  public static final int ic_sort_triangle_black = 0x7f0d00e3;
  public static final int ic_sort_triangle_gray = 0x7f0d00e4;
  public static final int ic_star_red = 0x7f0d00e5;
  public static final int ic_star_white = 0x7f0d00e6;
  public static final int ic_store_identity = 0x7f0d00e7;
  public static final int ic_switch_close = 0x7f0d00e8;
  public static final int ic_switch_open = 0x7f0d00e9;
  public static final int ic_take_photo_hint_bg = 0x7f0d00ea;
  public static final int ic_take_user_identity_bg = 0x7f0d00eb;
  public static final int ic_team_blue = 0x7f0d00ec;
  public static final int ic_total_ranking_txt = 0x7f0d00ed;
  public static final int ic_transaction_record = 0x7f0d00ee;
  public static final int ic_triangle_gray = 0x7f0d00ef;
  public static final int ic_triangle_red = 0x7f0d00f0;
  /**
   * ic_un_checked_white comes before ic_unbind_alert because the underscore, 0x5F, sorts below
   * 'b', 0x62; raw character codes, not word boundaries, decide where a name and its value fall.
   */
  public static final int ic_un_checked_white = 0x7f0d00f1;
  public static final int ic_un_select_screen = 0x7f0d00f2;
  public static final int ic_un_select_sort = 0x7f0d00f3;
  public static final int ic_unbind_alert = 0x7f0d00f4;
  public static final int ic_universe_selected = 0x7f0d00f5;
  public static final int ic_universe_unselect = 0x7f0d00f6;
  public static final int ic_upgrade_banner = 0x7f0d00f7;
  public static final int ic_user_auth = 0x7f0d00f8;
  /**
   * The four identity images run 0x7f0d00f9 to 0x7f0d00fc; with i from 1 to 4, ic_user_identity_1
   * + (i - 1) sends i = 3 to 0x7f0d00fb, matching ic_user_identity_3, while i = 0 gives
   * 0x7f0d00f8, which is ic_user_auth, not an identity image.
   */
  public static final int ic_user_identity_1 = 0x7f0d00f9;
  public static final int ic_user_identity_2 = 0x7f0d00fa;
  public static final int ic_user_identity_3 = 0x7f0d00fb;
  public static final int ic_user_identity_4 = 0x7f0d00fc;
  public static final int ic_video_play = 0x7f0d00fd;
  public static final int ic_video_right_bg = 0x7f0d00fe;
  public static final int ic_video_status_bg = 0x7f0d00ff;
  /**
   * From ic_video_status_bg at 0x7f0d00ff to ic_voice_close at 0x7f0d0100 the step is still one,
   * the carry into a third hex digit being ordinary hex arithmetic, so no gap appears in the
   * sequence.
   */
  public static final int ic_voice_close = 0x7f0d0100;
  public static final int ic_voice_open = 0x7f0d0101;
  public static final int ic_waiting_for_received = 0x7f0d0102;
  public static final int ic_waitting_for_ship = 0x7f0d0103;
  public static final int ic_wallet_grey = 0x7f0d0104;
  public static final int ic_wallet_yellow = 0x7f0d0105;
  public static final int ic_wechat_friends_circel = 0x7f0d0106;
  public static final int ic_wechat_friends_circel_white = 0x7f0d0107;
  public static final int ic_wechat_pay = 0x7f0d0108;
  public static final int ic_white_arrow_to_right = 0x7f0d0109;
  public static final int ic_wifi_red_bg = 0x7f0d010a;
  /**
   * icon_one_key_login follows every ic_ name since, after the shared "ic", the underscore 0x5F
   * sorts below 'o' 0x6F; it therefore takes 0x7f0d010b, right after ic_wifi_red_bg at 0x7f0d010a.
   */
  public static final int icon_one_key_login = 0x7f0d010b;
  /**
   * These four sort as multi_selection, non_multi_select, non_select, selection by character order
   * after the shared prefix ('m' before 'n' before 's', and "non_m" before "non_s"), giving
   * 0x7f0d010c to 0x7f0d010f in that order.
   */
  public static final int img_dialogx_bottom_menu_material_item_multi_selection = 0x7f0d010c;
  public static final int img_dialogx_bottom_menu_material_item_non_multi_select = 0x7f0d010d;
  public static final int img_dialogx_bottom_menu_material_item_non_select = 0x7f0d010e;
  public static final int img_dialogx_bottom_menu_material_item_selection = 0x7f0d010f;
  /**
   * Last and highest entry; 0x0110 is 272, so with the first entry at 0x0000 the class holds 273
   * IDs, one per field from download down to here.
   */
  public static final int img_drawable_down = 0x7f0d0110;
}
