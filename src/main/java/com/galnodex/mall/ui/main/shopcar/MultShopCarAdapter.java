/*
 * Renders the shopping-cart page as a list of section rows, where each row carries one list of
 * goods and binds it into a nested RecyclerView with its own child adapter. convert dispatches on
 * the row's item type to bindGoodsList, bindInvalidGoods or bindRecommandGoods. Each child adapter
 * is created on the first bind of its type and kept in a field. Later binds of that type add to or
 * replace the data of that same adapter instead of building a new nested list. The hosting
 * activity supplies the context for layout managers and child adapters, and dip2px for spacing.
 */
package com.galnodex.mall.ui.main.shopcar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.ShopCarInfoResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;
import com.galnodex.mall.ui.main.adapter.RecommandGoodsAdapterNew;
import com.galnodex.mall.view.GridSpaceItem;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.List;

import entity.ShopCarItem;

import com.galnodex.mall.view.dialog.MessageDialog;

/**
 * 购物车页面加载适配器
 */
public class MultShopCarAdapter extends BaseMultiItemQuickAdapter<ShopCarItem, BaseViewHolder> {

    /**
     * A null field means the nested list of that type has not been set up yet. Once set, the
     * adapter is shared by every row of that type, so goods from later type-1 rows are added to
     * the adapter attached to the first bound RecyclerView.
     */
    public ShopCarGoodsListAdapter goodsListAdapter = null;
    public ShopCarInvalidAdapter invalidAdapter = null;
    public RecommandGoodsAdapterNew recommandAdapter = null;

    /**
     * Used as context for layout managers and child adapters, and for converting dp spacing to
     * pixels.
     */
    public BaseConfigActivity activity;

    public MultShopCarAdapter(BaseConfigActivity activity, List<ShopCarItem> data) {
        super(data);

        this.activity = activity;

        // 1: 普通商品, 2: 失效商品, 3: 推荐商品
        addItemType(1, R.layout.item_shopcar_list);
        addItemType(2, R.layout.item_shopcar_invalid_list);
        // Type 3 reuses the type-1 layout because both only need a view with id recyclerView.
        addItemType(3, R.layout.item_shopcar_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopCarItem item) {
        // Item types other than 1, 2 and 3 fall through and bind nothing.
        switch (item.getItemType()) {
            case 1:

                List<ShopcarInfoNewResponse.ThisData.Info> goodsList = item.getNormalList();

                RecyclerView goodsListView = (RecyclerView) helper.getView(R.id.recyclerView);
                bindGoodsList(goodsListView, goodsList);

                break;
            case 2:

                List<ShopCarInfoResponse.Info> invalidList = item.getInvalidList();

                bindInvalidGoods(helper, invalidList);

                break;
            case 3:

                List<GoodsRecommandResponse.ThisData> recmmandList = item.getRecommendList();
                // A recommend row with a null or empty list is left unbound, so a placeholder
                // type-3 row stays blank until a row with data arrives.
                if (recmmandList != null && recmmandList.size() > 0) {
                    bindRecommandGoods(helper, recmmandList);
                }

                break;
        }
    }

    /**
     * 绑定失效商品数据
     */
    public final void bindInvalidGoods(BaseViewHolder helper, List<ShopCarInfoResponse.Info> invalidGoods) {
        // The count text, decoration and click listeners are set only on this first bind; the else
        // branch swaps data but keeps the old count, e.g. a first bind with 3 items shows "失效商品3件"
        // and a later bind with 5 still shows 3.
        if (invalidAdapter == null) {

            ((TextView) helper.getView(R.id.txt_invalid_count)).setText("失效商品" + invalidGoods.size() + "件");

            RecyclerView goodsListView = (RecyclerView) helper.getView(R.id.rv_goods);
            goodsListView.setNestedScrollingEnabled(false);
            goodsListView.setLayoutManager(new LinearLayoutManager(activity));
            // The decoration is added once, so spacing does not stack when the row is bound again.
            goodsListView.addItemDecoration(new SpacesItemDecoration(activity.dip2px(20), false, false));
            goodsListView.setAdapter((invalidAdapter = new ShopCarInvalidAdapter(activity, invalidGoods)));

            helper.getView(R.id.txt_clear).setOnClickListener(view -> {
                showDeleteConfirm(view);
            });

            helper.getView(R.id.iv_check_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    invalidAdapter.getAllIds();
                }
            });
        } else {
            invalidAdapter.setNewData(invalidGoods);
        }
    }

    private void showDeleteConfirm(View view) {
        // A null or empty id array means nothing happens on tap.
        String[] selectId = invalidAdapter.getAllIds();
        if (selectId != null && selectId.length > 0) {
            MessageDialog deleteDialog = new MessageDialog(activity);
            deleteDialog.setTitle(null);
            deleteDialog.setButton1Style(R.mipmap.dialog_warming, Color.parseColor("#333333"));
            deleteDialog.setContent("确定要删除这" + selectId.length + "个宝贝吗～", "取消", "确定");

            deleteDialog.setOnMsgDialogBtn2Click(new MessageDialog.OnBtn2ClickListener() {
                @Override
                public void onClick() {
                    // Clearing invalid goods also removes footers from the normal-goods adapter,
                    // so this relies on a type-1 row having been bound first.
                    invalidAdapter.clearData();
                    goodsListAdapter.removeAllFooterView();
                }
            });
        }
    }

    /**
     * 绑定普通商品
     */
    public final void bindGoodsList(RecyclerView goodsListView, List<ShopcarInfoNewResponse.ThisData.Info> goodsList) {
        if (goodsListAdapter == null) {
            goodsListView.setNestedScrollingEnabled(false);
            goodsListAdapter = new ShopCarGoodsListAdapter(activity, goodsList);

            goodsListView.setLayoutManager(new LinearLayoutManager(activity));
            goodsListView.addItemDecoration(new SpacesItemDecoration(activity.dip2px(10), false, true));
            goodsListView.setAdapter(goodsListAdapter);
        } else if (!goodsListAdapter.getData().containsAll(goodsList)) {
            goodsListAdapter.addData(goodsList);
        }
    }

    /**
     * Builds a two-column grid with 10dp spacing in both directions on first bind; later binds
     * append only a non-empty list that is not already fully contained.
     */
    public final void bindRecommandGoods(BaseViewHolder helper, List<GoodsRecommandResponse.ThisData> recommandGoodsList) {
        if (recommandAdapter == null) {
            RecyclerView goodsRecommandView = (RecyclerView) helper.getView(R.id.recyclerView);
            goodsRecommandView.setNestedScrollingEnabled(false);

            recommandAdapter = new RecommandGoodsAdapterNew(activity, recommandGoodsList);
            goodsRecommandView.setLayoutManager(new GridLayoutManager(activity, 2));
            goodsRecommandView.addItemDecoration(new GridSpaceItem(2, activity.dip2px(10), activity.dip2px(10), false, false));
            goodsRecommandView.setAdapter(recommandAdapter);
        } else if (recommandGoodsList != null && recommandGoodsList.size() > 0 && !recommandAdapter.getData().containsAll(recommandGoodsList)) {
            recommandAdapter.addData(recommandGoodsList);
        }
    }
}
