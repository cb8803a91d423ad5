/*
 * Shows the member's savings record: a header with the user's profile, level and totals, then a
 * paged list of saved-money orders. initDatas calls loadSaveInfo, whose success handler stores
 * saveInfo, builds the header, creates the adapter through showSaveDetails(null) and requests page
 * 1. Each details reply goes back into showSaveDetails, which replaces or appends rows and
 * advances pageNumber. The adapter's load-more callback requests the next page. saveInfo,
 * headerView, adapter and pageNumber are shared across these callbacks, which all run on the main
 * thread.
 */
package com.galnodex.mall.ui.main.mine.member;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.ShareDialog;
import app.image.ImageLoader;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.MemberSaveDetailsResponse;
import com.galnodex.mall.http.response.MemberSaveInfoResponse;
import com.galnodex.mall.ui.main.mine.member.adapter.MemberMoneySaveAdapter;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import com.galnodex.mall.view.CustomLoadMoreView;
import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 会员省钱
 */

@Layout(R.layout.activity_member_save_money)
@DarkStatusBarTheme(true)
public class MemberSaveMoneyActivity extends BaseConfigActivity {

    @BindView(R.id.stv_translucent)
    public View containerView;

    @BindView(R.id.ct_title)
    public CustomTitle titleBar;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.statusView)
    public HttpStatusView statusView;

    @BindView(R.id.openVipButton)
    public TextView openVipButton;

    @BindView(R.id.rcvSaveMoneyDetais)
    public RecyclerView recyclerView;

    /**
     * Null until an OK info reply arrives; read by the header binding and the share button.
     */
    public MemberSaveInfoResponse.ThisData saveInfo = null;

    /**
     * Page to request next. It starts at 1, moves forward only after a non-empty page is shown,
     * and is reset to 1 by reloadFirstPage. Page 1 replaces the list; later pages append.
     */
    public int pageNumber = 1;


    /**
     * Built on the first showSaveDetails call; while it is null the list has not been set up.
     */
    public MemberMoneySaveAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        loadSaveInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarHelper.getInstance().initStatusBar(MemberSaveMoneyActivity.this, containerView, false);
        titleBar.setTitleText("会员省钱日记");
        int statusBarHeight = getStatusBarHeight();
        titleBar.setTitleBarHeight(statusBarHeight, Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleRightButton(R.mipmap.icon_member_save_share, dip2px(21), dip2px(24));
        // Tapping share does nothing until info has loaded.
        titleBar.setTitleRightClickListener(this::onShareClick);

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();

        // Pull-to-refresh starts disabled, so swiping does not reach onRefresh unless the layout
        // is enabled again.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        statusView.setOnReloadListener(this::onRetryClick);
        openVipButton.setOnClickListener(this::onVipClick);
    }

    /**
     * A missing body or non-OK code shows the failed state. An OK code with no data shows the
     * empty state. Otherwise the header and list are built and page 1 is requested.
     */
    private void onSaveInfoResponse(MemberSaveInfoResponse response) throws Throwable {

        if (response != null) {

            if (BaseResponse.isCodeOk(response.getCode())) {
                saveInfo = response.data;
                if (saveInfo == null) {
                    hideLoadingDelayed();
                    statusView.showEmpty(refreshLayout);
                    openVipButton.setVisibility(View.GONE);
                } else {
                    openVipButton.setVisibility(View.VISIBLE);
                    MemberSaveInfoResponse.ThisData.UserDTO user = saveInfo.user;
                    // The text changes only for a known non-VIP user; otherwise the layout's text
                    // stays.
                    if(user != null && !user.vip) {
                        openVipButton.setText("立即开通");
                    }
                    // Order matters here. The header must exist before showSaveDetails creates the
                    // adapter, because the adapter takes headerView when it is created. The
                    // adapter must also exist before the details reply arrives, so that the reply
                    // is shown as rows instead of being ignored while the list is built.
                    bindHeaderView();
                    showSaveDetails(null);
                    loadSaveDetails();
                }
            } else {
                showLoadError();
            }

        } else {
            showLoadError();
        }
    }

    private void onSaveInfoError(Throwable e) throws Throwable {
        showLoadError();
    }

    /**
     * A failure only marks load-more as failed for a later page, so a failed page 1 leaves the
     * header with no rows. Either way, the spinner and loading indicator are cleared.
     */
    private void onSaveDetailsResponse(MemberSaveDetailsResponse response) throws Throwable {
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            showSaveDetails(response.data);
        } else if (adapter != null && pageNumber > 1) {
            adapter.loadMoreFail();
        }
        refreshLayout.setRefreshing(false);
        hideLoadingDelayed();
    }

    private void onSaveDetailsError(Throwable e) throws Throwable {
        if (adapter != null && pageNumber > 1) {
            adapter.loadMoreFail();
        }
        refreshLayout.setRefreshing(false);
        hideLoadingDelayed();
    }

    /**
     * Inflated anew by each bindHeaderView call; showSaveDetails toggles its no-data text.
     */
    public View headerView = null;

    /**
     * Fills a freshly inflated header from saveInfo and skips empty fields, so the layout's own
     * text remains. If saveInfo is null, it returns the header unfilled.
     */
    public final View bindHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_member_save_money, null);
        if (saveInfo != null) {
            ImageView imgAdBanner = headerView.findViewById(R.id.imgAdBanner);
            TextView txtUserName = headerView.findViewById(R.id.txtUserName);
            ImageView imgUserHead = headerView.findViewById(R.id.imgUserHead);
            ImageView imgLevel = headerView.findViewById(R.id.imgLevel);
            TextView txtLevelExpiredDate = headerView.findViewById(R.id.txtLevelExpiredDate);
            TextView txtSaveMoney = headerView.findViewById(R.id.txtSaveMoney);
            TextView txtBuyMoney = headerView.findViewById(R.id.txtBuyMoney);
            MemberSaveInfoResponse.ThisData.UserDTO user = saveInfo.user;
            if(user != null) {
                String name = user.name;
                if(!isNull(name)) {
                    txtUserName.setText(name);
                }

                ImageLoader.loadCircleImage(this, user.url, imgUserHead);

                String money = user.reduce;
                if(!isNull(money)) {
                    txtSaveMoney.setText(money);
                }

                money = user.consumption;
                if(!isNull(money)) {
                    txtBuyMoney.setText(money);
                }
            }

            String adBannerUrl = saveInfo.advert;
            if(!isNull(adBannerUrl)) {
                ImageLoader.loadUrlWithTransform(this, adBannerUrl, imgAdBanner, 8);
            } else {
                imgAdBanner.setVisibility(View.GONE);
            }

            MemberSaveInfoResponse.ThisData.Share share = saveInfo.share;
            // The share button is hidden only when share data exists but has no url. With no share
            // object the button stays visible and onShareClick ignores taps.
            if (share != null && isNull(share.url)) {
                titleBar.setTitleRightVisiblity(View.GONE);
            }

            String vipIcon = saveInfo.vipIcon;
            // A vipIcon url takes precedence. Without one, vipCode "2" to "5" selects one of four
            // bundled images, and any other non-empty code shows the badge without setting an
            // image here.
            if(isNull(vipIcon)) {
                String vipCode = saveInfo.vipCode;
                if(!isNull(vipCode)) {
                    imgLevel.setVisibility(View.VISIBLE);
                    if(vipCode.equals("2")) {
                        imgLevel.setImageResource(R.mipmap.mem_one);
                    } else if(vipCode.equals("3")) {
                        imgLevel.setImageResource(R.mipmap.mem_two);
                    } else if(vipCode.equals("4")) {
                        imgLevel.setImageResource(R.mipmap.mem_three);
                    } else if (vipCode.equals("5")) {
                        imgLevel.setImageResource(R.mipmap.mem_ex);
                    }
                }
            } else {
                imgLevel.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSimple(this, vipIcon, imgLevel);
            }

            String vipTime = saveInfo.vipTime;
            if(!isNull(vipTime)) {
                txtLevelExpiredDate.setText(vipTime);
            }
        }
        return headerView;
    }

    private void onShareClick(View view) {
        if(saveInfo != null) {
            MemberSaveInfoResponse.ThisData.Share share = saveInfo.share;
            if(share != null) {
                new ShareDialog(this, share.url, share.title, share.details, share.img, false);
            }
        }

    }

    /**
     * Shared failure state. The success path makes the VIP button visible again.
     */
    public final void showLoadError() {
        hideLoadingDelayed();
        statusView.showLoadFailed(refreshLayout);
        openVipButton.setVisibility(View.GONE);
    }

    /**
     * Replies and errors are delivered on the main thread to the handlers above.
     */
    public final void loadSaveInfo() {
        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        String data = BaseRequest.createRquest(params);
        HttpRequest.postJson("userData/saveMoneyRecord")
                .setJsonBody(data)
                .asClass(MemberSaveInfoResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onSaveInfoResponse, this::onSaveInfoError);
    }

    /**
     * Sends the current pageNumber without changing it. The counter moves only in showSaveDetails,
     * so after a failed load-more the same page is requested again.
     */
    public final void loadSaveDetails() {

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("pageNumber", pageNumber);
        String data = BaseRequest.createRquest(params);
        HttpRequest.postJson("userData/detailed")
                .setJsonBody(data)
                .asClass(MemberSaveDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onSaveDetailsResponse, this::onSaveDetailsError);
    }

    /**
     * The first call, while adapter is null, only builds and wires the list and ignores data;
     * later calls show a page. Example: page 1 returns 20 rows, which replace the list;
     * loadMoreComplete runs and pageNumber becomes 2. Page 2 then returns 7 rows, which are
     * appended; since fewer than 20 arrived, loadMoreEnd runs and pageNumber becomes 3.
     */
    public final void showSaveDetails(List<MemberSaveDetailsResponse.ThisData> data) {

        if (adapter == null) {
            adapter = new MemberMoneySaveAdapter(this, null);

            adapter.addHeaderView(headerView);
            adapter.setPreLoadNumber(2);
            adapter.setLoadMoreView(new CustomLoadMoreView());

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            recyclerView.setAdapter(adapter);

            adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);

            // Keeps load-more from firing while the rows do not fill the screen, as with the empty
            // list just created.
            adapter.disableLoadMoreIfNotFullPage();

        } else {

            // A non-empty page hides any no-data text left from an earlier empty page 1.
            if(data != null && data.size() > 0) {
                if(headerView != null) {
                    TextView textView = headerView.findViewById(R.id.txtNoData);
                    textView.setVisibility(View.GONE);
                }

                if (pageNumber == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }

                if (data.size() < 20) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                pageNumber ++;
            } else {
                // An empty later page ends load-more. An empty first page shows the header's
                // no-data text instead.
                if (pageNumber > 1) {
                    adapter.loadMoreEnd();
                } else {
                    if(headerView != null) {
                        TextView textView = headerView.findViewById(R.id.txtNoData);
                        textView.setVisibility(View.VISIBLE);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        // The top margin is half the header's bottom edge. Before the header is
                        // laid out, getBottom() is 0 and no margin is added.
                        layoutParams.setMargins(0, headerView.getBottom()/2, 0, 0);
                        textView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Resets paging so the next reply replaces the list instead of appending.
     */
    private void reloadFirstPage() {
        pageNumber = 1;
        loadSaveDetails();
    }

    private void onLoadMore() {
        loadSaveDetails();
    }

    private void onRefresh() {
        // The reload begins 200 ms after the pull.
        runOnMainDelayed(this::reloadFirstPage, 200);
    }

    /**
     * Restores the content view, then requests info again; pageNumber and the existing adapter are
     * kept.
     */
    private void onRetryClick(View view) {
        statusView.switchTo(refreshLayout);
        loadSaveInfo();
    }


    private void onVipClick(View view) {
        jump(MemberCenterActivity.class);
    }
}
