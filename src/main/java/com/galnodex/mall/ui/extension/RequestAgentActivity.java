/*
 * Lets the user apply to become a regional agent at the level chosen by the launch "type". It
 * loads the offer details, lets the user pick a region, confirms the choice and submits the
 * application. initDatas turns the type into selectedLevel and calls loadApplyInfo, whose result
 * fills agentInfo and the screen. The area click either reuses the cached provinces or fetches
 * them with loadProvinces before opening the picker. The submit click needs selectedProvince, set
 * by the picker, and passes through showConfirmDialog to submitApply. The four fields below are
 * the state these steps share.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ProvinceAndCityResponse;
import com.galnodex.mall.http.response.RequestAgentResponse;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import app.dialog.LocationPickerDialog;
import app.dialog.RegionPickerDialog;
import app.image.ImageLoader;
import app.util2.StatusBarHelper;
import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

/**
 * 申请代理
 */
@DarkStatusBarTheme(true)
@Layout(2131427422)
public class RequestAgentActivity extends BaseConfigActivity {

    @BindView(2131233255)
    public CustomTitle titleView;
    @BindView(2131233246)
    public LinearLayout stateContainer;
    @BindView(2131233253)
    public HttpStatusView statusView;
    @BindView(2131233244)
    public View statusBarView;
    @BindView(2131233248)
    public ImageView iconView;
    @BindView(2131233256)
    public TextView nameView;
    @BindView(2131233247)
    public TextView contentView;
    @BindView(2131233249)
    public TextView priceView;
    @BindView(2131233250)
    public TextView originalPriceView;
    @BindView(2131233251)
    public TextView areaView;
    @BindView(2131233254)
    public LinearLayout remarksContainer;
    @BindView(2131233252)
    public TextView remarksView;

    /**
     * Zero-based agent level: 0 for province, 1 for city, anything else is treated as district or
     * county in showConfirmDialog. It is sent back to the server as level + 1.
     */
    public int selectedLevel = 0;
    /**
     * Filled by onAgentInfoLoaded. The click handler, showLocationPicker and showConfirmDialog
     * read its cityList, price and userName.
     */
    public RequestAgentResponse.ThisData agentInfo;
    /**
     * Region list cached after the first successful loadProvinces. While it is non-empty, the area
     * click opens the picker straight away without a new request.
     */
    public List<ProvinceAndCityResponse.Data> provinces = null;
    /**
     * Set only by the picker callback. The submit click refuses to continue while it is null.
     */
    public ProvinceAndCityResponse.Data selectedProvince = null;

    /**
     * The area control needs a parent id for the region query. Level 0 sends a null pid, level 1
     * uses the key of cityList item 0, and level 2 uses the key of cityList item 1. For example,
     * with selectedLevel 1 and cityList [A, B], the pid is A.key. The submit control checks that a
     * region is chosen before opening the confirmation.
     */
    @OnClicks({2131233245, 2131233257})
    public void OnBtnClick(View v) {
        switch (v.getId()) {
            case 2131233257:
                if (provinces != null && provinces.size() > 0) {
                    showLocationPicker();
                } else {
                    String pid = null;
                    List<RequestAgentResponse.ThisData.City> cities = agentInfo.cityList;
                    if (selectedLevel == 1) {
                        if (cities != null && cities.size() > 0) {
                            pid = cities.get(0).key;
                        }
                    } else if (selectedLevel == 2) {
                        if (cities != null && cities.size() > 0) {
                            pid = cities.get(1).key;
                        }
                    }
                    loadProvinces(pid);
                }
                break;
            case 2131233245:
                if (selectedProvince == null) {
                    showBottomToast("请先选择代理区域");
                } else {
                    showConfirmDialog(selectedProvince);
                }
                break;
        }
    }

    @Override
    public void initDatas(JumpParameter paramers) {
        super.initDatas(paramers);

        // A missing type closes the screen after a toast.
        String type = (String) paramers.get("type");
        Logger.info("RequestAgentActivity", "type=>>" + type);
        if (isNull(type)) {
            showBottomToast("数据异常,请稍后重试");
            finish();
        } else {
            // The type must be numeric, because Integer.parseInt throws on anything else. A type
            // of 3 gives selectedLevel 2, while 0 or a negative value keeps the default 0. The raw
            // type string, not the level, is what loadApplyInfo sends.
            int t = Integer.parseInt(type);
            if (t > 0) {
                // 减1，对应省市区代理基础数据
                selectedLevel = t - 1;
            }
            loadApplyInfo(type);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleText("申请代理");
        titleView.setBackClickListener(true, null);

        setNavigationBarColor(Color.WHITE);

        StatusBarHelper.getInstance()
                .applyStatusBar(this, statusBarView, false);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * Posts the type in the signed request built by BaseRequest, and handles the reply on the main
     * thread.
     */
    public final void loadApplyInfo(String type) {
        showLoading();

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("type", type);

        String nonce = BaseRequest.createRquest(params);
        HttpRequest.post("extensionAgent/applicationShow")
                .param(nonce)
                .toClass(RequestAgentResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        this::onAgentInfoLoaded,
                        this::onAgentInfoError);
    }

    /**
     * A good code with data fills the screen, and a good code with null data shows the empty
     * state. A bad code or a null response shows a toast and the failed state.
     */
    private void onAgentInfoLoaded(RequestAgentResponse response) throws Throwable {
        Logger.infoLong("RequestAgentActivity", "申请代理:" + JsonUtils.toJson(response));
        dismissLoading();
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            agentInfo = response.data;
            if (agentInfo != null) {

                showAgentInfo();

            } else {
                statusView.showEmpty(stateContainer);
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
            statusView.showLoadFailed(stateContainer);
        }
    }

    private void onAgentInfoError(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
        statusView.showLoadFailed(stateContainer);
    }

    /**
     * Swaps the status view for the content, then fills each text only when the server sent it.
     * The price is the exception and is set even when null. The original price is shown struck
     * through only when present, and the remarks are rendered as HTML and hidden when absent.
     */
    public final void showAgentInfo() {
        statusView.switchTo(stateContainer);

        ImageLoader.loadUrlWithTransform(this, agentInfo.icon, iconView, 4);

        String agentName = agentInfo.agentName;
        if (!BaseActivity.isNull(agentName)) {
            nameView.setText(agentName);
        }

        String content = agentInfo.content;
        if (!BaseActivity.isNull(content)) {
            contentView.setText(content);
        }

        String price = agentInfo.price;
        priceView.setText(price);

        String oprice = agentInfo.originalPrice;
        if (!BaseActivity.isNull(oprice)) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(oprice);
            setStrikeThrough(originalPriceView);
        } else {
            originalPriceView.setVisibility(View.GONE);
        }

        String area = agentInfo.area;
        if (!BaseActivity.isNull(area)) {
            areaView.setText(area);
        }

        String remarks = agentInfo.remarks;
        if (!BaseActivity.isNull(remarks)) {
            remarksContainer.setVisibility(View.VISIBLE);
            remarksView.setText(Html.fromHtml(remarks));
        } else {
            remarksContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The picker is given the cityList entry at index selectedLevel as well as the provinces. The
     * cityList therefore needs at least selectedLevel + 1 entries.
     */
    public final void showLocationPicker() {
        if (provinces != null && provinces.size() > 0) {
            RequestAgentResponse.ThisData.City city = agentInfo.cityList.get(selectedLevel);
            LocationPickerDialog picker = new LocationPickerDialog(this, city, provinces);
            picker.setOnLocationConfirmListener(this::onProvinceChosen);
        }
    }

    /**
     * Sends the pid together with the zero-based level, unlike submitApply, which adds 1.
     */
    public final void loadProvinces(String pid) {
        showLoading();
        HttpRequest.get("provinceCityArea/get")
                .param("pid", pid)
                .param("type", selectedLevel)
                .toClass(ProvinceAndCityResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        this::onProvincesLoaded,
                        this::onProvincesError);
    }

    /**
     * On success the list is cached and the picker opens at once. An empty list shows a toast. A
     * response with a bad code only closes the loading indicator.
     */
    private void onProvincesLoaded(ProvinceAndCityResponse response) throws Throwable {
        Logger.infoLong("RequestAgentActivity", "flag->" + selectedLevel + "|" + JsonUtils.toJson(response));
        dismissLoading();
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            provinces = response.getData();
            if (provinces != null && provinces.size() > 0) {
                showLocationPicker();
            } else {
                showBottomToast("暂无数据,请稍后重试~");
            }
        }
    }


    private void onProvincesError(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Records the choice for the submit step and shows its full name in the area field.
     */
    private void onProvinceChosen(ProvinceAndCityResponse.Data data) {
        selectedProvince = data;
        areaView.setText(selectedProvince.getFullName());
    }

    /**
     * Picks the partner label from selectedLevel, and passes it to the dialog with the user name,
     * region and price. Confirming calls onAgentConfirmed.
     */
    public final void showConfirmDialog(ProvinceAndCityResponse.Data data) {
        String name = agentInfo.userName;
        String type;
        if (selectedLevel == 0) {
            type = "省合伙人";
        } else if (selectedLevel == 1) {
            type = "市合伙人";
        } else {
            type = "区/县合伙人";
        }
        String price = agentInfo.price;
        RegionPickerDialog dialog = new RegionPickerDialog(this);
        dialog.setRegion(name, type, data, price);
        dialog.setOnConfirmClickListener(this::onAgentConfirmed);
    }

    private void onAgentConfirmed(ProvinceAndCityResponse.Data data) {
        if (data != null) {
            submitApply(data.getId());
        }
    }

    /**
     * The level is shifted back to the server's one-based scale, so selectedLevel 1 is sent as 2.
     * The area is the chosen region's id.
     */
    public final void submitApply(String area) {
        showLoading();

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("level", selectedLevel + 1);
        params.put("area", area);

        String nonce = BaseRequest.createRquest(params);
        HttpRequest.post("extensionAgent/userApply")
                .param(nonce)
                .toClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        this::onApplySubmitted,
                        this::onApplySubmitError);
    }

    /**
     * On success it shows the server message and flags ExtensionIntegralActivity to reload, then
     * closes this screen.
     */
    private void onApplySubmitted(BaseResponse response) throws Throwable {
        hideLoadingDelayed();
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            String msg = response.getMsg();
            showBottomToast(msg);
            ExtensionIntegralActivity.needReload = true;
            finish();
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    private void onApplySubmitError(Throwable throwable) throws Throwable {
        hideLoadingDelayed();
        showBottomToast("网络错误,请稍后重试");
    }
}
