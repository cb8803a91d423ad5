/*
 * Binds one product review per row of a review list: reviewer avatar, name, time, purchased spec
 * text, review text, a five-star rating and an optional grid of attached media. The activity
 * passed to the constructor is kept in a field and reused for image loading, for the grid's layout
 * manager and for the nested AllEvalulateImageAdapter that each row builds from its files. Every
 * bind rewrites each view it touches, because BaseQuickAdapter recycles row views and text, stars
 * or grids from an earlier review would otherwise show.
 */
package com.galnodex.mall.ui.order.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.EvaluateResponse;
import com.galnodex.mall.view.GridClounmSpaceItem;

import app.util2.MathUtils;

import app.image.ImageLoader;

import java.util.List;

public class AllEvaluateAdapter extends BaseQuickAdapter<EvaluateResponse.Data.EvaluatesBean, BaseViewHolder> {

    /**
     * Context handed to the image loader, to each row's GridLayoutManager and to the nested image
     * adapter created in convert.
     */
    public BaseActivity activity;

    public AllEvaluateAdapter(BaseActivity activity, @Nullable List<EvaluateResponse.Data.EvaluatesBean> data) {
        super(R.layout.item_evaluate_all_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, EvaluateResponse.Data.EvaluatesBean item) {
        ImageView head = helper.getView(R.id.item_evaluate_all_head_imageView);
        ImageLoader.loadCircleImage(activity, item.userImg, head);

        String name = item.userName;
        // Empty or null values are written as "" rather than skipped, so a recycled row never
        // keeps the previous review's text; the same pattern repeats for time, spec and content.
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.item_evaluate_all_name_textView, name);
        } else {
            helper.setText(R.id.item_evaluate_all_name_textView, "");
        }

        String time = item.createdOn;
        if (!TextUtils.isEmpty(time)) {
            helper.setText(R.id.item_evaluate_all_time_textView, time);
        } else {
            helper.setText(R.id.item_evaluate_all_time_textView, "");
        }

        String goods = item.specsValue;
        if (!TextUtils.isEmpty(goods)) {
            helper.setText(R.id.item_evaluate_all_goods_textView, goods);
        } else {
            helper.setText(R.id.item_evaluate_all_goods_textView, "");
        }

        String content = item.evaluate;
        if (!TextUtils.isEmpty(content)) {
            helper.setText(R.id.item_evaluate_all_content_textView, content);
        } else {
            helper.setText(R.id.item_evaluate_all_content_textView, "");
        }

        ImageView star1 = helper.getView(R.id.item_evaluate_all_start1_imageView);
        ImageView star2 = helper.getView(R.id.item_evaluate_all_start2_imageView);
        ImageView star3 = helper.getView(R.id.item_evaluate_all_start3_imageView);
        ImageView star4 = helper.getView(R.id.item_evaluate_all_start4_imageView);
        ImageView star5 = helper.getView(R.id.item_evaluate_all_start5_imageView);
        // Only results 1 to 4 give a partial rating; the default branch lights all five stars for
        // any other value, so 5 and also 0 or a negative result render as five orange stars.
        int score = MathUtils.parseDigitScore(item.star);

        // Each case sets all five images, orange up to the score and grey after it. For example,
        // score 3 gives orange, orange, orange, grey, grey. Setting every star on every bind
        // clears the rating left by the previous row.
        switch (score) {
            case 1:
                star1.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star2.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                star3.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                star4.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                star5.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                break;
            case 2:
                star1.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star2.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star3.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                star4.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                star5.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                break;
            case 3:
                star1.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star2.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star3.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star4.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                star5.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                break;
            case 4:
                star1.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star2.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star3.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star4.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star5.setImageResource(R.mipmap.ic_star_rate_grey_36dp);
                break;
            default:
                star1.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star2.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star3.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star4.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                star5.setImageResource(R.mipmap.ic_star_rate_orange_36dp);
                break;

        }

        //设置商品评论图
        List<EvaluateResponse.Data.EvaluatesBean.FilesBean> images = item.files;
        RecyclerView imageRecyclerView = helper.getView(R.id.item_evaluate_all_imagerecyclerview);
        // The grid is shown only for a non-null, non-empty file list; otherwise it is set to GONE
        // so it takes no space in the row.
        if (images != null && images.size() > 0) {
            imageRecyclerView.setVisibility(View.VISIBLE);
            // Nested scrolling is turned off so the inner grid does not take scroll gestures from
            // the outer list.
            imageRecyclerView.setNestedScrollingEnabled(false);
            imageRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            // The check matters because the RecyclerView is reused with the row: without it each
            // rebind would add another spacing decoration and the gaps would keep growing.
            if (imageRecyclerView.getItemDecorationCount() == 0) {
                imageRecyclerView.addItemDecoration(new GridClounmSpaceItem(3, 20, 20));
            }
            // A new adapter is built on each bind, so the grid always shows this review's files.
            imageRecyclerView.setAdapter(new AllEvalulateImageAdapter(activity, images));
        } else {
            imageRecyclerView.setVisibility(View.GONE);
        }
    }
}
