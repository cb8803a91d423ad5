/*
 * Shows the current user's addresses in a swipeable list and lets the user add, edit, delete or
 * mark an address as default. loadAddressList posts userAddress/getUser, and onListResponse hands
 * the data to showAddresses. showAddresses builds the adapter, swipe menu and listeners once and
 * afterwards only swaps the data. Swipe item 0 sets the default and reloads the whole list, while
 * item 1 asks for confirmation, deletes the address and removes the row locally. The static
 * needReload flag, raised by the address form, triggers a reload in onRestart.
 */
package com.galnodex.mall.ui.address;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.AddressListResponse;
import com.galnodex.mall.ui.address.adapter.AllAddressListAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import db.HttpRequest;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;

@Layout(R.layout.activity_my_address_list)
@DarkStatusBarTheme(true)
public class AddresssListActivity extends BaseConfigActivity {

    @BindView(R.id.root_layout)
    public LinearLayout rootLayout;

    @BindView(R.id.title_view)
    public CustomTitle titleView;

    /** 地址列表内容容器。 */
    @BindView(R.id.ll_address_list)
    public LinearLayout contentLayout;

    /** 地址列表区域的状态视图容器。 */
    @BindView(R.id.statusview)
    public HttpStatusView statusView;

    /** 地址列表 RecyclerView。 */
    @BindView(R.id.address_list_recyclerview)
    public SwipeRecyclerView recyclerView;

    /** 地址列表适配器。 */
    public AllAddressListAdapter adapter = null;
    /** 地址管理页返回后是否需要刷新。 */
    public static boolean needReload = false;

    /**
     * 准备地址管理页的状态栏和标题栏样式。
     */
    @Override
    public void initViews() {
        // The measured status bar height goes to the title bar with white for that strip, matching
        // the white title background and navigation bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(AddresssListActivity.this);
        Log.e("AddresssListActivity", "initViews: " + statusBarHeight);
        titleView.setTitleLayoutBg(Color.parseColor("#FFFFFF"));
        titleView.setTitleBarHeight(statusBarHeight, Color.parseColor("#FFFFFF"));
        titleView.setBackClickListener(true, null);
        titleView.setTitleBackImg(R.mipmap.ic_back_black);
        titleView.setTitleText("地址管理");
        StatusBarHelper.getInstance().fitStatusBar(this, rootLayout, false);
        setNavigationBarColor(Color.WHITE);
    }

    /**
     * 绑定地址管理页事件。
     */
    @Override
    public void setEvents() {
        // The reload button of the failure view repeats the same request as the first load.
        statusView.setRootBg(Color.parseColor("#f6f6f6"));
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddressList();
            }
        });
    }

    /**
     * 初始化地址管理页并加载首屏数据。
     */
    @Override
    public void initDatas(JumpParameter bundle) {
        loadAddressList();
    }

    /**
     * 页面从地址编辑页等返回时按需刷新地址列表。
     */
    @Override
    public void onRestart() {
        // Only a raised needReload flag triggers a request; otherwise the list shown before
        // leaving is kept.
        super.onRestart();
        if (AddresssListActivity.needReload) {
            loadAddressList();
        }
    }

    /**
     * 加载当前用户的地址列表。
     */
    public final void loadAddressList() {
        // The request carries only the base request data, with no extra fields.
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        String requestBody = BaseRequest.createRquest(map);
        HttpRequest.postJson("userAddress/getUser")
                .addAll(requestBody)
                .asClass(AddressListResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onListResponse(result), err -> onListError(err));
    }

    private void onListResponse(AddressListResponse result) throws Throwable {
        Logger.info("AddresssListActivity", "获取用户所有地址->>" + JsonUtils.toJson(result));
        // A non-OK code hides the content area and shows the failure view. An OK code with a null
        // list still reaches showAddresses, which shows the empty view.
        if (result != null && BaseResponse.isCodeOk(result.getCode())) {
            List<AddressListResponse.Data> addressList = result.getData();
            showAddresses(addressList);
        } else {
            contentLayout.setVisibility(View.GONE);
            statusView.showLoadFailed(recyclerView);
        }
        hideLoadingDelayed();
    }

    private void onListError(Throwable err) throws Throwable {
        Logger.error("AddresssListActivity", "获取用户所有地址->>" + JsonUtils.toJson(err));
        showBottomToast("网络错误,请稍后重试");
        statusView.showLoadFailed(recyclerView);
        contentLayout.setVisibility(View.GONE);
        // Both handlers end with hideLoadingDelayed to close the dialog opened in loadAddressList.
        hideLoadingDelayed();
    }

    /**
     * 绑定底部“添加地址”按钮事件。
     */
    @OnClicks(R.id.btn_add)
    public void addClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add: {
                // The jump passes no parameters, so AddressConfigActivity opens in add mode.
                jump(AddressConfigActivity.class);
            }
            break;
        }
    }

    /**
     * 在列表有数据时构建 RecyclerView，否则展示空地址占位视图。
     *
     * @param data 服务端返回的地址数据。
     */
    public final void showAddresses(List<AddressListResponse.Data> data) {
        contentLayout.setVisibility(View.VISIBLE);
        // Null and empty lists both show the no-address view.
        if (data != null && data.size() > 0) {
            statusView.switchTo(recyclerView);
            // The layout manager, adapter, swipe menu creator and menu click listener are set up
            // only on the first non-empty result. Later loads only call setNewData, so these are
            // not registered twice.
            if (adapter == null) {
                //初始化列表数据
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new AllAddressListAdapter(this, data, false);
                adapter.setOnEditAddressClickListener(address -> openEditPage(address));
                recyclerView.setSwipeMenuCreator(
                        (leftMenu, rightMenu, viewType) -> buildSwipeMenu(leftMenu, rightMenu, viewType));
                // 菜单点击监听。
                recyclerView.setOnItemMenuClickListener(
                        (menuBridge, adapterPosition) -> onSwipeMenuClick(menuBridge, adapterPosition));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(data);
            }
        } else {
            statusView.showNoAddress(recyclerView);
        }
    }

    /**
     * 打开地址编辑页，并传入目标地址数据。
     *
     * @param address 需要编辑的地址。
     */
    private void openEditPage(AddressListResponse.Data address) {
        // Passing the entry under "data" puts AddressConfigActivity into edit mode.
        jump(AddressConfigActivity.class, new JumpParameter().put("data", address));
    }

    private void onSwipeMenuClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // Menu positions follow the order in which buildSwipeMenu adds items: 0 is set default and
        // 1 is delete.
        int menuPosition = menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position
        Logger.info("AddresssListActivity", "侧滑菜单pos->>>" + menuPosition + " adapterPosition->>>" + adapterPosition);
        menuBridge.closeMenu();// 关闭被点击的菜单
        if (menuPosition == 1) {
            //删除
            MessageDialog dialog = new MessageDialog(me);
            dialog.setTitle(null);
            dialog.setButton1Style(R.drawable.ic_trash, Color.parseColor("#333333"));
            dialog.setContent("您确定要删除该地址吗？", "取消", "确定");
            // The adapter position is captured now, and confirmDelete looks the entry up only when
            // the second button is pressed.
            dialog.setOnMsgDialogBtn2Click(() -> confirmDelete(adapterPosition));
        } else if (menuPosition == 0) {
            //设置为默认
            AddressListResponse.Data data = adapter.getData().get(adapterPosition);
            if (data != null) {
                setDefaultAddress(data.getId());
            }
        }
    }

    /**
     * 从适配器中取出目标地址并执行删除请求。
     *
     * @param adapterPosition 列表位置。
     */
    private void confirmDelete(int adapterPosition) {
        List<AddressListResponse.Data> list = adapter.getData();
        // An empty list is skipped, so no delete request starts.
        if (list.size() > 0) {
            AddressListResponse.Data data = list.get(adapterPosition);
            deleteAddress(data.getId(), adapterPosition);
        }
    }

    /**
     * 调用删除地址接口，并在成功后更新列表。
     *
     * @param addressId 地址 ID。
     * @param adapterPosition 当前列表位置。
     */
    public final void deleteAddress(String addressId, int adapterPosition) {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("id", addressId);
        String requestBody = BaseRequest.createRquest(map);
        HttpRequest.postJson("userAddress/removeById")
                .addAll(requestBody)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteResponse(adapterPosition, result), err -> onDeleteError(err));
    }

    private void onDeleteResponse(int adapterPosition, BaseResponse result) throws Throwable {
        if (result != null) {
            if (BaseResponse.isCodeOk(result.getCode())) {
                showBottomToast(result.getMsg());
                // On success the row is removed locally, and if no rows remain the empty view
                // replaces the list.
                adapter.remove(adapterPosition);
                if (adapter.getItemCount() <= 0) {
                    statusView.showNoAddress(recyclerView);
                }
            } else {
                // A non-OK code shows the server message and leaves the list unchanged.
                showBottomToast(result.getMsg());
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
        hideLoadingDelayed();
    }

    private void onDeleteError(Throwable err) throws Throwable {
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    /**
     * 调用设为默认地址接口，并在成功后刷新地址列表。
     *
     * @param addressId 地址 ID。
     */
    public final void setDefaultAddress(String addressId) {
        showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("id", addressId);
        // isDefault is always sent as true, so this call never clears a default.
        map.put("isDefault", true);
        String requestBody = BaseRequest.createRquest(map);
        HttpRequest.postJson("userAddress/setIsDefault")
                .addAll(requestBody)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse result) throws Throwable {
                        dismissLoading();
                        if (result != null) {
                            showBottomToast(result.getMsg());
                            // Every reply with a body shows its message, but only an OK code
                            // reloads the whole list, so all default marks come from the server
                            // instead of local edits.
                            if (BaseResponse.isCodeOk(result.getCode())) {
                                loadAddressList();
                            }
                        } else {
                            showBottomToast("数据异常,请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) throws Throwable {
                        dismissLoading();
                        showBottomToast("网络错误,请稍后重试");
                    }
                });
    }

    /**
     * 侧滑菜单创建器，用于组装“设为默认”和“删除”按钮。
     *
     * @param viewType View 类型。
     */
    private void buildSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Both items are added to the right menu in this order, which fixes the positions
        // onSwipeMenuClick checks. Each item fills the row height and is 72 dp wide.
        SwipeMenuItem setDefaultItem = new SwipeMenuItem(me);
        setDefaultItem.setBackgroundColor(Color.parseColor("#f6f6f6"))
                .setText("设为默认")
                .setTextColor(Color.parseColor("#333333"))
                .setTextSize(12)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(dip2px(72F));
        rightMenu.addMenuItem(setDefaultItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(me); // 各种文字和图标属性设置。
        deleteItem.setBackgroundColor(Color.parseColor("#de3221"))
                .setText("删除")
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setTextSize(12)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(dip2px(72F));
        rightMenu.addMenuItem(deleteItem);

    }

}
