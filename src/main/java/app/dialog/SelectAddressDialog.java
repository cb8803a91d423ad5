/*
 * Manages a bottom address picker that is built in the constructor but shown only by showDialog.
 * setAddresses builds an adapter, stores it in currentAdapter and attaches it at once if the list
 * is already bound. initViews attaches the stored adapter when the layout binds later, so either
 * call order works. Confirming an address in the adapter notifies the listener and dismisses.
 * Editing jumps to AddressConfigActivity with the entry, and adding dismisses before starting that
 * activity.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.AddressListResponse;
import com.galnodex.mall.ui.address.AddressConfigActivity;
import com.galnodex.mall.ui.address.adapter.AllAddressListAdapter;
import com.galnodex.mall.view.MaxHeightLinearLayout;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

// 地址选择弹框
public class SelectAddressDialog {

    private BaseConfigActivity activity;
    private CustomDialog dialog;

    private RecyclerView addressList;

    private AllAddressListAdapter currentAdapter;

    private String logTag = "SelectAddressPopWindow";

    public SelectAddressDialog(BaseConfigActivity activity) {
        this.activity = activity;
        createDialog();
    }

    private void createDialog() {
        dialog = CustomDialog.build()
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(Color.parseColor("#40000000"))
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.common_popup_anim_in, R.anim.common_popup_anim_out)
                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_select_address) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        initViews(v);
                    }
                });
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShow()) {
                dialog.dismiss();
            }
        }
    }

    private void initViews(View view) {
        MaxHeightLinearLayout addressLayout = view.findViewById(R.id.address_layout);
        int height = activity.getDisplayHeight();
        if (height > 0) {
            // Caps the list area at two thirds of the display height, e.g. 2400 px gives 2400 -
            // 800 = 1600; a non-positive height leaves the layout's own cap.
            addressLayout.setMaxHeight(height - height / 3);
        }

        addressList = view.findViewById(R.id.address_list);
        addressList.setLayoutManager(new LinearLayoutManager(activity));
        if (currentAdapter != null) {
            addressList.setAdapter(currentAdapter);
        }

        ((TextView) view.findViewById(R.id.add_address)).setOnClickListener(v -> onAddAddressClick(v));
        view.findViewById(R.id.close_icon).setOnClickListener(v -> onCloseClick(v));

        View navView = view.findViewById(R.id.v_nav);
        activity.setNavBarViewHeight(navView);
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShow();
    }

    private void onAddAddressClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, AddressConfigActivity.class));
    }

    private void onCloseClick(View v) {
        dismissDialog();
    }

    private void onEditAddress(AddressListResponse.Data data) {
        // Unlike adding, editing leaves the dialog as it is and passes the entry together with the
        // isReopenDialog flag set to true.
        activity.jump(AddressConfigActivity.class, new JumpParameter()
                .put("data", data)
                .put("isReopenDialog", true)
        );
    }

    private void onConfirmAddress(AddressListResponse.Data data) {
        // Notifies first, then dismisses only if the dialog is showing; with no listener a pick
        // just closes the dialog.
        if (listener != null) {
            listener.onAddressSelected(data);
        }
        dismissDialog();
    }

    public void setAddresses(List<AddressListResponse.Data> addressList, String selectedId) {
        // A null or empty list changes nothing, so any earlier adapter stays in place.
        if (addressList != null && addressList.size() > 0) {
            List<AddressListResponse.Data> tempList = new ArrayList<>();
            // Runs only when selectedId is non-empty. The matching entry is checked and inserted
            // at index 0, a default entry is inserted at index 1 if the list is non-empty
            // (appended otherwise), and the rest are unchecked and appended. For example, [A
            // default, B, C selected] gives [A], then [A, B], then [C, A, B].
            if (!TextUtils.isEmpty(selectedId)) {
                for (AddressListResponse.Data data : addressList) {
                    if (data.getId().equals(selectedId)) {
                        Logger.info(logTag, "当前选中的地址：" + JsonUtils.toJson(data));
                        data.setChecked(true);
                        tempList.add(0, data);
                    } else if (data.getDefault()) {
                        data.setChecked(false);
                        if (tempList.size() > 0) {
                            tempList.add(1, data);
                        } else {
                            tempList.add(data);
                        }
                    } else {
                        data.setChecked(false);
                        tempList.add(data);
                    }
                }
            }

            AllAddressListAdapter adapter = null;
            // tempList is empty only when selectedId was empty, and then the given list is used in
            // its own order with its checked flags untouched.
            if (tempList.size() > 0) {
                adapter = new AllAddressListAdapter(activity, tempList, true);
            } else {
                adapter = new AllAddressListAdapter(activity, addressList, true);
            }

            currentAdapter = adapter;
            if (this.addressList != null) {
                this.addressList.setAdapter(adapter);
            }

            adapter.setOnEditAddressClickListener(data -> onEditAddress(data));

            adapter.setOnConfirmClickListener(data -> onConfirmAddress(data));
        }
    }

    public void showDialog() {
        // Shows the dialog made in the constructor only if it is not already showing, so repeated
        // calls do not show it twice.
        if (dialog != null) {
            if (!dialog.isShow()) {
                dialog.show();
            }

        }
    }

    private OnAddressSelectListener listener;

    public void setOnItemClickListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    // 定义一个地址选择的回调接口
    public interface OnAddressSelectListener {

        void onAddressSelected(AddressListResponse.Data address);
    }

}
