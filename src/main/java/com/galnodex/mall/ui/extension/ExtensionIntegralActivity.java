/*
 * Shows the user's promotion points page, where one request to extensionAgent/getIntegral fills
 * the header figures, the upgrade progress and up to three optional lists: a rights grid, the
 * user's agents and gift packs. loadIntegral runs from four places: initDatas, the status view's
 * reload button, onResume while the static needReload flag is true, and the static reload helper.
 * Replies come back on the main thread to onIntegralLoaded or onIntegralError, which choose
 * between the failed, empty and content states. showIntegral clears needReload and stores two URLs
 * as view tags, which OnClick later reads back to open pages by type.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ExtensionIntegralResponse;
import com.galnodex.mall.ui.extension.adpapter.ExtensionIntegralAgentAdapter;
import com.galnodex.mall.ui.extension.adpapter.ExtensionIntegralGiftAdapter;
import com.galnodex.mall.ui.extension.adpapter.ExtensionIntegralRightsAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The layout and the view fields below are injected by the base framework from these annotation
 * ids.
 */
@DarkStatusBarTheme(true)
@Layout(2131427383)
public class ExtensionIntegralActivity extends BaseConfigActivity {

    @BindView(2131231522)
    public CustomTitle titleView;

    @BindView(2131231520)
    public NestedScrollView scrollView;

    @BindView(2131231521)
    public HttpStatusView statusView;

    @BindView(2131231507)
    public View statusBarView;

    @BindView(2131231504)
    public TextView agentAreaText;

    @BindView(2131231517)
    public ImageView agentDescImage;

    @BindView(2131231515)
    public TextView gradeText;

    @BindView(2131231513)
    public TextView integralText;

    @BindView(2131231512)
    public TextView upgradeHintText;

    @BindView(2131231516)
    public ProgressBar integralProgress;

    @BindView(2131231523)
    public TextView directPushText;

    @BindView(2131231514)
    public TextView indirectPushText;

    @BindView(2131231518)
    public LinearLayout equityLayout;

    @BindView(2131231519)
    public RecyclerView equityList;

    @BindView(2131231505)
    public LinearLayout agentLayout;

    @BindView(2131231506)
    public RecyclerView agentList;

    @BindView(2131231508)
    public LinearLayout giftLayout;

    @BindView(2131231509)
    public RecyclerView giftList;

    @BindView(2131231511)
    public LinearLayout redEnvelopeLayout;

    /**
     * Static, so it is shared by every instance of this screen and outlives any one activity. In
     * this class it is only cleared, by showIntegral after a successful display, and onResume
     * reloads only while it is true.
     */
    public static boolean needReload;

    @Override
    public void initDatas(JumpParameter intentParameter) {
        super.initDatas(intentParameter);
        //获取积分
        loadIntegral();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleText("推广积分");
        titleView.setBackClickListener(true, null);
        titleView.setTitleRightText("申请记录");
        // The right-hand title action opens the application records screen without any parameters.
        titleView.setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(RequestRecordActivity.class);
            }
        });
        //设置状态栏颜色
        StatusBarHelper.with().setStatusBar(this, statusBarView, false);
        //设置底部导航栏颜色
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen keeps the data already shown unless a reload has been requested
        // through the flag.
        if (needReload) {
            loadIntegral();
        }
    }

    @Override
    public void setEvents() {
        super.setEvents();
        //重新加载
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIntegral();
            }
        });
    }

    /**
     * 获取积分
     */
    public final void loadIntegral() {
        // showLoading is matched by dismissLoading in both callbacks, so whichever way the request
        // ends, the indicator is hidden.
        showLoading();
        // The body carries only the common request fields from BaseRequest, with no parameters
        // specific to this screen.
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("extensionAgent/getIntegral")
                .addAll(json)
                .asClass(ExtensionIntegralResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onIntegralLoaded(result),
                        error -> onIntegralError(error)
                );
    }

    private void onIntegralLoaded(ExtensionIntegralResponse response) throws Throwable {
        Logger.infoLong("ExtensionIntegralActivity", "获取积分：" + JsonUtils.toJson(response));
        dismissLoading();
        // A null response and a non-OK code are handled alike, with the failed state and a generic
        // network toast. needReload keeps its value here because showIntegral is never reached.
        if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
            //加载失败
            statusView.showLoadFailed(scrollView);
            showBottomToast("网络错误,请稍后重试");
            return;
        }
        ExtensionIntegralResponse.ThisData data = response.data;
        // An OK reply without a data object is shown as empty rather than failed.
        if (data == null) {
            statusView.showEmpty(scrollView);
            return;
        }
        // Content is switched in before showIntegral fills it.
        statusView.switchTo(scrollView);
        showIntegral(data);
    }

    private void onIntegralError(Throwable error) throws Throwable {
        // Transport or parse errors end the same way as a bad reply code.
        dismissLoading();
        statusView.showLoadFailed(scrollView);
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * 展示积分明细
     */
    public final void showIntegral(ExtensionIntegralResponse.ThisData data) {
        // A successful display satisfies any pending reload request, so the next onResume does not
        // fetch again.
        needReload = false;
        //代理地区
        String agentArea = data.agentArea;
        // Empty text fields are skipped, so the view keeps whatever it showed before, either the
        // layout text or an earlier load.
        if (!isNull(agentArea)) {
            agentAreaText.setText("代理:" + agentArea);
        }
        //等级
        String grade = data.grade;
        if (!isNull(grade)) {
            gradeText.setText(grade);
        }
        //积分
        String integral = data.integral;
        if (!isNull(integral)) {
            integralText.setText(integral);
        }
        //升级还需
        int surplus = data.surplus;
        // A surplus of zero or less leaves the hint untouched. For example, a surplus of 120 gives
        // 升级还需120积分.
        if (surplus > 0) {
            upgradeHintText.setText("升级还需" + surplus + "积分");
        }
        //进度
        int integralRatio = data.integralRatio;
        // The ratio goes straight to the progress bar, which clamps it to its range. For example,
        // 35 with a max of 100 fills 35%.
        integralProgress.setProgress(integralRatio);
        //直推
        int directPush = data.directPush;
        // The push counts are ints, so 0 is shown as "0" rather than hidden.
        directPushText.setText(String.valueOf(directPush));
        //间推
        int indirectPush = data.indirectPush;
        indirectPushText.setText(String.valueOf(indirectPush));
        //代理须知图标
        String agentDescriptionUrl = data.agentDescriptionUrl;
        // The URL is kept in the image's tag for OnClick to read back, and hiding the icon when
        // the URL is absent also removes the tap target.
        if (!isNull(agentDescriptionUrl)) {
            agentDescImage.setVisibility(View.VISIBLE);
            agentDescImage.setTag(agentDescriptionUrl);
        } else {
            agentDescImage.setVisibility(View.GONE);
        }
        //代理权益
        showEquityList(data.equityList);
        //我的代理
        showAgentList(data.myAgentList);
        //福利礼包
        showGiftList(data.spuList);
        //红包链接地址
        redEnvelopeLayout.setTag(data.redEnvelopeUrl);
    }

    /**
     * 我的代理列表
     */
    public final void showAgentList(List<ExtensionIntegralResponse.ThisData.MyAgentListDTO> agentList) {
        // A null or empty list hides the whole section. Otherwise each load builds a fresh adapter
        // that replaces any earlier one.
        if (agentList != null && agentList.size() > 0) {
            this.agentLayout.setVisibility(View.VISIBLE);
            // Nested scrolling is off so that the outer NestedScrollView handles scrolling for the
            // page.
            this.agentList.setNestedScrollingEnabled(false);
            this.agentList.setLayoutManager(new LinearLayoutManager(this));
            ExtensionIntegralAgentAdapter adapter = new ExtensionIntegralAgentAdapter(this, agentList);
            this.agentList.setAdapter(adapter);
            // The adapter reports an application type as an int, which jumpToRequestAgent
            // forwards.
            adapter.setOnRequestClickListener(type -> jumpToRequestAgent(type));
        } else {
            this.agentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 申请代理
     */
    private void jumpToRequestAgent(int type) {
        // The type is sent as a string, so type 2 arrives as "2" under the key type.
        jump(RequestAgentActivity.class, new JumpParameter()
                .put("type", String.valueOf(type)));
    }

    /**
     * 礼包列表
     */
    public final void showGiftList(List<ExtensionIntegralResponse.ThisData.SpuListDTO> spuList) {
        // Like the other sections, the gift block is hidden entirely when there are no items.
        if (spuList != null && spuList.size() > 0) {
            this.giftLayout.setVisibility(View.VISIBLE);
            this.giftList.setNestedScrollingEnabled(false);
            this.giftList.setLayoutManager(new LinearLayoutManager(this));
            this.giftList.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
            ExtensionIntegralGiftAdapter adapter = new ExtensionIntegralGiftAdapter(this, spuList);
            this.giftList.setAdapter(adapter);
        } else {
            this.giftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 代理权益列表
     */
    public final void showEquityList(List<ExtensionIntegralResponse.ThisData.EquityListDTO> equityList) {
        if (equityList != null && equityList.size() > 0) {
            this.equityLayout.setVisibility(View.VISIBLE);
            this.equityList.setNestedScrollingEnabled(false);
            // Five columns, so 7 rights lay out as two rows of 5 and then 2.
            this.equityList.setLayoutManager(new GridLayoutManager(this, 5));
            ExtensionIntegralRightsAdapter adapter = new ExtensionIntegralRightsAdapter(this, equityList);
            this.equityList.setAdapter(adapter);
        } else {
            this.equityLayout.setVisibility(View.GONE);
        }
    }

    @OnClicks({
            2131231510,
            2131231517,
            2131231511
    })
    public void OnClick(View v) {
        // The three ids match the @OnClicks list. The second and third are the ids bound to
        // agentDescImage and redEnvelopeLayout, whose tags hold the URLs set in showIntegral.
        switch (v.getId()) {
            case 2131231510:
                jump(IntegralDetailsActivity.class);
                break;
            case 2131231517:
                //代理须知
                String agent = (String) agentDescImage.getTag();
                if (!isNull(agent)) {
                    jumpByTypeWithTitle("99", agent, "代理须知");
                }
                break;
            case 2131231511:
                //查看红包
                String redEnvelope = (String) redEnvelopeLayout.getTag();
                if (!isNull(redEnvelope)) {
                    // Opened by type "3" with the stored URL and, unlike the notice page, without
                    // a title.
                    jumpByType("3", redEnvelope);
                }
                break;
        }
    }

    /*************************************************Tool*************************************************************/

    /**
     * 重新加载
     */
    public static void reload(ExtensionIntegralActivity activity) {
        // Static helper for callers holding an instance; it restarts the request on that activity.
        activity.loadIntegral();
    }

}
