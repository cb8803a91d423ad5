/*
 * Lists the spaces linked to the phone number passed in as user_tel, and opens the details or the
 * add form from that list. The adapter is set up empty in initViews. Each load, whether from
 * initDatas or from onResume when the static needsRefresh flag is set, posts the phone number to
 * basicUser/getUsers and hands the returned data to showSpaces, which swaps it into the same
 * adapter. Tapping a row passes its id and parentId to UserSpacesDetailsActivity, and the add
 * button opens AddUserSpacesActivity with the same phone number.
 */
package com.galnodex.mall.ui.mine.spaces;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scheduler.RxSchedulers;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UserSpacesListResponse;
import com.galnodex.mall.ui.mine.adapter.UserSpacesListAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

import network.HttpClient;

import util.JsonUtil;
import util.AppLog;

import helper.StatusBarHelper;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_user_spaces)
public class UserSpacesActivity extends BaseConfigActivity {

    @BindView(R.id.activity_user_spaces_title)
    public CustomTitle titleBar;
    @BindView(R.id.activity_user_spaces_list)
    public RecyclerView listView;
    @BindView(R.id.activity_user_spaces_content)
    public View contentView;

    // Set when a space was added so the list reloads on resume
    public static boolean needsRefresh = false;

    public String tel = null;
    /**
     * Created on the first showSpaces call and reused after that, so the item click listener is
     * attached only once.
     */
    public UserSpacesListAdapter spacesAdapter = null;

    @Override
    public void initDatas(JumpParameter intentData) {
        super.initDatas(intentData);
        tel = intentData.getString("user_tel");
        // Without a phone number the list cannot be requested, so the screen closes.
        if(isNull(tel)){
            finish();
        }else{
            loadSpaces(true);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTopPadding(getStatusBarHeight(),-1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setLeftButton(true,null);
        titleBar.setTitleText("我的空间");
        StatusBarHelper.getInstance().apply(this, contentView, false);
        setStatusBarColor(Color.WHITE);
        // The add button goes through onAddSpaceClick, which opens the form only while the user is
        // logged in.
        View addSpaceView = findViewById(R.id.activity_user_spaces_add);
        addSpaceView.setOnClickListener(v->{
            onAddSpaceClick(v);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new SpacesItemDecoration(dip2px(10),false,true));
        // Passing null builds and attaches the adapter before any data arrives, so later responses
        // take the setNewData path.
        showSpaces(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so AddUserSpacesActivity can set it without a reference to this
        // screen. It is cleared as soon as the reload is started, not when the response arrives.
        if(needsRefresh){
            loadSpaces(true);
            needsRefresh = false;
        }
    }

    public final void showSpaces(List<UserSpacesListResponse.ThisData> spaces) {
        if(spacesAdapter==null){
            spacesAdapter = new UserSpacesListAdapter(this,spaces);
            listView.setAdapter(spacesAdapter);

            spacesAdapter.setOnItemClickListener((adapter, view, position) -> {
                onItemClick(adapter,view,position);
            });
        }else{
            // Replaces the adapter's data with the new list rather than appending to it, so a
            // reload shows just what the response held.
            spacesAdapter.setNewData(spaces);
        }
    }

    public final void loadSpaces(boolean showLoading) {
        // The flag only decides whether the loading indicator is shown; both response handlers
        // call hideLoading.
        showLoading(showLoading);
        Map<String, Object> mapParams = BaseRequest.createBaseRquestData();
        mapParams.put("tel",tel);
        String params = BaseRequest.createRquest(mapParams);
        HttpClient.post("basicUser/getUsers")
            .body(params)
            .parse(UserSpacesListResponse.class)
            .schedule(RxSchedulers.ioMain())
            .subscribe(
                response->onSpacesResponse(response),
                ex->onSpacesError(ex)
            );
    }

    private void onItemClick(BaseQuickAdapter adapter,View view, int position) {
        List data = adapter.getData();
        // position indexes the adapter's current data list. The entry is cast back to ThisData
        // because getData is read through the raw adapter type.
        UserSpacesListResponse.ThisData itemData = (UserSpacesListResponse.ThisData) data.get(position);
        if(itemData != null){
            String userId = itemData.id;
            String parentId = itemData.parentId;
            // A row without an id cannot open details, so it gets the generic retry toast instead.
            // parentId is passed even when it is empty, which is how the main account's entry
            // comes through.
            if(!isNull(userId)){
                jump(UserSpacesDetailsActivity.class,new JumpParameter()
                        .put("key_current_spaces_user_id",userId)
                        .put("key_current_parent_id",parentId)
                );
            }else{
                showToast("数据异常,请稍后重试");
            }
        }else{
            showToast("数据异常,请稍后重试");
        }
    }

    private void onAddSpaceClick(View view) {
        if(isLoggedIn()){
            jump(AddUserSpacesActivity.class,new JumpParameter().put("user_tel",tel));
        }
    }

    private void onSpacesResponse(UserSpacesListResponse rsp) throws Throwable {
        AppLog.debug("UserSpacesActivity","用户空间列表："+ JsonUtil.toJson(rsp));
        hideLoading();
        if(rsp != null){
            // On a success code the data list goes straight to showSpaces. Otherwise the server's
            // message is shown and the current list stays as it is.
            if(BaseResponse.isCodeOk(rsp.getCode())){
                List<UserSpacesListResponse.ThisData> spacesList = rsp.data;
                showSpaces(spacesList);
            }else{
                showToast(rsp.getMsg());
            }
        }else{
            showToast("网络错误,请稍后重试");
        }
    }
    /**
     * A failed request leaves whatever list is already showing and only shows a toast.
     */
    private void onSpacesError(Throwable throwable) throws Throwable {
        AppLog.error("UserSpacesActivity","用户空间列表："+ JsonUtil.toJson(throwable));
        hideLoading();
        showToast("网络错误,请稍后重试");
    }

}
