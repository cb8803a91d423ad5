/*
 * Drives a single form that either creates a new delivery address or edits an existing one,
 * depending on whether a "data" entry arrives in the jump parameters. initDatas sets the mode,
 * resets the three label tags and, when editing, fills the form. Clicks then go through onClicks
 * to label selection, the region picker, smart recognition or submitAddress. submitAddress
 * validates the fields and posts either userAddress/add or userAddress/set, and the success
 * handlers raise static refresh flags on the list and order confirmation pages before finishing.
 * cityId is shared state written by fillForm, the region picker and recognition, and read by both
 * request builders.
 */
package com.galnodex.mall.ui.address;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galnodex.mall.http.response.AutoIndentifiyAddressResponse;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.AddLocationDialog;

import db.HttpRequest;

import app.util2.StatusBarHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;


import io.reactivex.rxjava3.functions.Consumer;

import app.util2.IdCardValidator;
import app.util2.JsonUtils;
import app.util2.Logger;

@Layout(R.layout.activity_add_address)
@DarkStatusBarTheme(true)
public class AddressConfigActivity extends BaseConfigActivity {

    /** 根布局。 */
    @BindView(R.id.rl_add)
    public View rootView;

    /** 自定义标题栏。 */
    @BindView(R.id.title)
    public CustomTitle titleView;

    /** 收货人姓名输入框。 */
    @BindView(R.id.tv_name)
    public EditText nameInput;

    /** 收货人手机号输入框。 */
    @BindView(R.id.tv_phone)
    public EditText phoneInput;

    /** 地区选择入口文案。 */
    @BindView(R.id.tv_address)
    public TextView regionText;

    /** 详细收货地址输入框。 */
    @BindView(R.id.tv_detail)
    public EditText detailInput;

    /** 地址标签 1。 */
    @BindView(R.id.tv_label_1)
    public TextView tabLabel1;

    /** 地址标签 2。 */
    @BindView(R.id.tv_label_2)
    public TextView tabLabel2;

    /** 地址标签 3。 */
    @BindView(R.id.tv_label_3)
    public TextView tabLabel3;

    /** 是否设为默认地址。 */
    @BindView(R.id.ck_default)
    public CheckBox defaultCheck;

    /** 智能识别整个行容器。 */
    @BindView(R.id.ll_identify)
    public LinearLayout identifyLayout;

    /** 智能识别地址输入框。 */
    @BindView(R.id.et_identify)
    public EditText identifyInput;

    /** 折叠内容容器。 */
    @BindView(R.id.ll_add_1)
    public LinearLayout expandLayout;

    /** 折叠箭头。 */
    @BindView(R.id.iv_arrow)
    public ImageView arrowImage;

    /** 编辑模式下使用的旧地址实体。 */
    public AddressListResponse.Data editData = null;
    /** 保存成功后是否需要在订单确认页重新打开浮层。 */
    public boolean reopenDialog = false;
    /** 当前地址选中的城市 ID。 */
    public String cityId = null;

    /**
     * 初始化标题栏与状态栏样式。
     */
    @Override
    public void initViews() {
        // The title bar gets the measured status bar height with white for that strip, and the
        // same white is used for its background and for the navigation bar.
        int statusBarHeight = getStatusBarHeight();
        titleView.setTitleBarHeight(statusBarHeight, Color.parseColor("#FFFFFF"));
        titleView.setTitleLayoutBg(Color.parseColor("#FFFFFF"));
        titleView.setTitleBackImg(R.mipmap.ic_back_black);
        titleView.setBackClickListener(true, null);
        StatusBarHelper.getInstance().fitStatusBar(this, rootView, false);
        setNavigationBarColor(Color.WHITE);
    }

    /**
     * No listeners are registered here; every click this page handles goes through the
     * OnClicks-annotated onClicks method.
     */
    @Override
    public void setEvents() {

    }

    /**
     * 根据跳转参数初始化新增或编辑模式。
     *
     * @param bundle 页面传入参数。
     */
    @Override
    public void initDatas(JumpParameter bundle) {
        // Each label starts with a Boolean false tag because submitAddress casts all three tags to
        // boolean, and a null tag would fail on unboxing there, so this must run before any
        // submit.
        tabLabel1.setTag(false);
        tabLabel2.setTag(false);
        tabLabel3.setTag(false);
        // A null "data" entry means add mode; any AddressListResponse.Data passed in switches to
        // edit mode, and its id is later sent to userAddress/set.
        editData = (AddressListResponse.Data) bundle.get("data");
        if (editData == null) {
            titleView.setTitleText("添加新地址");
        } else {
            Logger.info("AddAddressActivity", "修改收货地址->" + JsonUtils.toJson(editData));
            titleView.setTitleText("修改地址");
            // In edit mode the recognition row is hidden and the form is filled from editData
            // instead.
            identifyLayout.setVisibility(View.GONE);
            fillForm();
        }
        // This is read in both modes; when it is true, a successful save also sets
        // OrderConfirmActivity.pendingSubmit.
        reopenDialog = bundle.getBoolean("isReopenDialog", false);
    }

    /**
     * 点击地址标签时切换单选样式。
     *
     * @param idx 标签序号，取值 1、2、3。
     */
    public final void selectLabel(int idx) {
        // Exactly one label ends with a true tag, white text and the blue background, and the
        // other two are reset to dark text on white. An idx outside 1 to 3 matches no case and
        // leaves all labels as they were.
        int darkColro = Color.parseColor("#222222");
        int whiteColro = Color.parseColor("#FFFFFF");
        switch (idx) {
            case 1: {
                tabLabel1.setTag(true);
                tabLabel1.setTextColor(whiteColro);
                tabLabel1.setBackgroundResource(R.drawable.bg_blue_radius_4dp);

                tabLabel2.setTag(false);
                tabLabel2.setTextColor(darkColro);
                tabLabel2.setBackgroundResource(R.drawable.bg_white_radius_4dp);

                tabLabel3.setTag(false);
                tabLabel3.setTextColor(darkColro);
                tabLabel3.setBackgroundResource(R.drawable.bg_white_radius_4dp);
            }
            break;
            case 2: {
                tabLabel1.setTag(false);
                tabLabel1.setTextColor(darkColro);
                tabLabel1.setBackgroundResource(R.drawable.bg_white_radius_4dp);

                tabLabel2.setTag(true);
                tabLabel2.setTextColor(whiteColro);
                tabLabel2.setBackgroundResource(R.drawable.bg_blue_radius_4dp);

                tabLabel3.setTag(false);
                tabLabel3.setTextColor(darkColro);
                tabLabel3.setBackgroundResource(R.drawable.bg_white_radius_4dp);
            }
            break;
            case 3: {
                tabLabel1.setTag(false);
                tabLabel1.setTextColor(darkColro);
                tabLabel1.setBackgroundResource(R.drawable.bg_white_radius_4dp);

                tabLabel2.setTag(false);
                tabLabel2.setTextColor(darkColro);
                tabLabel2.setBackgroundResource(R.drawable.bg_white_radius_4dp);

                tabLabel3.setTag(true);
                tabLabel3.setTextColor(whiteColro);
                tabLabel3.setBackgroundResource(R.drawable.bg_blue_radius_4dp);
            }
            break;
        }
    }

    /**
     * 校验表单，并根据新增或编辑模式提交给后端。
     */
    public final void submitAddress() {
        // Checks run in the order name, phone, phone format, region text, detail, cityId. The
        // first failure shows its toast and returns without sending any request.
        String name = nameInput.getText().toString();
        if (isNull(name)) {
            showBottomToast("请填写收货人名字");
            return;
        }
        String phone = phoneInput.getText().toString();
        if (isNull(phone)) {
            showBottomToast("请填写收货人手机号");
            return;
        }
        if (!IdCardValidator.isPhoneNumber(phone)) {
            showBottomToast("请正确填写手机号");
            return;
        }
        String address = regionText.getText().toString();
        if (isNull(address)) {
            showBottomToast("请选择您的收货地址");
            return;
        }
        String detail = detailInput.getText().toString();
        if (isNull(detail)) {
            showBottomToast("请填写详细收货地址");
            return;
        }
        // Region text alone is not enough, because cityId must also be set by fillForm, the region
        // picker or recognition. Recognition without a county code can leave it empty, and
        // submission then stops here.
        if (isNull(cityId)) {
            showBottomToast("地址有误,请重新选择地址!");
            return;
        }
        // selectLabel keeps only one tag true, so at most one of these assignments applies. With
        // no label picked, label stays null and is sent that way. For example, after tapping label
        // 2 only the second check passes and label is "2".
        String label = null;
        if ((boolean) tabLabel1.getTag()) {
            label = "1";
        }
        if ((boolean) tabLabel2.getTag()) {
            label = "2";
        }
        if ((boolean) tabLabel3.getTag()) {
            label = "3";
        }
        if (editData == null) {
            //添加地址
            addAddress(name, phone, address, detail, label, defaultCheck.isChecked());
        } else {
            //修改地址
            updateAddress(editData.getId(), name, phone, address, detail, label, defaultCheck.isChecked());
        }
    }

    /**
     * 将旧地址内容回显到表单控件中。
     */
    public final void fillForm() {
        // Taking cityId from the saved address lets an unchanged edit pass the cityId check in
        // submitAddress without reopening the region picker.
        cityId = editData.getCityId();
        nameInput.setText(editData.getName());//收货人
        phoneInput.setText(editData.getTel());//手机号
        regionText.setText(editData.getAddress());//地址
        detailInput.setText(editData.getDetailed());//详细地址
        // Only a true flag changes the box; a non-default address leaves the checkbox in its
        // layout state.
        if (editData.getDefault()) {
            defaultCheck.setChecked(true);
        }
        // Saved label ids "1" to "3" map onto selectLabel. Any other value leaves all three tags
        // false, so a resubmit sends a null label.
        String lableId = editData.getLableId();
        if (!isNull(lableId)) {
            switch (lableId) {
                case "1": {
                    selectLabel(1);
                }
                break;
                case "2": {
                    selectLabel(2);
                }
                break;
                case "3": {
                    selectLabel(3);
                }
                break;
            }
        }
    }

    /**
     * 根据点击事件触发地址提交、标签切换、地区选择和智能识别。
     *
     * @param view 被点击的控件。
     */
    @OnClicks({R.id.iv_more, R.id.tv_address, R.id.tv_label_1, R.id.tv_label_2, R.id.tv_label_3,
            R.id.btn_commit, R.id.iv_clear, R.id.btn_identify, R.id.tt_add})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tt_add: {
                // The section toggles between hidden and shown, and the arrow turns to 180 when
                // collapsed and to 360, which looks the same as 0, when expanded.
                if (expandLayout.getVisibility() == View.VISIBLE) {
                    expandLayout.setVisibility(View.GONE);
                    arrowImage.setRotation(180);//收起
                } else {
                    expandLayout.setVisibility(View.VISIBLE);
                    arrowImage.setRotation(360);//展开
                }
            }
            break;
            case R.id.iv_clear: {
                identifyInput.setText("");
            }
            break;
            case R.id.btn_identify: {
                // An empty recognition box is ignored, so no loading dialog or request starts.
                String address = identifyInput.getText().toString();
                if (!isNull(address)) {
                    identifyAddress(address);
                }
            }
            break;
            case R.id.tv_address: {
                //地址选择
                hideIME(nameInput);
                hideIME(phoneInput);
                hideIME(detailInput);
                // The confirm callback writes cityId and the region text together, keeping the id
                // sent to the server paired with the name shown on the form.
                AddLocationDialog locationDialog = new AddLocationDialog(AddressConfigActivity.this, false);
                locationDialog.setOnConfirmClickListener(new AddLocationDialog.OnAddressSelectedListener() {
                    @Override
                    public void onConfirm(String cityID, String text) {
                        cityId = cityID;
                        regionText.setText(text);
                    }
                });
            }
            break;
            case R.id.tv_label_1: {
                selectLabel(1);
            }
            break;
            case R.id.tv_label_2: {
                selectLabel(2);
            }
            break;
            case R.id.tv_label_3: {
                selectLabel(3);
            }
            break;
            case R.id.btn_commit: {
                submitAddress();//提交收货地址
            }
            break;
        }

    }

    /**
     * 调用新增地址接口，并按结果关闭页面或回调订单页。
     *
     * @param name 收货人。
     * @param phone 手机号。
     * @param region 行政区域文本。
     * @param detail 详细地址。
     * @param label 标签编号。
     * @param defaultAddress 是否设为默认。
     */
    public final void addAddress(String name, String phone, String region, String detail,
                                 String label, boolean defaultAddress) {
        // Every space is removed from region and detail before sending, so "A B C" becomes "ABC".
        // cityId comes from the field rather than a parameter, so it holds the latest picker,
        // recognition or edit value.
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("name", name);
        map.put("tel", phone);
        map.put("address", region.replace(" ", ""));
        map.put("detailed", detail.replace(" ", ""));
        map.put("cityId", cityId);
        map.put("lableId", label);
        map.put("isDefault", defaultAddress);
        Logger.info("AddAddressActivity", "添加地址请求体->>" + JsonUtils.toJson(map));
        String requestBody = BaseRequest.createRquest(map);
        // The result is observed on the main thread because both handlers update views and may
        // finish the activity.
        HttpRequest.postJson("userAddress/add")
                .addAll(requestBody)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAddResponse(result), err -> onAddError(err));
    }

    private void onAddResponse(BaseResponse result) throws Throwable {
        Logger.info("AddAddressActivity", "添加地址返回->>" + JsonUtils.toJson(result));
        if (result != null && BaseResponse.isCodeOk(result.getCode())) {
            showBottomToast(result.getMsg());
            // Only the add path returns a "flag" result to the caller. The static flags below make
            // the list page reload in onRestart and mark the order confirmation page for refresh.
            setResponse(new JumpParameter().put("flag", true));
            AddresssListActivity.needReload = true;//刷新地址列表
            OrderConfirmActivity.needRefresh = true;
            if (reopenDialog) {
                OrderConfirmActivity.pendingSubmit = true;
            }
            finish();
        } else {
            // A reply with a non-OK code gets the same generic network toast as a transport
            // failure, and the page stays open so the user can submit again.
            showBottomToast("网络错误,请稍后重试");
        }
    }

    /**
     * Failures only show a toast, and the form keeps its values.
     */
    private void onAddError(Throwable err) throws Throwable {
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * 调用编辑地址接口，成功后标记地址列表需要刷新。
     */
    public final void updateAddress(String id, String name, String phone, String region, String detail,
                                    String label, boolean defaultAddress) {
        // Unlike addAddress, region and detail are sent exactly as shown, spaces included, and the
        // id from editData selects the record to update.
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("id", id);
        map.put("name", name);
        map.put("tel", phone);
        map.put("address", region);
        map.put("detailed", detail);
        map.put("cityId", cityId);
        map.put("lableId", label);
        map.put("isDefault", defaultAddress);
        Logger.info("AddAddressActivity", "添加地址请求体->>" + JsonUtils.toJson(map));
        String requestBody = BaseRequest.createRquest(map);
        HttpRequest.postJson("userAddress/set")
                .addAll(requestBody)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUpdateResponse(result), err -> onUpdateError(err));
    }

    /**
     * This mirrors onAddResponse, except that no result is returned to the caller through
     * setResponse.
     */
    private void onUpdateResponse(BaseResponse result) throws Throwable {
        Logger.info("AddAddressActivity", "修改地址返回->>" + JsonUtils.toJson(result));
        if (result != null && BaseResponse.isCodeOk(result.getCode())) {
            showBottomToast(result.getMsg());
            AddresssListActivity.needReload = true;//刷新地址列表
            OrderConfirmActivity.needRefresh = true;
            if (reopenDialog) {
                OrderConfirmActivity.pendingSubmit = true;
            }
            finish();
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    /**
     * Failures only show a toast, and the form is left as it is.
     */
    private void onUpdateError(Throwable err) throws Throwable {
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * 调用百度地址识别接口，并把结果自动填充到表单中。
     *
     * @param address 原始地址输入内容。
     */
    public final void identifyAddress(String address) {
        // The loading dialog opened here is closed in both the success callback and the error
        // callback.
        showLoadingWithMessage("正在识别地址..");
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", address);
        // Built with BaseRequest.createRquest alone, so the base request data is not
        // included.
        String requestBody = BaseRequest.createRquest(map);
        Logger.info("AddAddressActivity", "当前需识别的地址：" + requestBody);
        HttpRequest.postJson("baidu/intelligentIdentification")
                .addAll(requestBody)
                .asClass(AutoIndentifiyAddressResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoIndentifiyAddressResponse>() {
                    @Override
                    public void accept(AutoIndentifiyAddressResponse result) throws Throwable {
                        Logger.info("AddAddressActivity", "智能识别地址返回：" + JsonUtils.toJson(result));
                        dismissLoading();
                        // A null body and a non-OK code are handled separately: the first gets a
                        // fixed failure toast and the second shows the server's own message.
                        if (result != null) {
                            if (BaseResponse.isCodeOk(result.getCode())) {
                                AutoIndentifiyAddressResponse.ThisData data = result.data;
                                if (data != null) {
                                    // cityId is overwritten with the county code even when that
                                    // code is missing. Name, phone and detail are replaced only
                                    // when the response has a value for them.
                                    cityId = data.county_code;
                                    String name = data.person;
                                    if (!isNull(name)) {
                                        nameInput.setText(name);
                                    }
                                    String phone = data.phonenum;
                                    if (!isNull(phone)) {
                                        phoneInput.setText(phone);
                                    }
                                    String province = data.province;
                                    String city = data.city;
                                    String county = data.county;
                                    String town = data.town;
                                    // The region text joins province, city, county and town in
                                    // that order and skips empty parts, writing a city equal to
                                    // its province only once. For example, province "A", city "A",
                                    // county "B" gives "AB", while province "A", city "C", county
                                    // "B" gives "ACB".
                                    StringBuilder detail = new StringBuilder("");
                                    if (!isNull(province) && !isNull(city)) {

                                        if (province.equals(city)) {
                                            detail.append(city);
                                        } else {
                                            detail.append(province).append(city);
                                        }
                                    } else {
                                        if (!isNull(province)) {
                                            detail.append(province);
                                        }
                                        if (!isNull(city)) {
                                            detail.append(city);
                                        }
                                    }
                                    if (!isNull(county)) {
                                        detail.append(county);
                                    }
                                    if (!isNull(town)) {
                                        detail.append(town);
                                    }
                                    // The region text is always replaced, even with an empty
                                    // string when no part came back.
                                    regionText.setText(detail.toString());
                                    String street = data.detail;
                                    if (!isNull(street)) {
                                        detailInput.setText(street);
                                    }
                                    // Recognition always clears the default checkbox, whatever it
                                    // was before.
                                    defaultCheck.setChecked(false);
                                }
                            } else {
                                showBottomToast(result.getMsg());
                            }
                        } else {
                            showBottomToast("地址识别失败,请手动填写地址!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable err) throws Throwable {
                        // As on the success path, a failure closes the loading dialog before
                        // showing its toast.
                        Logger.error("AddAddressActivity", "智能识别地址返回：" + JsonUtils.toJson(err));
                        dismissLoading();
                        showBottomToast("地址识别失败,请手动填写地址!");
                    }
                });
    }


}
