package com.galnodex.mall;

// This file shows one portion of the class. This portion holds view identifier constants for a run of screens and widgets.
public final class R$id {
  /**
   * Each value packs three fields as 0xPPTTEEEE: package 0x7f for the app's own resources, type
   * 0x08 for ids, which every constant here shares, and a 16-bit entry index. Here the entry is
   * 0x042a, which is 1066, and the whole int is 2131231786. These are static final int literals,
   * so javac copies each value into every class that reads it. A changed value reaches only code
   * that is recompiled against it.
   */
  public static final int fm_shop_title_back_layout = 0x7f08042a;

  /**
   * Values rise with the ASCII order of the names. 'A' and 'V' sort before '_', so homeAsUp
   * precedes home_member_discount_layout and imageView precedes image_delete. A value therefore
   * identifies a view and nothing more. A name added or removed earlier in that order would shift
   * every value after it, so these numbers should never be stored or compared across builds.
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

  public static final int fm_teams_tab_1_tv = 0x7f080435;

  public static final int fm_teams_tab_2_tv = 0x7f080436;

  public static final int fm_teams_tab_3_tv = 0x7f080437;

  public static final int fm_teams_zhitui_recycler = 0x7f080438;

  public static final int fm_teams_zhitui_status_view = 0x7f080439;

  public static final int fm_universe_appbar_layout = 0x7f08043a;

  public static final int fm_universe_banner = 0x7f08043b;

  public static final int fm_universe_bottom_auth_layout = 0x7f08043c;

  public static final int fm_universe_bottom_auth_tv = 0x7f08043d;

  /**
   * The three button groups are sorted by view kind, not by button. The ids for the first button
   * sit apart: iv1 is 0x7f08043e, layout1 is 0x7f080441 and tv1 is 0x7f080444. Code that binds one
   * button's icon, container and label must name all three constants.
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

  public static final int fm_user_collection_recycler = 0x7f08044d;

  public static final int fm_user_collection_status_view = 0x7f08044e;

  public static final int fm_user_collection_swipe = 0x7f08044f;

  public static final int folder_list = 0x7f080450;

  public static final int footer_confirm_member_car_desc_tv = 0x7f080451;

  public static final int footer_confirm_member_layout = 0x7f080452;

  public static final int footer_confirm_member_treaty_check_box = 0x7f080453;

  public static final int footer_confirm_member_treaty_layout = 0x7f080454;

  public static final int footer_confirm_member_treaty_title_tv = 0x7f080455;

  public static final int footer_confirm_member_treaty_tv = 0x7f080456;

  public static final int footer_confirm_order_discount_price_tv = 0x7f080457;

  /**
   * These ids belong to one confirm-order footer. Their values interleave with the member-card ids
   * purely by name. Grouping by value says nothing about layout nesting.
   */
  public static final int footer_confirm_order_first_layout = 0x7f080458;

  public static final int footer_confirm_order_freight_price_tv = 0x7f080459;

  public static final int footer_confirm_order_goods_total_desc_tv = 0x7f08045a;

  public static final int footer_confirm_order_goods_total_price_tv = 0x7f08045b;

  public static final int footer_confirm_order_member_car_iv = 0x7f08045c;

  public static final int footer_confirm_order_member_car_name_tv = 0x7f08045d;

  public static final int footer_confirm_order_member_car_price_tv = 0x7f08045e;

  public static final int footer_confirm_order_member_check_iv = 0x7f08045f;

  public static final int footer_confirm_order_member_discount_layout = 0x7f080460;

  public static final int footer_confirm_order_member_discount_price_tv = 0x7f080461;

  public static final int footer_confirm_order_member_hint_tv = 0x7f080462;

  public static final int footer_confirm_order_member_layout = 0x7f080463;

  public static final int footer_confirm_order_more_member_select_layout = 0x7f080464;

  public static final int footer_confirm_order_total_price_tv = 0x7f080465;

  public static final int footer_invalid_recycler = 0x7f080466;

  public static final int footer_user_recommand_recycler = 0x7f080467;

  public static final int forever = 0x7f080468;

  public static final int forward_ranking_http_status_view = 0x7f080469;

  public static final int forward_ranking_list_recycler = 0x7f08046a;

  public static final int forward_ranking_list_title = 0x7f08046b;

  /**
   * This is a tag-style id too, with the same setTag key rule as glide_custom_view_target_tag.
   */
  public static final int fragment_container_view_tag = 0x7f08046c;

  public static final int front = 0x7f08046d;

  public static final int fullscreen = 0x7f08046e;

  public static final int ghost_view = 0x7f08046f;

  public static final int ghost_view_holder = 0x7f080470;

  /**
   * gift_deatils_ and gift_details_ are distinct prefixes, so the recycler uses the second
   * spelling while its siblings use the first. Code for this screen has to match each name
   * exactly.
   */
  public static final int gift_deatils_ad_iv = 0x7f080471;

  public static final int gift_deatils_marquee_tv = 0x7f080472;

  public static final int gift_deatils_scroll = 0x7f080473;

  public static final int gift_deatils_status_view = 0x7f080474;

  public static final int gift_deatils_title = 0x7f080475;

  public static final int gift_details_recycler = 0x7f080476;

  /**
   * An id like this can serve as a key for View.setTag(int, Object). That method throws
   * IllegalArgumentException when the key's top byte is zero, and the 0x7f package byte here
   * passes that check. Two different owners must not use the same key, or one tag overwrites the
   * other.
   */
  public static final int glide_custom_view_target_tag = 0x7f080477;

  /**
   * Plain-word ids such as this one, invisible, horizontal and italic are ints of the same id type
   * as the view ids. They occupy slots in this same range, and name order decides their position
   * too.
   */
  public static final int gone = 0x7f080478;

  public static final int good_details_all_evaluate_layout = 0x7f080479;

  public static final int good_details_back_top_iv = 0x7f08047a;

  public static final int good_details_banner = 0x7f08047b;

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
   * The spelling here is carried over exactly from the layout. Renaming the constant means
   * renaming the id in every layout that declares or references it.
   */
  public static final int good_details_custiomservice_layout = 0x7f08048a;

  public static final int good_details_custiomservice_layout2 = 0x7f08048b;

  public static final int good_details_describe_layout = 0x7f08048c;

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

  public static final int good_details_invalid_goods_recycler = 0x7f080497;

  public static final int good_details_invalid_goods_title = 0x7f080498;

  public static final int good_details_invalid_layout = 0x7f080499;

  public static final int good_details_invalid_more_goods_tv = 0x7f08049a;

  public static final int good_details_invalid_msg_layout = 0x7f08049b;

  public static final int good_details_invalid_shopcar_layout = 0x7f08049c;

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
   * Name order, not time order, sets these values. Day, hour and min take 0x7f0804b3 to
   * 0x7f0804b5. The price views come next, and the seconds view lands at 0x7f0804b9. A countdown
   * has to address each field by its own constant, not by offset from the day id.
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
   * good_detalils_ is a separate prefix from good_details_ above and goods_details_ below. Each
   * spelling is its own constant, and the layout files use the same name. A lookup with a
   * near-miss spelling picks a different view's id or fails to compile.
   */
  public static final int good_detalils_price_symbol_tv = 0x7f0804cd;

  public static final int good_detalils_price_tv = 0x7f0804ce;

  public static final int goode_details_evaluate_content_tv = 0x7f0804cf;

  /**
   * goods_details_ begins a separate prefix after goode_details_, because '_' sorts before 'e' and
   * 'e' before 's'. That ordering is why the add-to-cart and back ids come after every good_ name.
   */
  public static final int goods_details_add_shopcar_tv = 0x7f0804d0;

  public static final int goods_details_back_iv = 0x7f0804d1;

  public static final int goods_details_member_content_tv = 0x7f0804d2;

  public static final int goods_details_price_layout = 0x7f0804d3;

  public static final int goods_details_price_normal_layout = 0x7f0804d4;

  public static final int goods_details_price_red_package_layout = 0x7f0804d5;

  public static final int goods_details_price_red_package_tv = 0x7f0804d6;

  public static final int goods_details_top_view = 0x7f0804d7;

  public static final int graph = 0x7f0804d8;

  public static final int graph_wrap = 0x7f0804d9;

  public static final int grid = 0x7f0804da;

  public static final int group_divider = 0x7f0804db;

  public static final int grouping = 0x7f0804dc;

  public static final int groups = 0x7f0804dd;

  public static final int guideline = 0x7f0804de;

  public static final int header_balance_manager_date_iv = 0x7f0804df;

  public static final int header_balance_manager_date_layout = 0x7f0804e0;

  public static final int header_balance_manager_date_tv = 0x7f0804e1;

  public static final int header_balance_manager_desc_tv = 0x7f0804e2;

  public static final int header_balance_manager_empty_iv = 0x7f0804e3;

  public static final int header_balance_manager_empty_layout = 0x7f0804e4;

  public static final int header_balance_manager_empty_tv = 0x7f0804e5;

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

  public static final int header_mine_recommand_layout = 0x7f0804fa;

  public static final int header_shop_car_empty_desc_tv = 0x7f0804fb;

  public static final int header_shop_car_empty_layout = 0x7f0804fc;

  public static final int header_shop_car_go_to_main_tv = 0x7f0804fd;

  public static final int header_shop_car_rv = 0x7f0804fe;

  /**
   * Same sharing rule as id_recycler: every layout using this name gets 0x7f0804ff. The lookup
   * needs the right parent view.
   */
  public static final int header_title = 0x7f0804ff;

  public static final int hideable = 0x7f080500;

  public static final int hms_message_text = 0x7f080501;

  public static final int hms_progress_bar = 0x7f080502;

  public static final int hms_progress_text = 0x7f080503;

  public static final int home = 0x7f080504;

  public static final int homeAsUp = 0x7f080505;

  public static final int home_member_discount_layout = 0x7f080506;

  public static final int honorRequest = 0x7f080507;

  public static final int horizontal = 0x7f080508;

  public static final int huawei_scan_back_layout = 0x7f080509;

  public static final int huawei_scan_preview = 0x7f08050a;

  public static final int huawei_scan_right_layout = 0x7f08050b;

  public static final int huawei_scan_top_view = 0x7f08050c;

  public static final int ib_delete = 0x7f08050d;

  public static final int icon = 0x7f08050e;

  public static final int icon_group = 0x7f08050f;

  public static final int id_frame_layout_custom = 0x7f080510;

  /**
   * A name declared once gets one value, however many layouts use it. When several views in one
   * hierarchy share it, findViewById returns the first match in the subtree it searches. Lookups
   * for such generic names should start from the parent that holds only the intended view.
   */
  public static final int id_recycler = 0x7f080511;

  public static final int ifRoom = 0x7f080512;

  public static final int ignore = 0x7f080513;

  public static final int ignoreRequest = 0x7f080514;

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

  public static final int imgEmoji = 0x7f080523;

  public static final int img_btn = 0x7f080524;

  public static final int img_dialogx_menu_icon = 0x7f080525;

  public static final int img_dialogx_menu_selection = 0x7f080526;

  public static final int img_dialogx_pop_icon = 0x7f080527;

  public static final int img_tab = 0x7f080528;

  public static final int img_zoom_activity = 0x7f080529;

  /**
   * The five star ids happen to be consecutive, 0x7f08052a through 0x7f08052e, only because of
   * name order. A new name that sorts between them would break any base-plus-index arithmetic.
   * Looping over stars should use an array of these constants instead.
   */
  public static final int include_goods_evaluate_start1 = 0x7f08052a;

  public static final int include_goods_evaluate_start2 = 0x7f08052b;

  public static final int include_goods_evaluate_start3 = 0x7f08052c;

  public static final int include_goods_evaluate_start4 = 0x7f08052d;

  public static final int include_goods_evaluate_start5 = 0x7f08052e;

  /**
   * Same rule as the goods evaluation stars: the run 0x7f08052f to 0x7f080533 is contiguous only
   * by name order.
   */
  public static final int include_logistics_service_star1 = 0x7f08052f;

  public static final int include_logistics_service_star2 = 0x7f080530;

  public static final int include_logistics_service_star3 = 0x7f080531;

  public static final int include_logistics_service_star4 = 0x7f080532;

  public static final int include_logistics_service_star5 = 0x7f080533;

  public static final int include_order_details_member_info_iv = 0x7f080534;

  public static final int include_order_details_member_info_layout = 0x7f080535;

  public static final int include_order_details_member_info_name_tv = 0x7f080536;

  public static final int include_order_details_member_info_price_tv = 0x7f080537;

  public static final int include_picture_select_layout = 0x7f080538;

  /**
   * Same rule for this star run, 0x7f080539 to 0x7f08053d.
   */
  public static final int include_service_attitude_star1 = 0x7f080539;

  public static final int include_service_attitude_star2 = 0x7f08053a;

  public static final int include_service_attitude_star3 = 0x7f08053b;

  public static final int include_service_attitude_star4 = 0x7f08053c;

  public static final int include_service_attitude_star5 = 0x7f08053d;

  public static final int include_video_select_layout = 0x7f08053e;

  public static final int info = 0x7f08053f;

  public static final int integral_details_bottom_line = 0x7f080540;

  public static final int integral_details_desc_tv = 0x7f080541;

  public static final int integral_details_recycler = 0x7f080542;

  public static final int integral_details_status_view = 0x7f080543;

  public static final int integral_details_time_tv = 0x7f080544;

  public static final int integral_details_title = 0x7f080545;

  public static final int invisible = 0x7f080546;

  public static final int inward = 0x7f080547;

  public static final int italic = 0x7f080548;

  public static final int item_address_list_child_address_details_tv = 0x7f080549;

  public static final int item_address_list_child_address_tv = 0x7f08054a;

  public static final int item_address_list_child_bottom_line = 0x7f08054b;

  public static final int item_address_list_child_cb = 0x7f08054c;

  public static final int item_address_list_child_edit_tv = 0x7f08054d;

  public static final int item_address_list_child_layout_1 = 0x7f08054e;

  /**
   * Each list-item id is resolved inside one item view. A recycled holder should look it up from
   * its own item root, so that another row's view with the same id is never bound.
   */
  public static final int item_address_list_child_phone_tv = 0x7f08054f;

  public static final int item_address_list_child_tag_layout = 0x7f080550;

  public static final int item_address_list_child_user_name_tv = 0x7f080551;

  public static final int item_address_list_layout = 0x7f080552;

  public static final int item_address_list_tv = 0x7f080553;

  public static final int item_all_evaluate_avtar_iv = 0x7f080554;

  public static final int item_all_evaluate_content_tv = 0x7f080555;

  public static final int item_all_evaluate_goods_name_tv = 0x7f080556;

  public static final int item_all_evaluate_img_iv = 0x7f080557;

  public static final int item_all_evaluate_name_tv = 0x7f080558;

  public static final int item_all_evaluate_play_iv = 0x7f080559;

  public static final int item_all_evaluate_rv = 0x7f08055a;

  /**
   * Same rule for these five stars, 0x7f08055b to 0x7f08055f.
   */
  public static final int item_all_evaluate_start1 = 0x7f08055b;

  public static final int item_all_evaluate_start2 = 0x7f08055c;

  public static final int item_all_evaluate_start3 = 0x7f08055d;

  public static final int item_all_evaluate_start4 = 0x7f08055e;

  public static final int item_all_evaluate_start5 = 0x7f08055f;

  public static final int item_all_evaluate_time_tv = 0x7f080560;

  public static final int item_all_order_button_1 = 0x7f080561;

  public static final int item_all_order_button_2 = 0x7f080562;

  public static final int item_all_order_discount_price = 0x7f080563;

  public static final int item_all_order_goods_layout = 0x7f080564;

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

  public static final int item_cancel_order_reason_cb = 0x7f08057d;

  public static final int item_cancel_order_reason_tv = 0x7f08057e;

  public static final int item_classify2_child_rv = 0x7f08057f;

  public static final int item_classify2_name_tv = 0x7f080580;

  public static final int item_classify3_img_bg = 0x7f080581;

  public static final int item_classify3_iv = 0x7f080582;

  public static final int item_classify3_name_tv = 0x7f080583;

  public static final int item_classify_child_goods_iv = 0x7f080584;

  public static final int item_classify_child_name_tv = 0x7f080585;

  public static final int item_classify_goods_name_tv = 0x7f080586;

  public static final int item_collection_list_ip_tv = 0x7f080587;

  public static final int item_collection_list_iv = 0x7f080588;

  public static final int item_collection_list_name_tv = 0x7f080589;

  public static final int item_consenus_content_layout = 0x7f08058a;

  public static final int item_consenus_iv = 0x7f08058b;

  public static final int item_consenus_status_tv = 0x7f08058c;

  public static final int item_consenus_time_tv = 0x7f08058d;

  /**
   * The digital-collection ids end this run at 0x7f080595. Later names continue from entry 0x0596
   * in the same type, so no id here may be given a value outside this sequence by hand.
   */
  public static final int item_digital_collection_mine_service_dot_view = 0x7f08058e;

  public static final int item_digital_collection_mine_service_iv = 0x7f08058f;

  public static final int item_digital_collection_mine_service_name_tv = 0x7f080590;

  public static final int item_digital_collection_transaction_iv = 0x7f080591;

  public static final int item_digital_collection_transaction_name_tv = 0x7f080592;

  public static final int item_digital_collection_transaction_pay_tv = 0x7f080593;

  public static final int item_digital_collection_transaction_price_tv = 0x7f080594;

  /**
   * This is entry 0x0595, or 1429. The run spans entries 1066 to 1429, which is 364 ids with no
   * gaps, each one above the last.
   */
  public static final int item_digital_collection_transaction_series_tv = 0x7f080595;
}
