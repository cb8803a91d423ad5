/*
 * Shows the shopping cart screen: the cart rows and an invalid-goods footer sit inside a header
 * view attached to a two-column recommendation grid, so one scrolling list holds both. Cart
 * loading, quantity, spec, selection, delete and total-price requests go through ShopcarPresenter,
 * which answers through the ShopcarView callbacks implemented here; settlement alone is posted
 * directly with HttpRequest. Several fields carry state from a request to its callback, such as
 * the pending count and row id, the chosen SKU and the delete kind, so each must be set before its
 * request is sent. The header is inflated on the first updateGoodsList call, which must come
 * before the recommendation adapter that attaches it is built.
 */
package com.galnodex.mall.ui.main.shopcar;

import app.toast.ToastUtil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.GoodSpacesResponse;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;
import com.galnodex.mall.http.response.ShopCarInfoResponse;
import com.galnodex.mall.http.response.ShopCarTotalPriceResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.adapter.RecommandGoodsAdapter;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.ShopCarSelectGoodSpacesDialog;
import com.galnodex.mall.view.dialog.MessageDialog;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import app.dialog.QuantityDialog;
import app.dialog.LoadingDialog;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

import shopcar.presenter.ShopcarPresenter;
import shopcar.presenter.ShopcarView;

@Layout(R.layout.fragment_shopcar)
public class ShopCarFragment extends BaseFragment<MainActivity> implements ShopcarView, View.OnClickListener {

    //是否需要刷新购物车
    public static boolean needRefresh = false;

    /**
     * Read from the isNeedBack argument; when true the back row is shown, showShopcarInfo leaves
     * needRefresh set so every onShow reloads, and the empty-cart button closes screens instead of
     * switching tabs.
     */
    public boolean needBack = false;

    /*购物车订单列表UI*/
    @BindView(R.id.rl_shop_car_content)
    public RelativeLayout layoutContent;

    /**
     * Recommendation grid whose adapter carries headerView as its header, so the cart list scrolls
     * as the top item of this grid; loadCart scrolls it back to position 0.
     */
    @BindView(R.id.rv_recommand_goods)
    public RecyclerView rvRecommend;

    /**
     * Shared by the empty-cart prompt and the logged-out prompt; updateGoodsList picks the text
     * and button style for each case.
     */
    public LinearLayout layoutEmpty;

    public TextView tvEmptyHint;
    /**
     * Its label is switched between the go-shopping text and the login text, and its click handler
     * branches on that same text.
     */
    public TextView btnEmptyAction;

    /**
     * Cart list inside headerView; nested scrolling is off so the outer grid does the scrolling.
     */
    public RecyclerView rvHeader;

    /**
     * Shown in settlement mode and swapped with layoutEditBar whenever the mode changes.
     */
    @BindView(R.id.ll_settle_action_bar)
    public LinearLayout layoutNormalBar;

    @BindView(R.id.ll_transaction_bar)
    public LinearLayout layoutEditBar;

    @BindView(R.id.tv_shopcar_header_action)
    public TextView tvHeaderAction;

    @BindView(R.id.ll_back_layout)
    public LinearLayout layoutBack;

    /**
     * Besides the settle label it shows the selected count taken from the total-price response.
     */
    @BindView(R.id.btn_settle)
    public TextView tvSettle;
    /**
     * Holds only the integer part of the total; updateSettlementBar puts the dot and decimals in
     * tvPriceDecimal.
     */
    @BindView(R.id.tv_price_int)
    public TextView tvPriceInt;
    @BindView(R.id.tv_price_scale)
    public TextView tvPriceDecimal;

    /**
     * Discount and freight row, visible only while a total-price response is on screen.
     */
    @BindView(R.id.juan_names)
    public LinearLayout layoutPriceDetail;

    @BindView(R.id.consume_value)
    public TextView tvDiscount;

    @BindView(R.id.fright_name)
    public TextView tvFreight;

    /**
     * Kept in step with goodsAdapter.isAllChecked() after each row or shop check change and after
     * each load.
     */
    @BindView(R.id.tv_select_all)
    public CheckBox cbSelectAll;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Its text doubles as the mode flag that toggleEditMode reads.
     */
    @BindView(R.id.tv_go_edit)
    public TextView tvEdit;

    /**
     * Created in initDatas with this fragment as its ShopcarView, so its requests report back
     * through the view callbacks below.
     */
    public ShopcarPresenter presenter;

    /**
     * Cart entry id from the row picked in onSpuSelected; onSpecConfirmed sends it with both the
     * spec change and the quantity change.
     */
    public String goodsId = null;
    /**
     * Spec name of that row; onSpecConfirmed compares the chosen SKU name with it to tell whether
     * the spec changed.
     */
    public String goodsModel = null;
    /**
     * Built once, on the first logged-in updateGoodsList call; null before that, which is why the
     * click handlers check it.
     */
    public ShopCarGoodsListAdapter goodsAdapter = null;
    /**
     * Inflated once and reused; it holds the cart list and the empty view, and the cart adapter's
     * footer holds the invalid goods.
     */
    public View headerView = null;

    /**
     * Pending count, -1 when none. onUpdateSuccess writes it into the row only when currentSpuId
     * is also set, then resets both; showGoodSpaces also passes it to the spec dialog as the
     * starting count.
     */
    public int goodsNum = -1;
    /**
     * Row whose count update is in flight; null makes onUpdateSuccess skip the row change.
     */
    public String currentSpuId = null;
    /**
     * Cart page sent to fetchShopcarInfo; 1 makes updateGoodsList replace the rows, any other
     * value appends them. Pull-to-refresh resets it to 1.
     */
    public int page = 1;
    /**
     * Next recommendation page to request; updateRecommendList advances it only after a non-empty
     * page arrives.
     */
    public int recommendPage = 1;
    public RecommandGoodsAdapter recommendAdapter = null;
    /**
     * Created on the first spec response and reused afterwards.
     */
    public ShopCarSelectGoodSpacesDialog specDialog = null;
    /**
     * SKU sent with the last modify request; onModifySuccess applies it to the row and then clears
     * it.
     */
    public GoodsDetailsResponse.Data.SkuListBean selectedSku = null;
    /**
     * True in settlement mode, false in edit mode; check changes fetch a new total only when true,
     * since the price bar is hidden in edit mode.
     */
    public boolean normalMode = true;
    //1:删除选中商品 2:删除失效商品
    public int deleteType = 1;

    /**
     * Creates the presenter every request here goes through and reads whether the screen was
     * opened with a back button; without arguments needBack stays false.
     */
    @Override
    public void initDatas() {
        presenter = new ShopcarPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            needBack = bundle.getBoolean("isNeedBack", false);
            Logger.info("ShopCarFragment", "isNeedBack->" + needBack);
        }
    }

    @Override
    public void initViews() {
        // Sets the static flag so the next onShow loads the cart.
        needRefresh = true;
    }

    @Override
    public void setEvents() {
        tvHeaderAction.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        cbSelectAll.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_settle).setOnClickListener(this);
        // The back row only appears and responds when the screen was opened with isNeedBack; it
        // finishes the hosting activity.
        if (needBack) {
            layoutBack.setVisibility(View.VISIBLE);
            layoutBack.setOnClickListener(v -> {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        }
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        // Pull-to-refresh restarts at page 1 without the loading dialog, since the spinner already
        // shows progress; stopRefreshDelayed ends the spinner when the answer arrives.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadCart(false);
        });
    }

    /**
     * Reloads only when needRefresh is set, so returning to this tab keeps the current cart unless
     * a refresh was asked for. A logged-out user gets the login prompt and the cart area hidden,
     * with no request sent.
     */
    @Override
    public void onShow(boolean isActive) {
        super.onShow(isActive);
        Logger.warn("ShopCarFragment", "onShow：当前是否需要刷新购物车 " + needRefresh);
        if (MyApp.loggedIn) {
            if (needRefresh) {
                loadCart(true);
            }
        } else {
            updateGoodsList(null);
            layoutContent.setVisibility(View.GONE);
        }
    }

    /**
     * Failure path of fetchShopcarInfo: ends both progress indicators and falls back to the empty
     * prompt, with the edit button hidden.
     */
    @Override
    public void onShopcarInfoError(String msg) {
        showToast(msg);
        tvEdit.setVisibility(View.GONE);
        stopRefreshDelayed();
        hideLoading();
        updateGoodsList(null);
    }

    /**
     * Success path of fetchShopcarInfo. The content area is hidden first and shown again only if
     * valid or invalid goods exist. Example: an empty valid list with two invalid items first
     * shows the empty prompt, then the invalid branch makes the content visible, hides the prompt
     * and builds a footer counting 2.
     */
    @Override
    public void showShopcarInfo(ShopcarInfoNewResponse.ThisData data) {
        layoutContent.setVisibility(View.GONE);
        if (data != null) {
            List<ShopcarInfoNewResponse.ThisData.Info> normalList = data.normalList;
            updateGoodsList(normalList);

            if (normalList != null && normalList.size() > 0) {
                layoutContent.setVisibility(View.VISIBLE);

                // Each load with rows puts the edit label, bars and select-all box back to the
                // settlement layout, select-all taken from the adapter's check state.
                tvEdit.setVisibility(View.VISIBLE);
                tvEdit.setText("编辑");
                layoutEditBar.setVisibility(View.GONE);
                layoutNormalBar.setVisibility(View.VISIBLE);

                goodsAdapter.setNewData(normalList);
                cbSelectAll.setChecked(goodsAdapter.isAllChecked());
            } else {
                tvEdit.setVisibility(View.GONE);
            }

            // When opened with a back button the flag stays set, so each onShow reloads.
            if (!needBack) {
                needRefresh = false;
            }

            //失效商品逻辑
            List<ShopCarInfoResponse.Info> invalidList = data.invalidList;
            if (invalidList != null && invalidList.size() > 0) {
                layoutContent.setVisibility(View.VISIBLE);
                if (layoutEmpty.getVisibility() == View.VISIBLE) {
                    layoutEmpty.setVisibility(View.GONE);
                }
                showInvalidGoods(invalidList);
            } else {
                // No invalid goods: any footer from a previous load is removed.
                goodsAdapter.removeAllFooterView();
            }

            // With nothing selected the bar goes back to its zero state.
            if (goodsAdapter != null) {
                String[] ids = goodsAdapter.getSelectedIds();
                if (ids == null || ids.length <= 0) {
                    updateSettlementBar(null);
                }
            }
        } else {
            updateGoodsList(null);
        }
        stopRefreshDelayed();
        hideLoading();
    }

    //更新商品列表到页面
    public final void updateGoodsList(List<ShopcarInfoNewResponse.ThisData.Info> dataList) {
        // The header is inflated on the first call whatever the login state, because
        // updateRecommendList attaches it to the grid and the empty-view fields below are read
        // from it.
        if (headerView == null) {
            headerView = LayoutInflater.from(me).inflate(R.layout.layout_cart_list_header, null);
            rvHeader = headerView.findViewById(R.id.rv_cart_goods);
            rvHeader.setNestedScrollingEnabled(false);
            layoutEmpty = headerView.findViewById(R.id.ll_empty);
            btnEmptyAction = headerView.findViewById(R.id.btn_login);
            // The go-shopping label either closes this screen together with the goods page (only
            // while that page's instance is set) when opened with a back button, or switches
            // MainActivity to tab 0; any other label opens login.
            btnEmptyAction.setOnClickListener(v -> {
                if (btnEmptyAction.getText().toString().equals("去逛逛")) {
                    if (needBack) {
                        if (GoodsDetailsActivity.instance != null) {
                            getActivity().finish();
                            GoodsDetailsActivity.instance.finish();
                        }
                    } else {
                        me.selectTab(0);
                    }
                } else {
                    me.gotoLogin();
                }
            });
            tvEmptyHint = headerView.findViewById(R.id.tv_hint);
        }

        if (MyApp.loggedIn) {
            //第一次加载上列表后再去请求推荐商品
            if (goodsAdapter == null) {
                // First logged-in call only: builds the cart adapter and wires each row callback,
                // then builds the recommendation grid, which also requests the first
                // recommendation page.
                goodsAdapter = new ShopCarGoodsListAdapter(me, dataList);
                rvHeader.setLayoutManager(new LinearLayoutManager(me));
                rvHeader.setHasFixedSize(false);
                rvHeader.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                rvHeader.setAdapter(goodsAdapter);
                goodsAdapter.setOnItemCheckedListener((groupIndex, childIndex, isChecked) -> onItemChecked(groupIndex, childIndex, isChecked));
                goodsAdapter.setOnGoodsNumUpdateListener((spuIndex, spuId, goodNums, needUpdate) -> onGoodsNumUpdate(spuIndex, spuId, goodNums, needUpdate));
                goodsAdapter.setGoodsImageClickListener(spuId -> openGoodsById(spuId));
                goodsAdapter.setOnGoodsCountClickListener((spuId, spu) -> showGoodsCountDialog(spuId, spu));
                goodsAdapter.setOnShopCheckBoxCheckListener(isChecked -> onShopCheckChanged(isChecked));
                goodsAdapter.setOnSpacesClickListener(spu -> onSpuSelected(spu));
                //加载推荐商品
                updateRecommendList(null);
            }
            if (dataList != null && dataList.size() > 0) {
                if (layoutEmpty.getVisibility() == View.VISIBLE) {
                    layoutEmpty.setVisibility(View.GONE);
                }
                // Page 1 replaces the rows; later pages are appended to the list the adapter
                // already holds.
                if (page == 1) {
                    goodsAdapter.setNewData(dataList);
                } else {
                    List<ShopcarInfoNewResponse.ThisData.Info> data = goodsAdapter.getData();
                    data.addAll(dataList);
                    goodsAdapter.setNewData(data);
                }
            } else {
                // Empty cart: clears the selection and rows, then shows the go-shopping prompt as
                // a red button.
                cbSelectAll.setChecked(false);
                goodsAdapter.setNewData(null);
                layoutEmpty.setVisibility(View.VISIBLE);
                tvEmptyHint.setText("目前购物车空空如也(ಥ﹏ಥ)");
                btnEmptyAction.setText("去逛逛");
                btnEmptyAction.setTextColor(Color.WHITE);
                btnEmptyAction.setBackgroundResource(R.drawable.shape_btn_red);
            }
        } else {
            // Logged out: the adapter, if built, is emptied and loses its invalid-goods footer.
            // The recommendation call only builds the grid the first time; later a null list
            // changes nothing there.
            cbSelectAll.setChecked(false);
            if (goodsAdapter != null) {
                goodsAdapter.setNewData(null);
                goodsAdapter.removeAllFooterView();
            }
            tvEdit.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            tvEmptyHint.setText("登录后才可查看商品～");
            btnEmptyAction.setText("去登录");
            btnEmptyAction.setTextColor(Color.parseColor("#666666"));
            btnEmptyAction.setBackgroundResource(R.drawable.shape_btn_corner100);
            //加载推荐商品
            updateRecommendList(null);
        }
    }

    /**
     * Answer to updateGoods. The code is compared as the text 200; a pending count is written into
     * its row, then the total is fetched again for the current selection. The server message is
     * shown whether or not the code matched.
     */
    @Override
    public void onUpdateSuccess(BaseResponse resultBean) {
        if (resultBean.getCode().equals("200")) {
            if (goodsNum != -1 && !isNull(currentSpuId)) {
                //更改UI变更数量
                goodsAdapter.updateGoodsNumber(currentSpuId, String.valueOf(goodsNum));
                currentSpuId = null;
                goodsNum = -1;
            }

            String[] ids = goodsAdapter.getSelectedIds();
            if (ids != null && ids.length > 0) {
                presenter.fetchTotalPrice(ids);
            } else {
                updateSettlementBar(null);
            }
        }
        showToast(resultBean.getMsg());
    }

    @Override
    public void onUpdateError(String msg) {
        showToast(msg);
    }

    /**
     * Answer to selectGoods, sent by the edit bar's clear button and the invalid footer's clear
     * button; only the message is shown, nothing is reloaded.
     */
    @Override
    public void onSelectSuccess(String resultBean) {
        showToast(resultBean);
    }

    @Override
    public void onSelectError(String msg) {
        showToast(msg);
    }

    /**
     * Only deleteType 1 changes the list here; for invalid goods the footer was already removed in
     * deleteInvalidGoods. The checked rows are removed locally rather than reloaded, edit mode
     * ends and the total is fetched again.
     */
    @Override
    public void onDeleteSuccess(String resultBean) {
        showToast(resultBean);
        if (deleteType == 1) {
            goodsAdapter.removeCheckedItems();
            normalMode = true;
            tvEdit.setText("编辑");
            layoutEditBar.setVisibility(View.GONE);
            layoutNormalBar.setVisibility(View.VISIBLE);
            cbSelectAll.setChecked(false);

            //删除了所有,如果失效商品也被删除那么需要隐藏掉购物车内容
            if (goodsAdapter.getHeaderLayoutCount() == 0 && goodsAdapter.getItemCount() <= 0) {
                layoutEmpty.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
                updateSettlementBar(null);
                layoutContent.setVisibility(View.GONE);
            }

            String[] ids = goodsAdapter.getSelectedIds();
            if (ids != null && ids.length > 0) {
                presenter.fetchTotalPrice(ids);
            } else {
                updateSettlementBar(null);
            }
        }
    }

    @Override
    public void onDeleteError(String msg) {
        showToast(msg);
    }

    @Override
    public void onModifySuccess(BaseResponse response) {
        // On code 200 the row takes the SKU stored in selectedSku by onSpecConfirmed.
        if (response.getCode().equals("200")) {

            goodsAdapter.updateSpuBySku(selectedSku);
            selectedSku = null;
            // The price changed with the SKU, so the total for the selected ids is fetched again.
            String[] ids = goodsAdapter.getSelectedIds();
            if (ids != null && ids.length > 0) {
                presenter.fetchTotalPrice(ids);
            }
        }
        showToast(response.getMsg());
    }

    @Override
    public void onModifyError(String msg) {
        showToast(msg);
    }

    //显示规格选择弹窗
    @Override
    public void showGoodSpaces(GoodSpacesResponse.ThisData data) {
        // Closes the loading dialog opened in onSpuSelected. The dialog is shown, then bound with
        // the stored spec name and count; a null response shows nothing.
        hideLoading();
        if (data != null) {
            if (specDialog == null) {
                specDialog = new ShopCarSelectGoodSpacesDialog(me);
                specDialog.showDialog();
                specDialog.bindData(goodsModel, String.valueOf(goodsNum), data);
                // The confirm listener is set only when the dialog is created, since the same
                // dialog is reused for later rows.
                specDialog.setOnConfirmClickListener((sku, goodsNum) -> onSpecConfirmed(sku, goodsNum));
            } else {
                specDialog.showDialog();
                specDialog.bindData(goodsModel, String.valueOf(goodsNum), data);
            }
        }
    }

    @Override
    public void onGoodSpacesError(String msg) {
        // Only the loading dialog is closed; no message is shown.
        hideLoading();
    }

    //显示商品详情
    private void openGoodsById(String spuId) {
        // Blank ids are ignored; otherwise the goods page opens with the id under
        // key_current_good_id.
        if (!isNull(spuId)) {
            jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuId));
        }
    }

    @Override
    public void showTotalPrice(ShopCarTotalPriceResponse.Data data) {
        updateSettlementBar(data);
    }

    @Override
    public void onTotalPriceError(String msg) {
        showToast(msg);
    }

    //更新商品数量
    private void onGoodsNumUpdate(int goodIndex, String spuId, int goodNums, boolean needUpdate) {
        // Stores the row and count so onUpdateSuccess can write the count into that row. The
        // adapter's index is sent as the second argument with -1 as the count, while
        // updateGoodsNum sends "3" with the parsed count. With needUpdate the whole cart reloads
        // behind the loading dialog.
        currentSpuId = spuId;
        goodsNum = goodNums;
        presenter.updateGoods(spuId, String.valueOf(goodIndex), -1);
        if (needUpdate) {
            loadCart(true);
        }
    }

    //多选框点击回调
    private void onItemChecked(int groupIndex, int childIndex, boolean isChecked) {
        // The adapter updates the row first, then select-all is synced from its overall state; the
        // total is fetched only in settlement mode.
        goodsAdapter.updateSpuChecked(groupIndex, childIndex, isChecked);

        boolean currentAllChecked = goodsAdapter.isAllChecked();
        cbSelectAll.setChecked(currentAllChecked);

        if (normalMode) {
            String[] ids = goodsAdapter.getSelectedIds();
            if (ids != null && ids.length > 0) {
                presenter.fetchTotalPrice(ids);
            } else {
                updateSettlementBar(null);
            }
        }
    }

    //更新底部结算栏
    public final void updateSettlementBar(ShopCarTotalPriceResponse.Data data) {
        // A total of "128.50" shows as 128 and .50; "99" shows as 99 and .00; a blank total leaves
        // the price views as they were while the other fields still update. Null resets the bar to
        // 0.00, hides the discount row and drops the count from the settle label.
        if (data != null) {
            tvFreight.setText(data.getFreight());
            layoutPriceDetail.setVisibility(View.VISIBLE);
            tvDiscount.setText(data.getDiscount());
            tvSettle.setText("结算(" + data.getNumber() + ")");
            String totalPrice = data.getTotal();
            if (!isNull(totalPrice)) {
                if (totalPrice.contains(".")) {
                    String[] splits = totalPrice.split("\\.");
                    tvPriceInt.setText(splits[0]);
                    tvPriceDecimal.setText("." + splits[1]);
                } else {
                    tvPriceInt.setText(totalPrice);
                    tvPriceDecimal.setText(".00");
                }
            }
        } else {
            tvPriceInt.setText("0");
            tvPriceDecimal.setText(".00");
            layoutPriceDetail.setVisibility(View.GONE);
            tvDiscount.setText("0.00");
            tvFreight.setText("");
            tvSettle.setText("结算");
        }
    }

    //全选;删除;结算相关按钮点击回调
    @Override
    public void onClick(View v) {
        // Each button reads the selection from goodsAdapter, so nothing happens before the adapter
        // exists except the select-all reset.
        switch (v.getId()) {
            //编辑/完成
            case R.id.tv_go_edit:
                toggleEditMode();
                break;
            //删除选中商品
            case R.id.btn_delete: {
                // Deletion waits for the confirm button of a dialog that states how many goods are
                // selected; with nothing selected no dialog opens.
                if (goodsAdapter != null) {
                    String[] ids = goodsAdapter.getSelectedIds();
                    if (ids != null && ids.length > 0) {
                        MessageDialog dialog = new MessageDialog(me);
                        dialog.setTitle(null);
                        dialog.setButton1Style(R.drawable.shape_btn_stroke_corner_6, Color.parseColor("#333333"));
                        dialog.setContent("亲,确定要删除这" + ids.length + "个商品吗～", "取消", "确定");
                        dialog.setOnMsgDialogBtn2Click(() -> deleteSelectedGoods(ids));
                    }
                }
                break;
            }
            // Sends the selected ids to selectGoods; the outcome only appears as a message in the
            // select callbacks.
            case R.id.btn_clear: {
                if (goodsAdapter != null) {
                    String[] ids = goodsAdapter.getSelectedIds();
                    if (ids != null && ids.length > 0) {
                        presenter.selectGoods(ids);
                    }
                }
                break;
            }
            //结算
            case R.id.btn_settle: {
                if (goodsAdapter != null) {
                    String[] ids = goodsAdapter.getSelectedIds();
                    if (ids != null && ids.length > 0) {
                        // No code is passed from here, so settle sends vipCode as null.
                        settle(ids, null);
                    } else {
                        showToast("亲,请勾选要结算的商品");
                    }
                }
                break;
            }
            //全选/取消全选
            case R.id.tv_select_all: {
                // When this runs the CheckBox has already toggled itself, so isChecked is the
                // state just chosen. An empty cart undoes the tick with a message; without an
                // adapter the box and bar are reset.
                if (goodsAdapter != null) {
                    if (goodsAdapter.getItemCount() <= 0) {
                        showToast("亲,当前购物车无商品可全选,快去添加商品吧!");
                        cbSelectAll.setChecked(false);
                        return;
                    }
                    boolean isChecked = cbSelectAll.isChecked();
                    goodsAdapter.checkAll(isChecked);
                    String[] ids = goodsAdapter.getSelectedIds();
                    if (ids != null && ids.length > 0) {
                        presenter.fetchTotalPrice(ids);
                    } else {
                        updateSettlementBar(null);
                    }
                } else {
                    cbSelectAll.setChecked(false);
                    updateSettlementBar(null);
                }
                break;
            }
            default:
                break;
        }
    }

    //每家店选中回调
    private void onShopCheckChanged(boolean isChecked) {
        // Select-all and the total come from the adapter's whole state rather than from isChecked.
        boolean shopAllChecked = goodsAdapter.isAllChecked();
        cbSelectAll.setChecked(shopAllChecked);

        if (normalMode) {
            String[] ids = goodsAdapter.getSelectedIds();
            if (ids != null && ids.length > 0) {
                presenter.fetchTotalPrice(ids);
            } else {
                updateSettlementBar(null);
            }
        }
    }

    //点击商品规格回调
    private void onSpuSelected(ShopcarInfoNewResponse.ThisData.Info.Spu spuBean) {
        //查询商品规格信息
        showLoading();
        // Stores id, spec name and count before the request so showGoodSpaces and onSpecConfirmed
        // can use them; the lookup uses spuId, and either spec callback closes the loading dialog.
        goodsId = spuBean.id;
        goodsModel = spuBean.model;
        goodsNum = spuBean.number;
        presenter.fetchGoodSpaces(spuBean.spuId);
    }

    //弹出商品数量修改弹窗
    private void showGoodsCountDialog(String spuId, ShopcarInfoNewResponse.ThisData.Info.Spu bean) {
        // The dialog gets the row's spu data; its second button reports the new count as text, the
        // row id and whether the goods are sold out.
        QuantityDialog quantityDialog = new QuantityDialog(me, spuId, bean);
        quantityDialog.setOnBtn2Click((num, id, isSoldOut) -> updateGoodsNum(num, id, isSoldOut));
    }

    //更新商品数量
    private void updateGoodsNum(String num, String spuId, boolean isSoldOut) {
        // Integer.parseInt throws on text that is not a whole number, so the count from the dialog
        // must be numeric.
        int goodsNumTemp = Integer.parseInt(num);
        currentSpuId = spuId;
        goodsNum = goodsNumTemp;
        presenter.updateGoods(spuId, "3", goodsNumTemp);

        // Sold-out goods trigger a full cart reload 500 ms after the update request is sent.
        if (isSoldOut) {
            runDelayed(() -> {
                reloadCart();
            }, 500);
        }
    }

    //推荐商品返回
    @Override
    public void showRecommendGoods(List<GoodsRecommandResponse.ThisData> recommandGoodsBeans) {
        updateRecommendList(recommandGoodsBeans);
    }

    @Override
    public void onRecommendGoodsError(String msg) {
        // Marks the load-more footer as failed so another load can be attempted.
        recommendAdapter.loadMoreFail();
    }

    //更新推荐商品列表
    public final void updateRecommendList(List<GoodsRecommandResponse.ThisData> recommandGoodsBeans) {
        // The first call, made from updateGoodsList with null, builds the grid: two columns,
        // headerView as header, preloading four items before the end, then requests the current
        // page. Later calls carry a fetched page.
        if (recommendAdapter == null) {
            recommendAdapter = new RecommandGoodsAdapter(me, recommandGoodsBeans);
            rvRecommend.setLayoutManager(new GridLayoutManager(me, 2));
            recommendAdapter.addHeaderView(headerView);
            recommendAdapter.setLoadMoreView(new CustomLoadMoreView());
            // Adds the spacing decoration only when none exists, so rebuilding does not stack
            // spacing.
            if (rvRecommend.getItemDecorationCount() == 0) {
                int margin = dip2px(10);
                rvRecommend.addItemDecoration(new GridHasHeaderClounmSpaceItem(2, margin, margin, false, false));
            }
            rvRecommend.setAdapter(recommendAdapter);
            recommendAdapter.setPreLoadNumber(4);
            recommendAdapter.setOnLoadMoreListener(() -> loadRecommend(), rvRecommend);
            recommendAdapter.setOnItemClickListener(bean -> openRecommendGoods(bean));
            presenter.fetchRecommendGoods(recommendPage);
        } else {
            if (recommandGoodsBeans != null && recommandGoodsBeans.size() > 0) {
                // Page 1 replaces the data and sets the header again; later pages append.
                if (recommendPage == 1) {
                    recommendAdapter.setHeaderView(headerView);
                    recommendAdapter.setNewData(recommandGoodsBeans);
                } else {
                    recommendAdapter.addData(recommandGoodsBeans);
                }

                // Fewer than 10 items marks the last page and stops load-more; 10 or more keeps it
                // on. Example: 7 items end loading, 10 items allow the next page. A null or empty
                // list leaves recommendPage unchanged.
                if (recommandGoodsBeans.size() < 10) {
                    recommendAdapter.loadMoreEnd();
                } else {
                    recommendAdapter.loadMoreComplete();
                }
                recommendPage++;
            }
        }
    }

    //打开推荐商品详情
    private void openRecommendGoods(GoodsRecommandResponse.ThisData bean) {
        // Opens the goods page with the recommended item's spu id.
        jump(GoodsDetailsActivity.class, new JumpParameter()
                .put("key_current_good_id", bean.getSpuId())
        );
    }

    //加载推荐商品
    private void loadRecommend() {
        // Requests recommendPage, which updateRecommendList advanced after the previous page.
        presenter.fetchRecommendGoods(recommendPage);
    }

    //重新加载购物车
    private void reloadCart() {
        // Used as the delayed refresh after a sold-out count change.
        loadCart(true);
    }

    //显示失效商品列表
    public final void showInvalidGoods(List<ShopCarInfoResponse.Info> invalidList) {
        // Builds a new footer on each call, and setFooterView places it below the cart rows. Both
        // button handlers get this footer's own adapter, so they act on the ids it shows.
        View footerView = LayoutInflater.from(me).inflate(R.layout.layout_cart_list_footer, null);
        TextView tvGoodNums = footerView.findViewById(R.id.tv_good_nums);
        tvGoodNums.setText("失效商品" + invalidList.size() + "件");
        RecyclerView rvGoods = footerView.findViewById(R.id.rv_goods);
        rvGoods.setNestedScrollingEnabled(false);
        rvGoods.setLayoutManager(new LinearLayoutManager(me));
        rvGoods.addItemDecoration(new SpacesItemDecoration(dip2px(20), false, false));
        ShopCarInvalidAdapter invalidAdapter = new ShopCarInvalidAdapter(me, invalidList);
        rvGoods.setAdapter(invalidAdapter);
        footerView.findViewById(R.id.btn_delete_invalid).setOnClickListener(v -> confirmDeleteInvalid(invalidAdapter, v));
        footerView.findViewById(R.id.btn_clear_invalid).setOnClickListener(v -> clearInvalidGoods(invalidAdapter, v));
        goodsAdapter.setFooterView(footerView);
    }

    private void clearInvalidGoods(ShopCarInvalidAdapter invalidAdapter, View v) {
        // Sends every invalid id to selectGoods; an empty footer sends nothing.
        String[] allIds = invalidAdapter.getAllIds();
        if (allIds != null && allIds.length > 0) {
            presenter.selectGoods(allIds);
        }
    }

    /**
     * 一键删除失效商品
     */
    private void confirmDeleteInvalid(ShopCarInvalidAdapter invalidAdapter, View v) {
        // Asks first; the dialog counts all invalid goods and only its confirm button deletes
        // them.
        String[] allIds = invalidAdapter.getAllIds();
        if (allIds != null && allIds.length > 0) {
            MessageDialog dialog = new MessageDialog(me);
            dialog.setTitle(null);
            dialog.setButton1Style(R.drawable.shape_btn_stroke_corner_6, Color.parseColor("#333333"));
            dialog.setContent("确定要删除这" + allIds.length + "个商品吗～", "取消", "确定");
            dialog.setOnMsgDialogBtn2Click(() -> deleteInvalidGoods(allIds, invalidAdapter));
        }
    }

    //删除失效商品
    private void deleteInvalidGoods(String[] ids, ShopCarInvalidAdapter invalidAdapter) {
        // deleteType 2 keeps onDeleteSuccess from touching the checked rows. The footer is cleared
        // and removed at once, before the server answers; if no cart rows remain, the empty prompt
        // is shown.
        deleteType = 2;
        presenter.deleteGoods(ids);
        invalidAdapter.clearData();
        goodsAdapter.removeAllFooterView();

        if (goodsAdapter.getItemCount() == 0) {
            updateGoodsList(null);
        }
    }

    //删除选中商品
    private void deleteSelectedGoods(String[] ids) {
        // deleteType 1 makes onDeleteSuccess remove the checked rows and leave edit mode.
        deleteType = 1;
        presenter.deleteGoods(ids);
    }

    //处理规格弹窗确定回调
    private void onSpecConfirmed(GoodsDetailsResponse.Data.SkuListBean skuListBean, String goodNums) {
        // The spec counts as changed when the SKU name differs from the goodsModel stored in
        // onSpuSelected; the SKU is kept for onModifySuccess.
        Logger.info("ShopCarFragment", "选完规格后：SKU->" + JsonUtils.toJson(skuListBean) + "|goodNums->" + goodNums);
        if (!skuListBean.getName().equals(goodsModel)) {
            String chooseSkuId = skuListBean.getSkuId();
            //修改了规格
            presenter.modifyGoods(goodsId, chooseSkuId);
            selectedSku = skuListBean;
        }

        // A quantity change is applied to the row right away, and an update request is sent for
        // it here.
        if (!goodNums.equals(String.valueOf(goodsNum))) {
            //修改了数量
            goodsNum = Integer.parseInt(goodNums);
            // Cleared so onUpdateSuccess skips updateGoodsNumber, since the row is updated by SKU
            // below. Example: stored count 2 and "3" from the dialog sends an update with 3.
            currentSpuId = null;
            presenter.updateGoods(goodsId, "3", goodsNum);
            goodsAdapter.updateSpuNumberBySku(skuListBean, Integer.parseInt(goodNums));
        }
    }

    //切换商品编辑/完成模式
    public final void toggleEditMode() {
        // The label text picks the mode: the edit label enters edit mode and hides the settlement
        // bar; otherwise settlement mode returns and the total is fetched again, since checks made
        // in edit mode did not update it.
        if (tvEdit.getText().toString().equals("编辑")) {
            normalMode = false;
            tvEdit.setText("完成");
            layoutNormalBar.setVisibility(View.GONE);
            layoutEditBar.setVisibility(View.VISIBLE);
            if (goodsAdapter != null) {
                goodsAdapter.setEditMode(true);
            }
        } else {
            normalMode = true;
            tvEdit.setText("编辑");
            layoutEditBar.setVisibility(View.GONE);
            layoutNormalBar.setVisibility(View.VISIBLE);
            if (goodsAdapter != null) {
                goodsAdapter.setEditMode(false);
            }
            //重新计算选中商品总价
            String[] ids = goodsAdapter.getSelectedIds();
            if (ids != null && ids.length > 0) {
                presenter.fetchTotalPrice(ids);
            } else {
                updateSettlementBar(null);
            }
        }
    }

    private void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public final void stopRefreshDelayed() {
        // Acts only while the spinner shows, stopping it 300 ms later on the main thread.
        if (refreshLayout.isRefreshing()) {
            runOnMainDelayed(() -> {
                stopRefresh();
            }, 300);
        }
    }

    //加载购物车
    public final synchronized void loadCart(boolean needLoading) {
        // needLoading is false from pull-to-refresh, where the spinner already shows. Requests up
        // to 200 rows of the current page and scrolls the grid to the top so the cart header is in
        // view.
        if (needLoading) {
            showLoading();
        }
        Logger.error("ShopCarFragment", "查询当前购物车商品->>>" + page);
        presenter.fetchShopcarInfo(page, 200);
        rvRecommend.scrollToPosition(0);
    }

    //去结算
    public void settle(String[] selectedIds, String juanCode) {
        // The loading dialog stays until either callback. The ids go under ids and juanCode under
        // vipCode; on a success code the same ids go to OrderConfirmActivity under
        // key_shop_car_settlement_id, otherwise the server message is shown. A null body or a
        // request error shows a retry message.
        showLoading();

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("ids", selectedIds);
        params.put("vipCode", juanCode);
        String shopcarSettleData = BaseRequest.createRquest(params);

        HttpRequest.postJson("/transaction/shoppingCartSettlement")
                .setJsonBody(shopcarSettleData).asClass(OrderSettlementResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(resultBean -> {
                    Logger.info("ShopCarFragment", "购物车->订单结算结果返回：" + JsonUtils.toJson(resultBean));
                    hideLoading();
                    if (resultBean != null) {
                        if (BaseResponse.isCodeOk(resultBean.getCode())) {
                            JumpParameter parameter = new JumpParameter()
                                    .put("key_shop_car_settlement_id", selectedIds);
                            jump(OrderConfirmActivity.class, parameter);
                        } else {
                            showToast(resultBean.getMsg());
                        }
                    } else {
                        showToast("数据异常,请稍后重试");
                    }
                }, e -> {
                    Logger.error("ShopCarFragment", "购物车->订单结算结果返回：" + JsonUtils.toJson(e));
                    hideLoading();
                    showToast("网络错误,请稍后重试");
                });
    }

    public LoadingDialog loadingDialog = null;

    public void showLoading() {
        // Created on first use and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoading(null);
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void showToast(String msg) {
        // Cancels the current toast so a new message replaces it, shown at the bottom 120 dp up.
        ToastUtil.cancel();
        ToastUtil.setGravity(Gravity.BOTTOM, 0, dip2px(120));
        ToastUtil.show(msg);
    }
}
