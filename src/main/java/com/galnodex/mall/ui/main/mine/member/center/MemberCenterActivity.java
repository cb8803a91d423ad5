/*
 * Renders the membership centre screen and drives its purchase flow through a MemberPresenter
 * built with this activity as its MemberView. initDatas requests the member data. bindMemberData
 * fills the plan cards and picks selectedCode, and requestPayInfo then asks for activities and
 * rights for that code, which bindActivityList and bindRights draw as four gift sections and a
 * five-column rights grid. Tapping a plan card changes selectedCode and repeats requestPayInfo, so
 * selectedCode is the state shared by the cards, the section requests and the pay button. The
 * static needRefresh and pendingOrderId let onRestart reload the member data.
 */
package com.galnodex.mall.ui.main.mine.member.center;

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

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.http.response.MemberActitiyListResponse;
import com.galnodex.mall.http.response.MemberBuyResponse;
import com.galnodex.mall.http.response.MemberDataResponse;
import com.galnodex.mall.http.response.MembersRightResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.mine.member.MemberBuyRecordActivity;
import com.galnodex.mall.ui.main.mine.member.adapter.MemberCenterGiftFourAdapter;
import com.galnodex.mall.ui.main.mine.member.adapter.MemberCenterGiftOneAdapter;
import com.galnodex.mall.ui.main.mine.member.adapter.MemberCenterGiftTwoAdapter;
import com.galnodex.mall.ui.main.mine.member.adapter.MemberCenterRightsAdapter;
import com.galnodex.mall.ui.main.mine.member.adapter.MemberCenterThreeAdapter;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.ui.other.SpecialZoneActivity;
import com.galnodex.mall.ui.setting.WebActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.galnodex.mall.view.HorizontalItemDecoration;

import app.util2.StatusBarUtil;
import app.util2.StringUtils;

import app.image.ImageLoader;

import app.util2.StatusBarHelper;

import app.dialog.DiscountActivityDialog;
import app.dialog.ExitDialog;

import java.util.List;

import member.MemberPresenter;
import member.MemberView;

import app.util2.Logger;

@Layout(R.layout.activity_member_center)
@DarkStatusBarTheme(true)
public class MemberCenterActivity extends BaseConfigActivity implements MemberView {

    /**
     * 为 true 时，页面重新显示时会重新加载会员数据
     */
    public static boolean needRefresh = false;
    /**
     * Order id handed to the next member-data reload in onRestart. initDatas clears it before the
     * first request and onRestart clears it right after using it, so it applies to at most one
     * reload.
     */
    public static String pendingOrderId = null;

    /*------------------------- 顶部标题栏相关控件 -------------------------*/
    @BindView(R.id.member_center_title_bar)
    public CustomTitle titleBar;

    /*------------------------- 整体布局区域控件 -------------------------*/
    @BindView(R.id.member_center_immersive_layout)
    public LinearLayout immersiveLayout;

    /**
     * Wraps the four gift sections. bindActivityList makes it visible when the activity list has
     * entries but never hides it again.
     */
    @BindView(R.id.member_center_activity_container)
    public LinearLayout activityContainer;
    @BindView(R.id.member_center_header_image)
    public ImageView headerImage;

    /*------------------------- 礼遇1 -------------------------*/
    @BindView(R.id.member_center_type_one_layout)
    public RelativeLayout typeOneLayout;
    @BindView(R.id.member_center_type_one_image)
    public ImageView typeOneImage;
    @BindView(R.id.member_center_type_one_intro)
    public TextView typeOneIntro;
    @BindView(R.id.member_center_type_one_recycler)
    public RecyclerView typeOneRecycler;

    /*------------------------- 礼遇2 -------------------------*/
    @BindView(R.id.member_center_type_two_layout)
    public RelativeLayout typeTwoLayout;
    @BindView(R.id.member_center_type_two_image)
    public ImageView typeTwoImage;
    @BindView(R.id.member_center_type_two_intro)
    public TextView typeTwoIntro;
    /**
     * Despite its name this is an ImageView: section two loads its img URL here, and the view is
     * made visible only when that URL is present.
     */
    @BindView(R.id.member_center_type_two_recycler_parent)
    public ImageView typeTwoRecycler;
    @BindView(R.id.member_center_type_two_recycler_view)
    public RecyclerView typeTwoRecyclerView;

    /*------------------------- 礼遇3 -------------------------*/
    @BindView(R.id.member_center_type_three_layout)
    public LinearLayout typeThreeLayout;
    @BindView(R.id.member_center_type_three_image)
    public ImageView typeThreeImage;
    @BindView(R.id.member_center_type_three_intro)
    public TextView typeThreeIntro;
    @BindView(R.id.member_center_type_three_container)
    public LinearLayout typeThreeContainer;

    /*------------------------- 礼遇4 -------------------------*/
    @BindView(R.id.member_center_type_four_layout)
    public LinearLayout typeFourLayout;
    @BindView(R.id.member_center_type_four_image)
    public ImageView typeFourImage;
    @BindView(R.id.member_center_type_four_intro)
    public TextView typeFourIntro;
    @BindView(R.id.member_center_type_four_money_remarks)
    public TextView typeFourRemarks;
    @BindView(R.id.member_center_type_four_money)
    public TextView typeFourMoney;
    @BindView(R.id.member_center_type_four_vip_container)
    public LinearLayout typeFourVipContainer;
    @BindView(R.id.member_center_type_four_recycler)
    public RecyclerView typeFourRecycler;

    /*------------------------- VIP列表 -------------------------*/
    @BindView(R.id.member_center_vip_layout)
    public LinearLayout vipLayout;

    /*------------------------- VIP-1 -------------------------*/
    @BindView(R.id.member_center_vip_one_layout)
    public RelativeLayout vipOneLayout;
    @BindView(R.id.member_center_vip_one_name)
    public TextView vipOneName;
    @BindView(R.id.member_center_vip_one_discount_price)
    public TextView vipOneDiscountPrice;
    @BindView(R.id.member_center_vip_one_price)
    public TextView vipOneOriginalPrice;
    @BindView(R.id.member_center_vip_one_remarks)
    public TextView vipOneRemarks;

    /*------------------------- VIP-2 -------------------------*/
    @BindView(R.id.member_center_vip_two_layout)
    public RelativeLayout vipTwoLayout;
    @BindView(R.id.member_center_vip_two_name)
    public TextView vipTwoName;
    @BindView(R.id.member_center_vip_two_discount_price)
    public TextView vipTwoDiscountPrice;
    @BindView(R.id.member_center_vip_two_price)
    public TextView vipTwoOriginalPrice;
    @BindView(R.id.member_center_vip_two_remarks)
    public TextView vipTwoRemarks;

    /*------------------------- VIP-3 -------------------------*/
    @BindView(R.id.member_center_vip_three_layout)
    public RelativeLayout vipThreeLayout;
    @BindView(R.id.member_center_vip_three_name)
    public TextView vipThreeName;
    @BindView(R.id.member_center_vip_three_discount_price)
    public TextView vipThreeDiscountPrice;
    @BindView(R.id.member_center_vip_three_price)
    public TextView vipThreeOriginalPrice;
    @BindView(R.id.member_center_vip_three_remarks)
    public TextView vipThreeRemarks;

    /*------------------------- 权益 -------------------------*/
    @BindView(R.id.member_center_vip_rights_recycler)
    public RecyclerView rightsRecycler;
    /**
     * Created on the first non-empty bindRights call and reused afterwards.
     * updateRightsExpandState checks it for null because the expand control can be tapped before
     * any rights arrive.
     */
    public MemberCenterRightsAdapter rightsAdapter = null;
    @BindView(R.id.member_center_vip_rights_expand_text)
    public TextView rightsExpandText;
    @BindView(R.id.member_center_vip_rights_expand_icon)
    public ImageView rightsExpandArrow;
    /**
     * An ImageView whose height updateRightsExpandState switches between 214dp collapsed and 263dp
     * expanded. Its layout params are cast to FrameLayout.LayoutParams, so it has to stay inside a
     * FrameLayout.
     */
    @BindView(R.id.member_center_vip_rights_container)
    public ImageView rightsContainer;

    /*------------------------- 会员服务协议 -------------------------*/
    @BindView(R.id.member_center_vip_tip_text)
    public TextView vipTipText;
    /**
     * Its tag carries the treaty content stored by bindMemberData, which the click handler passes
     * on to WebActivity.
     */
    @BindView(R.id.member_center_treaty_text)
    public TextView treatyText;
    @BindView(R.id.member_center_agree_checkbox)
    public CheckBox agreeCheckBox;
    @BindView(R.id.member_center_pay_button)
    public TextView payButton;

    /*------------------------- 页面所需要的资源信息 & 数据信息 -------------------------*/
    public MemberPresenter presenter;

    /**
     * Code of the current plan, written by bindMemberData, bindVipList and the card click
     * handlers, and read by requestPayInfo and the pay button.
     */
    public String selectedCode; //支付所需要的

    /*------------------------- 其他直接使用的数据等 -------------------------*/
    /**
     * 礼遇1的适配器
     */
    public MemberCenterGiftOneAdapter giftOneAdapter = null;

    /**
     * 礼遇2的适配器
     */
    public MemberCenterGiftTwoAdapter giftTwoAdapter = null;

    /**
     * 礼遇4的适配器
     */
    public MemberCenterGiftFourAdapter giftFourAdapter = null;

    /**
     * Sizes the custom title bar to the status bar height and paints the bar white, wires the back
     * arrow and the purchase-record link, then creates the presenter. initDatas uses the presenter
     * straight away, so it has to exist by then.
     */
    @Override
    public void initViews() {
        int height = StatusBarUtil.getStatusBarHeight(this);
        String statusBarColor = "#FFFFFF";
        titleBar.setTitleBarHeight(height, Color.parseColor(statusBarColor));
        titleBar.setTitleLayoutBg(Color.parseColor(statusBarColor));
        // The back arrow goes to the same exit dialog as the system back key handled in onBack.
        titleBar.setBackClickListener(false, this::onBackClick);
        titleBar.setTitleText("会员中心");
        titleBar.setTitleRightText("购买记录");
        titleBar.setTitleRightClickListener(this::onRecordClick);
        // The immersive layout is handed to the status bar helper so the page content sits
        // correctly under the status bar height read above.
        StatusBarHelper.getInstance().setStatusBarView(this, immersiveLayout, false);
        //设置下方 三方导航栏的颜色
        setNavigationBarColor(Color.WHITE);
        Logger.debug("MemberCenterActivity", "statusBarHeight->"+height);
        presenter = new MemberPresenter(this);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // Loading stays visible until a callback calls hideLoadingDelayed. The first load always
        // passes a null order id because the field is cleared just before.
        showLoading();
        pendingOrderId = null;
        presenter.requestMemberData(pendingOrderId);
    }

    /**
     * Returning true consumes the back press, so the activity does not close here; showExitDialog
     * is called instead.
     */
    @Override
    public boolean onBack() {
        showExitDialog();
        return true;
    }

    private void onBackClick(View view) {
        showExitDialog();
    }

    private void onRecordClick(View view) {
        jump(MemberBuyRecordActivity.class);
    }

    /**
     * One handler serves the four bound ids, dispatched on the view id. The pay button starts a
     * purchase only with the agreement box ticked, sending the current selectedCode. The treaty
     * link opens only when bindMemberData stored treaty text. The rights strip toggles expansion,
     * and the agreement label flips the checkbox so the text can be tapped as well as the box.
     */
    @OnClicks({R.id.member_center_pay_button, R.id.member_center_treaty_text,
            R.id.member_center_vip_rights_expand_layout, R.id.member_center_agreement_text})
    public void onClicks(View view) {
        int viewId = view.getId();
        if (viewId == R.id.member_center_pay_button) {
            //立即开通
            if (agreeCheckBox.isChecked()) {
                showLoading();
                presenter.buyMember(selectedCode);
            } else {
                showBottomToast("请先阅读‘乐购会员服务协议’");
            }
        } else if (viewId == R.id.member_center_treaty_text) {
            //会员服务协议
            Object tag = treatyText.getTag();
            // The tag is null until bindMemberData receives a non-empty treaty; in that case the
            // tap does nothing.
            String content = tag == null ? null : tag.toString();
            if (!BaseActivity.isNull(content)) {
                jump(WebActivity.class, new JumpParameter()
                        .put("title", "乐购会员服务协议")
                        .put("content", content));
            }
        } else if (viewId == R.id.member_center_vip_rights_expand_layout) {
            //更多权益
            updateRightsExpandState("click");
        } else if (viewId == R.id.member_center_agreement_text) {
            //勾选会员服务协议
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }
    }

    /**
     * When data is non-null, all four gift sections are hidden first and only those whose type
     * appears in the list are shown again, so a section missing from a new response disappears
     * after a plan switch. Loading is hidden even when data is null.
     */
    @Override
    public void bindActivityList(MemberActitiyListResponse.Data data) {
        if (data != null) {
            // data.title is used as the header image URL.
            ImageLoader.load(this, data.title, headerImage);
            List<MemberActitiyListResponse.ThisData> list = data.data;
            typeOneLayout.setVisibility(View.GONE);
            typeTwoLayout.setVisibility(View.GONE);
            typeThreeLayout.setVisibility(View.GONE);
            typeFourLayout.setVisibility(View.GONE);
            if (list != null && list.size() > 0) {
                activityContainer.setVisibility(View.VISIBLE);
                for (MemberActitiyListResponse.ThisData item : list) {
                    String type = item.type;
                    // Types 01 to 04 map to sections one to four and any other type is ignored. A
                    // repeated type rebinds the same section, so its last entry is the one shown.
                    switch (type) {
                        case "01":
                            //礼遇1
                            typeOneLayout.setVisibility(View.VISIBLE);
                            bindTypeOneSection(item);
                            break;

                        case "02":
                            //礼遇2
                            typeTwoLayout.setVisibility(View.VISIBLE);
                            bindTypeTwoSection(item);
                            break;

                        case "03":
                            //礼遇3
                            typeThreeLayout.setVisibility(View.VISIBLE);
                            bindTypeThreeSection(item);
                            break;

                        case "04":
                            //礼遇4
                            typeFourLayout.setVisibility(View.VISIBLE);
                            bindTypeFourSection(item);
                            break;
                    }
                }
            }
        }
        hideLoadingDelayed();
    }

    /**
     * Gift section 1. The horizontal list's adapter is created once, and later calls swap its data
     * and click target. A null or empty spus list leaves the previous items. Tapping an item opens goods
     * details as a zero-buy, with the section's activityId passed as the sec-kill id.
     */
    public final void bindTypeOneSection(MemberActitiyListResponse.ThisData item) {
        // A null item leaves section one exactly as it was. An empty introduce keeps the earlier
        // intro text.
        if (item != null) {
            ImageLoader.load(this, item.indexImg, typeOneImage);
            String introduce = item.introduce;
            if (!BaseActivity.isNull(introduce)) {
                typeOneIntro.setText(introduce);
            }
            List<MemberActitiyListResponse.ThisData.SpusDTO> spus = item.spus;
            if (spus != null && spus.size() > 0) {
                // The first bind sets up the horizontal layout and adapter. Later binds only swap
                // data, which keeps the recycler's scroll state and decoration.
                if (giftOneAdapter == null) {
                    typeOneRecycler.setLayoutManager(new LinearLayoutManager(this,
                            RecyclerView.HORIZONTAL, false));
                    // A decoration is added only when none exists, so the spacing is never applied
                    // twice to the same recycler.
                    if (typeOneRecycler.getItemDecorationCount() == 0) {
                        typeOneRecycler.addItemDecoration(new HorizontalItemDecoration(
                                11, MemberCenterActivity.this));
                    }
                    giftOneAdapter = new MemberCenterGiftOneAdapter(this, spus);
                    typeOneRecycler.setAdapter(giftOneAdapter);
                } else {
                    giftOneAdapter.setNewData(spus);
                }
                // The listener is registered again on each bind, even when the adapter is reused,
                // so clicks use the current item's activityId rather than the one from the first
                // bind.
                giftOneAdapter.setOnItemClickListener(new MemberCenterGiftOneAdapter.SpuClickListener() {
                    @Override
                    public void onSpuSelected(String code) {
                        jump(GoodsDetailsActivity.class, new JumpParameter()
                                .put("key_current_good_id", code)
                                .put("key_current_is_zero_buy", true)
                                .put("key_current_sec_kill_id", item.activityId)
                        );
                    }
                });
            }
        }
    }

    /**
     * Gift section two uses the same create-once adapter pattern as section one, plus an optional
     * image. Tapping any item ignores which item it was and hands the section's jump and jumpUrl
     * to jumpByType.
     */
    public final void bindTypeTwoSection(MemberActitiyListResponse.ThisData item) {
        if (item != null) {
            ImageLoader.load(this, item.indexImg, typeTwoImage);
            String introduce = item.introduce;
            if (!BaseActivity.isNull(introduce)) {
                typeTwoIntro.setText(introduce);
            }
            String img = item.img;
            // When img is empty the image view keeps whatever visibility it already had, including
            // visibility set by an earlier bind.
            if (!BaseActivity.isNull(img)) {
                typeTwoRecycler.setVisibility(View.VISIBLE);
                ImageLoader.load(this, img, typeTwoRecycler);
            }
            List<MemberActitiyListResponse.ThisData.SpusDTO> spus = item.spus;
            if (spus != null && spus.size() > 0) {
                if (giftTwoAdapter == null) {
                    typeTwoRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                            RecyclerView.HORIZONTAL, false));
                    if (typeTwoRecyclerView.getItemDecorationCount() == 0) {
                        typeTwoRecyclerView.addItemDecoration(new HorizontalItemDecoration(
                                10, MemberCenterActivity.this));
                    }
                    giftTwoAdapter = new MemberCenterGiftTwoAdapter(this, spus);
                    typeTwoRecyclerView.setAdapter(giftTwoAdapter);
                } else {
                    giftTwoAdapter.setNewData(spus);
                }
                // The listener is replaced on every bind so it captures the latest item's jump
                // fields.
                giftTwoAdapter.setOnItemClickListener(new MemberCenterGiftTwoAdapter.ItemClickListener() {
                    @Override
                    public void onItemSelected() {
                        jumpByType(item.jump, item.jumpUrl);
                    }
                });
            }
        }
    }

    /**
     * Gift section three rebuilds its rows on each call. removeAllViews clears the previous rows,
     * then one inflated row is added per advertisement, each with its own horizontal list and a
     * new MemberCenterThreeAdapter. A null or empty advertisements list leaves the old rows in
     * place.
     */
    public final void bindTypeThreeSection(MemberActitiyListResponse.ThisData item) {
        if (item != null) {
            ImageLoader.load(this, item.indexImg, typeThreeImage);
            String introduce = item.introduce;
            if (!BaseActivity.isNull(introduce)) {
                typeThreeIntro.setText(introduce);
            }

            List<MemberActitiyListResponse.ThisData.Advertisement> advertisements = item.advertisements;
            if (advertisements != null && advertisements.size() > 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                typeThreeContainer.removeAllViews();
                int extraTopMargin = dip2px(10);
                int index = 0;
                for (MemberActitiyListResponse.ThisData.Advertisement child : advertisements) {
                    // Inflating with a null root gives the row no layout params.
                    // LinearLayout.addView creates default LinearLayout params, so the margin is
                    // read only after the row has been added.
                    View childView = inflater.inflate(R.layout.adapter_member_center_type_three_item,null);
                    LinearLayout advLayout = childView.findViewById(R.id.adapter_member_center_three_adv_layout);
                    TextView advTitle = childView.findViewById(R.id.adapter_member_center_three_adv_title);
                    RecyclerView advRecyclerView = childView.findViewById(R.id.adapter_member_center_three_adv_recycler);
                    if (child != null) {
                        String title = child.title;
                        String jumpUrl = child.jumpUrl;
                        // The tag packs title and jumpUrl as 'title;jumpUrl' for
                        // onAdvertisementClick. It is set only when both are non-empty, so a row
                        // missing either does nothing when tapped.
                        if (!BaseActivity.isNull(title) && !BaseActivity.isNull(jumpUrl)) {
                            advLayout.setTag(title + ";" + jumpUrl);
                        }
                        if (!BaseActivity.isNull(title)) {
                            advTitle.setText(title);
                        }
                        List<MemberActitiyListResponse.ThisData.SpusDTO> spus = child.spus;
                        // A row without spus keeps an empty list with no adapter, but its title
                        // and click area still work.
                        if (spus != null && spus.size() > 0) {
                            advRecyclerView.setLayoutManager(new LinearLayoutManager(MemberCenterActivity.this,
                                    RecyclerView.HORIZONTAL, false));
                            if (advRecyclerView.getItemDecorationCount() == 0) {
                                advRecyclerView.addItemDecoration(new HorizontalItemDecoration(
                                        12, MemberCenterActivity.this));
                            }
                            MemberCenterThreeAdapter adapter = new MemberCenterThreeAdapter(MemberCenterActivity.this, spus);
                            advRecyclerView.setAdapter(adapter);
                        }
                    }
                    // The listener is attached even to rows whose advertisement is null; their tag
                    // stays null, so the click is ignored.
                    advLayout.setOnClickListener(this::onAdvertisementClick);
                    typeThreeContainer.addView(childView);
                    // Every row after the first gets a 10dp top margin; for example, three rows
                    // get gaps above rows two and three only.
                    if (index != 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
                        layoutParams.setMargins(0, extraTopMargin, 0, 0);
                        childView.setLayoutParams(layoutParams);
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Gift section four fills the intro, remark and money texts, rebuilds the vip rows, and shows
     * users in a horizontal list whose adapter is created once and then refreshed with setNewData.
     * Text fields are overwritten only with non-empty values, so an empty value keeps the earlier
     * text.
     */
    public final void bindTypeFourSection(MemberActitiyListResponse.ThisData item) {
        if (item != null) {
            ImageLoader.load(this, item.indexImg, typeFourImage);
            String introduce = item.introduce;
            if (!BaseActivity.isNull(introduce)) {
                typeFourIntro.setText(introduce);
            }
            String remarks = item.remarks;
            if (!BaseActivity.isNull(remarks)) {
                typeFourRemarks.setText(remarks);
            }
            String money = item.money;
            if (!BaseActivity.isNull(money)) {
                typeFourMoney.setText(money);
            }
            List<MemberActitiyListResponse.ThisData.Vips> vips = item.vips;
            if (vips != null && vips.size() > 0) {
                // Old vip rows are removed only when new ones arrive; a null or empty vips list
                // keeps the previous rows.
                typeFourVipContainer.removeAllViews();
                int index = 0;
                int margin = dip2px(12);
                for (MemberActitiyListResponse.ThisData.Vips vip : vips) {
                    View typeFourVipView = LayoutInflater.from(this).inflate(R.layout.adapter_member_center_type_four_vip_item,null);
                    ImageView icon = typeFourVipView.findViewById(R.id.adapter_member_center_four_vip_icon);
                    String iconUrl = vip.icon;
                    // A server icon URL takes priority. Without one, codes 3, 4 and 5 each pick
                    // one of three bundled icons, and any other code leaves the layout's default
                    // image.
                    if (BaseActivity.isNull(iconUrl)) {
                        String code = vip.code;
                        if (!BaseActivity.isNull(code)) {
                            switch (code) {
                                case "3":
                                    icon.setImageResource(R.mipmap.icon_member_center_s_type_one);
                                    break;

                                case "4":
                                    icon.setImageResource(R.mipmap.icon_member_center_s_type_two);
                                    break;

                                case "5":
                                    icon.setImageResource(R.mipmap.icon_member_center_s_type_three);
                                    break;
                            }
                        }
                    } else {
                        ImageLoader.load(this, iconUrl, icon);
                    }
                    TextView name = typeFourVipView.findViewById(R.id.adapter_member_center_four_vip_name);
                    String vipName = vip.name;
                    if (!BaseActivity.isNull(vipName)) {
                        name.setText(vipName);
                    }
                    TextView remarksText = typeFourVipView.findViewById(R.id.adapter_member_center_four_vip_remarks);
                    String vipRemarks = vip.remarks;
                    if (!BaseActivity.isNull(vipRemarks)) {
                        remarksText.setText(vipRemarks);
                    }
                    // The same order as section three applies: params exist only after addView,
                    // and rows after the first then get a 12dp top margin.
                    typeFourVipContainer.addView(typeFourVipView);
                    if (index != 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeFourVipView.getLayoutParams();
                        layoutParams.setMargins(0, margin, 0, 0);
                        typeFourVipView.setLayoutParams(layoutParams);
                    }
                    index++;
                }
            }
            List<MemberActitiyListResponse.ThisData.Users> users = item.users;
            // A null or empty users list keeps the previous adapter contents.
            if (users != null && users.size() > 0) {
                if (giftFourAdapter == null) {
                    typeFourRecycler.setLayoutManager(new LinearLayoutManager(this,
                            RecyclerView.HORIZONTAL, false));
                    if (typeFourRecycler.getItemDecorationCount() == 0) {
                        typeFourRecycler.addItemDecoration(new HorizontalItemDecoration(
                                17, MemberCenterActivity.this));
                    }
                    giftFourAdapter = new MemberCenterGiftFourAdapter(this, users);
                    typeFourRecycler.setAdapter(giftFourAdapter);
                } else {
                    giftFourAdapter.setNewData(users);
                }
            }
        }
    }

    /**
     * Splits the 'title;jumpUrl' tag written by bindTypeThreeSection and opens SpecialZoneActivity
     * with the second part as id and the first as title. For example, a tag 'Sale;88' sends id 88
     * and title Sale.
     */
    private void onAdvertisementClick(View view) {
        LinearLayout layout = (LinearLayout) view;
        String tag = (String) layout.getTag();
        if (!BaseActivity.isNull(tag)) {
            String[] parts = tag.split(";");
            jump(SpecialZoneActivity.class, new JumpParameter()
                    .put("id", parts[1])
                    .put("title", parts[0]));
        }
    }

    /**
     * Drives the rights grid's expand state from a string command. 'click' toggles by reading the
     * current label: the collapse label means the grid shrinks to 214dp, otherwise it grows to
     * 263dp with the arrow turned 180 degrees. 'recycl' always collapses, and any other value does
     * nothing. The label text is the only record of the state, so the label strings and the
     * comparison have to stay in step.
     */
    public final void updateRightsExpandState(String iconState) {
        String expandLabel = rightsExpandText.getText().toString();
        if (iconState.equals("click")) {
            if (expandLabel.equals("收起")) {
                if (rightsAdapter != null) {
                    rightsAdapter.setExpanded(false);
                }
                rightsExpandText.setText("更多专享权益");
                // 360 degrees draws the arrow the same as 0, its unrotated position.
                rightsExpandArrow.setRotation(360);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rightsContainer.getLayoutParams();
                layoutParams.height = dip2px(214);
                rightsContainer.setLayoutParams(layoutParams);
            } else {
                if (rightsAdapter != null) {
                    rightsAdapter.setExpanded(true);
                }
                rightsExpandText.setText("收起");
                rightsExpandArrow.setRotation(180);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rightsContainer.getLayoutParams();
                layoutParams.height = dip2px(263);
                rightsContainer.setLayoutParams(layoutParams);
            }
        } else if (iconState.equals("recycl")) {
            if (rightsAdapter != null) {
                rightsAdapter.setExpanded(false);
            }
            rightsExpandText.setText("更多专享权益");
            rightsExpandArrow.setRotation(360);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rightsContainer.getLayoutParams();
            layoutParams.height = dip2px(214);
            rightsContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows rights in a five-column grid whose adapter is created once and refreshed afterwards.
     * Each non-empty result resets the grid to collapsed, so a newly chosen plan starts folded.
     * Null or empty data leaves the grid untouched, and unlike bindActivityList this callback does
     * not hide the loading indicator.
     */
    @Override
    public void bindRights(List<MembersRightResponse.Data> data) {
        if (data != null && data.size() > 0) {
            if (rightsAdapter == null) {
                rightsRecycler.setNestedScrollingEnabled(false);
                rightsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                if (rightsRecycler.getItemDecorationCount() == 0) {
                    // The 5 matches the grid's span count; the two dip2px values are the spacings
                    // passed to GridClounmSpaceItem.
                    rightsRecycler.addItemDecoration(new GridClounmSpaceItem(
                            5, dip2px(14), dip2px(1)));
                }
                rightsAdapter = new MemberCenterRightsAdapter(this, data);
                rightsRecycler.setAdapter(rightsAdapter);
            } else {
                rightsAdapter.setNewData(data);
            }
            updateRightsExpandState("recycl");
        }
    }

    /**
     * Applies the plan data, sets the starting selection, shows the popup, then requests
     * activities and rights for that plan. The first plan's code ends up selected, unless the
     * cards are shown and the code chosen before a reload is still offered.
     */
    @Override
    public void bindMemberData(MemberDataResponse.ThisData data) {
        // A null response changes nothing and requests neither activities nor rights.
        if (data != null) {
            //支付按钮的显示
            String vipName = data.getVipName();
            // A non-empty vipName selects the renew label; otherwise the open label is shown.
            if (!BaseActivity.isNull(vipName)) {
                payButton.setText("立即续费");
            } else {
                payButton.setText("立即开通");
            }

            String treaty = data.getTreaty();
            if (!BaseActivity.isNull(treaty)) {
                treatyText.setTag(treaty);
            }
            // Saved before bindVipList runs, because bindVipList overwrites selectedCode with the
            // first plan's code.
            String previousCode = selectedCode;
            boolean vipShow = data.isVipShow();
            if (vipShow) {
                List<MemberDataResponse.ThisData.VipsBean> vips = data.getVips();
                bindVipList(vips);
            } else {
                // With the cards hidden only the tip text changes, and the first plan's code is
                // the one used.
                vipLayout.setVisibility(View.GONE);
                vipTipText.setText("续费会员代表接受");
                selectedCode = data.getVips().get(0).getCode();
            }

            //初始化的时候，默认选中第一个vip信息
            selectedCode = data.getVips().get(0).getCode();
            // For example, a previous code B with plans A, B, C keeps B, while a previous code D,
            // or hidden cards, falls back to A.
            if (vipShow && previousCode != null) {
                for (MemberDataResponse.ThisData.VipsBean vip : data.getVips()) {
                    if (vip != null && previousCode.equals(vip.getCode())) {
                        selectedCode = previousCode;
                    }
                }
            }

            //处理活动弹窗
            MemberDataResponse.ThisData.Popup popup = data.getPopup();
            if (popup != null) {
                // The popup's image and jump fields are copied into a home-page list bean because
                // DiscountActivityDialog takes that bean type.
                HomePageResponse.DataBean.ListBean bean = new HomePageResponse.DataBean.ListBean();
                bean.setImg(popup.getImg());
                bean.setJump(popup.getJump());
                bean.setJumpUrl(popup.getJumpUrl());
                DiscountActivityDialog dialog = new DiscountActivityDialog(this ,bean, null);
                dialog.show();
            }

            //请求支付信息
            requestPayInfo();
        }
    }

    /**
     * Fills the three fixed plan cards only when exactly three plans arrive; any other count
     * leaves the cards and selectedCode as they were. When it runs, selectedCode is reset to the
     * first plan's code. Empty name, price or remark fields keep the previous text, and a remark
     * view is only ever made visible here, never hidden.
     */
    public final void bindVipList(List<MemberDataResponse.ThisData.VipsBean> vips) {
        if (vips != null && vips.size() == 3) {
            //vip-1
            MemberDataResponse.ThisData.VipsBean vip = vips.get(0);
            if (vip != null) {
                selectedCode = vip.getCode();
                String vipName = vip.getName();
                if (!BaseActivity.isNull(vipName)) {
                    vipOneName.setText(vipName);
                }
                String vipDiscountPrice = vip.getDiscountPrice();
                if (!BaseActivity.isNull(vipDiscountPrice)) {
                    // The discount price goes through StringUtils.formatNumber. The original price
                    // below is struck through with anti-aliasing and prefixed with ¥.
                    String discountPrice = StringUtils.formatNumber(vipDiscountPrice);
                    vipOneDiscountPrice.setText(discountPrice);
                }
                String vipPrice = vip.getPrice();
                if (!BaseActivity.isNull(vipPrice)) {
                    vipOneOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    vipOneOriginalPrice.getPaint().setAntiAlias(true);
                    vipOneOriginalPrice.setText("¥" + vipPrice);
                }
                String vipRemarks = vip.getRemarks();
                if (!BaseActivity.isNull(vipRemarks)) {
                    vipOneRemarks.setVisibility(View.VISIBLE);
                    vipOneRemarks.setText(vipRemarks);
                }
                //vip-点击
                vipOneLayout.setOnClickListener(view -> onVipOneSelected(
                        R.drawable.bg_member_center_s_card_two,
                        R.drawable.bg_member_center_s_card_one,
                        vip, view));
            }

            //vip-2
            MemberDataResponse.ThisData.VipsBean vip2 = vips.get(1);
            if (vip2 != null) {
                String vipName = vip2.getName();
                if (!BaseActivity.isNull(vipName)) {
                    vipTwoName.setText(vipName);
                }
                String vipDiscountPrice = vip2.getDiscountPrice();
                if (!BaseActivity.isNull(vipDiscountPrice)) {
                    String discountPrice = StringUtils.formatNumber(vipDiscountPrice);
                    vipTwoDiscountPrice.setText(discountPrice);
                }
                String vipPrice = vip2.getPrice();
                if (!BaseActivity.isNull(vipPrice)) {
                    vipTwoOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    vipTwoOriginalPrice.getPaint().setAntiAlias(true);
                    vipTwoOriginalPrice.setText("¥" + vipPrice);
                }
                String vipRemarks = vip2.getRemarks();
                if (!BaseActivity.isNull(vipRemarks)) {
                    vipTwoRemarks.setVisibility(View.VISIBLE);
                    vipTwoRemarks.setText(vipRemarks);
                }
                //vip-点击
                vipTwoLayout.setOnClickListener(view -> onVipTwoSelected(
                        R.drawable.bg_member_center_s_card_one,
                        R.drawable.bg_member_center_s_card_two,
                        vip2, view));
            }

            //vip-3
            MemberDataResponse.ThisData.VipsBean vip3 = vips.get(2);
            if (vip3 != null) {
                String vipName = vip3.getName();
                if (!BaseActivity.isNull(vipName)) {
                    vipThreeName.setText(vipName);
                }
                String vipDiscountPrice = vip3.getDiscountPrice();
                if (!BaseActivity.isNull(vipDiscountPrice)) {
                    String discountPrice = StringUtils.formatNumber(vipDiscountPrice);
                    vipThreeDiscountPrice.setText(discountPrice);
                }
                String vipPrice = vip3.getPrice();
                if (!BaseActivity.isNull(vipPrice)) {
                    vipThreeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    vipThreeOriginalPrice.getPaint().setAntiAlias(true);
                    vipThreeOriginalPrice.setText("¥" + vipPrice);
                }
                String vipRemarks = vip3.getRemarks();
                if (!BaseActivity.isNull(vipRemarks)) {
                    vipThreeRemarks.setVisibility(View.VISIBLE);
                    vipThreeRemarks.setText(vipRemarks);
                }
                //vip-点击
                vipThreeLayout.setOnClickListener(view -> onVipThreeSelected(
                        R.drawable.bg_member_center_s_card_one,
                        R.drawable.bg_member_center_s_card_two,
                        vips, view));
            }
        }
    }

    /**
     * These card handlers always give the tapped card bg_member_center_s_card_two and the other
     * two cards bg_member_center_s_card_one, given the arguments bindVipList passes. For example,
     * tapping card two passes card_one as p1 and card_two as p2, so cards one and three take p1.
     * Each handler then stores the plan code and reloads activities and rights for it.
     */
    private void onVipOneSelected(@DrawableRes int p1Layout, @DrawableRes int p2Layout,
                                  MemberDataResponse.ThisData.VipsBean vip, View clickView) {
        vipOneLayout.setBackgroundResource(p1Layout);
        vipTwoLayout.setBackgroundResource(p2Layout);
        vipThreeLayout.setBackgroundResource(p2Layout);
        selectedCode = vip.getCode();
        requestPayInfo();
    }

    private void onVipTwoSelected(@DrawableRes int p1Layout, @DrawableRes int p2Layout,
                                  MemberDataResponse.ThisData.VipsBean vip, View clickView) {
        vipOneLayout.setBackgroundResource(p1Layout);
        vipTwoLayout.setBackgroundResource(p2Layout);
        vipThreeLayout.setBackgroundResource(p1Layout);
        selectedCode = vip.getCode();
        requestPayInfo();
    }

    /**
     * Takes the whole plan list and reads the third entry, the same plan bindVipList showed on
     * card three.
     */
    private void onVipThreeSelected(@DrawableRes int p1Layout, @DrawableRes int p2Layout,
                                    List<MemberDataResponse.ThisData.VipsBean> vips, View clickView) {
        vipOneLayout.setBackgroundResource(p1Layout);
        vipTwoLayout.setBackgroundResource(p1Layout);
        vipThreeLayout.setBackgroundResource(p2Layout);
        selectedCode = vips.get(2).getCode();
        requestPayInfo();
    }

    /**
     * Called after every plan change and after bindMemberData, so the gift sections and rights
     * always follow selectedCode. bindActivityList or an error callback is what hides the loading
     * indicator again.
     */
    public final void requestPayInfo() {
        //加载中
        showLoading();

        presenter.requestMemberActivities(selectedCode);

        presenter.requestMemberRights(selectedCode);
    }

    /**
     * 展示退出弹窗
     */
    public final void showExitDialog() {
        ExitDialog dialog = new ExitDialog(this);
    }

    /**
     * Both failure callbacks only clear the loading indicator and leave the page as it was.
     */
    @Override
    public void onLoadError(String msg) {
        hideLoadingDelayed();
    }

    @Override
    public void onRequestFailed(String msg) {
        hideLoadingDelayed();
    }

    /**
     * MyApp.noneCode is set to MyApp.codeSix before PayMentActivity opens with pay_from
     * 'member_buy' and the purchase response.
     */
    @Override
    public void onBuySuccess(MemberBuyResponse.ThisData data) {
        hideLoadingDelayed();
        MyApp.noneCode = MyApp.codeSix;
        jump(PayMentActivity.class, new JumpParameter()
                .put("pay_from", "member_buy")
                .put("memberData", data));
    }

    /**
     * A failed purchase shows the message and then closes this screen.
     */
    @Override
    public void onBuyFailed(String msg) {
        hideLoadingDelayed();
        showBottomToast(msg);
        finish();
    }

    /**
     * Unlike onLoadError and onRequestFailed, this also shows the message to the user.
     */
    @Override
    public void onError(String msg) {
        showBottomToast(msg);
        hideLoadingDelayed();
    }

    /**
     * Reloads only when needRefresh has been set while this screen was stopped. The pending order
     * id is passed once and then cleared together with the flag, so later restarts do not reload.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (needRefresh) {
            //这里刷新逻辑
            showLoading();
            presenter.requestMemberData(pendingOrderId);
            pendingOrderId = null;
            needRefresh = false;
        }
    }
}
