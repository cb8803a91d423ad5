/*
 * Connects a shopping-cart screen to ShopCarModel: each public method starts one model request and
 * passes a listener that forwards the outcome to the ShopcarView. Error callbacks hand the message
 * string to the matching view error method. Success callbacks cast the BaseResponse to the
 * expected response type and pass along its data, its message or the response itself. The view
 * field is read when each callback runs, not when the request starts.
 */
package shopcar.presenter;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodSpacesResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.ShopCarTotalPriceResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;
import com.galnodex.mall.ui.main.shopcar.ShopCarModel;

import java.util.List;

public class ShopcarPresenter {
    public ShopCarModel model;
    public ShopcarView view;

    /**
     * The model is created here, one per presenter, while the caller supplies the view.
     */
    public ShopcarPresenter(ShopcarView view) {
        this.view = view;
        this.model = new ShopCarModel();
    }

    public void fetchGoodSpaces(String skuId) {
        this.model.getSkuSpecs(skuId, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onGoodSpacesError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The cast assumes getSkuSpecs answers with a GoodSpacesResponse; a response of
                // any other type would raise a ClassCastException here.
                GoodSpacesResponse.ThisData data = ((GoodSpacesResponse) response).data;
                ShopcarPresenter.this.view.showGoodSpaces(data);
            }
        });
    }

    public void fetchRecommendGoods(int type) {
        this.model.getRecommend(type, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onRecommendGoodsError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The recommendation list is passed on as returned, with no null or empty check.
                List<GoodsRecommandResponse.ThisData> list = ((GoodsRecommandResponse) response).getData();
                ShopcarPresenter.this.view.showRecommendGoods(list);
            }
        });
    }

    /**
     * pageNo and pageSize go to getCart unchanged; the presenter keeps no paging state.
     */
    public void fetchShopcarInfo(int pageNo, int pageSize) {
        this.model.getCart(pageNo, pageSize, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onShopcarInfoError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                ShopcarInfoNewResponse.ThisData data = ((ShopcarInfoNewResponse) response).data;
                ShopcarPresenter.this.view.showShopcarInfo(data);
            }
        });
    }

    public void deleteGoods(String[] ids) {
        this.model.removeByIds(ids, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onDeleteError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // On a successful delete only the server message reaches the view; the ids are not
                // passed back.
                String msg = response.getMsg();
                ShopcarPresenter.this.view.onDeleteSuccess(msg);
            }
        });
    }

    public void fetchTotalPrice(String[] ids) {
        this.model.getTotalPrice(ids, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onTotalPriceError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                ShopCarTotalPriceResponse shopCarTotalPrice = (ShopCarTotalPriceResponse) response;
                ShopCarTotalPriceResponse.Data data = shopCarTotalPrice.getData();
                // A response without data is treated as a failure and its message goes to
                // onTotalPriceError, so the view gets that callback both for request errors and
                // for empty totals.
                if (data != null) {
                    ShopcarPresenter.this.view.showTotalPrice(data);
                } else {
                    ShopcarPresenter.this.view.onTotalPriceError(shopCarTotalPrice.getMsg());
                }
            }
        });
    }

    /**
     * The ids are sent through model.addCollection, and on success only the response message is
     * reported.
     */
    public void selectGoods(String[] ids) {
        this.model.addCollection(ids, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onSelectError(msg);
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                ShopcarPresenter.this.view.onSelectSuccess(baseResponse.getMsg());
            }
        });
    }

    public void updateGoods(String skuId, String storeId, int num) {
        this.model.setNumber(skuId, storeId, num, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onUpdateError(msg);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The whole response is handed to the view, which reads any fields it needs.
                ShopcarPresenter.this.view.onUpdateSuccess(response);
            }
        });
    }

    /**
     * Only skuId and storeId go to setSkuId, with no quantity; as in updateGoods, success passes
     * on the raw response.
     */
    public void modifyGoods(String skuId, String storeId) {
        this.model.setSkuId(skuId, storeId, new OnResponseListener() {
            @Override
            public void onError(String msg) {
                ShopcarPresenter.this.view.onModifyError(msg);
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                ShopcarPresenter.this.view.onModifySuccess(baseResponse);
            }
        });
    }
}
