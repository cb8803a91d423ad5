/*
 * Connects a goods-detail screen to GoodsDetailsModel. Each public method forwards its arguments
 * to one model call and passes an anonymous OnResponseListener that turns the outcome into
 * GoodsDetailsView calls, so nothing is returned and results arrive only through those listeners.
 * Cart additions are judged by the response code, detail loads only by whether the response is
 * null, and purchase, favorite and recommendation results are passed on unchecked.
 */
package app.goods2;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;

import java.util.List;
import java.util.Map;

import app.goods.GoodsDetailsModel;
import app.goodsview.GoodsDetailsView;

public class GoodsDetailsPresenter {
    /**
     * Public and replaceable; every listener reads this field when it fires, so reassigning it
     * redirects results of requests already in flight.
     */
    public GoodsDetailsView view;
    public GoodsDetailsModel model;

    public GoodsDetailsPresenter(GoodsDetailsView goodsDetailsView) {
        this.view = goodsDetailsView;
        // Each presenter builds its own model, so instances share no model state.
        model = new GoodsDetailsModel();
    }

    /**
     * Passes the spu id to the model's addBrowsingRecord.
     */
    public void addBrowsingRecord(String spuId) {
        model.addBrowsingRecord(spuId);
    }

    /**
     * The request map starts from BaseRequest.createBaseRquestData() and gains five keys; null ids
     * are stored as given, and goodsCount is autoboxed to an Integer.
     */
    public void addToCart(String spuId, String mSkuId, int goodsCount, String type, String activityId) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("spuId", spuId);// 商品id
        map.put("skuId", mSkuId);// 商品skuid
        map.put("number", goodsCount);// 商品数量
        map.put("type", type);
        map.put("activityId", activityId);// 活动id
        model.addToCart(map, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showAddCartError(error);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Four outcomes: a transport error shows the error text, an OK code shows success,
                // a non-OK code shows the server's msg, and a null response shows a fixed
                // network-error message.
                if (null != response) {
                    if (BaseResponse.isCodeOk(response.getCode())) {
                        view.showAddCartSuccess();
                    } else {
                        view.showAddCartError(response.getMsg());
                    }
                } else {
                    view.showAddCartError("网络错误,请稍后重试!");
                }
            }
        });
    }

    public void loadGoodsDetails(String spuId, String mSkuId, String typeId) {
        model.queryGoodsDetails(spuId, mSkuId, typeId, new OnResponseListener() {

            @Override
            public void onResponse(BaseResponse response) {
                // Only nullness is checked here, so a response with a non-OK code still reaches
                // showGoodsDetails; the cast assumes the model delivers a GoodsDetailsResponse for
                // this call.
                if (null != response) {
                    view.showGoodsDetails((GoodsDetailsResponse) response);
                } else {
                    view.showGoodsDetailsError("数据异常,请稍后重试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.showGoodsDetailsError(errorMsg);
            }
        });
    }

    public void buyNow(String spuId, int goodsCount, String skuId, String type,
                       String activityId) {
        model.commitSettlement(spuId, goodsCount, skuId, type, activityId, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showSettlementError(error);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The response goes to the view as is, possibly null, so the view must read its
                // code itself.
                view.showSettlementResult(response);
            }
        });
    }

    public void toggleFavorite(String spuId, boolean isCollect) {
        model.addToCollection(spuId, isCollect, new OnResponseListener() {

            @Override
            public void onResponse(BaseResponse response) {
                // The server's msg is shown whatever the response code, for both favoriting and
                // unfavoriting, since isCollect only selects the model request.
                view.showCollectResult(response.getMsg());
            }

            @Override
            public void onError(String errorMsg) {
                view.showCollectError(errorMsg);
            }
        });
    }

    public void loadRecommendations(int page) {
        model.queryRecommendGoods(page, new OnResponseListener() {
            @Override
            public void onError(String error) {
                view.showRecommendError(error);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The cast assumes the model answers this query with a GoodsRecommandResponse; the
                // list from getData is handed over unfiltered.
                GoodsRecommandResponse recommendResponse = (GoodsRecommandResponse) response;
                List<GoodsRecommandResponse.ThisData> data = recommendResponse.getData();
                view.showRecommendations(data);
            }
        });
    }
}
