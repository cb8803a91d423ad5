/*
 * Callbacks for ClassifyPresenter. Each level has a loaded method and an error method, and
 * onTwoLevelLoaded also receives the first-level code that was queried.
 */
package mvp;

import com.galnodex.mall.http.response.ClassifyReponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;

import java.util.List;

/**
 * 分类页视图, ClassifyPresenter 把一级和二级分类的结果交给这里
 */
public interface ClassifyView {

    void onOneLevelLoaded(List<ClassifyReponse.Data> data);

    void onOneLevelError(String error);

    void onTwoLevelLoaded(List<ClassifyTwoResponse.Data> data, String code);

    void onTwoLevelError(String error);
}
