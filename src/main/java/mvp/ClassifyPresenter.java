/*
 * Loads the category levels through ClassifyModel for ClassifyView. Each callback checks the
 * response code itself, so a non-ok code and a transport failure reach the same error method, with
 * the server's message in the first case.
 */
package mvp;

import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.ClassifyReponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.ui.main.classify.ClassifyModel;

/**
 * 分类页代理类: 查询一级分类和二级分类, 结果交给 ClassifyView
 */
public class ClassifyPresenter {
    public ClassifyView view;
    public ClassifyModel model;

    public ClassifyPresenter(ClassifyView classifyView) {
        this.view = classifyView;
        model = new ClassifyModel();
    }

    /* 查询一级分类 */
    public void queryOneLevel() {
        model.getClassifyOne(new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // The cast happens only after isCodeOk passes; otherwise only BaseResponse's
                // getMsg is read.
                if (BaseResponse.isCodeOk(response.getCode())) {
                    view.onOneLevelLoaded(((ClassifyReponse) response).getData());
                } else {
                    view.onOneLevelError(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                view.onOneLevelError(error);
            }
        });
    }

    /* 查询二级分类, code 为一级分类的code */
    public void queryTwoLevel(String code) {
        model.queryTwoLevel(code, new OnResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (BaseResponse.isCodeOk(response.getCode())) {
                    // The requested code is handed back with the result so the view can tell which
                    // first-level category the list belongs to, even if answers to several taps
                    // arrive out of order.
                    view.onTwoLevelLoaded(((ClassifyTwoResponse) response).getData(), code);
                } else {
                    view.onTwoLevelError(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                view.onTwoLevelError(error);
            }
        });
    }
}
