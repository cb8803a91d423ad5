/*
 * Bottom sheet that lists settlement items and lets the user open one item's detail page. The
 * constructor keeps the item list and shows the dialog. onBind calls bindViews, which caps the
 * panel height, shows the item count, attaches a GoodsAdapter over the same list and wires the
 * close button. In convert, each row stores its item id as the row view's tag; the row click reads
 * that tag back in openGoodsDetails to launch the detail screen.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ShopListBean;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.view.MaxHeightLinearLayout;

import app.image.ImageLoader;

import java.util.List;

public class GoodsListDialog {

    public BaseConfigActivity activity;
    /**
     * Must be non-null, because bindViews reads its size for the count label and passes it to the
     * adapter.
     */
    public List<ShopListBean.SettlementSkuListBean> goods;

    public GoodsListDialog(BaseConfigActivity activity, List<ShopListBean.SettlementSkuListBean> goods) {
        this.activity = activity;
        this.goods = goods;
        show();
    }

    public final void show() {
        CustomDialog.build()
                .setMaskColor(Color.parseColor("#40000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setAutoUnsafePlacePadding(false)
                .setAnimResId(R.anim.anim_dialogx_bottom_enter, R.anim.anim_dialogx_bottom_exit)
                .setCustomView(new OnBindView<CustomDialog>(2131427497) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindViews(dialog, v);
                    }
                })
                .show();
    }

    public final void bindViews(CustomDialog dialog, View root) {
        MaxHeightLinearLayout mLayout = root.findViewById(2131231186);
        int rootHeight = activity.getRootHeight();
        // Caps the panel at about three quarters of the root height, using integer division. For
        // example, 2001 px gives 2001 - 500 = 1501.
        mLayout.setMaxHeight(rootHeight - rootHeight / 4);
        TextView totalNum = root.findViewById(2131231184);
        // Count label; a list of 3 items reads "(共3件)".
        totalNum.setText("(共" + goods.size() + "件)");
        RecyclerView recyclerView = root.findViewById(2131231185);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        GoodsAdapter adapter = new GoodsAdapter(activity, goods);
        recyclerView.setAdapter(adapter);
        View closeBtn = root.findViewById(2131231181);
        closeBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        View statusView = root.findViewById(2131231180);
        activity.setNavBarViewHeight(statusView);
    }

    /**
     * 关闭弹窗
     */
    public static void dismissDialog(CustomDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Inner, non-static class, so it can use the enclosing dialog's activity for image loading and
     * navigation. The constructor's activity argument is not stored.
     */
    public class GoodsAdapter extends BaseQuickAdapter<ShopListBean.SettlementSkuListBean, BaseViewHolder> {

        public GoodsAdapter(BaseActivity activity, @Nullable List<ShopListBean.SettlementSkuListBean> data) {
            super(2131427657, data);
        }

        @Override
        public void convert(BaseViewHolder holder, ShopListBean.SettlementSkuListBean goods) {
            LinearLayout layout = (LinearLayout) holder.getView(2131232274);
            // The click handler reads this tag back to know which item's detail page to open.
            layout.setTag(goods.getSpuId());
            //load url
            ImageView imageView = holder.getView(2131232262);
            ImageLoader.loadUrlWithTransform(activity, goods.getImg(), imageView, 4);
            //title
            String title = goods.getSpuName();
            // Each text is set only when its value is non-empty. The quantity is set only when
            // above zero, so 3 shows "x 3".
            if (!TextUtils.isEmpty(title)) {
                holder.setText(2131232265, title);
            }
            //model desc
            String desc = goods.getModel();
            if (!TextUtils.isEmpty(desc)) {
                holder.setText(2131232272, desc);
            }
            //price
            String price = goods.getPrice();
            if (!TextUtils.isEmpty(price)) {
                holder.setText(2131232268, price);
            }
            //num
            int num = goods.getNumber();
            if (num > 0) {
                holder.setText(2131232260, "x " + num);
            }
            layout.setOnClickListener(v -> {
                openGoodsDetails(v);
            });
        }

        /**
         * Does nothing when the tag string is null or empty. Otherwise it passes the id under
         * key_current_good_id to the detail activity.
         */
        private void openGoodsDetails(View v) {
            Object tag = ((LinearLayout) v).getTag();
            String goodsId = (String) tag;
            if (!TextUtils.isEmpty(goodsId)) {
                JumpParameter extraData = new JumpParameter();
                extraData.put("key_current_good_id", goodsId);
                activity.jump(GoodsDetailsActivity.class, extraData);
            }
        }
    }
}
