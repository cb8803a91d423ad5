/*
 * Sends the member center's four requests through MemberCenterModel and passes each payload or
 * error message to MemberView. Every request has its own pair of view callbacks, so a screen can
 * tell a failed purchase from a failed rights load. The calls share no state and may be made in
 * any order.
 */
package member;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.MemberActitiyListResponse;
import com.galnodex.mall.http.response.MemberBuyResponse;
import com.galnodex.mall.http.response.MemberDataResponse;
import com.galnodex.mall.http.response.MembersRightResponse;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterModel;

/**
 * 会员中心代理类: 会员数据、礼遇活动、会员权益和购买会员, 结果交给 MemberView。
 * MemberCenterModel 只把 code 正常的返回交给 onResponse, 其余都走 onError。
 */
public class MemberPresenter {
    public MemberView view;
    public MemberCenterModel model;

    public MemberPresenter(MemberView memberView) {
        this.view = memberView;
        model = new MemberCenterModel();
    }

    /* 会员中心数据, orderId 为空时不传 */
    public void requestMemberData(String orderId) {
        // The member data comes from the model's buyVip call. The response is cast to
        // MemberDataResponse, and a failure goes to onLoadError.
        model.buyVip(orderId, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.bindMemberData(((MemberDataResponse) response).getData());
            }

            @Override
            public void onError(String error) {
                view.onLoadError(error);
            }
        });
    }

    /* 所选会员的礼遇活动 */
    public void requestMemberActivities(String code) {
        model.getActivityList(code, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // This response's payload is read from its public data field rather than through a
                // getter.
                view.bindActivityList(((MemberActitiyListResponse) response).data);
            }

            @Override
            public void onError(String error) {
                view.onRequestFailed(error);
            }
        });
    }

    /* 所选会员的权益 */
    public void requestMemberRights(String code) {
        model.getMembersRight(code, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.bindRights(((MembersRightResponse) response).getData());
            }

            @Override
            public void onError(String error) {
                // A rights failure is reported through the view's generic onError, not through a
                // rights-specific method.
                view.onError(error);
            }
        });
    }

    /* 购买会员, code 为所选会员的code */
    public void buyMember(String code) {
        // The MemberBuyResponse payload goes unchanged to onBuySuccess and failures go to
        // onBuyFailed; the presenter does nothing further with the order.
        model.buyMemberOrder(code, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                view.onBuySuccess(((MemberBuyResponse) response).getData());
            }

            @Override
            public void onError(String error) {
                view.onBuyFailed(error);
            }
        });
    }
}
