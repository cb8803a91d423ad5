/*
 * Shows the shipping packages for one order. The order and supplier ids come from the jump
 * parameters or, failing those, from the intent extras, and are posted to the logistics endpoint.
 * The response fills a RecyclerView, and tapping a package opens its detail screen. The ids stay
 * in fields so the status view's reload action can send the same request again.
 */
package com.galnodex.mall.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.LogisticsDetailsResponse;
import com.galnodex.mall.ui.order.adapter.LogisticsInfoAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_logistics_info)
public class LogisticsInfoActivity extends BaseConfigActivity {

    @BindView(R.id.logistics_custom_title)
    public CustomTitle customTitle;
    @BindView(R.id.logistics_summary_text)
    public TextView summaryText;
    @BindView(R.id.logistics_list_view)
    public RecyclerView recyclerView;
    @BindView((R.id.logistics_status_view))
    public HttpStatusView statusView;

    /**
     * Kept as fields so the reload listener in setEvents can repeat the request with the same ids.
     */
    public String orderId = null;
    public String supplierId = null;
    /**
     * Created lazily by the first non-empty result; later results reuse it through replaceData.
     */
    public LogisticsInfoAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter paramMap) {
        if (paramMap != null) {
            orderId = paramMap.getString("key_order_id");
            supplierId = paramMap.getString("key_supplierId_id");
           // The jump-parameter path loads only when both ids are present.
           if (!isNull(orderId) && !isNull(supplierId)) {
            loadLogistics(orderId, supplierId);
           }
        }

        // Fall back to the intent extras when the jump parameters lack the ids
        if (isNull(orderId) || isNull(supplierId)) {
            // When either id is still missing, both ids are overwritten from the intent extras,
            // even one already read from the jump parameters. This call to loadLogistics does not
            // check them for null.
            Intent intent = getIntent();
            if (null != intent) {
                orderId = intent.getStringExtra("key_order_id");
                supplierId = intent.getStringExtra("key_supplierId_id");
                loadLogistics(orderId, supplierId);
            }
        }
        Logger.error("LogisticsInfoActivity","orderId->"+orderId+" supplieridId->"+supplierId);

    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The title bar height includes the status bar height, and its gray matches the title
        // background set on the next line.
        customTitle.setTitleBarHeight(statusBarHeight, Color.parseColor("#f2f2f2"));
        customTitle.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        customTitle.setBackClickListener(true, null);
        customTitle.setTitleText("查看物流");
        setNavigationBarColor(Color.WHITE);

    }

    @Override
    public void setEvents() {
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current field values, so a retry uses whatever ids initDatas last
                // stored.
                loadLogistics(orderId, supplierId);
            }
        });

    }

    private void openDetails(LogisticsDetailsResponse.DataBean data) {
        // The tapped package's DataBean travels to the detail screen under the key "data".
        jump(LogisticsDetailsActivity.class, new JumpParameter().put("data", data));
    }

    /**
     * Shows the loading indicator, then adds the ids to the base request map and posts it as JSON.
     * A response with an accepted code goes to showList. A null response or a rejected code
     * switches the status view to its failed state over the list.
     */
    public void loadLogistics(String orderId,String supplierId) {

        showLoading();
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", orderId);
        params.put("supplierId", supplierId);
        String json = BaseRequest.createRquest(params);


        // Results are observed on the main thread because both callbacks update views.
        HttpRequest.postJson("orderOperation/getLogistics").setJsonBody(json).asClass(LogisticsDetailsResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LogisticsDetailsResponse>() {
                    @Override
                    public void accept(LogisticsDetailsResponse response) throws Throwable {
                        Logger.infoLong("LogisticsInfoActivity", JsonUtils.toJson(response));
                        if (response != null) {
                            if (BaseResponse
                                    .isCodeOk(response.getCode())) {
                                showList(response.getData());
                            } else {
                                statusView.showLoadFailed(recyclerView);
                            }
                        } else {
                            statusView.showLoadFailed(recyclerView);
                        }
                        // Reached on every response branch, so the loading indicator is hidden
                        // whether or not the data was usable.
                        hideLoadingDelayed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Network or parsing errors end up here: the throwable is logged, a toast
                        // is shown, loading is hidden and the failed state is displayed.
                        Logger.error("LogisticsInfoActivity", JsonUtils.toJson(throwable));
                        showBottomToast("网络错误,请稍后重试!");
                        hideLoadingDelayed();
                        statusView.showLoadFailed(recyclerView);
                    }
                });

    }

    /**
     * A null or empty list shows the empty state and leaves the summary text untouched. The first
     * non-empty list sets up the layout manager, spacing, adapter and click listener. Later lists
     * only replace the adapter's data.
     */
    public final void showList(List<LogisticsDetailsResponse.DataBean> list) {
        if (null != list && list.size() > 0) {
            if (adapter == null) {
                adapter = new LogisticsInfoAdapter(this, list);

                LinearLayoutManager manager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(manager);
                // Added only on first setup, because each addItemDecoration call stacks another
                // decoration and would widen the spacing on every reload.
                recyclerView.addItemDecoration(new SpacesItemDecoration(30, false, false));
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(new LogisticsInfoAdapter.OnLogisticsItemClickListener() {
                    @Override
                    public void onItemClick(LogisticsDetailsResponse.DataBean data) {
                        openDetails(data);
                    }
                });
            } else {
                adapter.replaceData(list);
            }
            summaryText.setVisibility(View.VISIBLE);
            // The count is the number of entries, so a list of 3 reads "订单商品分3个包裹发出".
            summaryText.setText("订单商品分" + list.size() + "个包裹发出");
        } else {
            statusView.showEmpty(recyclerView);
        }
    }
}
