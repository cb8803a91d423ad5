/*
 * Lists the user's product reviews. Each row has the reviewer's avatar and name, a date, the text
 * and a five-star row. An optional goods card opens GoodsDetailsActivity, and a nested
 * three-column grid shows attached media through UserEvaluateImgAdapter. Text fields are cleared
 * explicitly when empty so recycled rows show no stale text. The nested grid gets a new adapter on
 * every bind.
 */
package com.galnodex.mall.ui.main.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.UserEvaluateResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.view.GridClounmSpaceItem;

import app.util2.MathUtils;
import app.util2.StringUtils;

import app.image.ImageLoader;

import java.util.List;

public class UserEvaluateAdapter extends BaseQuickAdapter<UserEvaluateResponse.ThisData, BaseViewHolder> {

    public BaseActivity activity;

    public UserEvaluateAdapter(BaseActivity activity, @Nullable List<UserEvaluateResponse.ThisData> data) {
        super(R.layout.item_user_evaluate, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserEvaluateResponse.ThisData item) {
        ImageView avatar = helper.getView(R.id.avatar);
        UserEvaluateResponse.ThisData.User user = item.getUser();
        // With no user, neither the avatar nor the name is touched.
        if (user != null) {
            ImageLoader.loadCircleImage(activity, user.getUrl(), avatar);
            String userName = user.getName();
            if (!TextUtils.isEmpty(userName)) {
                helper.setText(R.id.user_name, userName);
            } else {
                helper.setText(R.id.user_name, "");
            }
        }
        //时间
        String date = item.getCreatedOn();
        if (!TextUtils.isEmpty(date))
            helper.setText(R.id.evaluate_date, date);
        else
            helper.setText(R.id.evaluate_date, "");
        //内容
        String content = item.getEvaluate();
        if (!TextUtils.isEmpty(content))
            helper.setText(R.id.evaluate_content, content);
        else
            helper.setText(R.id.evaluate_content, "");
        //星级
        ImageView star1 = helper.getView(R.id.star_1);
        ImageView star2 = helper.getView(R.id.star_2);
        ImageView star3 = helper.getView(R.id.star_3);
        ImageView star4 = helper.getView(R.id.star_4);
        ImageView star5 = helper.getView(R.id.star_5);

        // The parsed score picks how many stars are full, e.g. 3 fills stars 1–3 and leaves 4–5
        // empty. Case 5 shares its branch with default, so any value outside 1–4, such as 0 or 7,
        // shows five full stars.
        int stars = MathUtils.parseDigitScore(item.getStar());
        switch (stars) {
            case 2:
                star1.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star2.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star3.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                star4.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                star5.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                break;
            case 3:
                star1.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star2.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star3.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star4.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                star5.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                break;
            case 4:
                star1.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star2.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star3.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star4.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star5.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                break;
            case 5:
            default:
                star1.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star2.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star3.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star4.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star5.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                break;
            case 1:
                star1.setImageResource(R.mipmap.ico_product_evaluate_star_full);
                star2.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                star3.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                star4.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                star5.setImageResource(R.mipmap.ico_product_evaluate_star_empty);
                break;
        }
        //商品
        UserEvaluateResponse.ThisData.SkuDto sku = item.getSkuDto();
        RelativeLayout goodsContainer = helper.getView(R.id.goods_container);

        // With a sku the card is shown and filled; its title and price are set only when
        // non-empty.
        if (sku != null) {
            goodsContainer.setVisibility(View.VISIBLE);
            ImageView image = helper.getView(R.id.evaluate_goods_image);
            ImageLoader.loadImageWithTransform(activity, sku.getUrl(), image, 4);
            String goodTitle = sku.getName();
            if (!TextUtils.isEmpty(goodTitle))
                helper.setText(R.id.evaluate_goods_title, goodTitle);
            String goodPrice = sku.getPrice();
            if (!TextUtils.isEmpty(goodPrice))
                helper.setText(R.id.evaluate_goods_price, StringUtils.formatNumber(goodPrice));
            //监听
            goodsContainer.setOnClickListener(v -> onSkuClick(sku, v));
        } else {
            goodsContainer.setVisibility(View.GONE);
        }
        //图片
        RecyclerView recyclerview = helper.getView(R.id.recycler_view);
        List<UserEvaluateResponse.ThisData.Files> files = item.getFiles();
        // The grid appears only when there is at least one file; otherwise it is hidden.
        if (files != null && files.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            // Turned off so that a drag on the grid scrolls the outer review list.
            recyclerview.setNestedScrollingEnabled(false);
            UserEvaluateImgAdapter imgAdapter = new UserEvaluateImgAdapter(activity, files);
            recyclerview.setLayoutManager(new GridLayoutManager(activity, 3));
            // Added only when none is present, because the nested RecyclerView is reused across
            // binds and each added decoration would add its spacing again.
            if (recyclerview.getItemDecorationCount() == 0) {
                recyclerview.addItemDecoration(new GridClounmSpaceItem(3, 20, 20));
            }
            recyclerview.setAdapter(imgAdapter);
        } else {
            recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the sku has no spuId; otherwise it opens the goods detail screen with that
     * id.
     */
    private void onSkuClick(UserEvaluateResponse.ThisData.SkuDto sku, View view) {
        String spuId = sku.getSpuId();
        if (!TextUtils.isEmpty(spuId)) {
            activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuId));
        }
    }
}
