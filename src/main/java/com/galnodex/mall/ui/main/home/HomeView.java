/*
 * Callbacks HomePresenter uses to deliver the keyword, the activity configuration and the
 * recommended goods. Only the last two have a failure method; the keyword request has none.
 */
package com.galnodex.mall.ui.main.home;

import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomeKeyWordResponse;
import com.galnodex.mall.http.response.HomePageResponse;

import java.util.List;

/**
 * What a home tab shows of HomePresenter's requests.
 */
public interface HomeView {
    void onKeywordLoaded(HomeKeyWordResponse.Data data);

    void onHomePageLoaded(List<HomePageResponse.DataBean> list);

    void onHomePageFailed(String msg);

    void onGoodsLoaded(List<GoodsRecommandResponse.ThisData> list);

    void onGoodsLoadFailed(String msg);
}
