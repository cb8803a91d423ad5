/*
 * Collects a product review for one order item and posts it. initDatas reads the order id, SKU id
 * and product display values from the jump parameters. initViews styles the bars and sets all
 * fifteen star tags to false. Three rows of five stars keep their lit state in each ImageView's
 * Boolean tag: setStarRating writes the tags and the three get*StarCount methods read them back.
 * Picked images and videos build up in selectedImages and are redrawn as thumbnails in
 * imageContainer. On submit, any files are uploaded first and the returned URLs go to
 * submitEvaluate, which posts the scores and text. canSubmit gates the submit click and is set by
 * the text watcher, the star handler and the media strip.
 */
package com.galnodex.mall.ui.order;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.image.ImageLoader;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.PictureHelper;
import app.util2.StatusBarUtil;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.UploadResponse;
import com.galnodex.mall.model.ImageModel;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.util.UploadUtils;
import com.galnodex.mall.view.CustomTitle;

import db.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_publish_evaluate)
public class PublishEvaluateActivity extends BaseConfigActivity {

    /**
     * Tag shared by every Logger and Log call below, so one filter shows the whole flow of this
     * page.
     */
    private static final String TAG = "PublishEvaluateActivity";

    /**
     * Its background is swapped between the two drawables below by setSubmitEnabled. initViews
     * also widens its bottom margin by the navigation bar height.
     */
    @BindView(R.id.ic_submit_evaluate)
    public TextView submitButton;   //提交评价按钮
    /**
     * Its text is sent as the evaluate field. Every edit recomputes canSubmit through the watcher
     * added in setEvents.
     */
    @BindView(R.id.et_evaluate_content)
    public EditText contentEdit;    //评价内容输入框

    //图片视频展示
    @BindView(R.id.ll_image_layout)
    public LinearLayout imageContainer;
    /**
     * Filled once in initDatas from the imgUrl parameter. Like the two text views below, it keeps
     * its layout content when isNull reports the parameter empty.
     */
    @BindView(R.id.img_goods)
    public ImageView goodsImage;    //商品图片
    @BindView(R.id.tv_goods_name)
    public TextView goodsNameText;  //商品名称
    @BindView(R.id.tv_goods_model)
    public TextView goodsModelText; //商品型号

    //顶部标题栏
    @BindView(R.id.title_bar)
    public CustomTitle titleView;

    //商品描述分数
    @BindView(R.id.img_goods_desc_star_one)
    public ImageView goodsStar1;
    /**
     * Each star ImageView carries a Boolean tag meaning lit. The get*StarCount casts unbox that
     * tag, so resetStarTags must have given every star a tag before any rating is read.
     */
    @BindView(R.id.img_goods_desc_star_two)
    public ImageView goodsStar2;
    @BindView(R.id.img_goods_desc_star_three)
    public ImageView goodsStar3;
    @BindView(R.id.img_goods_desc_star_four)
    public ImageView goodsStar4;
    @BindView(R.id.img_goods_desc_star_five)
    public ImageView goodsStar5;

    //定义物流服务分数
    @BindView(R.id.img_logistics_star_one)
    public ImageView logisticsStar1;
    /**
     * Second rating row; its score becomes the middle digit of the star string in submitEvaluate.
     */
    @BindView(R.id.img_logistics_star_two)
    public ImageView logisticsStar2;
    @BindView(R.id.img_logistics_star_three)
    public ImageView logisticsStar3;
    @BindView(R.id.img_logistics_star_four)
    public ImageView logisticsStar4;
    @BindView(R.id.img_logistics_star_five)
    public ImageView logisticsStar5;

    //定义服务态度分数
    @BindView(R.id.img_service_star_one)
    public ImageView serviceStar1;
    /**
     * Third rating row; its score becomes the last digit of the star string in submitEvaluate.
     */
    @BindView(R.id.img_service_star_two)
    public ImageView serviceStar2;
    @BindView(R.id.img_service_star_three)
    public ImageView serviceStar3;
    @BindView(R.id.img_service_star_four)
    public ImageView serviceStar4;
    @BindView(R.id.img_service_star_five)
    public ImageView serviceStar5;

    //是否可以提交的标志位
    public boolean canSubmit = false;
    /**
     * Set only by setSubmitEnabled, together with canSubmit, so the button's look and the flag
     * change in the same call.
     */
    public int enabledBackgroundRes = R.drawable.shape_btn_red_gradient_bg;//可点击状态背景
    public int disabledBackgroundRes = R.drawable.shape_btn_gray_bg;//不可点击状态背景

    //将orderId等属性传过来
    public String orderId = null;
    /**
     * Both ids come from the jump parameters and are sent unchanged as skuId and id. They stay
     * null when initDatas receives no parameter.
     */
    public String skuId = null; //商品skuID

    //定义一个全局的data集合变量
    public List<ImageModel> selectedImages = new ArrayList<>();

    //星星的状态
    public int unselectedStarRes = 2131558497;
    /**
     * Raw resource ids passed straight to setImageResource in setStarRating. The first is shown
     * when a star's tag is false, this one when it is true.
     */
    public int selectedStarRes = 2131558498;

    /**
     * Reads the order context supplied by the opening screen. With a null parameter every field
     * keeps its default and the product views stay as laid out.
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        if(parameter != null){
            //先拿到传过来的参数
            orderId = parameter.getString("orderId");
            String imgUrl = parameter.getString("imgUrl");
            String title = parameter.getString("goodsName"); //商品名称
            String model = parameter.getString("model"); //型号
            skuId = parameter.getString("skuId"); //商品skuID

            //初始化该控件的加载
            if(!isNull(imgUrl))ImageLoader.loadImageWithTransform(this, imgUrl, goodsImage, 4);
            if(!isNull(title))goodsNameText.setText(title);
            if(!isNull(model))goodsModelText.setText(model);
        }
    }

    /**
     * 该页面的用户交互展示逻辑设计
     */
    @Override
    public void initViews() {
        //顶部头部导航栏视图
        int height = StatusBarUtil.getStatusBarHeight(this);
        // The title bar gets the status bar height and a light grey. The title layout reuses the
        // same grey so the two areas match.
        titleView.setTitleBarHeight(height, Color.parseColor("#f2f2f2"));
        titleView.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        titleView.setBackClickListener(true, null);
        titleView.setTitleText("发表评价");

        //底部导航占位
        setNavigationBarColor(Color.WHITE);
        // The cast requires submitButton to sit directly inside a LinearLayout. The bottom margin
        // adds the navigation bar height to a 35 pixel gap so the button clears the bar; for
        // example, a 48 pixel bar gives a 83 pixel margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
        params.setMargins(35, 0, 35, getNavBarHeight()+35);
        submitButton.setLayoutParams(params);

        //重置一下商品描述、物流服务、服务态度的评分
        resetStarTags();
    }

    /**
     * 重置商品评分各选项的tag值
     */
    public final void resetStarTags() {
        //商品描述
        goodsStar1.setTag(false);
        // Every star needs a Boolean tag before setStarRating or a count getter unboxes it. That
        // is why initViews calls this method before any click can arrive.
        goodsStar2.setTag(false);
        goodsStar3.setTag(false);
        goodsStar4.setTag(false);
        goodsStar5.setTag(false);
        //物流服务
        logisticsStar1.setTag(false);
        logisticsStar2.setTag(false);
        logisticsStar3.setTag(false);
        logisticsStar4.setTag(false);
        logisticsStar5.setTag(false);
        //服务态度
        serviceStar1.setTag(false);
        serviceStar2.setTag(false);
        serviceStar3.setTag(false);
        serviceStar4.setTag(false);
        serviceStar5.setTag(false);
    }


    /**
     * Handles the two media buttons and submit, and is marked for API 23 and later. Submit uploads
     * every selected path before posting; with no selection it posts right away with no files.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClicks(value = {R.id.img_select_image, R.id.img_select_vedio, R.id.ic_submit_evaluate})
    public void onPageClick(View view){
        switch (view.getId()){
            case R.id.img_select_image: //选择图片
                requestMediaPick(1);
                break;
            case R.id.img_select_vedio: //选择视频
                requestMediaPick(2);
                break;
            case R.id.ic_submit_evaluate: //提交评价
                // Returning here shows no loading and sends nothing. The button does nothing until
                // setSubmitEnabled(true) runs.
                if(!canSubmit)return;

                showLoading();

                //判断图片集合的长度
                if(selectedImages == null || selectedImages.size() <= 0) {
                    //表示不需要上传文件
                    submitEvaluate(null);
                    return;
                }

                //处理文件上传
                List<String> uploadFiles = new ArrayList<>();
                // Paths are taken in list order, images and videos alike, so the upload order
                // matches the thumbnail order.
                for (ImageModel item : selectedImages){
                    uploadFiles.add(item.url);
                }
                // On failure the error is toasted, loading is hidden and no evaluation is posted.
                // On success the returned URL list is handed to submitEvaluate.
                UploadUtils.getInstance().uploadImages("evaluate", uploadFiles, new OnResponseListener() {
                    @Override
                    public void onError(String errorMsg) {
                        //跟新UI
                        Logger.error(TAG, "上传图片返回->>" + errorMsg);
                        showBottomToast(errorMsg);
                        hideLoadingDelayed();
                    }

                    @Override
                    public void onResponse(BaseResponse baseResponse) {
                        Logger.info(TAG, "上传图片返回->>" + JsonUtils.toJson(baseResponse));
                        // The cast requires UploadUtils to deliver an UploadResponse here. Loading
                        // stays visible on this path because submitEvaluate hides it when its own
                        // request ends.
                        UploadResponse response = (UploadResponse) baseResponse;
                        submitEvaluate(response.getData());
                    }
                });
                break;
            default:
                break;
        }
    }

    //请求媒体类型：1:图片、2:视频
    public final void requestMediaPick(int mediaType){
        //先请求权限
        checkStoragePermission(result -> {
            // A denied permission ends the request with no message. Any media type other than 1
            // goes to the video picker.
            if(result){
                if(mediaType == 1){
                    pickImages();
                }else{
                    pickVideos();
                }
            }
        });
    }


    //图片获取
    public final void pickImages(){
        // Each thumbnail stands for one selected item, so the child count is how many are already
        // chosen. The picker is asked for at most the remainder; for example, 3 chosen allows
        // 9-3=6 more.
        int count = imageContainer.getChildCount();
        Logger.info(TAG, "selectPicture：count->>>" + count);
        if(count >= 9){
            showBottomToast("亲,最多添加9张图片或视频");
            return;
        }
        PictureHelper.getInstance().requestMultipleImages(this, 9-count, true, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                for (LocalMedia media : result) {
                    // A cropped path is used when present; otherwise the real path is kept.
                    String mediaPath = media.getCutPath();
                    if (isNull(mediaPath)) {
                        mediaPath = media.getRealPath();
                    }
                    ImageModel modelItem = new ImageModel();
                    // Type 1 makes showSelectedImages hide the play overlay for this item.
                    modelItem.type = "1";
                    modelItem.url = mediaPath;
                    // New picks are appended, so earlier ones stay in the list and are redrawn
                    // with them.
                    selectedImages.add(modelItem);
                }
                showSelectedImages();
            }
            @Override
            public void onCancel() {
                Log.w(TAG, "选择图片取消");
            }
        });
    }

    //视频获取
    public final void pickVideos(){
        // Same limit of nine as pickImages, counted over images and videos together because both
        // share imageContainer.
        int count = imageContainer.getChildCount();
        Logger.info(TAG, "selectVideo：count->>>" + count);
        if(count >= 9){
            showBottomToast("亲,最多添加9张图片或视频");
            return;
        }
        PictureHelper.getInstance().requestVideo(this, 9-count, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                for (LocalMedia media : result) {
                    // Videos use the real path only; no cropped path is checked.
                    String mediaPath = media.getRealPath();
                    ImageModel modelItem = new ImageModel();
                    // Type 2 makes showSelectedImages show the play overlay over this thumbnail.
                    modelItem.type = "2";
                    modelItem.url = mediaPath;
                    selectedImages.add(modelItem);
                }
                showSelectedImages();
            }

            @Override
            public void onCancel() {
                Log.w(TAG, "选择图片取消");
            }
        });
    }

    //从系统相册、系统视频选择完毕返回后刷新到界面上
    public final void showSelectedImages(){
        Logger.info(TAG, "当前选择的图片->>>" + JsonUtils.toJson(selectedImages));
        // Rebuilds the whole strip from selectedImages instead of adding only new items, so
        // thumbnails and list entries keep the same order. An empty list leaves the strip
        // untouched and turns submit off.
        if (selectedImages != null && selectedImages.size() > 0) {  //判断图片是否为空来遍历ImageView，赋值到ImageView上。
            LayoutInflater inflater = LayoutInflater.from(this);
            imageContainer.removeAllViews(); //先移除所有的视图，然后进行加载
            int index = 0;
            for (ImageModel item : selectedImages) {

                View subView = inflater.inflate(R.layout.item_evaluate_image, null);
                ImageView imgView = subView.findViewById(R.id.img_show);
                ImageView imgDelete = subView.findViewById(R.id.img_image_delete);
                ImageView imgPause = subView.findViewById(R.id.img_pause);

                // The index tag is set here, but the delete handler looks the position up again
                // with indexOfChild at click time.
                imgDelete.setTag(index);
                // pickImages and pickVideos set the type to 1 or 2. The branch below uses it only
                // to decide whether the play overlay shows.
                String type = item.type;

                ImageLoader.loadImageWithTransform(this, item.url, imgView, 4);
                if(type.equals("1")){
                    if(imgPause.getVisibility() == View.VISIBLE)imgPause.setVisibility(View.GONE);
                }else{
                    if(imgPause.getVisibility() == View.GONE)imgPause.setVisibility(View.VISIBLE);
                }

                //为图片设置一下两边的间距
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgView.getLayoutParams();
                //四个参数按顺序分别是左上右下
                params.setMargins(dip2px(10f), 0, 0, 0);
                imgView.setLayoutParams(params);

                //添加图片到父视图中去
                imageContainer.addView(subView);

                //给图片指定点击事件并且从集合中将照片删除掉
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //按当前位置删除，前面的图片被删除后位置会变化
                        int currentIndex = imageContainer.indexOfChild(subView);
                        Logger.warn(TAG, "当前删除的图片index->>" + currentIndex);
                        imageContainer.removeViewAt(currentIndex);
                        // Removing by the same index keeps selectedImages aligned with the
                        // container children. For example, deleting the second of three thumbnails
                        // removes list element 1, and the third item moves to index 1 in both.
                        selectedImages.remove(currentIndex);
                        imageContainer.invalidate();

                        //判断该长度，如果少于一个
                        if(selectedImages.size() <= 0)setSubmitEnabled(false); //不能点击
                    }
                });

                //累加
                index++;
            }

            //设置为可提交状态
            setSubmitEnabled(true);

        }else{
            //不能提交
            setSubmitEnabled(false);
        }
    }


    /**
     * 监听指定事件
     */
    @OnClicks(value = {R.id.img_goods_desc_star_one, R.id.img_goods_desc_star_two, R.id.img_goods_desc_star_three, R.id.img_goods_desc_star_four, R.id.img_goods_desc_star_five})
    public void onEvaluateGoodsClick(View view){
        // Each star id maps to its 1-based position, and the whole goods row is passed so
        // setStarRating can toggle or fill it.
        switch (view.getId()){
            case R.id.img_goods_desc_star_one: //商品描述一颗星
                setStarRating(1, goodsStar1, goodsStar2, goodsStar3, goodsStar4, goodsStar5);
                break;
            case R.id.img_goods_desc_star_two: //商品描述两颗星
                setStarRating(2, goodsStar1, goodsStar2, goodsStar3, goodsStar4, goodsStar5);
                break;
            case R.id.img_goods_desc_star_three: //商品描述三颗星
                setStarRating(3, goodsStar1, goodsStar2, goodsStar3, goodsStar4, goodsStar5);
                break;
            case R.id.img_goods_desc_star_four: //商品描述四颗星
                setStarRating(4, goodsStar1, goodsStar2, goodsStar3, goodsStar4, goodsStar5);
                break;
            case R.id.img_goods_desc_star_five: //商品描述五颗星
                setStarRating(5, goodsStar1, goodsStar2, goodsStar3, goodsStar4, goodsStar5);
                break;
            default:
                break;
        }
    }

    @OnClicks(value = {R.id.img_logistics_star_one, R.id.img_logistics_star_two, R.id.img_logistics_star_three, R.id.img_logistics_star_four, R.id.img_logistics_star_five})
    public void onLogisticsServiceClick(View view){
        // Same mapping as the goods row, applied to the logistics stars.
        switch (view.getId()){
            case R.id.img_logistics_star_one: //物流服务一颗星
                setStarRating(1, logisticsStar1, logisticsStar2, logisticsStar3, logisticsStar4, logisticsStar5);
                break;
            case R.id.img_logistics_star_two: //物流服务两颗星
                setStarRating(2, logisticsStar1, logisticsStar2, logisticsStar3, logisticsStar4, logisticsStar5);
                break;
            case R.id.img_logistics_star_three: //物流服务三颗星
                setStarRating(3, logisticsStar1, logisticsStar2, logisticsStar3, logisticsStar4, logisticsStar5);
                break;
            case R.id.img_logistics_star_four: //物流服务四颗星
                setStarRating(4, logisticsStar1, logisticsStar2, logisticsStar3, logisticsStar4, logisticsStar5);
                break;
            case R.id.img_logistics_star_five: //物流服务五颗星
                setStarRating(5, logisticsStar1, logisticsStar2, logisticsStar3, logisticsStar4, logisticsStar5);
                break;
            default:
                break;
        }
    }

    @OnClicks(value = {R.id.img_service_star_one, R.id.img_service_star_two, R.id.img_service_star_three, R.id.img_service_star_four, R.id.img_service_star_five})
    public void onServiceAttitudeClick(View view){
        // Same mapping as the goods row, applied to the service stars.
        switch (view.getId()){
            case R.id.img_service_star_one: //服务评价一颗星
                setStarRating(1, serviceStar1, serviceStar2, serviceStar3, serviceStar4, serviceStar5);
                break;
            case R.id.img_service_star_two: //服务评价两颗星
                setStarRating(2, serviceStar1, serviceStar2, serviceStar3, serviceStar4, serviceStar5);
                break;
            case R.id.img_service_star_three: //服务评价三颗星
                setStarRating(3, serviceStar1, serviceStar2, serviceStar3, serviceStar4, serviceStar5);
                break;
            case R.id.img_service_star_four: //服务评价四颗星
                setStarRating(4, serviceStar1, serviceStar2, serviceStar3, serviceStar4, serviceStar5);
                break;
            case R.id.img_service_star_five: //服务评价五颗星
                setStarRating(5, serviceStar1, serviceStar2, serviceStar3, serviceStar4, serviceStar5);
                break;
            default:
                break;
        }
    }


    @Override
    public void setEvents() {
        //设置一个输入框的监听事件
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sets canSubmit from the text alone, replacing whatever the star clicks
                // or the media strip set last. An empty box turns submit off.
                if(isNull(s.toString())){
                    setSubmitEnabled(false);
                }else{
                    setSubmitEnabled(true);
                }
            }
        });
    }

    /**
     * 设置该view是否可以提交变成相应的状态，如果可点击则指定。
     * @param isEnabled 当前是否可以点击
     */
    public final void setSubmitEnabled(boolean isEnabled){
        // The flag and the background always change together, so the button's look matches whether
        // onPageClick will act on a submit tap.
        if(isEnabled){
            submitButton.setBackgroundResource(enabledBackgroundRes);
            canSubmit = true;
        }else{
            submitButton.setBackgroundResource(disabledBackgroundRes);
            canSubmit = false;
        }
    }


    // 获取商品描述分数
    public final int getGoodsStarCount() {
        // Scans from the fifth star down and returns the highest lit position, or -1 when none is
        // lit. setStarRating only lights a run from star 1 upward, so the highest lit position
        // equals the rating.
        if ((boolean)goodsStar5.getTag()) {
            return 5;
        } else if ((boolean)goodsStar4.getTag()) {
            return 4;
        } else if ((boolean)goodsStar3.getTag()) {
            return 3;
        } else if ((boolean)goodsStar2.getTag()) {
            return 2;
        } else if ((boolean)goodsStar1.getTag()) {
            return 1;
        } else {
            return -1;
        }
    }

    // 获取物流服务分数
    public int getLogisticsStarCount() {
        // Same top-down scan as getGoodsStarCount, over the logistics row; returns 1 to 5, or -1
        // when unrated.
        if ((boolean)logisticsStar5.getTag()) {
            return 5;
        } else if ((boolean)logisticsStar4.getTag()) {
            return 4;
        } else if ((boolean)logisticsStar3.getTag()) {
            return 3;
        } else if ((boolean)logisticsStar2.getTag()) {
            return 2;
        } else if ((boolean)logisticsStar1.getTag()) {
            return 1;
        } else {
            return -1;
        }
    }

    // 获取服务态度分数
    public final int getServiceStarCount() {
        // Same top-down scan as getGoodsStarCount, over the service row; returns 1 to 5, or -1
        // when unrated.
        if ((boolean)serviceStar5.getTag()) {
            return 5;
        } else if ((boolean)serviceStar4.getTag()) {
            return 4;
        } else if ((boolean)serviceStar3.getTag()) {
            return 3;
        } else if ((boolean)serviceStar2.getTag()) {
            return 2;
        } else if ((boolean)serviceStar1.getTag()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 设置用户的评分状态
     * @param score 当前指定的分值
     * @param star1 一颗星视图
     * @param star2 二颗星视图
     * @param star3 三颗星视图
     * @param star4 四颗星视图
     * @param star5 五颗星视图
     */
    public final void setStarRating(int score, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5){
        // Tapping a lit star clears the whole row; tapping an unlit one lights stars 1 through
        // score. With stars 1 to 4 lit, tapping star 2 clears all five. With stars 1 and 2 lit,
        // tapping star 4 lights 1 to 4. A score outside 1 to 5 changes no star but still rechecks
        // submit.
        switch (score){
            case 1:
                if((Boolean) star1.getTag()){
                    //当前星已点亮则全部熄灭，否则点亮到当前星
                    star1.setTag(false);
                    star1.setImageResource(unselectedStarRes);
                    star2.setTag(false);
                    star2.setImageResource(unselectedStarRes);
                    star3.setTag(false);
                    star3.setImageResource(unselectedStarRes);
                    star4.setTag(false);
                    star4.setImageResource(unselectedStarRes);
                    star5.setTag(false);
                    star5.setImageResource(unselectedStarRes);
                }else{
                    star1.setTag(true);
                    star1.setImageResource(selectedStarRes);
                }
                break;
            case 2:
                if((Boolean) star2.getTag()){
                    //当前星已点亮则全部熄灭，否则点亮到当前星
                    star1.setTag(false);
                    star1.setImageResource(unselectedStarRes);
                    star2.setTag(false);
                    star2.setImageResource(unselectedStarRes);
                    star3.setTag(false);
                    star3.setImageResource(unselectedStarRes);
                    star4.setTag(false);
                    star4.setImageResource(unselectedStarRes);
                    star5.setTag(false);
                    star5.setImageResource(unselectedStarRes);
                }else{
                    star1.setTag(true);
                    star1.setImageResource(selectedStarRes);
                    star2.setTag(true);
                    star2.setImageResource(selectedStarRes);
                }
                break;
            case 3:
                if((Boolean) star3.getTag()){
                    //当前星已点亮则全部熄灭，否则点亮到当前星
                    star1.setTag(false);
                    star1.setImageResource(unselectedStarRes);
                    star2.setTag(false);
                    star2.setImageResource(unselectedStarRes);
                    star3.setTag(false);
                    star3.setImageResource(unselectedStarRes);
                    star4.setTag(false);
                    star4.setImageResource(unselectedStarRes);
                    star5.setTag(false);
                    star5.setImageResource(unselectedStarRes);
                }else{
                    star1.setTag(true);
                    star1.setImageResource(selectedStarRes);
                    star2.setTag(true);
                    star2.setImageResource(selectedStarRes);
                    star3.setTag(true);
                    star3.setImageResource(selectedStarRes);
                }
                break;
            case 4:
                if((Boolean) star4.getTag()){
                    //当前星已点亮则全部熄灭，否则点亮到当前星
                    star1.setTag(false);
                    star1.setImageResource(unselectedStarRes);
                    star2.setTag(false);
                    star2.setImageResource(unselectedStarRes);
                    star3.setTag(false);
                    star3.setImageResource(unselectedStarRes);
                    star4.setTag(false);
                    star4.setImageResource(unselectedStarRes);
                    star5.setTag(false);
                    star5.setImageResource(unselectedStarRes);
                }else{
                    star1.setTag(true);
                    star1.setImageResource(selectedStarRes);
                    star2.setTag(true);
                    star2.setImageResource(selectedStarRes);
                    star3.setTag(true);
                    star3.setImageResource(selectedStarRes);
                    star4.setTag(true);
                    star4.setImageResource(selectedStarRes);
                }
                break;
            case 5:
                if((Boolean) star5.getTag()){
                    //当前星已点亮则全部熄灭，否则点亮到当前星
                    star1.setTag(false);
                    star1.setImageResource(unselectedStarRes);
                    star2.setTag(false);
                    star2.setImageResource(unselectedStarRes);
                    star3.setTag(false);
                    star3.setImageResource(unselectedStarRes);
                    star4.setTag(false);
                    star4.setImageResource(unselectedStarRes);
                    star5.setTag(false);
                    star5.setImageResource(unselectedStarRes);
                }else{
                    star1.setTag(true);
                    star1.setImageResource(selectedStarRes);
                    star2.setTag(true);
                    star2.setImageResource(selectedStarRes);
                    star3.setTag(true);
                    star3.setImageResource(selectedStarRes);
                    star4.setTag(true);
                    star4.setImageResource(selectedStarRes);
                    star5.setTag(true);
                    star5.setImageResource(selectedStarRes);
                }
                break;
        }

        //设置一下最终是否可以提交
        int goodsStarCount = getGoodsStarCount();
        int logisticsStarCount = getLogisticsStarCount();
        int serviceStarCount = getServiceStarCount();
        if ((goodsStarCount > 0 && goodsStarCount <= 5) || (logisticsStarCount > 0 && logisticsStarCount <= 5) || (serviceStarCount > 0 && serviceStarCount <= 5)) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }


    /**
     * 提交用户评价
     * @param files 已上传文件的地址，没有文件时为null
     */
    public final void submitEvaluate(List<String> files){
        Map<String,Object> map = BaseRequest.createBaseRquestData();

        // An unrated row is sent as 5. For example, goods 3 with no other stars becomes the digits
        // 3, 5 and 5.
        int goodsStarCount = getGoodsStarCount();
        if(goodsStarCount == -1)goodsStarCount = 5;
        int logisticsStarCount = getLogisticsStarCount();
        if(logisticsStarCount == -1)logisticsStarCount = 5;
        int serviceStarCount = getServiceStarCount();
        if (serviceStarCount == -1) serviceStarCount = 5;
        // The three scores are joined as digits in goods, logistics, service order; for example,
        // 4, 5 and 3 give "453". The leading empty string makes + concatenate instead of add,
        // which would give 12.
        String allStarCount = "" + goodsStarCount + logisticsStarCount + serviceStarCount;
        map.put("star", allStarCount);
        // The text is sent even when empty, as when submit was enabled by stars or media alone.
        map.put("evaluate", contentEdit.getText().toString());
        map.put("skuId", skuId);
        map.put("id", orderId);

        //定义文件集合
        List<BaseRequest.Files> fileList = new ArrayList<>();
        // The files key is added only when there are uploaded URLs, so a post without media has no
        // files entry at all.
        if(files != null && files.size() > 0){
            for (String item : files){
                BaseRequest.Files fileTemp = new BaseRequest.Files();
                fileTemp.setFile("11");
                fileTemp.setUrl(item);
                fileList.add(fileTemp);
            }
            map.put("files", fileList);
        }

        // createRquest turns the map into the body string that addAll sends. Observing on the main
        // thread runs the toasts, finish and loading calls in both callbacks on the UI thread.
        String param = BaseRequest.createRquest(map);
        HttpRequest.postJson("evaluate/setOrder").addAll(param).asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(e->{
                    // An OK code marks the order details screen for refresh and closes this page.
                    // The server message is toasted and loading hidden whatever the code.
                    if (BaseResponse.isCodeOk(e.getCode())) {
                        OrderDetailsActivity.needRefresh = true;
                        showBottomToast("评价成功");
                        finish();
                    }
                    showBottomToast(e.getMsg());
                    hideLoadingDelayed();
                }, e->{
                    // Any request or parsing error shows a generic retry message and leaves the
                    // page open with its input, so the user can tap submit again.
                    showBottomToast("网络错误,请重试!");
                    hideLoadingDelayed();
                });
    }
}
