/*
 * Screen for submitting feedback. On start it posts to feedback/getType and renders each returned
 * type as a tappable text chip in a flow layout, and tapping a chip stores its code in
 * selectedTypeStr. Up to three picked images collect their local paths in imagePaths and are
 * redrawn as thumbnails. Submit needs a selected type and non-empty text; when images exist they
 * are uploaded first and the returned URLs become file entries, then everything is posted to
 * feedback/add. An OK response closes the screen, and every failure path shows a toast and hides
 * the loading indicator.
 */
package com.galnodex.mall.ui.main.mine.feedback;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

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
import com.galnodex.mall.http.response.FeedbackTypeResponse;
import com.galnodex.mall.http.response.UploadResponse;
import com.galnodex.mall.util.UploadUtils;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.nex3z.flowlayout.FlowLayout;

import app.util2.PictureHelper;
import app.util2.JsonUtils;
import app.util2.Logger;

import app.image.ImageLoader;

import db.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 反馈
 */

@Layout(R.layout.activity_submit_feedback)
@DarkStatusBarTheme(true)
public class SubmitFeedBackActivity extends BaseConfigActivity {

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    @BindView(R.id.typeLayout)
    public FlowLayout typeLayout;
    @BindView(R.id.feedbackInput)
    public EditText feedbackInput;
    @BindView(R.id.countText)
    public TextView countText;
    @BindView(R.id.telInput)
    public EditText telInput;
    @BindView(R.id.imageSubmitLayout)
    public LinearLayout imageLayout;
    @BindView(R.id.title)
    public CustomTitle title;
    /**
     * Stays null until the first image pick returns results, and then holds distinct local file
     * paths. The add button refuses further picks once it holds three, and both renderImages and
     * the upload in submit read it.
     */
    public List<String> imagePaths = null;
    /**
     * Code of the chosen feedback type, set only by selectType; while it is null or empty, submit
     * stops before any request.
     */
    public String selectedTypeStr = null;

    /**
     * 选择类结果
     *
     * @param selectBackgrondRes 选中时候的背景
     * @param selectedTextColor  选中时候的文本颜色
     * @param backGroundRes      没选中时候的背景
     * @param uncheckedTextColor 没选中时候的字体颜色
     * @param view               点击的tview
     */
    private void selectType(@DrawableRes int selectBackgrondRes, @ColorInt int selectedTextColor
            , @DrawableRes int backGroundRes, @ColorInt int uncheckedTextColor, View view) {
        // The clicked chip carries its type code as its tag, set in renderTypes, and chips are
        // matched by that code rather than by view identity.
        TextView selectedView = (TextView) view;
        String type = (String) selectedView.getTag();
        // 轮询出所有的类型选择的,并设置背景
        int childCount = typeLayout.getChildCount();
        // Every chip is restyled on each tap, so the previous selection loses its highlight
        // without any separate reference to it.
        for (int i = 0; i < childCount; i++) {
            TextView typeView = (TextView) typeLayout.getChildAt(i);
            if (((String) typeView.getTag()).equals(type)) {
                typeView.setBackgroundResource(selectBackgrondRes);
                typeView.setTextColor(selectedTextColor);
                this.selectedTypeStr = type;
            } else {
                typeView.setBackgroundResource(backGroundRes);
                typeView.setTextColor(uncheckedTextColor);
            }
        }

    }

    /**
     * 加载反馈类型失败
     *
     * @param e
     */
    private void onTypeError(Throwable e) throws Throwable {
        // The throwable is not inspected; the status view replaces the form container with its
        // failed state, whose reload button leads to onReload.
        statusView.showLoadFailed(container);
        hideLoadingDelayed();
    }

    /**
     * 加载反馈类型数据成功
     *
     * @param response
     */
    private void onTypeLoaded(FeedbackTypeResponse response) throws Throwable {
        // Types are rendered only for a non-null response with an OK code; anything else shows the
        // failed state, and the loader is hidden in both cases.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            renderTypes(response.data);
        } else {
            statusView.showLoadFailed(container);
        }
        hideLoadingDelayed();
    }


    /**
     * 显示反馈类型
     *
     * @param datas
     */
    public final void renderTypes(List<FeedbackTypeResponse.ThisData> datas) {
        // A null or empty list shows the empty state instead of chips, so no type can be chosen
        // and submit will refuse.
        if (datas != null && datas.size() > 0) {
            final int selectedTextColor = Color.parseColor("#de3221");
            final int uncheckedTextColor = Color.parseColor("#222222");
            final int selectBackgrondRes = R.drawable.bg_feedback_type_selected;
            // The unselected background is a color resource while the selected one is a drawable;
            // setBackgroundResource accepts either kind of resource id.
            final int backGroundRes = R.color.bg_feedback_type_item;
            LayoutInflater inflater = LayoutInflater.from(this);
            // Clearing first keeps a reload from appending a second set of chips.
            typeLayout.removeAllViews();
            for (FeedbackTypeResponse.ThisData typeData : datas) {
                String type = typeData.code;
                String text = typeData.name;
                // Inflated with a null parent, so the chip gets default params from addView rather
                // than the item layout's root attributes.
                TextView typeTextView = (TextView) inflater.inflate(R.layout.item_feedback_type, null);
                typeTextView.setTextColor(uncheckedTextColor);
                typeTextView.setText(text);
                // The tag holds the server code that selectType compares and later stores for
                // submission.
                typeTextView.setTag(type);
                // 为TextView 设置点击事件
                typeTextView.setOnClickListener(view -> selectType(selectBackgrondRes, selectedTextColor
                        , backGroundRes, uncheckedTextColor, view));
                typeLayout.addView(typeTextView);
            }
        } else {
            statusView.showEmpty(container);
        }
    }


    /**
     * 调用接口,获取反馈类型
     */
    public final void loadTypes() {
        // Sends only the base request fields. Results are observed on the main thread because both
        // handlers change views.
        showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        HttpRequest
                .post("feedback/getType")
                .setBody(BaseRequest.createRquest(data))
                .parseAs(FeedbackTypeResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> this.onTypeLoaded(response), throwable -> this.onTypeError(throwable));
    }

    @Override
    public void initDatas(JumpParameter paramJumpParameter) {
        super.initDatas(paramJumpParameter);
        // Feedback types are requested as soon as data initialisation runs.
        loadTypes();
    }

    @Override
    public void initViews() {
        super.initViews();
        title.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        title.setTitleLayoutBg(Color.WHITE);
        title.setTitleText("意见反馈");
        title.setBackClickListener(true, null);
        title.setTitleRightText("我的反馈");
        title.setTitleRightClickListener(v -> onMyFeedbackClick(v));
        setNavigationBarColor(Color.WHITE);
    }

    /**
     * 点击了我的反馈
     *
     * @param v
     */
    private void onMyFeedbackClick(View v) {
        jump(SelfFeedBackActivity.class);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // 获得当前字符串的长度
                    int length = s.toString().length();
                    // After 37 characters the counter reads 37/200. The toast fires only when the
                    // length is exactly 200.
                    countText.setText(length + "/200");
                    if (length == 200) {
                        showBottomToast("亲,不可超过最大字数限制!");
                    }
                }
            }
        });

        // HttpStatusView 点击事件
        statusView.setOnReloadListener(this::onReload);
    }

    /**
     * HttpStatus 点击事件
     *
     * @param v
     */
    private void onReload(View v) {
        // Shows the form container again in place of the status view, then repeats the type
        // request.
        statusView.switchTo(container);
        loadTypes();
    }


    @OnClicks({R.id.addImageLayout, R.id.submitButton})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.addImageLayout:
                // The picker is offered only what remains of three; with one image already chosen,
                // maxSize = 3 - 1 = 2.
                int maxSize = 3;
                if (imagePaths != null && imagePaths.size() >= 3) {
                    showBottomToast("亲,无法添加更多图片了!");
                    return;
                }
                if (imagePaths != null) {
                    maxSize = 3 - imagePaths.size();
                }
                PictureHelper
                        .getInstance()
                        .requestMultipleImages(this, maxSize
                                , true, new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            if (imagePaths == null) {
                                                imagePaths = new ArrayList<>();
                                            }
                                            for (LocalMedia media : result) {
                                                //获取裁剪后的路径
                                                String path = media.getCutPath();
                                                if (isNull(path)) {
                                                    //未裁剪获取真实路径
                                                    path = media.getRealPath();
                                                }
                                                // Skipping paths already present means picking the
                                                // same image twice keeps a single entry.
                                                if (!imagePaths.contains(path)) {
                                                    imagePaths.add(path);
                                                }
                                            }
                                        }
                                        if (imagePaths.size() > 0) {
                                            // Thumbnails are rebuilt from the whole list, not just
                                            // the newly picked results.
                                            renderImages();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling only logs, leaving imagePaths and the
                                        // thumbnails unchanged.
                                        Logger.error("SubmitFeedBackActivity", "用户取消选择图片");
                                    }
                                });
                break;
            case R.id.submitButton:
                submit();
                break;
        }
    }

    /**
     * 显示图片
     */
    public final void renderImages() {
        // All thumbnails are removed and re-added, so after each call the row matches imagePaths
        // in order.
        imageLayout.removeAllViews();
        // Each thumbnail is a 51dp square with a 7dp right gap, converted to pixels for the screen
        // density.
        int imageSize = dip2px(51);
        for (String imagePath : imagePaths) {
            ImageView imageView = new ImageView(me);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadFileWithTransform(me, imagePath, imageView, 4);
            imageLayout.addView(imageView);
            // Params are read after addView because the view only gains LinearLayout params once
            // it is added; before that getLayoutParams would return null.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = imageSize;
            lp.height = imageSize;
            lp.setMargins(0, 0, dip2px(7), 0);
            imageView.setLayoutParams(lp);
        }
    }

    /**
     * 提交反馈
     */
    public final void submit() {
        // 先校验类型是否填写了
        if (isNull(selectedTypeStr)) {
            showBottomToast("亲,请选择反馈类型!");
            return;
        }
        // 校验输入内容
        String feedback = feedbackInput.getText().toString();
        // Only type and text are required; the phone field may be empty and is sent exactly as
        // typed.
        if (isNull(feedback)) {
            showBottomToast("亲,请输入您的反馈");
            return;
        }
        // The loading message stays up until a terminal handler calls hideLoadingDelayed.
        showLoadingWithMessage("正在提交反馈");
        String tel = telInput.getText().toString();

        // 有图片先上传图片,得到结果后
        if (imagePaths != null && imagePaths.size() > 0) {
            // Images are uploaded before the form is posted so the form can carry their URLs; an
            // upload error ends the flow without posting.
            UploadUtils
                    .getInstance()
                    .uploadImages("feedback", imagePaths, new OnResponseListener() {
                        @Override
                        public void onError(String msg) {
                            showBottomToast("网络错误,请稍后重试");
                            hideLoadingDelayed();
                        }

                        @Override
                        public void onResponse(BaseResponse response) {
                            Logger.info("SubmitFeedBackActivity", "上传图片返回->>" + JsonUtils.toJson(response));
                            if (response != null) {
                                // The cast relies on the uploader delivering an UploadResponse to
                                // this listener.
                                UploadResponse uploadResponse = (UploadResponse) response;
                                List<String> urls = uploadResponse.getData();

                                // 先给提交类型设置上
                                List<BaseRequest.FeedbackFiles> files = new ArrayList<>();
                                // Each returned URL becomes one file entry with status "20". With
                                // a null or empty URL list the form is still posted, with an empty
                                // file list.
                                if (urls != null && urls.size() > 0) {
                                    for (String url : urls) {
                                        BaseRequest.FeedbackFiles feedbackFiles = new BaseRequest.FeedbackFiles();
                                        feedbackFiles.url = url;
                                        feedbackFiles.status = "20";
                                        files.add(feedbackFiles);
                                    }
                                }
                                submitWithFiles(feedback, tel, files);
                            } else {
                                showBottomToast("网络错误,请稍后重试");
                                hideLoadingDelayed();
                            }
                        }
                    });
        } else {
            // 没图片直接提交
            submitWithFiles(feedback, tel, null);
        }
    }


    /**
     * 使用给出的文件信息,提交数据
     *
     * @param feedback 提交的反馈
     * @param tel      提交的手机号
     * @param files    文件列表
     */
    public final void submitWithFiles(String feedback, String tel, List<BaseRequest.FeedbackFiles> files) {
        // files is null when no images were chosen and an empty list when the upload returned no
        // URLs; either is put in the body as given.
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("type", selectedTypeStr);
        data.put("feedback", feedback);
        data.put("tel", tel);
        data.put("files", files);
        String paramData = BaseRequest.createRquest(data);
        Logger.info("SubmitFeedBackActivity", "正在提交的反馈内容：" + paramData);
        HttpRequest
                .post("feedback/add")
                .setBody(paramData)
                .parseAs(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> this.onSubmitResponse(response), throwable -> this.onSubmitError(throwable));
    }

    /**
     * 提交反馈错误
     *
     * @param e
     */

    private void onSubmitError(Throwable e) throws Throwable {
        // Network failures leave the form filled in, so the user can press submit again.
        Logger.error("SubmitFeedBackActivity", "正在提交的反馈内容返回：" + JsonUtils.toJson(e));
        showBottomToast("网络错误,请稍后重试");
        hideLoadingDelayed();
    }

    /**
     * 提交反馈成功
     *
     * @param response
     */
    private void onSubmitResponse(BaseResponse response) throws Throwable {
        Logger.info("SubmitFeedBackActivity", "正在提交的反馈内容返回：" + JsonUtils.toJson(response));
        // An OK code closes the screen; otherwise the server's message is shown and the screen
        // stays open for another try.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast("反馈成功");
            finish();
        } else {
            showBottomToast(response.getMsg());
        }
        hideLoadingDelayed();
    }
}
