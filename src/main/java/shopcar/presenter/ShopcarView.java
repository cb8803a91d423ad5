/*
 * Callbacks through which ShopcarPresenter reports each cart request. Every request has an error
 * method that takes a message string. Its success method takes a message, the raw response or the
 * parsed data, depending on the request.
 */
package shopcar.presenter;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.GoodSpacesResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.ShopCarTotalPriceResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;

import java.util.List;

public interface ShopcarView {
    void onDeleteError(String msg);

    void onDeleteSuccess(String msg);

    void onGoodSpacesError(String msg);

    void onModifyError(String msg);

    /**
     * Modify and update successes receive the unparsed BaseResponse rather than extracted data.
     */
    void onModifySuccess(BaseResponse baseResponse);

    void onRecommendGoodsError(String msg);

    void onSelectError(String msg);

    void onSelectSuccess(String msg);

    void onShopcarInfoError(String msg);

    void onTotalPriceError(String msg);

    void onUpdateError(String msg);

    void onUpdateSuccess(BaseResponse baseResponse);

    void showGoodSpaces(GoodSpacesResponse.ThisData data);

    void showRecommendGoods(List<GoodsRecommandResponse.ThisData> data);

    void showShopcarInfo(ShopcarInfoNewResponse.ThisData data);

    void showTotalPrice(ShopCarTotalPriceResponse.Data data);
}
