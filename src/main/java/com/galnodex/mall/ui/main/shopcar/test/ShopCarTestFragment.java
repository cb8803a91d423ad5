package com.galnodex.mall.ui.main.shopcar.test;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.GoodSpacesResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.ShopCarTotalPriceResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;
import com.galnodex.mall.ui.main.shopcar.ShopCarGoodsListAdapter;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;

import shopcar.presenter.ShopcarPresenter;
import shopcar.presenter.ShopcarView;

@Layout(R.layout.activity_shopcar_new)
public class ShopCarTestFragment extends BaseFragment<BaseConfigActivity> implements ShopcarView {
    public static final String TAG = ShopCarTestFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    public ShopcarPresenter presenter;
    public int page = 1;
    public ShopCarGoodsListAdapter adapter = null;

    @Override
    public void initViews() {

    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas() {
        presenter = new ShopcarPresenter(this);
    }

    @Override
    public void onShow(boolean isRefresh) {
        super.onShow(isRefresh);
        page = 1;
        loadShopCarList(true);
    }

    @Override
    public void showGoodSpaces(GoodSpacesResponse.ThisData data) {

    }

    @Override
    public void onGoodSpacesError(String errorMsg) {

    }

    @Override
    public void showTotalPrice(ShopCarTotalPriceResponse.Data data) {

    }

    @Override
    public void showRecommendGoods(List<GoodsRecommandResponse.ThisData> list) {

    }

    @Override
    public void onRecommendGoodsError(String message) {

    }

    @Override
    public void onSelectError(String message) {

    }

    @Override
    public void onSelectSuccess(String message) {

    }

    @Override
    public void onTotalPriceError(String message) {

    }

    @Override
    public void onUpdateSuccess(BaseResponse response) {

    }

    @Override
    public void onUpdateError(String message) {

    }

    @Override
    public void onDeleteSuccess(String message) {

    }

    @Override
    public void onDeleteError(String message) {

    }

    @Override
    public void onModifySuccess(BaseResponse response) {

    }

    @Override
    public void onModifyError(String message) {

    }

    private void loadNextPage() {
        loadShopCarList(false);
    }

    @Override
    public void onShopcarInfoError(String errorMsg) {
        me.dismissLoading();
    }

    public final void showShopCarList(List<ShopcarInfoNewResponse.ThisData.Info> list) {
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
            adapter = new ShopCarGoodsListAdapter(me, null);
            adapter.setPreLoadNumber(2);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            recyclerView.setAdapter(adapter);
        }

        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // a full page holds 10 goods across all shops
            int count = 0;
            for (ShopcarInfoNewResponse.ThisData.Info info : list) {
                count += info.spuList.size();
            }
            if (count != 10) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
            page++;
        } else {
            if (page == 1) {
                toast("无数据");
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    public final void loadShopCarList(boolean showDialog) {
        me.showLoadingIf(showDialog);
        Logger.warn(TAG, "加载购物车列表数据->>>" + page);
        presenter.fetchShopcarInfo(page, 10);
    }

    @Override
    public void showShopcarInfo(ShopcarInfoNewResponse.ThisData data) {
        Logger.infoObjectWithPrefix(TAG, "购物车列表:", data);
        me.hideLoadingDelayed();
        if (data != null) {
            showShopCarList(data.normalList);
        }
    }
}
