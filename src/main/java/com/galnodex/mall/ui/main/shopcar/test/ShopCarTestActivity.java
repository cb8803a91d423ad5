/*
 * Test screen that pages shopping-cart data from the server into a MultShopCarAdapter and appends
 * recommended goods once the cart runs out. requestCart posts the page number with a page size of
 * 10, and onCartLoaded passes the data to bindCartData. The first response builds the adapter with
 * normal, invalid and placeholder recommend rows and registers load-more; each later page appends
 * one normal row. cartPageNumber is shared state: it advances after each page and becomes -1 when
 * a later page returns fewer than 10 goods or none, which stops load-more and calls
 * requestRecommand. Both requests deliver their results on the main thread.
 */
package com.galnodex.mall.ui.main.shopcar.test;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;
import com.galnodex.mall.ui.main.shopcar.MultShopCarAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import db.HttpRequest;

import entity.ShopCarItem;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.rx.RxSchedulers;

import app.util2.StatusBarHelper;

/**
 * description: 购物车测试界面
 */
@Layout(R.layout.activity_shopcar_test)
@DarkStatusBarTheme(true)
public class ShopCarTestActivity extends BaseConfigActivity {


    /**
     * Next cart page to request; starts at 1, and -1 means no more pages.
     */
    public int cartPageNumber = 1;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.container_layout)
    public LinearLayout containerLayout;
    public MultShopCarAdapter shopCarAdapter = null;

    @Override
    public void initViews() {
        super.initViews();
        StatusBarHelper.getInstance().fitStatusBar(this, containerLayout, true);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        requestCart();
    }

    @Override
    public void setEvents() {
        super.setEvents();

    }

    /**
     * Page sent with the recommendation request, which asks for 20 goods per page.
     */
    public int recommandPageNumber = 1;

    private void onRecommandLoaded(GoodsRecommandResponse response) throws Throwable {
        Logger.info("ShopCarTestActivity", "推荐商品返回->" + JsonUtils.toJson(response));
        // A null response or one whose code is not OK is only logged, and no recommend row is
        // added.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            bindRecommandData(response.getData());
        }
    }

    public static void onRecommandError(Throwable error) throws Throwable {
        Logger.error("ShopCarTestActivity", "推荐商品返回->" + JsonUtils.toJson(error));
    }

    /**
     * Wraps the whole list into one type-3 row appended after the existing rows. shopCarAdapter
     * already exists here, because requestRecommand is only reached from the update branch of
     * bindCartData.
     */
    public final void bindRecommandData(List<GoodsRecommandResponse.ThisData> goodsList) {
        List<ShopCarItem> multiItems = new ArrayList<>();
        ShopCarItem recommand = new ShopCarItem(3);
        recommand.setRecommendList(goodsList);
        multiItems.add(recommand);

        shopCarAdapter.addData(multiItems);
    }

    public void requestRecommand() {
        Map<String, Object> configMap = BaseRequest.createBaseRquestData();
        configMap.put("pageNumber", recommandPageNumber);
        configMap.put("pageSize", 20);
        String params = BaseRequest.createRquest(configMap);

        HttpRequest.post("basicSpu/spuRecommend")
                .setBody(params)
                .asClass(GoodsRecommandResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onRecommandLoaded, ShopCarTestActivity::onRecommandError);
    }

    private void onCartLoaded(ShopcarInfoNewResponse response) throws Throwable {
        Logger.info("ShopCarTestActivity", JsonUtils.toJson(response));

        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            bindCartData(response.data);
        }

        // Loading is dismissed on both success and error, pairing with showLoadingDialog in
        // requestCart.
        dismissLoading();
    }

    private void onCartError(Throwable error) throws Throwable {
        Logger.error("ShopCarTestActivity", JsonUtils.toJson(error));

        dismissLoading();
    }

    /**
     * cartData is dereferenced directly, so a successful response must carry non-null data.
     */
    public final void bindCartData(ShopcarInfoNewResponse.ThisData cartData) {
        List<ShopcarInfoNewResponse.ThisData.Info> normalList = cartData.normalList;

        if (shopCarAdapter == null) {
            List<ShopCarItem> multiItems = new ArrayList<>();
            ShopCarItem normal = new ShopCarItem(1);
            normal.setNormalList(normalList);
            multiItems.add(normal);

            ShopCarItem invalid = new ShopCarItem(2);
            invalid.setInvalidList(cartData.invalidList);
            multiItems.add(invalid);

            ShopCarItem recommand = new ShopCarItem(3);
            // This recommend row has no recommend list, so the adapter leaves it blank.
            recommand.setInvalidList(null);
            multiItems.add(recommand);

            shopCarAdapter = new MultShopCarAdapter(this, multiItems);

            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            recyclerView.setAdapter(shopCarAdapter);

            // Load-more fires when the list is scrolled within 2 items of its end.
            shopCarAdapter.setPreLoadNumber(2);
            shopCarAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    Logger.debug("ShopCarTestActivity", "正在加载更多...");
                    // The -1 check stops further cart requests after the last page.
                    if (cartPageNumber != -1) {
                        requestCart();
                    }
                }
            }, recyclerView);

            // Moves to page 2. The short-page check below runs only for later pages, so load-more
            // stays armed even if the first page returns fewer than 10 goods.
            cartPageNumber += 1;
        } else {
            if (normalList != null && normalList.size() > 0) {
                List<ShopCarItem> multiItems = new ArrayList<>();
                ShopCarItem normal = new ShopCarItem(1);
                normal.setNormalList(cartData.normalList);
                multiItems.add(normal);

                shopCarAdapter.addData(multiItems);

                cartPageNumber += 1;
                shopCarAdapter.loadMoreComplete();

                // A page shorter than the page size of 10 is the last one. For example, page 3
                // returning 7 goods advances the counter to 4, then sets it to -1, ends load-more
                // and requests recommendations.
                if (normalList.size() < 10) {
                    cartPageNumber = -1;
                    shopCarAdapter.loadMoreEnd();
                    requestRecommand();
                }
            } else {
                // An empty page also ends paging and switches to recommendations.
                cartPageNumber = -1;
                shopCarAdapter.loadMoreEnd();

                requestRecommand();
            }
        }
    }

    /**
     * 请求购物车数据
     */
    public void requestCart() {
        showLoadingDialog();

        Map<String, Object> configMap = BaseRequest.createBaseRquestData();
        configMap.put("pageNumber", cartPageNumber);
        configMap.put("pageSize", 10);
        String params = BaseRequest.createRquest(configMap);

        // The response is parsed into ShopcarInfoNewResponse and observed on the main thread
        // because the callbacks update views.
        HttpRequest.post("shoppingCart/getUser")
                .setBody(params)
                .asClass(ShopcarInfoNewResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onCartLoaded, this::onCartError);
    }
}
