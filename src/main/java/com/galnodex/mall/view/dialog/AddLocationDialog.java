/*
 * Bottom-sheet picker that walks the user through province, city and district, fetching each level
 * from the provinceCityArea/get endpoint. The constructor shows the dialog at once. When the
 * layout binds, initViews wires the header labels and requests the top level with an empty parent
 * id. Each response either builds the shared adapter (first load) or swaps its data. Each item tap
 * stores the choice in a header TextView's text and tag, advances currentLevel and requests that
 * item's children. currentLevel gates header taps, is sent as the request type and decides which
 * list a response fills; confirm reads the headers back into an id and address for the listener.
 */
package com.galnodex.mall.view.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ProvinceAndCityResponse;
import com.galnodex.mall.ui.address.adapter.AddressListAdapter;

import db.HttpRequest;

import app.rx.RxSchedulers;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;

public class AddLocationDialog {

    private static final String TAG = "AddLocationPop";

    public RecyclerView recyclerView;

    public TextView provinceText;
    public View provinceLayout;

    public TextView cityText;
    public View cityLayout;

    public TextView districtText;
    public View districtLayout;

    /**
     * Created on the first successful response and reused afterwards; whether it is null is how
     * onAreasLoaded tells the province load apart from later loads.
     */
    public AddressListAdapter adapter = null;

    /**
     * 0 is province, 1 is city and 2 is district. It is only ever assigned 0, 1 or 2, so it never
     * reaches 3.
     */
    public int currentLevel = 0;
    /**
     * The province and city lists are cached so header taps can restore an earlier level without a
     * new request; no district list is stored because nothing steps back to it.
     */
    public List<ProvinceAndCityResponse.Data> provinceList = null;
    public List<ProvinceAndCityResponse.Data> cityList;

    public BaseConfigActivity activity;
    public OnAddressSelectedListener onConfirmListener;

    /**
     * When true, confirm requires both province and city and joins the parts with a dash. When
     * false, a pick at any level is enough and the names are run together.
     */
    public boolean withSeparator = false;
    public AddLocationDialog(BaseConfigActivity activity, boolean separator) {
        this.activity = activity;
        this.withSeparator = separator;
        // The dialog shows immediately, and a listener set afterwards through
        // setOnConfirmClickListener still applies because it is read only when confirm is tapped.
        show2();
    }


    public final void show2() {

        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.dialogx_lefttoright_enter, R.anim.dialogx_lefttoright_exit)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_add_location) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        initViews(v, dialog);
                    }
                })
                .show();

    }

    public final void initViews(View view, CustomDialog dialog) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        provinceText = (TextView) view.findViewById(R.id.text_province);
        provinceLayout = view.findViewById(R.id.layout_province);
        cityText = (TextView) view.findViewById(R.id.text_city);
        cityLayout = view.findViewById(R.id.layout_city);
        districtText = (TextView) view.findViewById(R.id.text_district);
        districtLayout = view.findViewById(R.id.layout_district);
        // The dialog is passed along so onConfirmClick can dismiss it after a valid pick.
        view.findViewById(R.id.btn_confirm).setOnClickListener(v->onConfirmClick(dialog, v));
        activity.setNavBarViewHeight(view.findViewById(R.id.nav_bar_view) );

        bindClickListeners();
        // An empty parent id together with currentLevel 0 requests the province list.
        loadAreas("");
    }

    public void setOnConfirmClickListener(OnAddressSelectedListener listener) {
        this.onConfirmListener = listener;
    }

    public void bindClickListeners(){
        Logger.warn(TAG, "type->" + currentLevel);
        provinceText.setOnClickListener(this::onProvinceClick);
        cityText.setOnClickListener(this::onCityClick);
        districtText.setOnClickListener(this::onDistrictClick);
    }

    /**
     * Acts only while a province is being chosen: it puts the placeholder text back and drops the
     * stored id so getSelectedId skips this level.
     */
    private void onProvinceClick(View view) {
        if (currentLevel != 0) {
            return;
        }
        provinceText.setText("请选择");
        provinceText.setTag(null);
    }

    /**
     * Steps back from choosing a city to choosing a province, and is valid only at level 1. It
     * resets the city header and shows the cached province list. The province tag is kept, so
     * getSelectedId still returns it until another province is picked.
     */
    private void onCityClick(View view) {
        if (currentLevel != 1) {
            return;
        }
        currentLevel = 0;
        provinceLayout.setVisibility(View.VISIBLE);
        cityText.setText("请选择");
        cityText.setTag(null);
        cityText.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);

        adapter.replaceData(provinceList);
        recyclerView.smoothScrollToPosition(0);
    }


    /**
     * Steps back from choosing a district to choosing a city, and is valid only at level 2. It
     * resets the district header and reshows the cached city list, keeping the city tag.
     */
    private void onDistrictClick(View view) {
        if (currentLevel != 2) {
            return;
        }
        currentLevel = 1;
        cityLayout.setVisibility(View.VISIBLE);
        districtText.setText("请选择");
        districtText.setTag(null);
        districtText.setVisibility(View.GONE);
        districtLayout.setVisibility(View.GONE);

        adapter.replaceData(cityList);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Concatenates the header texts with no separator, skipping any header that still shows the
     * placeholder; for example, a province and city with no district give the two names run
     * together.
     */
    public final String getFullAddress() {
        StringBuilder sb = new StringBuilder();

        String province = provinceText.getText().toString();
        if(!province.equals("请选择")) {
            sb.append(province);
        }

        String city = cityText.getText().toString();
        if(!city.equals("请选择")){
            sb.append(city);
        }

        String district = districtText.getText().toString();
        if(!district.equals("请选择")) {
            sb.append(district);
        }

        return sb.toString();
    }

    /**
     * Returns null while the province or city still shows the placeholder. With withSeparator,
     * province "A", city "B" and no district build "A-B-", and the trailing dash is cut to give
     * "A-B"; a district "C" gives "A-B-C".
     */
    public final String getAddressWithSeparator() {
        StringBuilder sb = new StringBuilder();

        String province = provinceText.getText().toString();
        if(province.equals("请选择")) {
            return null;
        }
        if(withSeparator) {
            sb.append(province);
            sb.append("-");
        } else {
            sb.append(province);
        }

        String city = cityText.getText().toString();
        if(city.equals("请选择")){
            return null;
        }
        if(withSeparator) {
            sb.append(city);
            sb.append("-");
        } else {
            sb.append(city);
        }

        String district = districtText.getText().toString();
        if(!district.equals("请选择")) {
            sb.append(district);
        }
        String region = sb.toString();
        if(!TextUtils.isEmpty(region) && region.substring(region.length() - 1).equals("-")) {
            region = region.substring(0, region.length() - 1);
        }
        return region;
    }

    /**
     * Checks the most specific level first: the district tag, then the city, then the province.
     * Tags cleared by header taps fall through to the next level, and null means nothing has been
     * picked.
     */
    public final String getSelectedId() {
        String id = (String) districtText.getTag();
        if(!TextUtils.isEmpty(id)) {
            return id;
        }
        id = (String) cityText.getTag();
        if(!TextUtils.isEmpty(id)) return id;

        id = (String) provinceText.getTag();
        if(!TextUtils.isEmpty(id)) return id;
        return null;
    }

    /**
     * On an incomplete pick both branches show a toast and keep the dialog open. Otherwise the
     * listener, if set, receives the id and address before the dialog is dismissed.
     */
    private void onConfirmClick(CustomDialog dialog, View v) {
        String id = getSelectedId();
        if(withSeparator) {
            String addr = getAddressWithSeparator();
            if(TextUtils.isEmpty(addr)) {
                activity.showBottomToast("请选择地址");
                return;
            } else {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(id, addr);
                }
                dialog.dismiss();
            }
        } else {
            // Any picked level passes this check, so a province alone is accepted.
            if(TextUtils.isEmpty(id)) {
                activity.showBottomToast("请选择地址");
                return;
            }
            String addr = getFullAddress();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(id, addr);
            }
            dialog.dismiss();
        }
    }


    public interface OnAddressSelectedListener {
        void onConfirm(String id, String addr);
    }

    private void onAreasLoaded(ProvinceAndCityResponse resp) throws Throwable {
        Logger.infoLong(TAG, "type->" + currentLevel + "|" + JsonUtils.toJson(resp));
        // Null responses and non-ok codes return silently and leave the current list on screen.
        if(resp == null) return;
        if(!BaseResponse.isCodeOk(resp.getCode())) return;
        List<ProvinceAndCityResponse.Data> list = resp.getData();
        // The first successful response is the level-0 province list, so it creates and attaches
        // the adapter and caches the list for onCityClick.
        if (adapter == null) {
            provinceList = list;
            adapter = new AddressListAdapter(activity, list);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(item ->onAreaSelected(item));
            Logger.infoLong(TAG, JsonUtils.toJson(provinceList));
            return ;
        } else {
            // When the picked area has no children, this returns before any header is revealed or
            // data replaced.
            if(list == null || list.size() <= 0) {
                return;
            }
            // onAreaSelected advanced currentLevel before sending the request, so the level here
            // names the level this list belongs to.
            if(currentLevel == 1) {
                cityList = list;
                cityText.setVisibility(View.VISIBLE);
            } else if(currentLevel == 2) {
                districtText.setVisibility(View.VISIBLE);
            }
            adapter.replaceData(list);
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * The item's type is its level. The matching header stores the id as its tag and shows the
     * name as its text; provinces use getName, while cities and districts use getFullName. A
     * district pick leaves currentLevel at 2.
     */
    private void onAreaSelected(ProvinceAndCityResponse.Data data) {
        int type = data.getType();
        if (type == 0) {
            provinceText.setTag(data.getId());
            provinceText.setText(data.getName());
            currentLevel = type + 1;
        } else if(type == 1) {
            provinceLayout.setVisibility(View.GONE);
            cityText.setVisibility(View.VISIBLE);
            cityText.setTag(data.getId());
            cityText.setText(data.getFullName());
            cityLayout.setVisibility(View.VISIBLE);
            currentLevel = type + 1;
        } else if(type == 2) {
            provinceLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
            districtLayout.setVisibility(View.VISIBLE);

            districtText.setVisibility(View.VISIBLE);
            districtText.setTag(data.getId());
            districtText.setText(data.getFullName());
        }
        Logger.error(TAG, "type->" + currentLevel + "##" + "currentType->" + type);
        // Because currentLevel stays at most 2, this always sends a request; after a district pick
        // it asks for level 2 with the district id as parent.
        if(currentLevel < 3) {
            loadAreas(data.getId());
        }
    }

    /**
     * Sends pid and the current level as query parameters and observes the result on the main
     * thread, since onAreasLoaded updates views; errors go to onLoadError, which only logs them.
     */
    public final void loadAreas(String parentId) {
        HttpRequest.get("provinceCityArea/get")
                .add("pid", parentId)
                .add("type", currentLevel)
                .asClass(ProvinceAndCityResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onAreasLoaded, AddLocationDialog::onLoadError);
    }

    public static void onLoadError(Throwable throwable) throws Throwable {
        Logger.error(TAG, JsonUtils.toJson(throwable));
    }

}
