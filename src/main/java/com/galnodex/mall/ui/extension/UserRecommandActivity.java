/*
 * Shows contact details of the user's recommenders, loaded from the server. The "version" extra
 * picks the path. For "1" and "3", requestContacts fetches a list and shows two pages behind a
 * two-tab header. For "2", the tabs are hidden and requestConnection fetches one record for a
 * single page. Both requests post the user's id and handle the reply on the main thread. Each
 * reply either builds ContactRecommandPersonFragment pages, fed their record as JSON, or switches
 * statusView to an empty or error state; the reload button repeats the request the version
 * selects.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.UserRecommandsResponse;
import com.galnodex.mall.http.response.UserRecommandsResponse2;
import com.galnodex.mall.ui.extension.fragment.ContactRecommandPersonFragment;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.activity_user_recommand)
@DarkStatusBarTheme(true)
public class UserRecommandActivity extends BaseConfigActivity {

    @BindView(2131233771)
    public CustomTitle titleBar;
    @BindView(2131233763)
    public HttpStatusView statusView;
    @BindView(2131233762)
    public LinearLayout contentLayout;
    @BindView(2131233768)
    public LinearLayout tabContainer;
    @BindView(2131233769)
    public TextView tab1Text;
    @BindView(2131233766)
    public View indicator1;
    @BindView(2131233770)
    public TextView tab2Text;
    @BindView(2131233767)
    public View indicator2;
    @BindView(2131233772)
    public ViewPager2 pager;

    /**
     * Set once in initDatas from the launch extra. requestContacts reads it to choose the
     * endpoint, and onReload reads it to choose which request to repeat.
     */
    public String version = null;
    /**
     * selectTab paints the chosen tab label with selectedColor and the other with unselectedColor.
     */
    public int selectedColor = Color.parseColor("#de3321");
    public int unselectedColor = Color.parseColor("#333333");

    @Override
    public void initDatas(JumpParameter intent) {
        super.initDatas(intent);

        // The default is "1". A value other than "1", "2" or "3" starts no request here.
        this.version = intent.getString("version", "1");
        switch (version) {
            case "1":
            case "3":
                requestContacts();
                break;
            case "2":
                // The tab row is hidden because this path builds a single page with no second tab.
                tabContainer.setVisibility(View.GONE);
                requestConnection();
                break;
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("联系推荐人");
        titleBar.setBackClickListener(true, null);
        // The right-hand title text opens AddWechatInfoActivity with the action "update".
        titleBar.setTitleRightText("我的名片");
        titleBar.setTitleRightTextColor(Color.parseColor("#999999"));
        titleBar.setTitleRightClickListener(v -> {
            openWechatInfo(v);
        });
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        // After an error or empty result, the status view's reload button calls onReload.
        statusView.setOnReloadListener(v -> {
            onReload(v);
        });
    }

    private void openWechatInfo(View v) {
        jump(AddWechatInfoActivity.class, new JumpParameter().put("action", "update"));
    }

    /**
     * 获取推荐人信息
     */
    public final void requestContacts() {
        showLoading();
        Map<String, Object> request = BaseRequest.createBaseRquestData();
        request.put("addressId", MyApp.userId);
        String requestBody = BaseRequest.createRquest(request);
        // Version "3" posts to spreadStoreRelationship/contact, and every other version reaching
        // this method posts to spreadRelationshipOther/contact. Both replies parse into
        // UserRecommandsResponse.
        String url = version.equals("3") ? "spreadStoreRelationship/contact" : "spreadRelationshipOther/contact";
        // Results are delivered on the main thread because both handlers change views.
        HttpRequest.post(url)
                .setBody(requestBody)
                .asClass(UserRecommandsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onContactsLoaded, this::onContactsError);
    }

    /**
     * 联系推荐人信息返回
     */
    private void onContactsLoaded(UserRecommandsResponse response) throws Throwable {
        Logger.info("UserRecommandActivity", "联系推荐人返回：" + JsonUtils.toJson(response));
        // Checks run in order: a null reply means a network error, a non-ok code means a data
        // error, and only after both pass is the list inspected. dismissLoading runs after every
        // branch.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                List<UserRecommandsResponse.ThisData> dataList = response.data;
                // A missing or empty list shows the empty state; at least one entry builds the
                // pages.
                if (dataList != null && dataList.size() > 0) {
                    showContactPages(dataList);
                } else {
                    statusView.showEmpty(contentLayout); // 暂无数据
                }
            } else {
                showBottomToast("数据异常,请稍后重试");
                statusView.showError(contentLayout);
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
            statusView.showError(contentLayout);
        }
        dismissLoading();
    }

    /**
     * 联系推荐人信息返回出错
     */
    private void onContactsError(Throwable throwable) throws Throwable {
        // Transport or parsing failures end here: the spinner is dismissed, a network toast is
        // shown, and the content area is replaced by the error view.
        Logger.error("UserRecommandActivity", "联系推荐人返回：" + JsonUtils.toJson(throwable));
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
        statusView.showError(contentLayout);
    }

    /**
     * 获取新传承推荐人信息
     */
    public final void requestConnection() {
        showLoading();
        Map<String, Object> request = BaseRequest.createBaseRquestData();
        request.put("addressId", MyApp.userId);
        String requestBody = BaseRequest.createRquest(request);
        // Uses one fixed endpoint whatever the version, and parses the reply into
        // UserRecommandsResponse2, which carries a single record rather than a list.
        HttpRequest.post("spreadRelationshipOther/connection")
                .setBody(requestBody)
                .asClass(UserRecommandsResponse2.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onConnectionLoaded, this::onConnectionError);
    }

    /**
     * 联系推荐人信息返回
     */
    private void onConnectionLoaded(UserRecommandsResponse2 response) throws Throwable {
        Logger.info("UserRecommandActivity", "新传承-联系推荐人返回：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // A present record becomes one page; a null record shows the empty state.
                if (response.data != null) {
                    showSingleContact(response.data);
                } else {
                    statusView.showEmpty(contentLayout); // 暂无数据
                }
            } else {
                showBottomToast("数据异常,请稍后重试");
                statusView.showError(contentLayout);
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
            statusView.showError(contentLayout);
        }
        dismissLoading();
    }

    /**
     * 联系推荐人信息返回出错
     */
    private void onConnectionError(Throwable throwable) throws Throwable {
        // Same recovery as onContactsError: spinner dismissed, network toast shown, error view in
        // place of the content.
        Logger.error("UserRecommandActivity", "联系推荐人返回：" + JsonUtils.toJson(throwable));
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
        statusView.showError(contentLayout);
    }

    private void onReload(View v) {
        // The content layout is restored before the request is repeated. "1" and "3" reload the
        // list, and any other version reloads the single record.
        statusView.switchTo(contentLayout);
        if (version.equals("1") || version.equals("3")) {
            requestContacts();
        } else {
            requestConnection();
        }
    }

    public static void onPageChanged(UserRecommandActivity activity, int position) {
        activity.selectTab(position);
    }

    /**
     * Besides restyling, this also moves the pager, so a tab tap needs only this call. Positions
     * other than 0 and 1 change nothing.
     */
    public final void selectTab(int position) {
        switch (position) {
            case 0:
                tab1Text.setTextColor(selectedColor);
                tab2Text.setTextColor(unselectedColor);
                indicator1.setVisibility(View.VISIBLE);
                indicator2.setVisibility(View.INVISIBLE);
                pager.setCurrentItem(0);
                break;
            case 1:
                tab1Text.setTextColor(unselectedColor);
                tab2Text.setTextColor(selectedColor);
                indicator1.setVisibility(View.INVISIBLE);
                indicator2.setVisibility(View.VISIBLE);
                pager.setCurrentItem(1);
                break;
        }
    }

    @OnClicks({2131233764, 2131233765})
    public void OnClicks(View v) {
        // Each of the two click ids maps to one tab position passed to selectTab.
        switch (v.getId()) {
            case 2131233764:
                selectTab(0);
                break;
            case 2131233765:
                selectTab(1);
                break;
        }
    }

    public ViewPager2Adapter adapter = null;

    public final void showContactPages(List<UserRecommandsResponse.ThisData> datas) {
        List<Fragment> fragments = new ArrayList<>();

        // data0 is the first list entry. data1 is the second, or null when the list holds one
        // entry.
        UserRecommandsResponse.ThisData data0 = datas.get(0);
        UserRecommandsResponse.ThisData data1 = datas.size() > 1 ? datas.get(1) : null;

        // The pages are in reverse list order. Pager position 0 carries index 1 and the second
        // entry, while position 1 carries index 0 and the first entry.
        Fragment page = new ContactRecommandPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        if (data1 != null) {
            bundle.putString("data", JsonUtils.toJson(data1));
        } else {
            // A missing entry is passed as an empty string instead of JSON.
            bundle.putString("data", "");
        }
        page.setArguments(bundle);
        fragments.add(page);

        Fragment page2 = new ContactRecommandPersonFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 0);
        if (data0 != null) {
            bundle2.putString("data", JsonUtils.toJson(data0));
        } else {
            bundle2.putString("data", "");
        }
        page2.setArguments(bundle2);
        fragments.add(page2);

        adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // With only two pages, a limit of 2 keeps both alive while switching tabs.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        // Each call to this method adds one more page callback. Every callback routes swipes to
        // selectTab.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onPageChanged(UserRecommandActivity.this, position);
            }
        });

        // 优先选中有名字的一页
        if (data1 != null && !BaseActivity.isNull(data1.name)) {
            // Position 0 holds data1, so a named second entry selects the first page.
            selectTab(0);
        } else if (data0 != null && !BaseActivity.isNull(data0.name)) {
            // Example: a one-entry list with a name leaves data1 null, so data0's name selects
            // position 1, the page holding that entry.
            selectTab(1);
        } else {
            // With neither entry named, the first pager page is shown.
            selectTab(0);
        }
    }

    public final void showSingleContact(UserRecommandsResponse2.ThisData data2) {
        List<Fragment> fragments = new ArrayList<>();

        // The single record's fields are copied into a UserRecommandsResponse.ThisData. This way
        // the page receives the same JSON shape that showContactPages sends.
        UserRecommandsResponse.ThisData data = new UserRecommandsResponse.ThisData();
        data.name = data2.name;
        data.type = data2.type;
        data.wechatQrCode = data2.wechatQrCode;
        data.uid = data2.uid;
        data.telShow = data2.telShow;
        data.tel = data2.tel;
        data.headPortrait = data2.headPortrait;
        data.wechatCode = data2.wechatCode;

        Fragment page = new ContactRecommandPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putString("data", JsonUtils.toJson(data));
        page.setArguments(bundle);
        fragments.add(page);

        // One page is shown with no page callback, since the tab row was hidden for this version.
        adapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
    }
}
