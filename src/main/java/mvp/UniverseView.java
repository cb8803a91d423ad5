/*
 * Callbacks that UniversePresenter fires for the page: the home list or its error message, a list
 * page together with the server time, and the user's authorization data, a hidden-auth case or an
 * error.
 */
package mvp;

import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.http.response.UniverseHomeResponse;
import com.galnodex.mall.http.response.UniverseListResponse;

import java.util.List;

/**
 * 文创宇宙页面回调, 由 UniversePresenter 驱动。
 */
public interface UniverseView {
    void onHomeLoaded(List<UniverseHomeResponse.ThisData> list);

    void onHomeError(String msg);

    /* serverTime 为列表返回的服务器时间 */
    void onListLoaded(List<UniverseListResponse.ThisData> list, long serverTime);

    void onAuthLoaded(DigitalCollectionUserAuthResponse.ThisData data);

    /* 认证信息返回非成功码(如未登录)时隐藏认证提示 */
    void hideAuthLayout(String msg);

    /* 认证或列表请求失败: 收起刷新并提示 */
    void onAuthError(String msg);
}
