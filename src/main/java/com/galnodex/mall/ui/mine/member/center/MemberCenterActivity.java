/*
 * Runs a membership purchase screen. It shows three VIP plan cards, a five-column rights grid that
 * can expand and collapse, and up to four kinds of promotional section, then sends the chosen plan
 * code off to build an order. initViews creates the presenter and initDatas asks it for data. The
 * presenter answers through the MemberCenterView callbacks, which bind views and close the loading
 * dialog. The chosen plan code is held in selectedCode, which member data loads, card taps,
 * refreshVipOrder and the submit button all share. The static pendingCode and needRefresh let
 * onRestart reload once with a requested code.
 */
package com.galnodex.mall.ui.mine.member.center;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.http.response.MemberActitiyListResponse;
import com.galnodex.mall.http.response.MemberBuyResponse;
import com.galnodex.mall.http.response.MemberDataResponse;
import com.galnodex.mall.http.response.MembersRightResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.mine.member.MemberBuyRecordActivity;
import com.galnodex.mall.ui.mine.member.adapter.MemberCenterGiftFourAdapter;
import com.galnodex.mall.ui.mine.member.adapter.MemberCenterGiftOneAdapter;
import com.galnodex.mall.ui.mine.member.adapter.MemberCenterGiftTwoAdapter;
import com.galnodex.mall.ui.mine.member.adapter.MemberCenterRightsAdapter;
import com.galnodex.mall.ui.mine.member.adapter.MemberCenterThreeAdapter;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.galnodex.mall.ui.setting.WebActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HorizontalItemDecoration;

import e4.MemberCenterPresenter;
import e4.MemberCenterView;

import java.util.List;

import v4.ImageLoader;
import v4.LogUtil;
import v4.PriceFormatter;
import v4.StatusBarUtil;

import w4.DiscountDialog;
import w4.ExitDialog;
import w4.ImmersiveHelper;

/**
 * The Layout annotation ties this screen to activity_member_center, and every BindView field below
 * is filled from that layout by id.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_member_center)
public class MemberCenterActivity extends BaseConfigActivity implements MemberCenterView {
    /**
     * Created in initViews, so initDatas, onRestart and every click handler rely on initViews
     * having run first; calling any of them before that would dereference null.
     */
    public MemberCenterPresenter presenter;
    /**
     * Plan code that is sent to loadPrice, loadDiscount and createOrder. bindVipCards and
     * onMemberDataLoaded set it to the first plan, the card listeners replace it, and it stays
     * null until member data arrives.
     */
    public String selectedCode;
    /**
     * Each adapter stays null until its first non-empty list arrives. After that the same instance
     * is reused through setNewData, which keeps the item decoration from being added twice.
     */
    public MemberCenterRightsAdapter rightsAdapter = null;
    public MemberCenterGiftOneAdapter gift1Adapter = null;
    public MemberCenterGiftTwoAdapter gift2Adapter = null;
    public MemberCenterGiftFourAdapter userAdapter = null;
    /**
     * Static, so its value is shared by every instance of this screen. onRestart passes it to
     * loadData and then clears it; initDatas clears it without using it.
     */
    public static String pendingCode;
    /**
     * Static flag checked in onRestart; a true value causes exactly one reload, after which it is
     * set back to false.
     */
    public static boolean needRefresh;
    //top标题
    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.vip_tip)
    public TextView vipTip;
    @BindView(R.id.treaty_link)
    public TextView treatyLink;
    @BindView(R.id.submit_button)
    public TextView submitButton;
    //协议
    @BindView(R.id.agree_checkbox)
    public CheckBox agreeCheckBox;
    @BindView(R.id.status_bar_container)
    public LinearLayout statusBarContainer;
    //会员选中卡片
    @BindView(R.id.card1)
    public RelativeLayout card1;
    @BindView(R.id.card2)
    public RelativeLayout card2;
    @BindView(R.id.card3)
    public RelativeLayout card3;
    @BindView(R.id.name1)
    public TextView name1;
    @BindView(R.id.price1)
    public TextView price1;
    @BindView(R.id.discount_price1)
    public TextView discountPrice1;
    @BindView(R.id.remark1)
    public TextView remark1;
    @BindView(R.id.name2)
    public TextView name2;
    @BindView(R.id.discount_price2)
    public TextView discountPrice2;
    @BindView(R.id.price2)
    public TextView price2;
    @BindView(R.id.remark2)
    public TextView remark2;
    @BindView(R.id.name3)
    public TextView name3;
    @BindView(R.id.discount_price3)
    public TextView discountPrice3;
    @BindView(R.id.price3)
    public TextView price3;
    @BindView(R.id.remark3)
    public TextView remark3;
    //会员专享价格
    @BindView(R.id.vip_price_container)
    public LinearLayout vipPriceContainer;

    //会员权益
    @BindView(R.id.rights_list)
    public RecyclerView rightsList;
    @BindView(R.id.rights_arrow)
    public ImageView expandArrow;
    @BindView(R.id.rights_expand)
    public TextView expandText;
    @BindView(R.id.frame_rights)
    public ImageView rightsFrame;

    //活动专享
    @BindView(R.id.activity_section)
    public LinearLayout activitySection;
    @BindView(R.id.section_title_image)
    public ImageView sectionTitleImage;

    //gift
    @BindView(R.id.section01)
    public RelativeLayout section01;
    @BindView(R.id.gift1_image)
    public ImageView gift1Image;
    @BindView(R.id.gift1_intro)
    public TextView gift1Intro;
    @BindView(R.id.gift1_list)
    public RecyclerView gift1List;

    //gift
    @BindView(R.id.section02)
    public RelativeLayout section02;
    @BindView(R.id.gift2_image)
    public ImageView gift2Image;
    @BindView(R.id.gift2_intro)
    public TextView gift2Intro;
    @BindView(R.id.gift2_banner)
    public ImageView gift2Banner;
    @BindView(R.id.gift2_list)
    public RecyclerView gift2List;

    //gift
    @BindView(R.id.section03)
    public LinearLayout section03;
    @BindView(R.id.gift3_image)
    public ImageView gift3Image;
    @BindView(R.id.gift3_intro)
    public TextView gift3Intro;
    @BindView(R.id.advertisement_container)
    public LinearLayout advertisementContainer;

    //user
    @BindView(R.id.section04)
    public LinearLayout section04;
    @BindView(R.id.activity_image)
    public ImageView activityImage;
    @BindView(R.id.activity_intro)
    public TextView activityIntro;
    @BindView(R.id.activity_remarks)
    public TextView activityRemarks;
    @BindView(R.id.vip_container)
    public LinearLayout vipContainer;
    @BindView(R.id.activity_money)
    public TextView activityMoney;
    @BindView(R.id.user_list)
    public RecyclerView userList;

    /**
     * Static entry point used by the title bar's back listener; it only forwards to showExitDialog
     * on the given instance.
     */
    public static void requestExit(MemberCenterActivity activity){
        activity.showExitDialog();
    }

    /**
     * Reads the tag that bindAdvertisementSection sets as "title;jumpUrl" and opens the special
     * zone screen. For example, the tag "Spring;88" splits into title "Spring" and id "88". A
     * title holding its own ';' shifts the pieces, so the id becomes the text after the first
     * semicolon.
     */
    private void onSpecialZoneClick(View view){
       // The cast holds because the only listener calling this is attached to an
       // advertisement_title_container LinearLayout.
       LinearLayout parent=(LinearLayout)view;
       String tag= (String) parent.getTag();
       // The tag is set only when both title and jumpUrl are non-empty, so a row without either
       // does nothing when tapped.
       if(!isNull(tag)){
           String[] content=tag.split(";");
           jump(SpecialZoneActivity.class, new JumpParameter().put("id",content[1]).put("title",content[0]));
       }
    }

    private void onBuyRecordClick(View view){
         jump(MemberBuyRecordActivity.class);
    }

    /**
     * The first card gets the highlighted background and the other two get the plain one. The
     * chosen plan's code is then stored and prices are fetched again for it.
     */
    private void onCardOneClick(int card1Bg,int cardOther,MemberDataResponse.ThisData.VipsBean option,View view){
        card1.setBackgroundResource(card1Bg);
        card2.setBackgroundResource(cardOther);
        card3.setBackgroundResource(cardOther);
        //下一个步骤刷新
        selectedCode = option.getCode();
        refreshVipOrder();
    }

    /**
     * Same as the first card handler with the highlight moved to card two; the drawable arguments
     * are given in the order (plain, highlighted).
     */
    private void onCardTwoClick(int cardOther,int card2Bg,MemberDataResponse.ThisData.VipsBean option,View view){
        card1.setBackgroundResource(cardOther);
        card2.setBackgroundResource(card2Bg);
        card3.setBackgroundResource(cardOther);
        //下一个步骤刷新
        selectedCode = option.getCode();
        refreshVipOrder();
    }

    /**
     * Unlike the first two card handlers, this one receives the whole plan list and reads index 2.
     * That index exists because bindVipCards only attaches listeners when the list has exactly
     * three entries.
     */
    private void onCardThreeClick(int cardOther,int cardBg,List<MemberDataResponse.ThisData.VipsBean> options,View view){
        card1.setBackgroundResource(cardOther);
        card2.setBackgroundResource(cardOther);
        card3.setBackgroundResource(cardBg);
        //下一个步骤刷新
        selectedCode = options.get(2).getCode();
        refreshVipOrder();
    }

    /**
     * Called after createOrder succeeds. The pay mode is stored in a static field of MyApp, so it
     * persists beyond this activity; the order data is then passed to the payment screen under the
     * key memberData.
     */
    @Override
    public void onBuySuccess(MemberBuyResponse.ThisData data) {
        dismissLoadingOnMain();
        //支付就启动
        MyApp.payMode = MyApp.payModeDirect;
        jump(PayMentActivity.class, new JumpParameter().put("memberData", data));
    }

    /**
     * A failed order shows the error and also closes the member center, instead of leaving the
     * user on the form.
     */
    @Override
    public void onBuyFailed(String error) {
        dismissLoadingOnMain();
        showToast(error);
        finish();
    }


    /**
     * Opened both by the hardware back press through onBack and by the title bar back button
     * through requestExit.
     */
    public final void showExitDialog() {
        ExitDialog dialog = new ExitDialog(this);
        dialog.show();
    }

    /**
     * Binds a type "04" section: header image, optional texts, one inflated row per VIP tier and a
     * horizontal user list. Fields that are empty keep whatever text an earlier bind left in
     * place.
     */
    public final void bindUsersSection(MemberActitiyListResponse.ThisData section) {
        if (section != null) {
            ImageLoader.load(this, section.indexImg, activityImage);
            String introduce = section.introduce;
            if (!isNull(introduce)) {
                activityIntro.setText(introduce);
            }
            String remarks = section.remarks;
            if (!isNull(remarks)) {
                activityRemarks.setText(remarks);
            }
            String money = section.money;
            if (!isNull(money)) {
                activityMoney.setText(money);
            }
            List<MemberActitiyListResponse.ThisData.Vips> vips = section.vips;
            // The container is cleared only when a non-empty tier list arrives, so an empty or
            // null list leaves the previous rows on screen.
            if (vips != null && vips.size() > 0) {
                vipContainer.removeAllViews();
                int index = 0;
                for (MemberActitiyListResponse.ThisData.Vips vip : vips) {
                    // Inflated with a null parent, so the row has no LayoutParams until addView
                    // assigns LinearLayout defaults. This is why the margin is adjusted only after
                    // the row has been added.
                    View layoutView = LayoutInflater.from(this).inflate(R.layout.item_member_section_vip, null);
                    ImageView vipIcon = (ImageView) layoutView.findViewById(R.id.vip_icon);
                    String iconUrl = vip.icon;
                    // If no icon URL is given, a local icon is chosen by tier code "3", "4" or
                    // "5". Any other code, or an empty one, leaves the layout's default image.
                    if (isNull(iconUrl)) {
                        String vipCode = vip.code;
                        if (!isNull(vipCode)) {
                            if (vipCode.equals("3")) {
                                vipIcon.setImageResource(R.mipmap.icon_normal);
                            } else if (vipCode.equals("4")) {
                                vipIcon.setImageResource(R.mipmap.icon_senior);
                            } else if (vipCode.equals("5")) {
                                vipIcon.setImageResource(R.mipmap.icon_big);
                            }
                        }
                    } else {
                        ImageLoader.load(this, iconUrl, vipIcon);
                    }
                    TextView vipName = layoutView.findViewById(R.id.vip_name);
                    String vipNameValue = vip.name;
                    if (!isNull(vipNameValue)) {
                        vipName.setText(vipNameValue);
                    }
                    TextView vipInfo = layoutView.findViewById(R.id.vip_info);
                    String vipInfoRemark = vip.remarks;
                    if (!isNull(vipInfoRemark)) {
                        vipInfo.setText(vipInfoRemark);
                    }
                    //设置相应的margin
                    vipContainer.addView(layoutView);
                    // Every row except the first gets a 12 dp top margin. With three tiers, rows
                    // two and three are pushed down and row one stays flush with the container
                    // top.
                    if (index != 0) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
                        param.setMargins(0, dip2px(12), 0, 0);
                        layoutView.setLayoutParams(param);
                    }
                    index++;
                }
            }
            List<MemberActitiyListResponse.ThisData.Users> users = section.users;
            // An empty user list leaves the adapter and its old data untouched.
            if (users != null && users.size() > 0) {
                if (userAdapter == null) {
                    userList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    // The decoration count check stops a second spacing decoration from being
                    // stacked if the list already has one.
                    if (userList.getItemDecorationCount() == 0) {
                        HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(17, this);
                        userList.addItemDecoration(itemDecoration);
                    }
                    userAdapter = new MemberCenterGiftFourAdapter(this, users);
                    userList.setAdapter(userAdapter);
                } else {
                    userAdapter.setNewData(users);
                }

            }
        }
    }

    /**
     * Binds a type "01" section: header image, intro and a horizontal goods list. Tapping an item
     * opens goods details in zero-price purchase mode.
     */
    public final void bindGiftOneSection(MemberActitiyListResponse.ThisData section) {
        if (section != null) {
            ImageLoader.load(this, section.indexImg, gift1Image);
            String introduce = section.introduce;
            if (!isNull(introduce)) {
                gift1Intro.setText(introduce);
            }
            //绑定商品
            List<MemberActitiyListResponse.ThisData.SpusDTO> spus = section.spus;
            // With no goods, neither the list nor the click listener is touched, and the previous
            // items stay visible.
            if (spus != null && spus.size() > 0) {
                if (gift1Adapter == null) {
                    gift1List.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    if (gift1List.getItemDecorationCount() == 0) {
                        HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(11, this);
                        gift1List.addItemDecoration(itemDecoration);
                    }
                    gift1Adapter = new MemberCenterGiftOneAdapter(this, spus);
                    gift1List.setAdapter(gift1Adapter);
                } else {
                    gift1Adapter.setNewData(spus);
                }
                // The listener is attached on every call, so it uses the section passed last,
                // including its activityId.
                gift1Adapter.setOnItemClickListener(new MemberCenterGiftOneAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String goodsId) {
                        //跳转到零元购买的页面
                        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", goodsId)
                                .put("key_current_is_zero_buy", true)
                                .put("key_current_sec_kill_id", section.activityId));
                    }
                });
            }
        }
    }

    /**
     * Binds a type "03" section. Each advertisement becomes its own inflated block with a title
     * row and a goods list, and the title row opens a special zone screen through its tag.
     */
    public final void bindAdvertisementSection(MemberActitiyListResponse.ThisData section) {
        if (section != null) {
            ImageLoader.load(this, section.indexImg, gift3Image);
            String introduce = section.introduce;
            if (!isNull(introduce)) {
                gift3Intro.setText(introduce);
            }
            List<MemberActitiyListResponse.ThisData.Advertisement> advertisements = section.advertisements;
            if (advertisements != null && advertisements.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Cleared only when new advertisements arrive. Each bind then rebuilds every
                // block, giving each block a fresh adapter instead of reusing one.
                advertisementContainer.removeAllViews();
                int index = 0;
                for (MemberActitiyListResponse.ThisData.Advertisement advertisement : advertisements) {
                    View view = inflater.inflate(R.layout.item_member_section_advertisement, null);
                    LinearLayout titleContainer = (LinearLayout) view.findViewById(R.id.advertisement_title_container);
                    TextView titleText = (TextView) view.findViewById(R.id.advertisement_title_text);
                    RecyclerView gifts = (RecyclerView) view.findViewById(R.id.advertisement_gifts);
                    //设置相关的tag,一个页面多个广告位通过tag来区分
                    if (advertisement != null) {
                        String title = advertisement.title;
                        String jump = advertisement.jumpUrl;
                        // The tag needs both parts because onSpecialZoneClick reads index 1 after
                        // splitting. Without a jumpUrl the tag is left unset rather than stored as
                        // a one-part string.
                        if (!isNull(title) && !isNull(jump)) {
                            titleContainer.setTag(title + ";" + jump);
                        }
                        if (!isNull(title)) {
                            titleText.setText(title);
                        }
                        List<MemberActitiyListResponse.ThisData.SpusDTO> spus = advertisement.spus;
                        if (spus != null && spus.size() > 0) {
                            gifts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                            if (gifts.getItemDecorationCount() == 0) {
                                HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(12, this);
                                gifts.addItemDecoration(itemDecoration);
                            }
                            MemberCenterThreeAdapter adapter = new MemberCenterThreeAdapter(this, spus);
                            gifts.setAdapter(adapter);
                        }
                    }
                    //添加点击事件
                    titleContainer.setOnClickListener(view1 -> MemberCenterActivity.this.onSpecialZoneClick(view1));
                    //设置相应的margin
                    advertisementContainer.addView(view);
                    // Same margin rule as the VIP rows, using 10 dp between blocks: the first
                    // block has no top margin and each later one does.
                    if (index != 0) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
                        param.setMargins(0, dip2px(10), 0, 0);
                        view.setLayoutParams(param);
                    }
                    index++;
                }
            }
        }
    }


    /**
     * Binds a type "02" section: header image, intro, optional banner and a horizontal goods list.
     * Every item tap follows the section's jump and jumpUrl rather than the tapped item's own
     * data.
     */
    public final void bindGiftTwoSection(MemberActitiyListResponse.ThisData section) {
        if (section != null) {
            ImageLoader.load(this, section.indexImg, gift2Image);
            String introduce = section.introduce;
            if (!isNull(introduce)) {
                gift2Intro.setText(introduce);
            }
            String picUrl = section.img;
            // The banner is only ever made visible here, never hidden. A later section without an
            // image keeps the earlier banner's visibility.
            if (!isNull(picUrl)) {
                gift2Banner.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, picUrl, gift2Banner);
            }
            //绑定商品
            List<MemberActitiyListResponse.ThisData.SpusDTO> spus = section.spus;
            if (spus != null && spus.size() > 0) {
                if (gift2Adapter == null) {
                    gift2List.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    if (gift2List.getItemDecorationCount() == 0) {
                        HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(10, this);
                        gift2List.addItemDecoration(itemDecoration);
                    }
                    gift2Adapter = new MemberCenterGiftTwoAdapter(this, spus);
                    gift2List.setAdapter(gift2Adapter);
                } else {
                    gift2Adapter.setNewData(spus);
                }
                // As with gift one, the listener captures the section from the latest bind, and
                // its jump and jumpUrl are used for every later click.
                gift2Adapter.setOnItemClickListener(new MemberCenterGiftTwoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                        jumpByType(section.jump, section.jumpUrl);
                    }
                });
            }
        }
    }

    /**
     * Only closes the loading dialog; the error message is ignored here, unlike in
     * onRequestFailed.
     */
    @Override
    public void onRequestDone(String errorMsg) {
        dismissLoadingOnMain();
    }

    /**
     * Shows or hides the extra rights. The label text itself holds the state: "收起" means the list
     * is expanded. "click" toggles between the 263 dp and 214 dp frame heights, "recycl" always
     * collapses, and any other mode does nothing.
     */
    public final void updateRightsExpand(String mode) {
        String current = expandText.getText().toString();
        if (mode.equals("click")) {
            // Reading the current label decides the direction. If it reads "收起" the grid
            // collapses; any other text, including the layout's starting text, counts as
            // collapsed, so a tap expands it.
            if (current.equals("收起")) {
                if (rightsAdapter != null) {
                    rightsAdapter.setExpanded(false);
                }
                expandText.setText("更多专享权益");
                //显示为更多配置状态
                expandArrow.setRotation(360f);
                //更新框架
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightsFrame.getLayoutParams();
                params.height = dip2px(214);
                rightsFrame.setLayoutParams(params);
            } else {
                if (rightsAdapter != null) {
                    rightsAdapter.setExpanded(true);
                }
                expandText.setText("收起");
                //显示为收起状态
                expandArrow.setRotation(180f);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightsFrame.getLayoutParams();
                params.height = dip2px(263);
                rightsFrame.setLayoutParams(params);
            }
        } else if (mode.equals("recycl")) {
            if (rightsAdapter != null) {
                rightsAdapter.setExpanded(false);
            }
            expandText.setText("更多专享权益");
            //显示为更多配置状态
            expandArrow.setRotation(360f);
            //更新框架
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightsFrame.getLayoutParams();
            params.height = dip2px(214);
            rightsFrame.setLayoutParams(params);
        }
    }

    /**
     * Shows a loading dialog and asks the presenter for the price and discount of the current
     * plan. Within this screen, the dialog is closed by the callbacks that call
     * dismissLoadingOnMain. selectedCode must be set first, or null is sent.
     */
    public final void refreshVipOrder() {
        //刷新构建订单数据
        showLoadingDialog();
        presenter.loadPrice(selectedCode);
        presenter.loadDiscount(selectedCode);
    }

    /**
     * Fills the three plan cards and attaches their tap listeners. Any list that does not hold
     * exactly three plans is ignored entirely, leaving the cards, their listeners and selectedCode
     * as they were.
     */
    public final void bindVipCards(List<MemberDataResponse.ThisData.VipsBean> options) {
        if (options != null && options.size() == 3) {
            MemberDataResponse.ThisData.VipsBean card1Data = options.get(0);
            if (card1Data != null) {
                //默认设置为第一
                selectedCode = card1Data.getCode();
                //title
                String titleText = card1Data.getName();
                if (!isNull(titleText)) {
                    name1.setText(titleText);
                }
                //price
                String priceText = card1Data.getDiscountPrice();
                if (!isNull(priceText)) {
                    discountPrice1.setText(PriceFormatter.format(priceText));
                }
                //originPrice
                String priceOrg = card1Data.getPrice();
                if (!isNull(priceOrg)) {
                    // setFlags replaces every paint flag with strike-through alone, which is why
                    // anti-aliasing is switched back on straight after.
                    price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    price1.getPaint().setAntiAlias(true);
                    price1.setText("¥" + priceOrg);
                }
                //备注
                String remark = card1Data.getRemarks();
                if (!isNull(remark)) {
                    // Remarks are only ever made visible. A later load with an empty remark keeps
                    // the old text showing.
                    remark1.setVisibility(View.VISIBLE);
                    remark1.setText(remark);
                }
                //这边需要做下已选的模版
                card1.setOnClickListener(
                        view -> MemberCenterActivity.this.onCardOneClick(R.drawable.chosen_active_4cjj_card_bg, R.drawable.unchosen_4cjj_card_bg, card1Data, view)
                );
            }
            MemberDataResponse.ThisData.VipsBean card2Data = options.get(1);
            // A null entry skips the whole card, so it keeps its old texts and gets no new
            // listener.
            if (card2Data != null) {
                //title
                String titleText = card2Data.getName();
                if (!isNull(titleText)) {
                    name2.setText(titleText);
                }
                //price
                String priceText = card2Data.getDiscountPrice();
                if (!isNull(priceText)) {
                    discountPrice2.setText(PriceFormatter.format(priceText));
                }
                //originPrice
                String priceOrg = card2Data.getPrice();
                if (!isNull(priceOrg)) {
                    price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    price2.getPaint().setAntiAlias(true);
                    price2.setText("¥" + priceOrg);
                }
                //备注
                String remarkText = card2Data.getRemarks();
                if (!isNull(remarkText)) {
                    remark2.setVisibility(View.VISIBLE);
                    remark2.setText(remarkText);
                }
                //这边需要做下已选的模版
                card2.setOnClickListener(
                        view -> MemberCenterActivity.this.onCardTwoClick(R.drawable.unchosen_4cjj_card_bg, R.drawable.chosen_active_4cjj_card_bg, card2Data, view)
                );
            }
            MemberDataResponse.ThisData.VipsBean card3Data = options.get(2);
            if (card3Data != null) {
                //title
                String titleText = card3Data.getName();
                if (!isNull(titleText)) {
                    name3.setText(titleText);
                }
                //price
                String priceText = card3Data.getDiscountPrice();
                if (!isNull(priceText)) {
                    discountPrice3.setText(PriceFormatter.format(priceText));
                }
                //originPrice
                String priceOrg = card3Data.getPrice();
                if (!isNull(priceOrg)) {
                    price3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    price3.getPaint().setAntiAlias(true);
                    price3.setText("¥" + priceOrg);
                }
                //备注
                String remarkText = card3Data.getRemarks();
                if (!isNull(remarkText)) {
                    remark3.setVisibility(View.VISIBLE);
                    remark3.setText(remarkText);
                }
                //这边需要做下已选的模版
                card3.setOnClickListener(
                        view -> MemberCenterActivity.this.onCardThreeClick(R.drawable.unchosen_4cjj_card_bg, R.drawable.chosen_active_4cjj_card_bg, options, view)
                );
            }
        }
    }

    /**
     * Shows the error and closes the loading dialog; already-bound views are left as they are.
     */
    @Override
    public void onRequestFailed(String errorMessage) {
        showToast(errorMessage);
        dismissLoadingOnMain();
    }

    /**
     * Hides all four section views first, then shows and binds only the types present in the
     * response. If several sections share a type, the later one overwrites the earlier one's
     * content.
     */
    @Override
    public void onActivityLoaded(MemberActitiyListResponse.Data data) {
        if (data != null) {
            // The title field holds an image address here and is loaded as a picture, not set as
            // text.
            ImageLoader.load(this, data.title, sectionTitleImage);
            List<MemberActitiyListResponse.ThisData> sections = data.data;
            //隐藏所有的section了
            section01.setVisibility(View.GONE);
            section02.setVisibility(View.GONE);
            section03.setVisibility(View.GONE);
            section04.setVisibility(View.GONE);
            // The outer activitySection is only ever made visible here. An empty response hides
            // the four inner sections but leaves the container as it was.
            if (sections != null && sections.size() > 0) {
                activitySection.setVisibility(View.VISIBLE);
                for (MemberActitiyListResponse.ThisData section : sections) {
                    // Each section's type must be non-null, since a switch on a null String throws
                    // NullPointerException. Types other than "01" to "04" are skipped.
                    String type = section.type;
                    switch (type) {
                        case "01":
                            section01.setVisibility(View.VISIBLE);
                            bindGiftOneSection(section);
                            break;
                        case "02":
                            section02.setVisibility(View.VISIBLE);
                            bindGiftTwoSection(section);
                            break;
                        case "03":
                            section03.setVisibility(View.VISIBLE);
                            bindAdvertisementSection(section);
                            break;
                        case "04":
                            section04.setVisibility(View.VISIBLE);
                            bindUsersSection(section);
                            break;
                    }
                }
            }
        }
        //关闭对话框
        dismissLoadingOnMain();
    }

    /**
     * Builds the rights grid the first time and then swaps in new data. Afterwards it always
     * collapses the grid with "recycl", so a reload never leaves it expanded at the wrong frame
     * height.
     */
    @Override
    public void onRightsLoaded(List<MembersRightResponse.Data> rights) {
        // Null or empty rights leave the grid, its adapter and the expand state untouched.
        if (rights != null && rights.size() > 0) {
            if (rightsAdapter == null) {
                rightsList.setNestedScrollingEnabled(false);
                rightsList.setLayoutManager(new GridLayoutManager(this, 5));
                if (rightsList.getItemDecorationCount() == 0) {
                    // Five columns, matching the GridLayoutManager span count above; the spacing
                    // values are turned into pixels with dip2px before being passed in.
                    GridClounmSpaceItem itemDecoration = new GridClounmSpaceItem(5, dip2px(14), dip2px(1));
                    rightsList.addItemDecoration(itemDecoration);
                }
                rightsAdapter = new MemberCenterRightsAdapter(this, rights);
                rightsList.setAdapter(rightsAdapter);
            } else {
                rightsAdapter.setNewData(rights);
            }
            //权益加载完毕之后，需要做个初始化操作
            updateRightsExpand("recycl");
        }
    }

    /**
     * Clears any leftover pendingCode so that a later onRestart does not reuse it, then loads
     * member data with no requested code.
     */
    @Override
    public void initDatas(JumpParameter data) {
        showLoadingDialog();
        MemberCenterActivity.pendingCode = null;
        presenter.loadData(null);
    }

    /**
     * Sets up the title bar, its back and purchase-record actions, and the status bar. It creates
     * the presenter at the end, which every data request below depends on.
     */
    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The status bar height is passed with the white colour so the title background can reach
        // under the status bar.
        titleBar.setTitleBgColor(statusBarHeight, Color.parseColor("#FFFFFF"));
        titleBar.setTitleLayoutBg(Color.parseColor("#FFFFFF"));
        titleBar.setBackClickListener(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberCenterActivity.requestExit(MemberCenterActivity.this);
            }
        });
        titleBar.setTitleText("开通会员");
        titleBar.setTitleRightText("购买记录");
        titleBar.setTitleRightTextSize(13);
        titleBar.setTitleRightClickListener(
                view -> MemberCenterActivity.this.onBuyRecordClick(view)
        );
        ImmersiveHelper.getInstance().apply(this, statusBarContainer, false);
        setNavigationBarColor(Color.WHITE);
        LogUtil.debug("MemberCenterActivity", "statusBarHeight->" + statusBarHeight);
        presenter = new MemberCenterPresenter(this);
    }

    @Override
    public void setEvents() {

    }

    /**
     * Updates the submit label and the treaty link, binds or hides the plan cards, picks the plan
     * code, shows any popup and then fetches prices. The fetch runs only when data is non-null, so
     * a null response never triggers refreshVipOrder.
     */
    @Override
    public void onMemberDataLoaded(MemberDataResponse.ThisData data) {
        if (data != null) {
            // A non-empty VIP name means the user already has a membership, so the button offers
            // renewal instead of first purchase.
            if (!isNull(data.getVipName())) {
                //已是会员，显示续费
                submitButton.setText("立即续费");
            } else {
                submitButton.setText("立即开通");
            }
            //这边是处理会员的协议内容
            String link = data.getTreaty();
            if (!isNull(link)) {
                // Stored as the view's tag instead of in a field; the treaty_link click reads it
                // back. An empty treaty leaves any earlier tag in place.
                treatyLink.setTag(link);
            }
            // Saved before bindVipCards runs, because that call resets selectedCode to the first
            // card. For example, if the user had chosen plan "B" and the reload offers "A", "B",
            // "C", the check below puts "B" back.
            String previousCode = selectedCode;
            boolean isOpen = data.isVipShow();
            if (isOpen) {
                //显示会员的选择卡片
                List<MemberDataResponse.ThisData.VipsBean> vips = data.getVips();
                bindVipCards(vips);
            } else {
                //隐藏其它多余的分支
                vipPriceContainer.setVisibility(View.GONE);
                vipTip.setText("续费会员代表接受");
                //默认锁定第一个
                selectedCode = data.getVips().get(0).getCode();
            }
            // This runs after both branches. The code defaults to the first entry of getVips(),
            // but when the cards are shown, a card chosen before a reload is kept if it is still
            // offered. getVips() must hold at least one entry here, or get(0) throws.
            selectedCode = data.getVips().get(0).getCode();
            if (isOpen && previousCode != null) {
                for (MemberDataResponse.ThisData.VipsBean vip : data.getVips()) {
                    if (vip != null && previousCode.equals(vip.getCode())) {
                        selectedCode = previousCode;
                    }
                }
            }
            //弹框逻辑绑定
            MemberDataResponse.ThisData.Popup popup = data.getPopup();
            if (popup != null) {
                // The popup's image, jump and jumpUrl are copied into a home page list item so the
                // same DiscountDialog can show them.
                HomePageResponse.DataBean.ListBean group = new HomePageResponse.DataBean.ListBean();
                group.setImg(popup.getImg());
                group.setJump(popup.getJump());
                group.setJumpUrl(popup.getJumpUrl());
                //展示弹框
                DiscountDialog dialog = new DiscountDialog(this, group);
                dialog.show();
            }
            // Runs last so prices are requested for the code settled above, after any kept earlier
            // choice has been applied.
            refreshVipOrder();
        }
    }

    /**
     * Only closes the loading dialog; nothing else on the screen changes.
     */
    @Override
    public void onPayError(String errorMessage) {
        dismissLoadingOnMain();
    }

    /**
     * Back presses open the exit dialog instead of leaving directly; the same dialog opens from
     * the title bar arrow.
     */
    @Override
    public boolean onBack() {
        showExitDialog();
        return true;
    }

    @OnClicks({R.id.submit_button, R.id.treaty_link, R.id.rights_more, R.id.agree_container})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                //进行提交订单动作
                //判斷是否勾选
                if (agreeCheckBox.isChecked()) {
                    //显示加载对话框
                    showLoadingDialog();
                    //启动构建订单
                    presenter.createOrder(selectedCode);
                } else {
                    showToast("请先阅读‘米牛会员服务协议’");
                }
                break;
            case R.id.treaty_link:
                // The tag set in onMemberDataLoaded may be missing, so a null check comes before
                // toString. An empty link opens nothing.
                Object tag = treatyLink.getTag();
                String link = tag == null ? null : tag.toString();
                if (!isNull(link)) {
                    jump(WebActivity.class, new JumpParameter().put("title", "米牛会员服务协议").put("content", link));
                }
                break;
            case R.id.agree_container:
                // Tapping anywhere in the agreement row flips the checkbox, so the user does not
                // have to hit the box itself.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
                break;
            case R.id.rights_more:
                updateRightsExpand("click");
                break;
        }
    }

    /**
     * Reloads only when needRefresh is set. pendingCode is read before both statics are cleared,
     * so each request is used by one restart and later restarts do nothing.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (needRefresh) {
            showLoadingDialog();
            presenter.loadData(pendingCode);
            MemberCenterActivity.pendingCode = null;
            MemberCenterActivity.needRefresh = false;
        }
    }
}
