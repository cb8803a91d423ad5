/*
 * Loads the member's purchase records one page at a time and lists them. initDatas starts the
 * first load with a loading dialog. The first callback passed to j hands the response's data to
 * updateList, which forwards it to showRecords. showRecords advances the shared page counter only
 * after a non-empty batch, so each request asks for the page after the last one received. The
 * adapter is created on the first non-empty batch and then calls loadNextPage as the list nears
 * its end. Failures and non-OK codes put the status view into its error state, and its reload
 * button asks for the same page again.
 */
package com.galnodex.mall.ui.mine.member;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.MemberBuyRecordResponse;
import com.galnodex.mall.ui.mine.member.adapter.MemberBuyRecordAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import d6.c_2;

import java.util.List;
import java.util.Map;

import k8.h_2;

import util.JsonUtil;
import util.LogUtil;
import util.StatusBarUtil;

import widget.ImmersiveHelper;
import widget.LoadMoreFooter;

import z5.b_2;

@Layout(R.layout.activity_member_buy_record)
@DarkStatusBarTheme(true)
public class MemberBuyRecordActivity extends BaseConfigActivity {

    @BindView(R.id.buy_record_title)
    public CustomTitle title;

    @BindView(R.id.buy_record_status_view)
    public HttpStatusView statusView;

    @BindView(R.id.buy_record_recycler_view)
    public RecyclerView recyclerView;

    /**
     * Page number sent with the next request. It starts at 1 and only showRecords raises it, so a
     * failed or empty request leaves it unchanged and the retry asks for the same page.
     */
    public int page = 1;

    /**
     * Stays null until the first non-empty batch arrives; showRecords uses null to tell that first
     * batch from later ones.
     */
    public MemberBuyRecordAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        // Only this first load shows the blocking dialog; reload and load-more pass false.
        loadRecords(true);
    }

    @Override
    public void initViews() {
        super.initViews();

        title.setTitleText("购买记录");
        title.showBack(true, null);
        // The title is padded by the status bar height and tinted the same light gray as its
        // background, so the bar and title read as one strip.
        title.setStatusBar(StatusBarUtil.getStatusBarHeight(this), Color.parseColor("#f2f2f2"));
        title.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        ImmersiveHelper.getInstance().adaptView(this, recyclerView, true);

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status view shows its own spinner, so loadRecords is called without the
                // dialog; page is not reset, so the retry asks for the page that failed.
                statusView.showLoading(recyclerView);
                loadRecords(false);
            }
        });
    }

    private void onRequestError(Throwable e) throws Throwable {
        dismissLoadingOnMain();
        statusView.showError(recyclerView);
    }

    private void loadNextPage() {
        loadRecords(false);
    }

    public final void loadRecords(boolean showLoading) {
        if (showLoading)
            showLoadingDialog();

        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // The page size of 20 matches the threshold showRecords uses to decide whether more pages
        // exist.
        data.put("pageNumber", page);
        data.put("pageSize", 20);

        String rquest = BaseRequest.createRquest(data);
        h_2.v("vipOrder/getUser")
                .A(rquest)
                .c(MemberBuyRecordResponse.class)
                .g(b_2.c())
                .j(new c_2<MemberBuyRecordResponse>() {
                    @Override
                    public void accept(MemberBuyRecordResponse response) throws Throwable {
                        dismissLoadingOnMain();
                        LogUtil.debug("MemberBuyRecordActivity", "会员购买记录返回：" + JsonUtil.toJson(response));
                        // A null response or non-OK code shows the error state even when rows are
                        // already listed.
                        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                            updateList(MemberBuyRecordActivity.this, response.data);
                            return;
                        }

                        statusView.showError(recyclerView);
                    }
                }, e -> onRequestError(e));

    }

    /**
     * The first non-empty batch creates the adapter and wires load-more. Later batches are
     * appended. An empty later batch ends load-more; an empty first batch shows the empty status view.
     */
    public final void showRecords(List<MemberBuyRecordResponse.ThisData> datas) {
        if (datas != null && datas.size() > 0) {
            if (adapter == null) {
                adapter = new MemberBuyRecordAdapter(datas);
                adapter.setLoadMoreView(new LoadMoreFooter());
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                // Load-more fires while two items still remain below the visible end.
                adapter.setPreLoadNumber(2);
                adapter.setOnLoadMoreListener(() -> MemberBuyRecordActivity.this.loadNextPage(), recyclerView);
                // Turns load-more off when the first batch does not fill the screen, so a short
                // first page does not trigger a request for an empty second page.
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                adapter.addData(datas);
                // A short batch means no more rows: 12 rows ends load-more, while a full 20
                // re-arms it for the next page.
                if (datas.size() < 20)
                    adapter.loadMoreEnd();
                else adapter.loadMoreComplete();
            }
            // Raised only here, after rows were actually received.
            page++;
        } else if (adapter != null) {
            // An empty later page leaves the listed rows in place and only closes the footer.
            adapter.loadMoreEnd();
        } else {
            statusView.showEmpty(recyclerView);
        }
    }

    public static void updateList(MemberBuyRecordActivity activity, List<MemberBuyRecordResponse.ThisData> datas) {
        activity.showRecords(datas);
    }
}
