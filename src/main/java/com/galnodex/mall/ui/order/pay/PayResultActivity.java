/*
 * Shows the success screen after a payment or red-packet exchange, and decides which earlier pages
 * close when the user leaves it. The shared flag MyApp.noneCode tells which flow led here.
 * finishPayFlow reads it to finish the payment and order pages through their static
 * currentActivity or instance fields, and to set reload flags on pages that stay open. The two
 * header buttons read the flag again and then reset it to -1. A header view built in initHeader is
 * attached to a two-column recommendation grid. Collection-order flows fill that header from the
 * collection order request, while other flows hide its order block and page in recommended goods,
 * ten per request.
 */
package com.galnodex.mall.ui.order.pay;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionOrderDeatilsResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.ui.digitalCollection.DigitalCollectionMainActivity;
import com.galnodex.mall.ui.digitalCollection.collectionDetails.DigitalCollectionDeatilsActivity;
import com.galnodex.mall.ui.digitalCollection.transaction.DigitalCollectionTransactionOrderActivity;
import com.galnodex.mall.ui.digitalCollection.transaction.DigitalCollectionTransactionOrderFragment;
import com.galnodex.mall.ui.digitalCollection.transaction.details.DigitalCollectionOrderDetailsActivity;
import com.galnodex.mall.ui.extension.ShareCooperationActivity;
import com.galnodex.mall.ui.extension.ShareCooperationActivity2;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.adapter.RecommandGoodsAdapter;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.order.AllOrderActivity;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.ui.order.orderlist.OrderFragment;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;

import app.util.OrderTexts;

import db.HttpRequest;

import app.image.ImageLoader;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_pay_result)
public class PayResultActivity extends BaseConfigActivity {

    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Read from key_pay_way in initDatas, -1 when the key is missing and 0 if no parameter
     * arrives; the value 6 changes the title and price label and hides the order-check button.
     */
    public int payWay;//支付方式
    /**
     * Collection order id; loadOrder runs only when this is not isNull and the flow is one of the
     * collection codes.
     */
    public String orderId = null;
    public String totalPrice; //支付金额
    /**
     * Inflated on each initHeader call and set as the adapter's header; the TextView, ImageView
     * and layout fields below point into it.
     */
    public View headerView = null;
    public TextView orderNoText;
    public TextView payMethodText;
    public ImageView headerImage;
    public LinearLayout headerLayout;
    public RecommandGoodsAdapter recommendAdapter = null;
    /**
     * Next recommendation page to request; only showRecommend advances it, after a non-empty page,
     * so a failed or empty load asks for the same number again.
     */
    public int pageNumber = 1;

    @Override
    public void initViews() {
        // Pads the title bar by the status-bar height; the back arrow runs finishPayFlow instead
        // of a plain finish.
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackClickListener(false, view -> finishPayFlow());
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public boolean onBack() {
        // Returning true marks the back press as handled once finishPayFlow has closed the flow's
        // pages.
        finishPayFlow();
        return true;
    }

    /**
     * Closes this page and the earlier pages that the current flow code says are open, and sets
     * refresh flags on pages that stay open. It does not reset noneCode. If the code matches no
     * branch, for example -1 after a reset, only this page is finished.
     */
    public final void finishPayFlow() {
        // codeOne closes this page, the payment page and the order confirmation page, and sets no
        // reload flag.
        if (MyApp.noneCode == MyApp.codeOne) {
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
            }
            if (OrderConfirmActivity.currentActivity != null) {
                OrderConfirmActivity.currentActivity.finish();
            }
        } else if (MyApp.noneCode == MyApp.codeTwo) {
            // codeTwo and codeSeven act alike: mark the order list for reload and close the
            // payment page, leaving the page beneath it open.
            OrderFragment.needReload = true;
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
            }
        } else if (MyApp.noneCode == MyApp.codeThree) {
            // codeThree does the same as codeTwo and also closes an open OrderDetailsActivity.
            OrderFragment.needReload = true;
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
            }
            if (OrderDetailsActivity.currentActivity != null) {
                OrderDetailsActivity.currentActivity.finish();
            }
        } else if (MyApp.noneCode == MyApp.codeFour) {
            // codeFour closes the same pages as codeOne; open share-cooperation pages are not
            // closed but flagged, one to reload and the other to show its new-user dialog.
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
            }
            if (OrderConfirmActivity.currentActivity != null) {
                OrderConfirmActivity.currentActivity.finish();
            }
            if (ShareCooperationActivity.currentActivity != null) {
                ShareCooperationActivity.needsReload = true;
            }
            if (ShareCooperationActivity2.activeInstance != null) {
                ShareCooperationActivity2.showNewUserDialog = true;
            }
        } else if (MyApp.noneCode == MyApp.codeSix) {
            // codeSix marks the member center for refresh; initHeader also hides the order-check
            // button for this code.
            MemberCenterActivity.needRefresh = true;
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
            }
        } else if (MyApp.noneCode == MyApp.codeSeven) {
            OrderFragment.needReload = true;
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
            }
        } else if (MyApp.noneCode == MyApp.codeEight) {
            // From codeEight on, the payment page's static reference is cleared after finishing
            // it, so a later null check sees no page.
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
                PayMentActivity.currentActivity = null;
            }
        } else if (MyApp.noneCode == MyApp.codeNine) {
            // codeNine and defaultPageSize are handled alike: refresh the collection transaction
            // order list and close the payment page.
            DigitalCollectionTransactionOrderFragment.needRefresh = true;
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
                PayMentActivity.currentActivity = null;
            }

        } else if (MyApp.noneCode == MyApp.defaultPageSize) {
            DigitalCollectionTransactionOrderFragment.needRefresh = true;
            finish();
            if (PayMentActivity.currentActivity != null) {
                PayMentActivity.currentActivity.finish();
                PayMentActivity.currentActivity = null;
            }

        } else {
            finish();
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {

        if (parameter != null) {
            // Missing keys give -1 for payWay and null for orderId; totalPrice is read with no
            // explicit default.
            payWay = parameter.getInt("key_pay_way", -1);
            orderId = parameter.getString("orderId", null);
            totalPrice = parameter.getString("totalPrice");
            Logger.info("PayResultActivity", "currentPayType->" + payWay + "##total->" + totalPrice);
        }
        // payWay 6 is the exchange case, titled as an exchange rather than a payment.
        if (payWay == 6) {
            titleBar.setTitleText("兑换成功");
        } else {
            titleBar.setTitleText("支付成功");
        }
        //头部View
        initHeader();

    }

    public final void initHeader() {
        // Inflated with no parent, since setupRecommendList attaches it later as the adapter
        // header.
        headerView = LayoutInflater.from(me).inflate(R.layout.activity_pay_result_header, null);
        headerLayout = headerView.findViewById(R.id.layoutBuyedInfo);
        headerImage = headerView.findViewById(R.id.image);
        //订单编号
        orderNoText = headerView.findViewById(R.id.orderNoText);
        //支付方式
        payMethodText = headerView.findViewById(R.id.payMethodText);
        //支付金额
        TextView priceText = headerView.findViewById(R.id.priceText);
        // When isNull(totalPrice) holds, the layout's own price text stays.
        if (!isNull(totalPrice)) {
            priceText.setText(totalPrice);
        }
        //查看订单
        TextView orderCheckText = headerView.findViewById(R.id.orderCheckText);
        // codeSix hides order checking here, and payWay 6 hides it again below whatever the code.
        if (MyApp.noneCode == MyApp.codeSix) {
            orderCheckText.setVisibility(View.GONE);
        }
        //查看订单
        orderCheckText.setOnClickListener(this::onOrderListClick);
        //返回首页
        headerView.findViewById(R.id.homeText).setOnClickListener(this::onHomeClick);
        //红包消耗
        if (payWay == 6) {
            TextView priceNameText = headerView.findViewById(R.id.priceNameText);
            // In exchange mode the amount is labelled as red packets consumed instead of a price.
            priceNameText.setText("消耗红包: ");
            //隐藏查看订单
            orderCheckText.setVisibility(View.GONE);
        }
        //加载
        setupRecommendList();
    }

    //查看订单
    private void onOrderListClick(View v) {
        // finishPayFlow runs first and reads noneCode; the branches below read the same unchanged
        // value, and only the final line resets it to -1, so later finishPayFlow or header clicks
        // fall into default branches.
        finishPayFlow();
        // codeNine also closes an open collection order details page and clears its static
        // reference.
        if (MyApp.noneCode == MyApp.codeNine) {
            DigitalCollectionTransactionOrderFragment.needRefresh = true;
            //关闭已打开的订单详情页
            if (DigitalCollectionOrderDetailsActivity.instance != null) {
                DigitalCollectionOrderDetailsActivity.instance.finish();
                DigitalCollectionOrderDetailsActivity.instance = null;
            }

        } else if (MyApp.noneCode == MyApp.defaultPageSize) {
            DigitalCollectionTransactionOrderFragment.needRefresh = true;
        } else if (MyApp.noneCode == MyApp.codeEight) {
            // codeEight opens the collection transaction order list; codeTwo, codeNine and
            // defaultPageSize open nothing, and every remaining code, including -1, opens
            // AllOrderActivity.
            jump(DigitalCollectionTransactionOrderActivity.class);
        } else if (MyApp.noneCode != MyApp.codeTwo) {
            jump(AllOrderActivity.class);
        }
        // 重置标识
        MyApp.noneCode = -1;
    }

    // 返回首页
    private void onHomeClick(View view) {
        // The three collection codes set DigitalCollectionMainActivity.pendingPage to 0 and close
        // the flow, then close collection pages that may still be open; other codes go to
        // MainActivity.
        if (MyApp.noneCode == MyApp.codeNine) {
            DigitalCollectionMainActivity.pendingPage = 0;
            finishPayFlow();
            //关闭已打开的交易订单页
            if (DigitalCollectionTransactionOrderActivity.instance != null) {
                DigitalCollectionTransactionOrderActivity.instance.finish();
                DigitalCollectionTransactionOrderActivity.instance = null;
            }

            //关闭已打开的订单详情页
            if (DigitalCollectionOrderDetailsActivity.instance != null) {
                DigitalCollectionOrderDetailsActivity.instance.finish();
                DigitalCollectionOrderDetailsActivity.instance = null;
            }

        } else if (MyApp.noneCode == MyApp.defaultPageSize) {
            // defaultPageSize closes the collection details page, where codeNine closes the order
            // details page.
            DigitalCollectionMainActivity.pendingPage = 0;
            finishPayFlow();
            //关闭已打开的交易订单页
            if (DigitalCollectionTransactionOrderActivity.instance != null) {
                DigitalCollectionTransactionOrderActivity.instance.finish();
                DigitalCollectionTransactionOrderActivity.instance = null;
            }

            //关闭已打开的藏品详情页
            if (DigitalCollectionDeatilsActivity.instance != null) {
                DigitalCollectionDeatilsActivity.instance.finish();
                DigitalCollectionDeatilsActivity.instance = null;
            }

        } else if (MyApp.noneCode == MyApp.codeEight) {
            // Besides the flow pages, codeEight closes only the collection details page.
            DigitalCollectionMainActivity.pendingPage = 0;
            finishPayFlow();
            //关闭已打开的藏品详情页
            if (DigitalCollectionDeatilsActivity.instance != null) {
                DigitalCollectionDeatilsActivity.instance.finish();
                DigitalCollectionDeatilsActivity.instance = null;
            }

        } else {
            // NEW_TASK with CLEAR_TOP brings an existing MainActivity in the task forward and
            // finishes the activities above it, so this branch does not call finishPayFlow.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // 重置标识
        MyApp.noneCode = -1;
    }

    /**
     * Left empty; every listener is set in initViews and initHeader.
     */
    @Override
    public void setEvents() {

    }

    //############################################加载推荐商品#######################################
    public final void setupRecommendList() {
        // The adapter is built on the first call only; a later call just swaps in the newly
        // inflated header.
        if (recommendAdapter == null) {
            recommendAdapter = new RecommandGoodsAdapter(this, null);
            // Clearing headers before adding keeps exactly one header on the adapter.
            recommendAdapter.removeAllHeaderView();
            recommendAdapter.addHeaderView(headerView);
            GridLayoutManager layoutManager = new GridLayoutManager(me, 2);
            recyclerView.setLayoutManager(layoutManager);
            int space = dip2px(10);
            // Gives 10 dp spacing for a 2-span grid with a header row, matching the span count of
            // the GridLayoutManager above.
            recyclerView.addItemDecoration(new GridHasHeaderClounmSpaceItem(2, space, space, true, false));
            recyclerView.setAdapter(recommendAdapter);
            // Load-more fires when the list is within 2 items of the end, and calls loadRecommend
            // without the loading dialog.
            recommendAdapter.setPreLoadNumber(2);
            recommendAdapter.setOnLoadMoreListener(() -> {
                loadMoreRecommend();
            }, recyclerView);
            recommendAdapter.setOnItemClickListener(data -> onRecommendItemClick(data));
        } else {
            recommendAdapter.setHeaderView(headerView);
        }
        // 藏品订单加载订单信息，其它隐藏订单信息并加载推荐商品
        if (MyApp.noneCode == MyApp.codeNine || MyApp.noneCode == MyApp.defaultPageSize
                || MyApp.noneCode == MyApp.codeEight) {
            // Collection flows show the order block instead of recommendations, and skip the
            // request when isNull(orderId) holds.
            if (!isNull(orderId)) {
                loadOrder(orderId);
            }
        } else {
            // Other flows have no order block to fill, so it is hidden and page 1 is requested
            // with the loading dialog.
            headerLayout.setVisibility(View.GONE);
            //加载推荐商品
            loadRecommend(true);
        }

    }

    public void loadOrder(String orderId) {

        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", orderId);
        String content = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionOrder/getById")
                .addAll(content)
                .asClass(DigitalCollectionOrderDeatilsResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> PayResultActivity.this.onOrderLoaded(response),
                        error -> PayResultActivity.this.onOrderLoadError(error));
    }


    public void loadRecommend(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // Example: the first call sends pageNumber 1; once ten items arrive showRecommend makes it
        // 2, so the next load-more sends 2.
        data.put("pageNumber", pageNumber);
        data.put("pageSize", 10);
        String content = BaseRequest.createRquest(data);
        HttpRequest.postJson("basicSpu/spuRecommend")
                .addAll(content)
                .asClass(GoodsRecommandResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> PayResultActivity.this.onRecommendLoaded(response),
                        error -> PayResultActivity.this.onRecommendError(error));
    }


    private void loadMoreRecommend() {
        loadRecommend(false);
    }

    private void onRecommendItemClick(GoodsRecommandResponse.ThisData data) {
        // Opens the goods page first, then finishPayFlow closes this page and the flow's pages,
        // leaving the goods page on top.
        jump(GoodsDetailsActivity.class, new JumpParameter()
                .put("key_current_good_id", data.getSpuId()));
        finishPayFlow();
    }

    /**
     * 订单加载完成
     */
    private void onOrderLoaded(DigitalCollectionOrderDeatilsResponse response) throws Throwable {
        // A reply that is null, not OK, or without data hides the order block, leaving the header
        // with only price and buttons.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            DigitalCollectionOrderDeatilsResponse.ThisData data = response.data;
            if (data != null) {
                headerLayout.setVisibility(View.VISIBLE);
                //显示商品图片
                ImageLoader.loadTransformedImage(this, data.img, headerImage, 6);
                //显示订单号
                String orderNo = data.subCode;
                if (!isNull(orderNo)) {
                    orderNoText.setText("订单编号：" + orderNo);
                }
                //支付方式
                String payWay = data.payMethod;
                if (!isNull(payWay)) {

                    // The local payWay string is separate from the int field, and
                    // OrderTexts.getPayMethod maps it to display text.
                    payMethodText.setText("支付方式：" + OrderTexts.getPayMethod(payWay));
                }
            } else {
                headerLayout.setVisibility(View.GONE);
            }

        } else {
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 订单加载失败
     */
    private void onOrderLoadError(Throwable e) throws Throwable {
        // A failed request hides the order block the same way a non-OK reply does, and nothing is
        // logged.
        headerLayout.setVisibility(View.GONE);
    }

    private void onRecommendLoaded(GoodsRecommandResponse response) throws Throwable {
        Logger.infoLong("PayResultActivity", "推荐商品返回->" + JsonUtils.toJson(response));
        // dismissLoading runs even on load-more calls, which passed false and showed no dialog.
        dismissLoading();
        //成功
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            showRecommend(response.getData());
        }
    }

    private void onRecommendError(Throwable e) throws Throwable {
        Logger.error("PayResultActivity", "推荐商品返回->" + JsonUtils.toJson(e));
        dismissLoading();
        // pageNumber above 1 means a page is already shown, so the adapter is told load-more
        // failed; a first-page failure only dismisses the loading dialog.
        if (pageNumber > 1) {
            recommendAdapter.loadMoreFail();
        }
    }

    public final void showRecommend(List<GoodsRecommandResponse.ThisData> list) {
        if (list != null && list.size() > 0) {
            // Page 1 re-adds the single header and replaces all items; later pages close the
            // load-more state and then append.
            if (pageNumber == 1) {
                recommendAdapter.removeAllHeaderView();
                recommendAdapter.addHeaderView(headerView);
                recommendAdapter.setNewData(list);
            } else {
                recommendAdapter.loadMoreComplete();
                recommendAdapter.addData(list);
            }
            // Example: a page of 10 items loaded at pageNumber 2 is appended and moves pageNumber
            // to 3.
            pageNumber += 1;
        } else {
            // A null or empty list on any page calls loadMoreEnd and leaves pageNumber unchanged.
            if (recommendAdapter != null) {
                recommendAdapter.loadMoreEnd();
            }
        }
    }
}
