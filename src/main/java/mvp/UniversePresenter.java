/*
 * Issues three independent requests through UniverseApi for UniverseView, and each checks isCodeOk
 * before casting the response to its own type. The presenter keeps nothing besides the view and
 * the api, so the calls can be made in any order and repeated.
 */
package mvp;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.http.response.UniverseHomeResponse;
import com.galnodex.mall.http.response.UniverseListResponse;
import com.galnodex.mall.ui.digitalCollection.universe.UniverseApi;

/**
 * 文创宇宙代理类: 首页区块、藏品列表和用户认证信息。UniverseApi 只把空返回转成 onError,
 * 返回码在这里判断: 成功码交给对应的 onXxxLoaded, 其余交给错误回调。
 * 列表没有单独的错误回调, 它的失败与认证失败一样交给 onAuthError (收起下拉刷新并提示)。
 */
public class UniversePresenter {
    public UniverseView view;
    public UniverseApi api;

    public UniversePresenter(UniverseView universeView) {
        this.view = universeView;
        api = new UniverseApi();
    }

    public void loadHome() {
        api.getCollectionHomeData(new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.onHomeLoaded(((UniverseHomeResponse) response).data);
                } else {
                    view.onHomeError(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onHomeError(message);
            }
        });
    }

    /* 每页10条, page 从1开始 */
    public void loadList(int page) {
        // page is passed straight to the api, and the presenter does not track which page was last
        // loaded.
        api.getExhibitionList(page, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    // The response envelope's getNow value is passed along with the page data; the
                    // page number itself is not passed back.
                    view.onListLoaded(((UniverseListResponse) response).data, response.getNow());
                } else {
                    view.onAuthError(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onAuthError(message);
            }
        });
    }

    public void loadAuth() {
        api.getUserAuthInfo(new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.onAuthLoaded(((DigitalCollectionUserAuthResponse) response).data);
                } else {
                    // A non-ok code on the auth request goes to hideAuthLayout with the server's
                    // message, while a transport failure below goes to onAuthError, so the view
                    // sees different callbacks for the two kinds of failure.
                    view.hideAuthLayout(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                view.onAuthError(message);
            }
        });
    }
}
