/*
 * Shows one feedback record, fetched by the id passed in the launch parameter "feed_back_id".
 * initDatas reads the id and, when it is present, calls loadDetails. That posts the id to
 * "feedback/getById" and handles the reply on the main thread. A successful code hands the data to
 * bindDetails; a bad reply or a thrown error puts the status view into its failed state. The
 * status view's reload listener calls loadDetails again, so a retry reuses the stored feedbackId.
 * bindDetails fills the type, text and time, and builds a row of thumbnails from the attached
 * files.
 */
package com.galnodex.mall.ui.main.mine.feedback;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.FeedbackDetailsResponse;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import app.image.ImageLoader;

import app.util2.Logger;

import db.HttpRequest;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 文 件 名: FeedBackDetailsActivity
 * 功能描述：反馈详情
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_feed_back_details_layout)
public class FeedBackDetailsActivity extends BaseConfigActivity {

    @BindView(R.id.feedback_details_title)
    public CustomTitle titleBar;
    @BindView(R.id.feedback_details_status_view)
    public HttpStatusView statusView;
    @BindView(R.id.feedback_details_container)
    public LinearLayout contentContainer;
    @BindView(R.id.feedback_details_type)
    public TextView typeText;
    @BindView(R.id.feedback_details_content)
    public TextView feedbackText;
    @BindView(R.id.feedback_details_img_layout)
    public LinearLayout imagesLayout;
    @BindView(R.id.feedback_details_time)
    public TextView createdOnText;
    //反馈id
    public String feedbackId = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        feedbackId = parameter.getString("feed_back_id");
        Logger.info("FeedBackDetailsActivity","feedbackId->>>"+feedbackId);
        // With no id, the activity shows a toast and sends no request, so the status view stays in
        // its initial state.
        if (isNull(feedbackId)){
            showBottomToast("数据异常,请稍后重试");
            return;
        }
        loadDetails();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("反馈详情");
        titleBar.setBackClickListener(true, null);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(this::onReloadClick);
    }

    //请求详情
    public final void loadDetails(){
        // The loading indicator shown here is hidden by hideLoadingDelayed in both the success
        // callback and showLoadError.
        showLoading();
        Map<String,Object> map = BaseRequest.createBaseRquestData();
        map.put("id",feedbackId);
        String rquest = BaseRequest.createRquest(map);
        HttpRequest.postJson("feedback/getById")
                .addAll(rquest)
                .asClass(FeedbackDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response and a non-ok code are treated the same, as a failed load.
                    // Only an ok code reaches bindDetails.
                    if (response != null && BaseResponse.isCodeOk(response.getCode())){
                        bindDetails(response.data);
                    }else {
                        statusView.showLoadFailed(contentContainer);
                    }
                    hideLoadingDelayed();
                },this::showLoadError);
    }

    //重试加载
    private void onReloadClick(View v){
        loadDetails();
    }

    //绑定数据
    public final void bindDetails(FeedbackDetailsResponse.ThisData data){
        // An ok reply with no data shows the empty state rather than the failed state.
        if (data == null){
            statusView.showEmpty(contentContainer);
            return;
        }
        // Switches the status view back to the content before filling it. This also clears an
        // earlier failed or empty state after a successful reload.
        statusView.switchTo(contentContainer);
        String createdOn = data.createdOn;
        // Each text field is written only when its value is non-empty, so the layout's default
        // text stays otherwise.
        if (!isNull(createdOn)){
            createdOnText.setText(createdOn);
        }
        String feedback = data.feedback;
        if (!isNull(feedback)){
            feedbackText.setText(feedback);
        }
        String type = data.type;
        if (!isNull(type)){
            typeText.setText(type);
        }
        List<FeedbackDetailsResponse.ThisData.FilesDTO> files = data.files;
        if (files != null && files.size() > 0){
            imagesLayout.setVisibility(View.VISIBLE);
            // Clears earlier thumbnails so a second successful load does not append a duplicate
            // set.
            imagesLayout.removeAllViews();
            for (FeedbackDetailsResponse.ThisData.FilesDTO filesDTO : files) {
                String url = filesDTO.url;
                // One ImageView is created per file, in list order. Each is loaded from the file's
                // url with the transform value 4.
                ImageView ivProof = new ImageView(this);
                ivProof.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadImageWithTransform(this,url, ivProof,4);
                imagesLayout.addView(ivProof);
                // The cast relies on addView having just given the child LinearLayout parameters.
                // Reading them before addView would return null.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivProof.getLayoutParams();
                // Each thumbnail is a square of 61dp with a 7dp gap on its right, converted to
                // pixels by dip2px.
                lp.height = lp.width = dip2px(61);
                lp.setMargins(0,0,dip2px(7),0);
                ivProof.setLayoutParams(lp);
            }
        }else {
            imagesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A request error is handled like a bad reply: failed state, then the loading indicator is
     * hidden.
     */
    private void showLoadError(Throwable throwable){
        statusView.showLoadFailed(contentContainer);
        hideLoadingDelayed();
    }
}
