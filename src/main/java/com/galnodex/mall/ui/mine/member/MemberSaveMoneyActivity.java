/*
 * Shows a member's savings summary as a list header above paged saving details. loadSaveInfo
 * fetches the summary first. On success it stores saveInfo and builds headerView from it, then
 * creates the adapter through showDetails(null), and only after that calls loadDetails for page 1.
 * Detail batches go through onDetailsResponse into showDetails, which replaces rows on page 1,
 * appends later pages and advances the shared page counter. Pull-to-refresh resets page to 1 and
 * reloads the details alone, and load-more requests the current page. The status view's reload
 * button repeats the whole summary load, and saveInfo also feeds the title's share button.
 */
package com.galnodex.mall.ui.mine.member;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.MemberSaveDetailsResponse;
import com.galnodex.mall.http.response.MemberSaveInfoResponse;
import com.galnodex.mall.ui.mine.member.adapter.MemberMoneySaveAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

import k8.h_2;

import util.ImageLoader;

import widget.ImmersiveHelper;
import widget.LoadMoreFooter;
import widget.ShareDialog;

import z5.b_2;

@Layout(R.layout.activity_member_save_money)
@DarkStatusBarTheme(true)
public class MemberSaveMoneyActivity extends BaseConfigActivity {

    /**
     * Summary from the last OK summary response. It is null before that, or when the server sent
     * no data, and then the share tap does nothing.
     */
    public MemberSaveInfoResponse.ThisData saveInfo = null;

    /**
     * Next detail page to request. Refresh sets it back to 1 and showDetails raises it after each
     * non-empty batch; a value above 1 tells the callbacks that a load-more failed rather than the
     * first page.
     */
    public int page = 1;

    @BindView(R.id.save_money_title)
    public CustomTitle title;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.save_money_recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.save_money_status_view)
    public HttpStatusView statusView;

    @BindView(R.id.vip_action_text)
    public TextView vipActionText;

    @BindView(R.id.root_view)
    public View rootView;

    /**
     * Inflated by buildHeaderView and attached when the adapter is created; showDetails toggles
     * its empty_text.
     */
    public View headerView = null;

    /**
     * Created once by showDetails(null) after the summary arrives; later calls only change its
     * rows.
     */
    public MemberMoneySaveAdapter adapter = null;

    private void onShareClick(View v) {
        if (saveInfo != null) {
            // The dialog is built from the share block; with no summary or no share block the tap
            // is ignored.
            MemberSaveInfoResponse.ThisData.Share share = saveInfo.share;
            if (share != null)
                new ShareDialog(this, share.url, share.title, share.details, share.img, false).show();
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        loadSaveInfo();
    }

    @Override
    public void initViews() {
        super.initViews();

        ImmersiveHelper.getInstance().adaptRootView(this, rootView, false);

        title.setTitleText("会员省钱日记");
        title.setStatusBar(getStatusBarHeight(), Color.WHITE);
        title.setTitleLayoutBg(Color.WHITE);
        title.showBack(true, null);
        // Share icon drawn at 21 by 24 dp; buildHeaderView may hide it later when the summary has
        // no share url.
        title.setTitleRightIcon(R.mipmap.img_baner_share, dip2px(21), dip2px(24));
        title.setTitleRightClickListener(this::onShareClick);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(() -> onRefreshRequested());

        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner replaces the refresh layout while the whole summary is fetched
                // again, header included.
                statusView.showLoading(refreshLayout);
                loadSaveInfo();
            }
        });
    }

    private void refreshDetails() {
        // Resetting to 1 makes showDetails replace the rows with setNewData instead of appending
        // them.
        page = 1;
        loadDetails();
    }

    private void onRefreshRequested() {
        // The details reload is posted 200 ms later; the spinner keeps running until a detail
        // callback stops it.
        runOnMainDelayed(() -> refreshDetails(), 200);
    }

    public final View buildHeaderView() {
        // Each call inflates a new header and stores it in headerView; without a summary it is
        // returned with its layout defaults.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_member_save_header, null);
        if (saveInfo != null) {
            ImageView advertImage = headerView.findViewById(R.id.advert_image);

            TextView nameText = headerView.findViewById(R.id.name_text);
            ImageView avatarImage = headerView.findViewById(R.id.avatar_image);
            ImageView vipIconImage = headerView.findViewById(R.id.vip_icon_image);
            TextView vipTimeText = headerView.findViewById(R.id.vip_time_text);
            TextView reduceText = headerView.findViewById(R.id.reduce_text);
            TextView consumptionText = headerView.findViewById(R.id.consumption_text);

            MemberSaveInfoResponse.ThisData.UserDTO user = saveInfo.user;
            if (user != null) {
                String name = user.name;
                // Each text field keeps its layout default when its value is empty.
                if (!isNull(name))
                    nameText.setText(name);

                // The avatar is loaded even when user.url is empty; only ImageLoader decides what
                // shows then.
                ImageLoader.loadAvatar(this, user.url, avatarImage);

                String reduceString = user.reduce;
                if (!isNull(reduceString))
                    reduceText.setText(reduceString);

                String consumptionString = user.consumption;
                if (!isNull(consumptionString))
                    consumptionText.setText(consumptionString);
            }

            String advert = saveInfo.advert;
            // A missing advert url hides the image so it takes no space; otherwise it loads with
            // corners rounded by 8.
            if (!isNull(advert))
                ImageLoader.loadRounded(this, advert, advertImage, 8);
            else
                advertImage.setVisibility(View.GONE);

            MemberSaveInfoResponse.ThisData.Share share = saveInfo.share;
            // The share icon is hidden only when a share block exists with an empty url; a missing
            // share block leaves the icon shown.
            if (share != null && isNull(share.url)) {
                title.setTitleRightVisiblity(View.GONE);
            }

            // A server-provided icon wins; otherwise the VIP level code picks a bundled one
            String vipIcon = saveInfo.vipIcon;
            String vipCode = saveInfo.vipCode;
            if (!isNull(vipIcon)) {
                vipIconImage.setVisibility(View.VISIBLE);
                ImageLoader.load(this, vipIcon, vipIconImage);
            } else if (!isNull(vipCode)) {
                vipIconImage.setVisibility(View.VISIBLE);
                // Codes 2 to 5 pick bundled icons; any other code makes the view visible but sets
                // no image.
                if (vipCode.equals("2")) {
                    vipIconImage.setImageResource(R.mipmap.img_hy_znk);
                } else if (vipCode.equals("3")) {
                    vipIconImage.setImageResource(R.mipmap.img_hy_jycw);
                } else if (vipCode.equals("4")) {
                    vipIconImage.setImageResource(R.mipmap.img_hy_ppys);
                } else if (vipCode.equals("5")) {
                    vipIconImage.setImageResource(R.mipmap.img_hy_dcbfv3);
                }
            }

            String vipTime = saveInfo.vipTime;
            if (!isNull(vipTime))
                vipTimeText.setText(vipTime);
        }

        return headerView;
    }

    private void loadNextPage() {
        loadDetails();
    }

    private void onDetailsResponse(MemberSaveDetailsResponse response) throws Throwable {
        // On page 1 a non-OK code only stops the spinners, while on later pages the footer shows a
        // failure so the user can retry.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            showDetails(response.data);
        } else if (adapter != null && page > 1) {
            adapter.loadMoreFail();
        }
        // Every outcome stops the pull-to-refresh spinner and dismisses the dialog that
        // loadSaveInfo left open.
        refreshLayout.setRefreshing(false);
        dismissLoadingOnMain();
    }

    private void onDetailsError(Throwable e) throws Throwable {
        if (adapter != null && page > 1) {
            adapter.loadMoreFail();
        }
        refreshLayout.setRefreshing(false);
        dismissLoadingOnMain();
    }

    public final void loadDetails() {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // No page size is sent, yet showDetails still treats fewer than 20 rows as the last page.
        data.put("pageNumber", page);

        String rquest = BaseRequest.createRquest(data);
        h_2.v("userData/detailed")
                .A(rquest)
                .c(MemberSaveDetailsResponse.class)
                .g(b_2.c())
                .j(response -> onDetailsResponse(response),
                        e -> onDetailsError(e));
    }

    private void onSaveInfoResponse(MemberSaveInfoResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                saveInfo = response.data;
                // An OK response without data counts as empty: the status view shows empty and the
                // VIP action is hidden.
                if (saveInfo == null) {
                    dismissLoadingOnMain();
                    statusView.showEmpty(refreshLayout);
                    vipActionText.setVisibility(View.GONE);
                    return;
                }

                vipActionText.setVisibility(View.VISIBLE);
                MemberSaveInfoResponse.ThisData.UserDTO user = saveInfo.user;
                // Only a non-VIP user gets the changed action text; VIP users keep the layout's
                // text.
                if (user != null && !user.vip)
                    vipActionText.setText("立即开通");

                // Order matters: the header must exist before showDetails(null) adds it to the new
                // adapter, and the adapter must exist before loadDetails delivers rows.
                buildHeaderView();
                showDetails(null);
                loadDetails();
            } else {
                showLoadError();
            }
        } else {

            // A null response is handled the same as a non-OK code.
            showLoadError();
        }
    }

    private void onSaveInfoError(Throwable e) throws Throwable {
        // The loading dialog opened by loadSaveInfo is closed inside showLoadError.
        showLoadError();
    }

    public final void loadSaveInfo() {
        showLoadingDialog();

        Map<String, Object> data = BaseRequest.createBaseRquestData();
        String rquest = BaseRequest.createRquest(data);

        h_2.v("userData/saveMoneyRecord")
                .A(rquest)
                .c(MemberSaveInfoResponse.class)
                .g(b_2.c())
                .j(response -> onSaveInfoResponse(response),
                        e -> onSaveInfoError(e));
    }

    public final void showDetails(List<MemberSaveDetailsResponse.ThisData> datas) {
        // The first call only builds the adapter and ignores datas; rows arrive later through the
        // other branches.
        if (adapter == null) {
            adapter = new MemberMoneySaveAdapter(this, null);
            adapter.addHeaderView(headerView);
            adapter.setPreLoadNumber(2);
            adapter.setLoadMoreView(new LoadMoreFooter());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (datas != null && datas.size() > 0) {
            if (headerView != null) {
                TextView emptyText = headerView.findViewById(R.id.empty_text);
                emptyText.setVisibility(View.GONE);
            }

            // Page 1 replaces the existing rows, as after pull-to-refresh, and later pages append
            // to them.
            if (page == 1) {
                adapter.setNewData(datas);
            } else {
                adapter.addData(datas);
            }
            // A short batch ends load-more: 15 rows on page 2 end it and page becomes 3, while a
            // full 20 re-arms it.
            if (datas.size() < 20)
                adapter.loadMoreEnd();
            else adapter.loadMoreComplete();

            page++;
        } else {
            // An empty later page ends load-more, and an empty first page shows the header's empty
            // hint instead.
            if (page > 1) {
                adapter.loadMoreEnd();
            } else {
                if (headerView != null) {
                    TextView emptyText = headerView.findViewById(R.id.empty_text);
                    emptyText.setVisibility(View.VISIBLE);

                    // Push the empty hint down by half of the header's height
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
                    // For a header whose bottom edge sits at 600 px, the hint gets a 300 px top
                    // margin.
                    params.setMargins(0, headerView.getBottom() / 2, 0, 0);
                    emptyText.setLayoutParams(params);
                }
            }
        }
    }

    public final void showLoadError() {
        // Shared by the non-OK, null and failed summary paths; the VIP action is hidden because
        // there is no summary behind it.
        dismissLoadingOnMain();
        statusView.showError(refreshLayout);
        vipActionText.setVisibility(View.GONE);
    }

    public static void reloadSaveInfo(MemberSaveMoneyActivity activity) {
        // Static entry point that restarts the full summary load, header rebuild included.
        activity.loadSaveInfo();
    }
}
