/*
 * Receives the results of the user-page loads: either user data or an error message, and either a
 * recommended goods list or an error message.
 */
package app.mine;

import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.UserPageAllDataResponse;

import java.util.List;

public interface MineCallback {
    void onUserDataLoaded(UserPageAllDataResponse.ThisData userData);

    void onUserDataError(String msg);

    void onGoodsLoaded(List<GoodsRecommandResponse.ThisData> goods);

    void onGoodsError(String msg);
}
