/*
 * Forwards the home tab's three requests to HomeModel and hands each answer, unwrapped to its
 * payload, to the HomeView given at construction. Each request is independent, and the presenter
 * keeps no state besides the view and model, so repeated calls simply produce repeated callbacks.
 */
package com.galnodex.mall.ui.main.home;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomeKeyWordResponse;
import com.galnodex.mall.http.response.HomePageResponse;

/**
 * The home tabs' requests through HomeModel; each answer goes to the view.
 */
public class HomePresenter {
    public HomeView view;
    public HomeModel model;

    public HomePresenter(HomeView view) {
        this.view = view;
        this.model = new HomeModel();
    }

    // 默认搜索关键字
    public void requestKeyword(String status) {
        // The response is cast to HomeKeyWordResponse, so the model must answer this request with
        // that type. A failure is dropped, and the view gets no callback at all.
        model.searchKeyword(status, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.onKeywordLoaded(((HomeKeyWordResponse) response).getData());
            }

            @Override
            public void onError(String msg) {
                // No keyword: the search box keeps its text.
            }
        });
    }

    // 首页活动配置
    public void requestHomePage() {
        model.getHomePage(new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.onHomePageLoaded(((HomePageResponse) response).getData());
            }

            @Override
            public void onError(String msg) {
                view.onHomePageFailed(msg);
            }
        });
    }

    // 推荐商品
    public void requestRecommendGoods(int page) {
        // The presenter keeps no page state, so page is handed to the model unchanged and merging
        // pages is left to the view.
        model.getRecommendGoods(page, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.onGoodsLoaded(((GoodsRecommandResponse) response).getData());
            }

            @Override
            public void onError(String msg) {
                view.onGoodsLoadFailed(msg);
            }
        });
    }
}
