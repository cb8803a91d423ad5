/*
 * Shows a two-pane category screen: a first-level list on the left and a scrolling feed of
 * second-level items grouped by their first-level code on the right. Loading starts in onShow
 * while needsRefresh is true. reloadData fetches the first level, and its success callback
 * requests the second level for the first code. Further second-level batches come from three
 * triggers: load more at the bottom, scrolling up to the top, and pull to refresh. Each trigger
 * sets the shared static loadMode before calling requestTwoLevel, and showTwoLevelData reads
 * loadMode when the result arrives to replace, prepend or append it. Taps on third-level goods
 * arrive over EventBus and open ClassifyThirdNewActivity.
 */
package com.galnodex.mall.ui.classify;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.event.EventClassifyChildGoods;
import com.galnodex.mall.http.response.ClassifyReponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.ui.classify.activity.ClassifyThirdNewActivity;
import com.galnodex.mall.ui.classify.adapter.ClassifyOneAdapter;
import com.galnodex.mall.ui.classify.adapter.ClassifyTwoAdapter;
import com.galnodex.mall.ui.goods.SearchGoodsActivity;
import com.galnodex.mall.ui.main.home.MainActivity;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.ItemSpacesDecoration;

import i3.ClassifyPresenter;
import i3.ClassifyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v4.JsonUtil;
import v4.LogUtil;

import w4.LoadMoreFooter;

// 全部分类界面
@Layout(R.layout.fragment_classify)
public class ClassifyFragment extends BaseFragment<MainActivity> implements ClassifyView {

    // 是否需要重新刷新【第一次检测->true】
    public static boolean needsRefresh = false;

    @BindView(R.id.ll_status_container)
    public LinearLayout statusContainer;
    @BindView(R.id.v_status)
    public HttpStatusView statusView;
    @BindView(R.id.tv_click)
    public TextView clickCountView;
    @BindView(R.id.iv_search)
    public ImageView searchButton;
    @BindView(R.id.sr_one_level)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_one_level)
    public RecyclerView oneLevelRecycler;
    @BindView(R.id.rv_two_level)
    public RecyclerView twoLevelRecycler;

    public int extraClickCount = 0; // 额外的点击次数
    // 上一次二级分类第一个可见的Position【防止原地滑动】
    public int lastFirstVisiblePosition = 0;
    public ClassifyPresenter presenter; // 分类业务层
    /**
     * Set only by pull to refresh and cleared by the first prepend that uses it.
     */
    public boolean pendingScrollToEnd = false; // 是否准备滑动到某个位置
    // 二级分类RecyclerView的移动状态
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    // 二级分类RecyclerView是否存在数据
    public boolean hasTwoLevelData = false;
    public ClassifyOneAdapter oneLevelAdapter = null; // 一级分类Adapter
    public List<ClassifyReponse.Data> oneLevelData = null; // 一级分类数据
    public ClassifyTwoAdapter twoLevelAdapter = null; // 二级分类Adapter

    @Override
    public void initViews() {
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // 首次显示时需要加载数据
        needsRefresh = true;
    }

    @Override
    public void initDatas() {
        // 初始化
        presenter = new ClassifyPresenter(this);
    }

    @Override
    public void setEvents() {
        // 搜索商品
        searchButton.setOnClickListener(this::onSearchClick);
        // 重新加载
        statusView.setOnReloadListener(this::onRetryClick);
        // 点击额外次数
        clickCountView.setOnClickListener(this::onCountClick);
        // 实时滑屏监听
        twoLevelRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recorded before onScrolled reads it, so the first-level sync only follows drags
                // and flings.
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                    // check below excludes.
                    int currentFirstVisibleItem = manager.findFirstVisibleItemPosition();
                    // 1. 联动一级分类列表【需要在用户主动滑屏时才联动】
                    if (currentFirstVisibleItem >= 0 && twoLevelAdapter != null && oneLevelAdapter != null) {
                        // Scrolls made by code, such as scrollTwoLevelTo, leave the state idle, so
                        // they do not move the first-level selection back.
                        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                            String currentUpCode = twoLevelAdapter.getUpCodeAt(currentFirstVisibleItem);
                            oneLevelAdapter.scrollToCode(currentUpCode, oneLevelRecycler);
                        }
                    }
                    // dy < 0 means the list moves toward its top. A request is made when item 1
                    // becomes the first visible item, one row before the very top.
                    if (dy < 0 && currentFirstVisibleItem == 1) {
                        // 判断当前first item是不是有变化，不然会重复调用接口
                        if (currentFirstVisibleItem != lastFirstVisiblePosition) {
                            // 如果二级分类RecyclerView顶到头了，需要请求新的接口
                            int previousPos = oneLevelAdapter.getPreviousPosition();
                            if (oneLevelData != null && oneLevelData.size() > 0 && previousPos > 0) {
                                String classifyOneLastCode = oneLevelData.get(previousPos).getCode();
                                LogUtil.debug("ClassifyFragment", "pos->" + currentFirstVisibleItem + "|classifyOneLastCode->" + classifyOneLastCode);
                                if (!isNull(classifyOneLastCode)) {
                                    lastFirstVisiblePosition = currentFirstVisibleItem;
                                    // Prepend mode, so the answer is inserted before the current
                                    // items.
                                    loadMode = LOAD_MODE_ONLY;
                                    requestTwoLevel(false, classifyOneLastCode);
                                }
                            }
                        }
                    }
                }
            }
        });
        // 一级分类下拉刷新
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        // Pull to refresh also prepends, but it then jumps to the end of the inserted block.
        refreshLayout.setOnRefreshListener(this::onOneLevelRefresh);
    }

    // 搜索
    private void onSearchClick(View view) {
        jump(SearchGoodsActivity.class);
    }

    // 重新加载
    private void onRetryClick(View view) {
        statusView.showContent(statusContainer);
        // Reloads both levels, starting again from the first level.
        reloadData();
    }

    // 额外点击次数
    private void onCountClick(View view) {
        extraClickCount++;
    }

    // 一级分类下拉【刷新】
    private void onOneLevelRefresh() {
        // -1 stands for "no adapter yet", which fails the check below and only stops the spinner.
        int previousPos = oneLevelAdapter != null ? oneLevelAdapter.getPreviousPosition() : -1;
        if (oneLevelData != null && oneLevelData.size() > 0 && previousPos >= 0) {
            String classifyOneLastCode = oneLevelData.get(previousPos).getCode();
            LogUtil.debug("ClassifyFragment", "正在下拉刷新：classifyOneLastCode->" + classifyOneLastCode);
            if (!isNull(classifyOneLastCode)) {
                // Makes the list land on the last inserted item instead of staying at index 0.
                pendingScrollToEnd = true;
                loadMode = LOAD_MODE_ONLY;
                requestTwoLevel(false, classifyOneLastCode);
            }
        } else {
            // 一级分类数据异常->关掉加载动画
            refreshLayout.setRefreshing(false);
        }
    }

    // 一级分类点击事件
    private void onOneLevelItemClick(int pos, String oneLevelCode) {
        LogUtil.debug("ClassifyFragment", "当前一级分类被点击的位置：" + pos);
        // 判断当前二级分类该item是否有数据
        boolean hasData = false;
        // currentPos ends at the index of the first item whose upCode matches. For example, with
        // upCodes [A, A, B, C] and code B it is 2. If nothing matches, the loop runs to the end
        // and hasData stays false.
        int currentPos = 0;
        if (twoLevelAdapter != null) {
            for (ClassifyTwoResponse.Data data : twoLevelAdapter.getData()) {
                if (data.getUpCode().equals(oneLevelCode)) {
                    hasData = true;
                    break;
                }
                currentPos++;
            }
            if (hasData) {
                LogUtil.debug("ClassifyFragment", "当前二级分类需要滑动的位置：" + currentPos);
                // 当前二级分类已经加载了该分类，因此只需要滚动到当前分类的位置即可
                scrollTwoLevelTo(currentPos);
            } else {
                // 未加载该分类，重新请求
                loadMode = LOAD_MODE_INIT;
                // INIT replaces the whole feed with the clicked category's items and shows the
                // loading dialog.
                requestTwoLevel(true, oneLevelCode);
            }
            // 一级分类设置被点击的位置
            oneLevelAdapter.setSelectedPosition(pos);
        }
    }

    // 二级分类滑动到对应的Position
    public final void scrollTwoLevelTo(int pos) {
        LinearLayoutManager manager = (LinearLayoutManager) twoLevelRecycler.getLayoutManager();
        if (manager != null) {
            manager.setSmoothScrollbarEnabled(false); //禁用平滑滚动
            // The 10dp offset equals the item spacing added in showTwoLevelData, so the target
            // item sits one gap below the top.
            manager.scrollToPositionWithOffset(pos, dip2px(10));
        }
    }

    /**
     * 【加载模式】
     * 0 替换二级分类数据
     * 1 在二级分类前面拼接数据【下拉刷新/滑到顶部】
     * 2 在二级分类后面追加数据【上拉加载】
     */
    private static final int LOAD_MODE_INIT = 0;
    private static final int LOAD_MODE_ONLY = 1;
    private static final int LOAD_MODE_REFRESH = 2;
    /**
     * Static, so one value is shared by all instances and outlives the fragment. reloadData sets
     * INIT, and onClassifyOneSuccess relies on that when it requests the first category's items.
     */
    public static int loadMode = LOAD_MODE_INIT;

    // 刷新【一级+二级】数据
    public final void reloadData() {
        loadMode = LOAD_MODE_INIT;
        me.showLoadingDialog();
        presenter.requestClassifyOne();
    }

    /**
     * 请求二级分类
     *
     * @param isLoadMore    是否显示加载框
     * @param lastCodeLevel 要请求的一级分类CODE
     */
    public final void requestTwoLevel(boolean isLoadMore, String lastCodeLevel) {
        if (isLoadMore) {
            me.showLoadingDialog();
        }
        LogUtil.debug("ClassifyFragment", "正在搜索的二级分类：code=" + lastCodeLevel);
        // The answer comes back through onClassifyTwoSuccess or onClassifyTwoFailed, and is merged
        // according to the loadMode in force at that moment.
        presenter.requestClassifyTwo(lastCodeLevel);
    }

    @Override
    public void onClassifyOneSuccess(List<ClassifyReponse.Data> data) {
        // A null or empty first level stops loading and shows the empty page; no second-level
        // request is made.
        if (data != null && data.size() > 0) {
            oneLevelData = data;
            // The adapter and its click listener are created once; later reloads only swap its
            // data.
            if (oneLevelAdapter == null) {
                oneLevelAdapter = new ClassifyOneAdapter(me, data);
                oneLevelRecycler.setLayoutManager(new LinearLayoutManager(me));
                oneLevelRecycler.setAdapter(oneLevelAdapter);
                oneLevelAdapter.setOnItemClickListener((pos, code) -> onOneLevelItemClick(pos, code));
            } else {
                oneLevelAdapter.setNewData(data);
            }
            // 请求第一个一级分类的二级分类
            requestTwoLevel(true, data.get(0).getCode());
        } else {
            // Dismissed here because no second-level callback will follow to dismiss it.
            me.dismissLoading();
            statusView.showEmpty(statusContainer);
        }
    }

    @Override
    public void onClassifyTwoSuccess(List<ClassifyTwoResponse.Data> data, String path) {
        // The spinner and dialog are stopped before merging, whatever the batch contains.
        me.dismissLoading();
        refreshLayout.setRefreshing(false);
        statusView.showContent(statusContainer);
        showTwoLevelData(data, path);
    }

    // 设置二级分类的新数据
    public final void showTwoLevelData(List<ClassifyTwoResponse.Data> data, String path) {
        // data为空从上拉加载->END，否则->COMPLETE
        if (data != null && data.size() > 0) {
            // The first non-empty batch builds the adapter whatever loadMode is. The decoration is
            // added only here, so spacing is not added again on later batches.
            if (twoLevelAdapter == null) {
                twoLevelAdapter = new ClassifyTwoAdapter(me, data);
                twoLevelAdapter.setLoadMoreView(new LoadMoreFooter());
                twoLevelRecycler.addItemDecoration(new ItemSpacesDecoration(dip2px(10)));
                twoLevelRecycler.setLayoutManager(new LinearLayoutManager(me));
                twoLevelRecycler.setAdapter(twoLevelAdapter);
                // 添加一个二级分类的预加载
                twoLevelAdapter.setPreLoadNumber(1);
                twoLevelAdapter.setOnLoadMoreListener(this::loadMoreTwoLevel, twoLevelRecycler);
            } else {
                // CASE1：加载更多：追加到末尾
                if (loadMode == LOAD_MODE_REFRESH) {
                    twoLevelAdapter.addData(data);

                    // CASE2：重新加载：替换全部数据
                } else if (loadMode == LOAD_MODE_INIT) {
                    twoLevelAdapter.setNewData(data);

                    // CASE3：下拉或滑到顶部：在前面拼接上一个一级分类的数据
                } else if (loadMode == LOAD_MODE_ONLY) {
                    List<ClassifyTwoResponse.Data> originData = twoLevelAdapter.getData();
                    // 判断Data数组中能不能找到对应code的UpCode【找不到->插数->继续滑动】【找得到->无视】
                    String searchKey = data.get(data.size() - 1).getUpCode();
                    boolean hasSame = false;
                    for (ClassifyTwoResponse.Data existing : originData) {
                        if (searchKey.equals(existing.getUpCode())) {
                            hasSame = true;
                            break;
                        }
                    }
                    // 已经存在相同的一级分类的详情->无视
                    if (!hasSame) {
                        twoLevelAdapter.addData(0, data);
                        // 在判断是否需要滑动到新拼接的数据的某个位置
                        if (pendingScrollToEnd) {
                            // After inserting n items at index 0, index n - 1 is the last inserted
                            // item. With 5 items the list jumps to position 4, next to the content
                            // that was at the top.
                            twoLevelRecycler.scrollToPosition(data.size() - 1);
                            pendingScrollToEnd = false;
                        }
                    }
                    // Reset even when the batch was dropped, so the next upward scroll can trigger
                    // again.
                    lastFirstVisiblePosition = 0;
                }
                // Called in every mode, so the load-more trigger is armed again for the next
                // bottom reach.
                twoLevelAdapter.loadMoreComplete();
            }
            hasTwoLevelData = true;
            needsRefresh = false;
        } else if (twoLevelAdapter != null) {
            lastFirstVisiblePosition = 0;
            twoLevelAdapter.loadMoreEnd();
        }
    }

    // 加载更多二级详细
    private void loadMoreTwoLevel() {
        if (oneLevelAdapter != null) {
            List<ClassifyTwoResponse.Data> originData = twoLevelAdapter.getData();
            int itemCount = originData.size();
            // showTwoLevelData only ever sets non-empty batches, so the list is not empty when
            // load more fires.
            String lastOneLevelCode = originData.get(itemCount - 1).getUpCode(); // 最后一个一级分类
            List<ClassifyReponse.Data> oneLevelList = oneLevelAdapter.getData();
            int index = 0;
            for (ClassifyReponse.Data one : oneLevelList) {
                if (one.getCode().equals(lastOneLevelCode)) {
                    break;
                }
                index++;
            }
            // Moves from the last loaded category to the next one. For example, with first level
            // [A, B, C] and a last upCode of B, the loop stops at 1 and the request is for C. With
            // a last upCode of C, index becomes 3, which equals the size, so the end footer is
            // shown instead.
            index++;
            if (oneLevelList.size() == index) {
                // 已经是最后一个分类了
                twoLevelAdapter.loadMoreEnd();
            } else {
                // 获取最后一个一级分类的下级
                String nextCode = oneLevelList.get(index).getCode();
                // Append mode, so the batch is added after the existing items.
                loadMode = LOAD_MODE_REFRESH;
                requestTwoLevel(false, nextCode);
            }
        }
    }

    @Override
    public void onClassifyTwoFailed(String errorMsg) {
        // The error page replaces the list only if nothing was ever shown. Otherwise a toast
        // reports the failure and loaded items stay.
        if (!hasTwoLevelData) statusView.showError(statusContainer);
        lastFirstVisiblePosition = 0;
        // Only append mode marks the footer as failed, which lets the user tap it to retry. The
        // other modes leave the footer untouched.
        if (loadMode == LOAD_MODE_REFRESH && twoLevelAdapter != null) twoLevelAdapter.loadMoreFail();
        me.dismissLoading();
        refreshLayout.setRefreshing(false);
        toast(errorMsg);
    }

    @Override
    public void onClassifyOneFailed(String errorMsg) {
        me.dismissLoading();
        toast(errorMsg);
        // Unlike a second-level failure, this always replaces the screen with the error page,
        // whose reload button calls onRetryClick.
        statusView.showError(statusContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info("ClassifyFragment", "onDestroy()");
        // Balances the registration made in initViews.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShow(boolean isFirstShow) {
        super.onShow(isFirstShow);
        LogUtil.info("ClassifyFragment", "onShow()");
        // Runs on every show. It keeps reloading until a non-empty second-level batch has been
        // displayed and needsRefresh has been cleared.
        if (needsRefresh) {
            reloadData();
        }
    }

    /**
     * Delivered on the main thread, so the jump below runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassifyChildGoodsClick(EventClassifyChildGoods eventClassifyChildGoods) {
        LogUtil.info("ClassifyFragment", "接收到三级分类的商品被点击的广播->>>" + JsonUtil.toJson(eventClassifyChildGoods));
        if (eventClassifyChildGoods != null) {
            List<ClassifyTwoResponse.Data.ClassList> resource = eventClassifyChildGoods.getBean(); // 三级分类集合
            int selectIndex = eventClassifyChildGoods.getSelectIndex(); // 选择的位置
            // The third-level list and the tapped index are passed under these two keys for the
            // opened activity to read.
            jump(ClassifyThirdNewActivity.class, new JumpParameter().put("key_all_classify_third_list", resource)
                    .put("key_current_select_index", selectIndex));
        }
    }

}
