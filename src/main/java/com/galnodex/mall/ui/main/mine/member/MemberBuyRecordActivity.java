/*
 * Paged list of the user's membership purchases. Each load posts the current pageNumber with a
 * page size of 20 to vipOrder/getUser and hands the records to showRecords. The first non-empty
 * page creates the adapter and wires its load-more callback, which fetches later pages through the
 * same method, and each later page is appended. pageNumber advances only after a non-empty page,
 * so a failed or empty request asks for the same page again.
 */
package com.galnodex.mall.ui.main.mine.member;

import android.graphics.Color;
import android.view.View;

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
import com.galnodex.mall.http.response.MemberBuyRecordResponse;
import com.galnodex.mall.ui.main.mine.member.adapter.MemberBuyRecordAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.StatusBarUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 会员购买记录
 */
@Layout(R.layout.activity_member_buy_record)
@DarkStatusBarTheme(true)
public class MemberBuyRecordActivity extends BaseConfigActivity {

    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Next page to request, starting at 1, and incremented by showRecords after each non-empty
     * page.
     */
    public int pageNumber = 1;
    public MemberBuyRecordAdapter adapter = null;

    @BindView(R.id.title)
    public CustomTitle title;

    @Override
    public void initDatas(JumpParameter paramJumpParameter) {
        super.initDatas(paramJumpParameter);
        loadRecords(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        title.setTitleText("购买记录");
        title.setBackClickListener(true, null);
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        String bgColor = "#f2f2f2";
        title.setTitleBarHeight(statusHeight, Color.parseColor(bgColor));
        title.setTitleLayoutBg(Color.parseColor(bgColor));
        StatusBarHelper
                .getInstance()
                .fitStatusBar(this, recyclerView, true);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNumber is not reset here, so reload asks again for whichever page failed; if
                // the adapter exists, the result is appended.
                statusView.switchTo(recyclerView);
                loadRecords(true);
            }
        });
    }

    /**
     * 加载购买记录数据
     *
     * @param isFirst true 首次进入加载,false 是加载更多
     */
    public final void loadRecords(boolean isFirst) {
        // Only the first load shows the blocking loader; later pages rely on the adapter's
        // load-more footer.
        if (isFirst) {
            showLoading();
        }
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("pageNumber", pageNumber);
        // The page size of 20 matches the threshold in showRecords that decides whether more pages
        // remain.
        data.put("pageSize", 20);
        String paramJson = BaseRequest.createRquest(data);
        HttpRequest
                .post("vipOrder/getUser")
                .setBody(paramJson)
                .parseAs(MemberBuyRecordResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<MemberBuyRecordResponse>() {
                    @Override
                    public void accept(MemberBuyRecordResponse memberBuyRecordResponse) throws Throwable {
                        // The loader is hidden on every response, including load-more requests
                        // that never showed it.
                        hideLoadingDelayed();
                        Logger.info("MemberBuyRecordActivity", "会员购买记录返回：" + JsonUtils.toJson(memberBuyRecordResponse));
                        if (memberBuyRecordResponse != null && BaseResponse.isCodeOk(memberBuyRecordResponse.getCode())) {
                            showRecords(memberBuyRecordResponse.data);
                        } else {
                            // A bad code during load-more also swaps the whole list for the failed
                            // state, not just the footer.
                            statusView.showLoadFailed(recyclerView);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        onLoadError(throwable);
                    }
                });
    }

    /**
     * 加载自己数据发送错误
     *
     * @param t
     * @throws Throwable
     */
    private void onLoadError(Throwable t) throws Throwable {
        hideLoadingDelayed();
        statusView.showLoadFailed(recyclerView);
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        loadRecords(false);
    }

    /**
     * 显示购买记录
     *
     * @param datas
     */
    public final void showRecords(List<MemberBuyRecordResponse.ThisData> datas) {
        if (datas != null && datas.size() > 0) {
            if (adapter == null) {
                adapter = new MemberBuyRecordAdapter(datas);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                adapter.setPreLoadNumber(2);
                adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
                // Keeps the load-more footer from triggering when the first page does not fill the
                // screen.
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                adapter.addData(datas);
                // A short page, such as 13 records, ends paging. A full page of 20 keeps it open,
                // so when the last page is exactly full, the next request returns empty and ends
                // paging below.
                if (datas.size() < 20) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
            pageNumber++;
        } else if (adapter != null) {
            // An empty later page ends paging and leaves pageNumber unchanged.
            adapter.loadMoreEnd();
        } else {
            // A null or empty first page shows the empty state and leaves pageNumber unchanged.
            statusView.showEmpty(recyclerView);
        }
    }
}
