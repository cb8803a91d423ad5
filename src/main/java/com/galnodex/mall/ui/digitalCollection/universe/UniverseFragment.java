/*
 * Runs the universe tab: a real-name prompt, a home section with a carousel and three recommended
 * slots, and a paged, pull-to-refresh list of collections with live countdowns. While needsRefresh
 * is set, onShow asks the presenter for the auth state; until the first list arrives, it also asks
 * for the home data. onHomeLoaded draws the blocks and only then requests list page 1. Each list
 * response goes through showList, which builds the adapter on first use, adds the rows, records
 * countdown positions in the map shared with the adapter and restarts its tick. page holds the
 * next page to request, and a refresh resets it to 1.
 */
package com.galnodex.mall.ui.digitalCollection.universe;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.ImageLoader;
import mvp.UniversePresenter;
import mvp.UniverseView;
import app.util2.Logger;
import com.galnodex.mall.view.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.http.response.UniverseHomeResponse;
import com.galnodex.mall.http.response.UniverseListResponse;
import com.galnodex.mall.ui.digitalCollection.DigitalCollectionMainActivity;
import com.galnodex.mall.ui.digitalCollection.auth.DigitalCollectionNameAuthActivity;
import com.galnodex.mall.ui.digitalCollection.collectionDetails.DigitalCollectionDeatilsActivity;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * Besides the presenter callbacks, listens to app bar offsets to recolour the header and to gate
 * pull-to-refresh.
 */
@Layout(R.layout.fragment_me_universe)
public class UniverseFragment extends BaseFragment<DigitalCollectionMainActivity> implements UniverseView, AppBarLayout.BaseOnOffsetChangedListener {
    @BindView(R.id.me_appbar)
    public AppBarLayout appBar;
    @BindView(R.id.me_appbar_header_layout)
    public LinearLayoutCompat headerLayout;
    @BindView(R.id.me_universe_content_swipe_refresh)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.me_universe_content_coordinator)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.me_universe_content_status_view)
    public HttpStatusView statusView;
    @BindView(R.id.me_universe_content_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.me_universe_layout)
    public LinearLayoutCompat contentLayout;
    @BindView(R.id.me_universe_auth_layout)
    public LinearLayout authLayout;
    @BindView(R.id.me_universe_auth_button)
    public TextView authButton;
    //用于锁定登录认证的刷新数据状态
    public static boolean needsRefresh;
    @BindView(R.id.me_universe_collections_banner)
    public Banner banner;
    @BindView(R.id.me_universe_banner_three_item1_layout)
    public LinearLayout item1Layout;
    @BindView(R.id.me_universe_banner_three_item1_image)
    public ImageView item1Image;
    @BindView(R.id.me_universe_banner_three_item1_title)
    public TextView item1Title;
    @BindView(R.id.me_universe_banner_three_item2_layout)
    public LinearLayout item2Layout;
    @BindView(R.id.me_universe_banner_three_item2_image)
    public ImageView item2Image;
    @BindView(R.id.me_universe_banner_three_item2_title)
    public TextView item2Title;
    @BindView(R.id.me_universe_banner_three_item3_layout)
    public LinearLayout item3Layout;
    @BindView(R.id.me_universe_banner_three_item3_image)
    public ImageView item3Image;
    @BindView(R.id.me_universe_banner_three_item3_title)
    public TextView item3Title;
    public UniversePresenter presenter;
    //是否已加载
    public boolean loaded = false;
    //页码自增
    public int page = 1;
    //数据适配器
    public UniverseAdapter adapter = null;
    //保存倒计时集合
    public SparseArray<Long> countDowns = null;
    //空数据视图
    public View emptyView = null;
    /**
     * Zero until the empty view has been measured once; after that, showEmptyState reuses the
     * stored height without posting.
     */
    public int emptyHeight = 0;

    @Override
    public void initDatas() {
        // needsRefresh is static, so a value cleared in onAuthLoaded holds for every instance of
        // this fragment. Setting it true here makes the first onShow fetch the auth state.
        presenter = new UniversePresenter(this);
        //初始化认证状态需要刷新
        needsRefresh = true;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setEvents() {
        appBar.addOnOffsetChangedListener(this);
        // Reload fetches the home data again, which in turn requests the list when home has
        // blocks.
        statusView.setOnReloadListener(this::onReloadClick);
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(this::onRefreshClick);
    }

    private void onReloadClick(View view){
        requestData(true);
    }

    private void onRefreshClick(){
        // Only the list is fetched again. Page 1 makes showList clear the countdown map and
        // replace the rows, while the banner and top items stay as they are.
        page = 1;
        requestPage();
    }

    @Override
    public void onAuthLoaded(DigitalCollectionUserAuthResponse.ThisData data) {
        //重置认证需要刷新标记
        needsRefresh = false;
        // The flag is already cleared here, so even a null result stops onShow from asking again.
        // Statuses "0" and "2" show the prompt and wire its button, and "1" hides it; a null
        // result or any other status leaves the layout as it was.
        if(data != null){
            String status = data.status;
            if(!isNull(status)){
                switch (status){
                    case "0":
                    case "2":{
                        authLayout.setVisibility(View.VISIBLE);
                        authButton.setOnClickListener(this::onAuthClick);
                    }
                    break;
                    
                    case "1":{
                        authLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void hideAuthLayout(String msg) {
        authLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAuthError(String msg) {
        // page rises above 1 only after a non-empty page has arrived, so the load-more footer is
        // failed only once the list is showing. The spinner and loading dialog are dismissed in
        // every case.
        refreshLayout.setRefreshing(false);
        me.dismissLoading();
        if (adapter != null && page > 1) adapter.loadMoreFail();
        me.showBottomToast(msg);
    }

    @Override
    public void onListLoaded(List<UniverseListResponse.ThisData> list, long serverTime) {
        //停止刷新动画
        refreshLayout.setRefreshing(false);
        // Uses the delayed hide here, where the error paths dismiss the loading dialog at once.
        me.hideLoadingDelayed();
        showList(list, serverTime);
    }

    private void onItem1Click(UniverseHomeResponse.ThisData.ListInfo data, View view) {
        me.jumpByType(data.jump, data.jumpUrl);
    }

    private void onItem2Click(UniverseHomeResponse.ThisData.ListInfo data, View view) {
        me.jumpByType(data.jump, data.jumpUrl);
    }

    private void onItem3Click(UniverseHomeResponse.ThisData.ListInfo data, View view) {
        me.jumpByType(data.jump, data.jumpUrl);
    }

    private void onAuthClick(View view){
        jump(DigitalCollectionNameAuthActivity.class);
    }

    @Override
    public void onHomeLoaded(List<UniverseHomeResponse.ThisData> list) {
        // An empty or null home list shows the empty state and never requests the list, so the
        // page stays empty until a reload. Blocks with an empty or unlisted type are skipped.
        if(list != null && list.size() > 0) {
            statusView.switchTo(coordinatorLayout);
            for (UniverseHomeResponse.ThisData block : list) {
                String type = block.type;
                if(!isNull(type)){
                    switch (type) {
                        case "0013":{
                            //轮播区间
                            showBanners(block);
                        }
                        break;
                        
                        case "0020":{
                            //三个推荐位
                            showTopItems(block.list);
                        }
                        break;
                    }
                }
            }
            // The first list request is made only after the home blocks have been drawn.
            requestPage();
        }else{
            me.dismissLoading();
            statusView.showEmpty(coordinatorLayout);
        }
    }

    /**
     * The adapter and the RecyclerView setup are built only on the first response and reused
     * afterwards, so decorations and listeners are never added twice.
     */
    public final void showList(List<UniverseListResponse.ThisData> list, long serverTime){
        loaded = true;
        if(adapter == null){
            //记录倒计时的集合
            countDowns = new SparseArray<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            recyclerView.addItemDecoration(new SpacesItemDecoration(me.dip2px(14), false, false));
            adapter = new UniverseAdapter(me, null, serverTime);
            adapter.setLoadMoreView(new CustomLoadMoreView());
            adapter.setPreLoadNumber(1);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            // Load-more calls loadNextPage, which requests the page number already advanced by the
            // last non-empty response.
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            adapter.setOnItemClickListener(this::onItemClick);
            recyclerView.setAdapter(adapter);
        }
        if(list != null && list.size() > 0) {
            // A non-empty response that follows an empty first page removes the placeholder and
            // shows the list again.
            if(emptyView != null){
                emptyView.setVisibility(View.GONE);
                contentLayout.removeView(emptyView);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // Keys are row positions, so clearing comes first: stale entries would otherwise start
            // countdowns on whichever new rows now sit at those positions.
            if(page == 1){
                countDowns.clear();
                adapter.setNewData(list);
            }else{
                adapter.addData(list);
            }
            //1-记录状态为0且有倒计时的藏品在列表中的位置，存入倒计时集合
            int i = adapter.getData().size() - list.size();
            for (UniverseListResponse.ThisData node : list) {
                String status = node.status;
                if(!isNull(status) && status.equals("0")){
                    long countDown = node.countDown;
                    if(countDown > 0){
                        countDowns.put(i, countDown);
                    }
                }
                i++;
            }
            //2-将需要倒计时的集合传入适配器并启动倒计时
            adapter.setCountDowns(countDowns);
            // A response of exactly 10 rows is taken to mean more may follow; any other size, such
            // as 7, ends load-more.
            if (list.size() == 10) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
            // page advances only after a non-empty response; an empty one leaves it unchanged.
            page++;
        }else{
            // On page 1, an empty result replaces the list with the placeholder; on later pages it
            // only closes load-more and keeps the rows already shown.
            if(page == 1){
                //首页没数据显示无数据视图
                showEmptyState();
            }else{
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Builds a new banner adapter on each call; with no entries, the banner is hidden rather than
     * shown empty.
     */
    public final void showBanners(UniverseHomeResponse.ThisData block) {
        List<UniverseHomeResponse.ThisData.ListInfo> item = block.list;
        if(item != null && item.size() > 0){
            banner.setVisibility(View.VISIBLE);
            UniverseBannerAdapter adapter = new UniverseBannerAdapter(me, item);
            banner.addBannerLifecycleObserver(this);
            banner.setIndicator(new CircleIndicator(me));
            banner.setBannerRound(dip2px(6));
            banner.setAdapter(adapter);
            adapter.setOnBannerClickListener(this::onBannerClick);
        }else{
            banner.setVisibility(View.GONE);
        }
    }

    private void onBannerClick(UniverseHomeResponse.ThisData.ListInfo data){
        me.jumpByType(data.jump, data.jumpUrl);
    }

    /**
     * The slots map to list indices 0, 1 and 2. A slot is hidden when its index is past the end or
     * its entry is null, and a null list hides all three.
     */
    public final void showTopItems(List<UniverseHomeResponse.ThisData.ListInfo> item) {
        if(item != null){
            int size = item.size();
            if(size > 0){
                UniverseHomeResponse.ThisData.ListInfo item1 = item.get(0);
                if(item1 != null){
                    item1Layout.setVisibility(View.VISIBLE);
                    String img = item1.img;
                    if(!isNull(img)){
                        ImageLoader.loadImageSimple(me, img, item1Image);
                    }
                    String title = item1.title;
                    if(!isNull(title)){
                        item1Title.setText(title);
                    }
                    item1Layout.setOnClickListener(view -> onItem1Click(item1, view));
                }else{
                    item1Layout.setVisibility(View.GONE);
                }
            }else{
                item1Layout.setVisibility(View.GONE);
            }

            if(size > 1){
                UniverseHomeResponse.ThisData.ListInfo item2 = item.get(1);
                if(item2 != null){
                    item2Layout.setVisibility(View.VISIBLE);
                    String img = item2.img;
                    if(!isNull(img)){
                        ImageLoader.loadImageSimple(me, img, item2Image);
                    }
                    String title = item2.title;
                    if(!isNull(title)){
                        item2Title.setText(title);
                    }
                    item2Layout.setOnClickListener(view -> onItem2Click(item2, view));
                }else{
                    item2Layout.setVisibility(View.GONE);
                }
            }else{
                item2Layout.setVisibility(View.GONE);
            }

            if(size > 2){
                UniverseHomeResponse.ThisData.ListInfo item3 = item.get(2);
                if(item3 != null){
                    item3Layout.setVisibility(View.VISIBLE);
                    String img = item3.img;
                    if(!isNull(img)){
                        ImageLoader.loadImageSimple(me, img, item3Image);
                    }
                    String title = item3.title;
                    if(!isNull(title)){
                        item3Title.setText(title);
                    }
                    item3Layout.setOnClickListener(view -> onItem3Click(item3, view));
                }else{
                    item3Layout.setVisibility(View.GONE);
                }
            }else{
                item3Layout.setVisibility(View.GONE);
            }
        }else{
            item1Layout.setVisibility(View.GONE);
            item2Layout.setVisibility(View.GONE);
            item3Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHomeError(String msg) {
        me.dismissLoading();
        statusView.showLoadFailed(coordinatorLayout);
        me.showBottomToast(msg);
    }

    private void onItemClick(BaseQuickAdapter ad, View view, int position){
        // The row is read back from the adapter by position, and its id is passed to the details
        // screen as "current_id".
        UniverseListResponse.ThisData data = (UniverseListResponse.ThisData) ad.getData().get(position);
        if(data != null){
            jump(DigitalCollectionDeatilsActivity.class, new JumpParameter().put("current_id", data.id));
        }else{
            me.showBottomToast("数据异常,请稍后重试");
        }
    }

    private void loadNextPage(){
        requestPage();
    }

    public final void requestPage(){
        // Sends the current value of page, so callers set page first or rely on the value left by
        // the last response.
        presenter.loadList(page);
    }

    public final void requestData(boolean loading){
        // The loading dialog is shown only when asked for; onReloadClick and onShow both pass
        // true.
        me.showLoadingIf(loading);
        presenter.loadHome();
    }

    private void adjustEmptyHeight(LinearLayout rl){
        // The placeholder gets the display height minus the content's top, the header height, 51
        // dp and 54 dp. On a 2000 px display at 3x density, with top 600 and header 150, that is
        // 2000 - 600 - 150 - 153 - 162 = 935 px.
        int displayHeight = getDisplayHeight();
        int otherHeight = contentLayout.getTop() + headerLayout.getHeight() + dip2px(51) + dip2px(54);
        emptyHeight = displayHeight - otherHeight;
        Logger.error("UniverseFragment", "spaceHeight->>>" + emptyHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = emptyHeight;
        rl.setLayoutParams(params);
        // Removing before adding keeps the view from being attached twice, since addView rejects a
        // view that already has a parent.
        contentLayout.removeView(emptyView);
        contentLayout.addView(emptyView);
    }

    public final void showEmptyState(){
        if(emptyView == null){
            // Inflated once and kept, so a later empty page reuses the same view.
            emptyView = LayoutInflater.from(me).inflate(R.layout.me_empty_nodata, null);
        }
        if(recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
        LinearLayout rlRoot = emptyView.findViewById(R.id.rl_digital_collect_holder);
        ImageView ivPic = emptyView.findViewById(R.id.iv_digital_collect_image);
        ivPic.setImageResource(R.mipmap.me_icon_digital_collection_no_data);
        if(emptyHeight == 0){
            // Posting defers the measurement until contentLayout has been laid out; before that,
            // getTop and getHeight may still be 0.
            contentLayout.post(() -> {
                adjustEmptyHeight(rlRoot);
            });
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlRoot.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = emptyHeight;
            rlRoot.setLayoutParams(params);
            contentLayout.removeView(emptyView);
            contentLayout.addView(emptyView);
        }
    }

    @Override
    public void onShow(boolean isHomePage) {
        // The page resets, and home and list are fetched, only while nothing has been loaded.
        // loaded turns true at the first list response, even an empty one.
        super.onShow(isHomePage);
        //加载首页时初始化页码为1
        if(!loaded){
            page = 1;
        }
        // Auth is fetched again on every show while needsRefresh stays true, whatever the value of
        // loaded.
        if(needsRefresh){
            //认证状态刷新
            presenter.loadAuth();
        }
        //数据刷新
        if(!loaded) {
            requestData(true);
        }
    }

    @Override
    public void onDestroy() {
        // Pausing stops the countdown chain at its next tick; the offset listener added in
        // setEvents is removed here.
        super.onDestroy();
        appBar.removeOnOffsetChangedListener(this);
        if(adapter != null){
            adapter.pause();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A bottom of 0 means the app bar has scrolled fully out of view.
        int bottom = appBarLayout.getBottom();
        if(bottom == 0){
            //折叠状态
            headerLayout.setBackgroundColor(Color.WHITE);
            headerLayout.setTag(1);
        }else if(bottom > 0){
            //展开状态
            headerLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }

        int top = appBarLayout.getTop();
        // Pull-to-refresh is enabled only while the app bar's top is 0, that is, while the app bar
        // is fully expanded.
        refreshLayout.setEnabled(top == 0);
    }
}
