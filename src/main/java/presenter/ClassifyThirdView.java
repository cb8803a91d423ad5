/*
 * Receives one query's outcome: either the third-level product list or an error message.
 */
package presenter;

import com.galnodex.mall.http.response.ClassifyThirdResponse;

import java.util.List;

/**
 * 三级分类商品列表视图, ClassifyThirdPresenter 把查询结果交给这里
 */
public interface ClassifyThirdView {

    void showClassifyList(List<ClassifyThirdResponse.Data> classifyThirdList);

    void onError(String errMsg);
}
