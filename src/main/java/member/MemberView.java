/*
 * Receives MemberPresenter's results through one bind method per request and a separate failure
 * method for each, all given the message text the model reported.
 */
package member;

import com.galnodex.mall.http.response.MemberActitiyListResponse;
import com.galnodex.mall.http.response.MemberBuyResponse;
import com.galnodex.mall.http.response.MemberDataResponse;
import com.galnodex.mall.http.response.MembersRightResponse;

import java.util.List;

/**
 * 会员中心视图, MemberPresenter 把会员数据、礼遇活动、权益和购买的结果交给这里
 */
public interface MemberView {

    void bindMemberData(MemberDataResponse.ThisData data);

    void onLoadError(String msg);

    void bindActivityList(MemberActitiyListResponse.Data data);

    void onRequestFailed(String msg);

    /**
     * Rights arrive as a list, while the member data, the activities and the purchase each arrive
     * as a single object.
     */
    void bindRights(List<MembersRightResponse.Data> data);

    void onError(String msg);

    void onBuySuccess(MemberBuyResponse.ThisData data);

    void onBuyFailed(String msg);
}
