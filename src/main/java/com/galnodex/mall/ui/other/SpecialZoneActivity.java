/*
 * Shows one member zone as a header image over a paged goods list. loadData posts zoneId and the
 * current pageNumber, with 20 items per page, to "vipEnjoy/getById". onDataLoaded passes the zone
 * to showZone. On the first non-empty page, showZone creates the adapter with header, load-more
 * and item clicks; later it replaces the data on page 1 and appends it on other pages. pageNumber
 * advances after each non-empty page and is reset to 1 by reload. initDatas reads id and title
 * from the jump parameters, falling back to intent extras.
 */
package com.galnodex.mall.ui.other;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.SpecialZoneResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.mine.member.adapter.SpecialZoneAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.image.ImageLoader;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

import db.HttpRequest;

@Layout(R.layout.activity_special_zone)
@DarkStatusBarTheme(true)
public class SpecialZoneActivity extends BaseConfigActivity {
    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;

    /**
     * Zone id sent with every request; it comes from the "id" parameter or extra.
     */
    public String zoneId = null;
    /**
     * Next page to request; it starts at 1 and grows by one for each non-empty page.
     */
    public int pageNumber = 1;
    /**
     * Stays null until the first non-empty page arrives, so any pageNumber above 1 implies an
     * adapter exists.
     */
    public SpecialZoneAdapter adapter = null;

    private void onDataLoaded(SpecialZoneResponse response) throws Throwable {
        if (response != null) {
            Logger.info("NineSpecialZoneActivity", "会员活动返回:" + JsonUtils.toJson(response));
            // An ok code with null data and a non-ok code both show the empty view and the server
            // message; only a null response shows the failed state. The dialog is hidden after
            // every branch.
            if (BaseResponse.isCodeOk(response.getCode())) {
                SpecialZoneResponse.ThisData data = response.getData();
                if (data != null) {
                    showZone(data);
                } else {
                    //空数据
                    statusView.showEmpty(recyclerView);
                    showBottomToast(response.getMsg());
                }
            } else {
                statusView.showEmpty(recyclerView);
                showBottomToast(response.getMsg());
            }
        } else {
            statusView.showLoadFailed(recyclerView);
        }
        hideLoadingDelayed();
    }

    private void onDataError(Throwable e) throws Throwable {
        Logger.error("NineSpecialZoneActivity", "会员活动返回:" + JsonUtils.toJson(e));
        // Any request error shows the failed state with a fixed network-error toast.
        statusView.showLoadFailed(recyclerView);
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    private void onReload(View ignored) {
        statusView.switchTo(recyclerView);
        // Resetting to page 1 makes showZone replace the list with setNewData instead of appending
        // it.
        pageNumber = 1;
        loadData(true);
    }

    private void onLoadMore() {
        Logger.error("onLoadMore", "正在加载更多数据");
        // Loads without the dialog; pageNumber already points at the next page because showZone
        // advanced it.
        loadData(false);
    }

    private void onItemClick(SpecialZoneResponse.ThisData data, String goodsId) {
        // Opens goods details with the clicked goods id and the zone's id under
        // "key_current_is_from_member".
        jump(GoodsDetailsActivity.class,
                new JumpParameter()
                        .put("key_current_good_id", goodsId)
                        .put("key_current_is_from_member", data.getId())
        );
    }

    public final void showZone(SpecialZoneResponse.ThisData data) {
        List<SpecialZoneResponse.ThisData.SpuBean> list = data.getSpu();
        String logo = data.getImg();

        // A header is inflated and its image loaded on each call, but it is attached only in the
        // branch that creates the adapter.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_special_zone_header, null);
        ImageView headerImg = headerView.findViewById(R.id.headerImg);
        ImageLoader.loadRoundedImageSized(this, logo, headerImg, 8);

        if (list != null && list.size() > 0) {
            if (adapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(dip2px(10), false, false);
                recyclerView.addItemDecoration(itemDecoration);

                adapter = new SpecialZoneAdapter(this, list);
                adapter.addHeaderView(headerView);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                recyclerView.setAdapter(adapter);
                //开启预加载
                adapter.setPreLoadNumber(2);
                // Scrolling near the end calls onLoadMore, and load-more is turned off when the
                // first page does not fill the screen.
                adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
                // The click lambda captures the first page's zone data, whose id is reused for all
                // later clicks.
                adapter.setOnItemClickListener(goodsId -> {
                    onItemClick(data, goodsId);
                });
            } else if (pageNumber == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            //不足一页时结束加载更多
            if (list.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Example: page 1 returns 20 items, so loadMoreComplete keeps load-more on and
            // pageNumber becomes 2. If page 2 then returns 7 items, loadMoreEnd shows the end
            // footer and pageNumber becomes 3.
            pageNumber++;
        } else {
            //返回空数据
            if (pageNumber == 1) {
                statusView.showEmpty(recyclerView);
            } else {
                // An empty page after the first ends load-more, while an empty first page shows
                // the empty view.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // Parameters passed with the jump take priority; if no id came that way, both id and title
        // are read from the intent extras instead.
        zoneId = parameter.getString("id");
        String currentName = parameter.getString("title");
        if (isNull(zoneId)) {
            zoneId = getIntent().getStringExtra("id");
            currentName = getIntent().getStringExtra("title");
        }
        // The request is sent before the title is set; a non-empty title replaces the default
        // "会员专区" text.
        loadData(true);
        if (!isNull(currentName)) {
            titleBar.setTitleText(currentName);
        }

    }

    @Override
    public void initViews() {
        int barHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(barHeight, Color.parseColor("#F2F2F2"));
        titleBar.setTitleLayoutBg(Color.parseColor("#F2F2F2"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("会员专区");

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        statusView.setOnReloadListener(this::onReload);
    }

    /**
     * Sends whatever page pageNumber holds without changing it; only showZone advances it and only
     * onReload resets it.
     */
    public final void loadData(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", zoneId);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", 20);

        Logger.info("NineSpecialZoneActivity", "正在查询会员活动列表：" + pageNumber + "  id:" + zoneId);
        String rquest = BaseRequest.createRquest(data);
        HttpRequest.create("vipEnjoy/getById")
                .setBody(rquest)
                .asClass(SpecialZoneResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onDataError);
    }
}
