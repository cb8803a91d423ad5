/*
 * Lists the sub-accounts of the phone number passed as user_tel, loaded from basicUser/getUsers
 * into a RecyclerView through UserSpacesListAdapter. The adapter is created empty in initViews,
 * and later loads only swap its data. Tapping a row opens UserSpacesDetailsActivity with that
 * row's id and parentId, and the add entry opens AddUserSpacesActivity with the same phone number.
 * The static needsRefresh flag, set by AddUserSpacesActivity after a successful add, makes
 * onResume reload the list once and then clear the flag.
 */
package com.galnodex.mall.ui.main.mine.spaces;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserSpacesListResponse;
import com.galnodex.mall.ui.main.mine.adapter.UserSpacesListAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_user_spaces)
@DarkStatusBarTheme(true)
public class UserSpacesActivity extends BaseConfigActivity {
    /**
     * Static, so it is shared across instances; AddUserSpacesActivity sets it to request a reload
     * the next time this screen resumes.
     */
    public static boolean needsRefresh = false;
    @BindView(R.id.user_spaces_title)
    public CustomTitle titleBar;
    @BindView(R.id.list_view)
    public RecyclerView listView;
    @BindView(R.id.empty_view)
    public View emptyView;
    /**
     * Phone number whose sub-accounts are listed; it is also passed on to the add screen.
     */
    public String userTel = null;
    public UserSpacesListAdapter adapter = null;

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("子账号");
        StatusBarHelper.getInstance().fitStatusBar(this, emptyView, false);
        setNavigationBarColor(Color.WHITE);
        this.findViewById(R.id.add_layout).setOnClickListener(this::onAddClick);
        //空间列表
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
        // Creates the adapter with no data up front, so the list already has an adapter before the
        // first response arrives.
        setSpaces(null);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        userTel = parameter.getString("user_tel");
        // Without a phone number the list request can't be built, so the screen closes.
        if (isNull(userTel)) {
            finish();
            return;
        }
        loadSpaces(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the request is sent, not when it completes, so one add
        // triggers one reload.
        if (needsRefresh) {
            loadSpaces(true);
            needsRefresh = false;
        }
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * Returns without doing anything when isMainAccountLoggedIn is false.
     */
    private void onAddClick(View view) {
        if (!isMainAccountLoggedIn()) {
            return;
        }
        jump(AddUserSpacesActivity.class, new JumpParameter().put("user_tel", userTel));
    }

    /**
     * The first call builds and attaches the adapter and its click listener; later calls only
     * replace the data, so the listener is registered once.
     */
    public final void setSpaces(List<UserSpacesListResponse.ThisData> data) {
        if (adapter == null) {
            adapter = new UserSpacesListAdapter(this, data);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onSpaceItemClick);
        } else {
            adapter.setNewData(data);
        }
    }

    private void onSpaceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are read back from the adapter's own list, so position indexes the data most
        // recently set.
        UserSpacesListResponse.ThisData data = (UserSpacesListResponse.ThisData) adapter.getData().get(position);
        if (data != null) {
            String id = data.id;
            String parentId = data.parentId;
            // A row without an id can't open details; parentId is passed on as it is, even when
            // empty.
            if (!isNull(id)) {
                jump(UserSpacesDetailsActivity.class, new JumpParameter()
                        .put("key_current_spaces_user_id", id)
                        .put("key_current_parent_id", parentId));
            } else {
                showBottomToast("数据异常,请稍后重试");
            }
        } else {
            showBottomToast("数据异常,请稍后重试");
        }
    }

    public final void loadSpaces(boolean showLoading) {
        // The flag lets callers reload without the loading view; the view is hidden again in both
        // handlers.
        showLoadingIf(showLoading);
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("tel", userTel);
        String params = BaseRequest.createRquest(data);
        HttpRequest.create("basicUser/getUsers").body(params).parseAs(UserSpacesListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleListResponse, this::handleListError);
    }

    private void handleListResponse(UserSpacesListResponse response) throws Throwable {
        Logger.info("UserSpacesActivity", "用户空间列表：" + JsonUtils.toJson(response));
        hideLoadingDelayed();
        if (response != null) {
            // On a non-success code the current list stays as it was and only the server message
            // is shown.
            if (BaseResponse.isCodeOk(response.getCode())) {
                setSpaces(response.data);
            } else {
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    private void handleListError(Throwable throwable) throws Throwable {
        Logger.error("UserSpacesActivity", "用户空间列表：" + JsonUtils.toJson(throwable));
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }
}
