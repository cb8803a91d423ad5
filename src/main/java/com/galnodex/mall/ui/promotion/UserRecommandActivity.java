/*
 * Loads the user's referrer contacts for an address and shows them as two tabbed pages. initDatas
 * reads the optional "id" jump parameter into addressId and calls loadRecommands. That method
 * posts to the contact endpoint and sends the result, on the main thread, to onRecommandsLoaded or
 * onRecommandsError, which set a content, empty or error state on statusView. A non-empty list
 * goes to showRecommandPages, which builds two ContactRecommandPersonFragment pages and picks the
 * starting tab. selectTab restyles the tabs and also moves the pager, and the pager's page
 * callback calls it back, so tab and page stay in step.
 */
package com.galnodex.mall.ui.promotion;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import rx.RxSchedulers;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.app.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UserRecommandsResponse;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.promotion.fragment.ContactRecommandPersonFragment;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import http.HttpClient;

import util.JsonUtil;
import util.AppLog;

/**
 * 联系推荐人
 */
@Layout(R.layout.activity_user_recommand)
@DarkStatusBarTheme(true)
public class UserRecommandActivity extends BaseConfigActivity {
    @BindView(R.id.recommandTitleBar)
    public CustomTitle titleBar;
    @BindView(R.id.recommandStatusView)
    public HttpStatusView statusView;
    @BindView(R.id.contentLayout)
    public LinearLayout contentLayout;
    @BindView(R.id.recommandLeftTabText)
    public TextView leftTabText;
    @BindView(R.id.recommandLeftTabIndicator)
    public View leftTabIndicator;
    @BindView(R.id.recommandRightTabText)
    public TextView rightTabText;
    @BindView(R.id.recommandRightTabIndicator)
    public View rightTabIndicator;
    @BindView(R.id.recommandViewPager)
    public ViewPager2 viewPager;

    /**
     * Set from the jump parameter "id"; when isNull holds for it, loadRecommands falls back to
     * MyApp.addressId.
     */
    public String addressId = null;
    public int selectedColor = Color.parseColor("#de3321");
    public int unselectedColor = Color.parseColor("#333333");

    public ViewPager2Adapter pagerAdapter = null;

    @Override
    public void initDatas(JumpParameter jp) {
        super.initDatas(jp);
        addressId = jp.getString("id");
        AppLog.debug("UserRecommandActivity", "");
        loadRecommands();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setStatusBar(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("联系推荐人");
        titleBar.setBackVisible(true, null);
        titleBar.setTitleRightText("我的名片");
        titleBar.setTitleRightTextColor(Color.parseColor("#999999"));
        titleBar.setTitleRightClickListener(this::openWechatInfo);
        setNavBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content layout is shown again before reloading, so the error view is cleared
                // while the new request runs.
                statusView.showContent(contentLayout);
                loadRecommands();
            }
        });

    }

    @OnClicks({R.id.recommandLeftTabParent, R.id.recommandRightTabParent})
    public void OnClicks(View v) {
        switch (v.getId()) {
            case R.id.recommandLeftTabParent:
                // selectTab also calls setCurrentItem, so these taps need no separate pager call.
                selectTab(0);
                break;
            case R.id.recommandRightTabParent:
                selectTab(1);
                break;
        }
    }

    //打开个人微信信息
    private void openWechatInfo(View v) {
        jump(AddWechatInfoActivity.class, new JumpParameter().put("action", "update"));
    }

    //加载推荐数据
    public final void loadRecommands() {
        showLoading();
        Map data = BaseRequest.createBaseRquestData();
        // Example: a caller passing id "12" sends addressId "12"; a caller passing no id sends the
        // app-wide MyApp.addressId.
        if (!isNull(addressId)) {
            data.put("addressId", addressId);
        } else {
            data.put("addressId", MyApp.addressId);
        }
        String request = BaseRequest.createRquest(data);
        HttpClient.post("spreadRelationshipOther/contact")
                .setJson(request)
                .asClass(UserRecommandsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    onRecommandsLoaded(response);
                }, throwable -> {
                    onRecommandsError(throwable);
                });
    }

    //推荐信息接口返回
    private void onRecommandsLoaded(UserRecommandsResponse response) throws Throwable {
        AppLog.debug("UserRecommandActivity", "联系推荐人返回：" + JsonUtil.toJson(response));
        // Four outcomes. A null response gives a toast and the error view. A non-OK code gives a
        // toast and the error view. An OK code with a null or empty list gives the empty view.
        // Anything else builds the pages.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                List<UserRecommandsResponse.ThisData> list = response.data;
                if (list != null && list.size() > 0) {
                    showRecommandPages(list);
                } else {
                    statusView.showEmpty(contentLayout);
                }
            } else {
                showToast("数据异常,请稍后重试");
                statusView.showError(contentLayout);
            }
        } else {
            showToast("网络错误,请稍后重试");
            statusView.showError(contentLayout);
        }
        // hideLoading runs after every branch, once the status view has its state.
        hideLoading();
    }

    //推荐信息接口错误
    private void onRecommandsError(Throwable throwable) throws Throwable {
        AppLog.error("UserRecommandActivity", "联系推荐人返回：" + JsonUtil.toJson(throwable));
        hideLoading();
        showToast("网络错误,请稍后重试");
        statusView.showError(contentLayout);
    }

    //展示推荐界面的页面
    public final void showRecommandPages(List<UserRecommandsResponse.ThisData> data) {
        List<Fragment> fragments = new ArrayList<>();
        // The caller has already checked size > 0, so get(0) is in range; the second item is
        // optional and is null for a one-item list.
        UserRecommandsResponse.ThisData wxUserData = data.get(0);
        UserRecommandsResponse.ThisData xmUserData = data.size() > 1 ? data.get(1) : null;
        // Pages are added in reverse. The second item's page (index 1) becomes pager position 0,
        // the left tab. The first item's page (index 0) becomes position 1, the right tab.
        ContactRecommandPersonFragment fragment2 = new ContactRecommandPersonFragment();
        Bundle args2 = new Bundle();
        args2.putInt("index", 1);
        if (xmUserData != null) {
            args2.putString("data", JsonUtil.toJson(xmUserData));
        } else {
            // A missing second item is passed as an empty "data" string, so a one-item list gives
            // the left page empty data.
            args2.putString("data", "");
        }
        fragment2.setArguments(args2);
        fragments.add(fragment2);

        ContactRecommandPersonFragment fragment1 = new ContactRecommandPersonFragment();
        Bundle args1 = new Bundle();
        args1.putInt("index", 0);
        // This check only matters when the list's first element itself is null.
        if (wxUserData != null) {
            args1.putString("data", JsonUtil.toJson(wxUserData));
        } else {
            args1.putString("data", "");
        }
        fragment1.setArguments(args1);
        fragments.add(fragment1);


        // Each successful load, including one after a reload, replaces the adapter with a new one
        // built from fresh fragments.
        pagerAdapter = new ViewPager2Adapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });

        // Choosing the starting tab: the left tab (the second item) when that item has a name;
        // otherwise the right tab (the first item) when it has a name; otherwise the left tab.
        // Example: a one-item list whose entry has a name opens on the right tab.
        if (xmUserData != null && !isNull(xmUserData.name)) {
            selectTab(0);
        } else if (wxUserData != null && !isNull(wxUserData.name)) {
            selectTab(1);
        } else {
            selectTab(0);
        }
    }

    //选择推荐页面Tab
    public final void selectTab(int pos) {
        // Positions other than 0 and 1 do nothing. When the page actually changes, setCurrentItem
        // fires onPageSelected, which calls back here with the same position; the pager is already
        // there, so the repeat changes nothing.
        switch (pos) {
            case 0:
                leftTabText.setTextColor(selectedColor);
                rightTabText.setTextColor(unselectedColor);
                leftTabIndicator.setVisibility(View.VISIBLE);
                rightTabIndicator.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                leftTabText.setTextColor(unselectedColor);
                rightTabText.setTextColor(selectedColor);
                leftTabIndicator.setVisibility(View.INVISIBLE);
                rightTabIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
        }
    }

}
