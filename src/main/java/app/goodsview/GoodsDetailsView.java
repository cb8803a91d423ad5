/*
 * Callbacks for the goods detail page, one success and one error method per request: details, add
 * to cart, settlement, collect and recommendations. Add-cart success carries no data, settlement
 * passes the whole BaseResponse, and collect reports only a message string.
 */
package app.goodsview;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;

import java.util.List;

/**
 * 商品详情页视图, GoodsDetailsPresenter 把每个请求的结果交给这里
 */
public interface GoodsDetailsView {

    void showGoodsDetails(GoodsDetailsResponse response);

    void showGoodsDetailsError(String msg);

    void showAddCartSuccess();

    void showAddCartError(String msg);

    void showSettlementResult(BaseResponse response);

    void showSettlementError(String msg);

    void showCollectResult(String msg);

    void showCollectError(String msg);

    void showRecommendations(List<GoodsRecommandResponse.ThisData> data);

    void showRecommendError(String msg);
}
