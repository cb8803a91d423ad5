/*
 * Sends a query map to ClassifyThirdModel and turns the answer into one of two view calls. An ok
 * response code gives the cast data list; any other code gives the response message. Transport
 * errors go to the same onError.
 */
package presenter;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.ClassifyThirdResponse;
import com.galnodex.mall.ui.main.classify.activity.ClassifyThirdModel;

import java.util.Map;

/**
 * 三级分类代理类: 按分类、排序和页码查询商品, 结果交给 ClassifyThirdView
 */
public class ClassifyThirdPresenter {
    /**
     * Both fields are public and set once in the constructor, which builds its own model.
     */
    public ClassifyThirdView view;
    public ClassifyThirdModel model;

    public ClassifyThirdPresenter(ClassifyThirdView classifyThirdView) {
        this.view = classifyThirdView;
        model = new ClassifyThirdModel();
    }

    /**
     * The raw Map goes to the model as is; its keys are whatever ClassifyThirdModel reads.
     */
    public void queryClassifyThird(Map params) {
        model.queryClassifyThird(params, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.showClassifyList(((ClassifyThirdResponse) response).getData());
                } else {
                    view.onError(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                view.onError(error);
            }
        });
    }
}
