/*
 * Hosts the digital collection section: three fragments shown in the container named by
 * @FragmentLayout, switched by a three-tab bottom navigation view under a shared title bar.
 * initFragment registers the fragments in tab order and shows the first. initViews styles the
 * title and status bar and builds the tabs. setEvents makes each tab selection retitle the bar and
 * switch fragments, and makes the title's right text open the donation record screen. Other
 * screens can ask for a tab by setting the static pendingPage, which onResume applies through
 * switchTab.
 */
package com.galnodex.mall.ui.digitalCollection;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.FragmentLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.FragmentChangeUtil;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.ui.digitalCollection.collection.CollectionChildFragment;
import com.galnodex.mall.ui.digitalCollection.donation.DonationRecordActivity;
import com.galnodex.mall.ui.digitalCollection.universe.UniverseFragment;
import com.galnodex.mall.ui.digitalCollection.user.DigitalCollectionMineFragment;
import com.galnodex.mall.view.CustomTitle;
import com.winton.bottomnavigationview.NavigationView;

import app.util2.Logger;

import app.util2.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

//数字藏品主页面
@Layout(R.layout.activity_digital_collection_main_layout)
@DarkStatusBarTheme(true)
@FragmentLayout(2131231369)
public class DigitalCollectionMainActivity extends BaseConfigActivity {

    @BindView(R.id.title_bar)
    public CustomTitle titleBar;
    @BindView(R.id.bottom_nav)
    public NavigationView bottomNav;
    @BindView(R.id.fragment_view)
    public View fragmentView;

    /**
     * Static, so it outlives this activity instance and can be set by other screens before the
     * user comes back here. onResume acts on it, and switchTab resets it.
     */
    public static int pendingPage = -1; // 待切换的页面下标，-1 表示无

    /**
     * 数据初始化
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
    }


    @Override
    public void initFragment(FragmentChangeUtil changeUtil) {
        super.initFragment(changeUtil);

        // The order of these calls fixes the indices that changeFragment uses: 0 universe, 1
        // collection, 2 mine.
        changeUtil.addFragment(new UniverseFragment());
        changeUtil.addFragment(new CollectionChildFragment());
        changeUtil.addFragment(new DigitalCollectionMineFragment());

        changeFragment(0);
    }

    @Override
    public void initViews() {
        super.initViews();


        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleText("云帆数字藏品");
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(true, null);
        //设置右标题样式
        titleBar.setTitleRightTextSize(14);
        titleBar.setTitleRightTextColor(Color.parseColor("#999999"));
        setNavigationBarColor(Color.WHITE);
        StatusBarHelper.getInstance().fitStatusBar(this, fragmentView, false);

        // Tabs are added in the same order as the fragments in initFragment, so tab position n
        // shows fragment n.
        List<NavigationView.b_2> tabItems = new ArrayList<>();
        tabItems.add(new NavigationView.b_2.a_2(
                R.mipmap.ic_universe_n, R.mipmap.ic_universe_s)
                .b("文创宇宙").a());
        tabItems.add(new NavigationView.b_2.a_2(
                R.mipmap.icon_collection_n, R.mipmap.icon_collection_s)
                .b("藏品").a());
        tabItems.add(new NavigationView.b_2.a_2(
                R.mipmap.ic_mine_n, R.mipmap.ic_mine_s)
                .b("我的").a());
        bottomNav.setItems(tabItems);
        bottomNav.c();
    }

    @Override
    public void setEvents() {
        super.setEvents();
        bottomNav.setOnTabSelectedListener(new NavigationView.c_2() {
            @Override
            public void a(int position, NavigationView.b_2 model) {
                Log.e("DigitalCollectionMain","selected: 当前选中的tab->>>" + position );
                // Besides the title, the right text acts as the trigger for onTitleRightClick.
                // Only tab 1 sets it to the donation record label, and tabs 0 and 2 clear it, so a
                // right-title tap does nothing there.
                switch (position) {
                    case 0:
                        titleBar.setTitleText("云帆数字藏品");
                        titleBar.setTitleRightText("");
                        break;
                    case 1:
                        titleBar.setTitleText("藏品列表");
                        titleBar.setTitleRightText("转赠记录");
                        break;
                    case 2:
                        titleBar.setTitleText("我的");
                        titleBar.setTitleRightText("");
                        break;
                }
                changeFragment(position);
            }

            @Override
            public void b(int i, NavigationView.b_2 model) {

            }
        });

        titleBar.setTitleRightClickListener(this::onTitleRightClick);
    }

    private void onTitleRightClick(View view) {
        // The clicked view is cast to TextView and its current text decides the action, so the
        // right title view must be a TextView. Only an exact match with the donation record label
        // opens DonationRecordActivity.
        String contestString = ((TextView) view).getText().toString();
        if (!BaseActivity.isNull(contestString)) {
            if (contestString.equals("转赠记录")) {
                jump(DonationRecordActivity.class);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Checking here, not only at creation, lets a request set elsewhere take effect whenever
        // the user comes back to this screen.
        if (pendingPage != -1) {
            Logger.info("DigitalCollectionMain", "接收更改页面任务->>>" + pendingPage);

            switchTab(pendingPage);
        }
    }

    // 切换到指定页面并清除待切换标记
    public final void switchTab(int position) {
        changeFragment(position);
        // The navigation view gets the same position that changeFragment used, so the tab index
        // and the fragment index stay paired.
        bottomNav.d(position);
        pendingPage = -1;
    }

}
