/*
 * Connects a MineCallback view to a MineModel. Each load method asks the model for data and passes
 * the result or error message to the matching view callback. The presenter keeps no results
 * itself; it holds the view passed in and creates the model in the constructor.
 */
package app.mine;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.UserPageAllDataResponse;
import com.galnodex.mall.ui.main.mine.MineModel;

import java.util.List;

public class MinePresenter {
    public MineCallback view; // 回调接口
    public MineModel model; // 数据源

    // 构造器注入 View
    public MinePresenter(MineCallback view) {
        this.view = view;
        this.model = new MineModel();
    }

    // 返回回调接口
    public static MineCallback getView(MinePresenter presenter) {
        return presenter.view;
    }

    // 加载推荐商品
    public void loadRecommend(int page) {
        model.getRecommendGoods(page, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // The response is cast to the concrete response type; any other BaseResponse
                // subtype raises ClassCastException here, before the view is called.
                GoodsRecommandResponse goodsResponse = (GoodsRecommandResponse) response;
                List<GoodsRecommandResponse.ThisData> list = goodsResponse.getData();
                view.onGoodsLoaded(list);
            }

            @Override
            public void onError(String msg) {
                view.onGoodsError(msg);
            }
        });
    }

    // 加载用户数据
    public void loadUserData() {
        model.getPageAllData(new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                UserPageAllDataResponse pageAllDataResponse = (UserPageAllDataResponse) response;
                UserPageAllDataResponse.ThisData data = pageAllDataResponse.getData();
                view.onUserDataLoaded(data);
            }

            @Override
            public void onError(String msg) {
                view.onUserDataError(msg);
            }
        });
    }


}
