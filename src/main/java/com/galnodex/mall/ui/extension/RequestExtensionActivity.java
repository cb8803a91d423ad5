/*
 * Shows the user's superior promoter and lets the user pick and submit a promotion area one time.
 * The superior data arrives ready-made through the "data" launch parameter, and showSuperior
 * renders it without any request. The chosen area code is kept in the area view's tag by
 * setSelectedArea. A confirmation dialog then reads it back and hands it to submitArea. When the
 * remarks contain the phrase "在线客服", linkCustomerService turns it into a coloured link to customer
 * service.
 */
package com.galnodex.mall.ui.extension;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.AddLocationDialog;
import com.galnodex.mall.view.dialog.MessageDialog;

import app.image.ImageLoader;
import app.util2.StatusBarHelper;
import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import app.rx.RxSchedulers;

import java.util.Map;

/**
 * 申请推广(获取上级推广员信息)
 */
@DarkStatusBarTheme(true)
@Layout(2131427423)
public class RequestExtensionActivity extends BaseConfigActivity {

    @BindView(2131233270)
    public CustomTitle titleView;
    @BindView(2131233260)
    public View statusBarView;
    @BindView(2131233267)
    public LinearLayout superiorLayout;
    @BindView(2131233263)
    public ImageView superiorAvatar;
    @BindView(2131233266)
    public TextView superiorNameView;
    @BindView(2131233264)
    public TextView superiorAreaView;
    @BindView(2131233268)
    public LinearLayout starRow;
    @BindView(2131233269)
    public LinearLayout starContainer;
    @BindView(2131233262)
    public TextView remarksView;
    @BindView(2131233259)
    public TextView areaView;

    /**
     * The first control opens the address dialog, and its confirm callback stores the result. The
     * second control reads the code from the area view's tag. An empty tag means nothing has been
     * chosen yet. Otherwise the code goes through a warning dialog, saying the area cannot be
     * changed later, before it is submitted.
     */
    @OnClicks({2131233258, 2131233261})
    public void onClicks(View v) {
        switch (v.getId()) {
            case 2131233258:
                AddLocationDialog dialog = new AddLocationDialog(this, true);
                dialog.setOnConfirmClickListener(this::setSelectedArea);
                break;
            case 2131233261:
                String code = (String) areaView.getTag();
                if (!BaseActivity.isNull(code)) {

                    MessageDialog dialog2 = new MessageDialog(this);
                    dialog2.setTitle("确定此地址为推广区域吗");
                    dialog2.setButton1Style(2131165580, Color.parseColor("#333333"));
                    dialog2.setContent("推广区域仅可选择一次，选择后不可更换。", "取消", "确定");
                    dialog2.setOnMsgDialogBtn2Click(() -> this.confirmArea(code));

                } else {
                    showBottomToast("请先选择地址");
                }
                break;
        }
    }

    @Override
    public void initDatas(JumpParameter paramers) {
        super.initDatas(paramers);

        // The parameter is cast straight to ShareCooperationResponse.ThisData. A null value is
        // allowed, because showSuperior then does nothing.
        ShareCooperationResponse.ThisData sharedataResp = (ShareCooperationResponse.ThisData) paramers.get("data");
        Logger.info("RequestPromotionActivity", "data->>" + JsonUtils.toJson(sharedataResp));

        showSuperior(sharedataResp);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleView.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleView.setTitleLayoutBg(Color.WHITE);
        titleView.setTitleText("申请推广");
        titleView.setBackClickListener(true, null);

        StatusBarHelper.getInstance()
                .applyStatusBar(this, statusBarView, false);

        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
    }

    /**
     * The visible text holds the readable area name, and the tag holds the code that is submitted
     * later. The confirm click depends on this tag.
     */
    private void setSelectedArea(String code, String area) {
        areaView.setText(area);
        areaView.setTag(code);
    }

    private void confirmArea(String code) {
        submitArea(code);
    }

    /**
     * Posts only the area code inside the signed base request, and handles the reply on the main
     * thread.
     */
    public final void submitArea(String code) {
        showLoading();

        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("code", code);

        String nonce = BaseRequest.createRquest(params);
        HttpRequest.post("extensionUserRelationship/setArea")
                .param(nonce)
                .toClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        this::onAreaSaved,
                        this::onAreaSaveError
                );
    }

    /**
     * On a good code it shows the server message, flags ShareCooperationActivity2 to reload and
     * closes the screen. A bad code shows the server's message and keeps the screen open so the
     * user can try again.
     */
    private void onAreaSaved(BaseResponse response) throws Throwable {
        dismissLoading();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // 保存成功

                showBottomToast(response.getMsg());

                ShareCooperationActivity2.needReload = true;

                finish();
            } else {
                showBottomToast(response.getMsg());
            }
        } else {
            showBottomToast("网络错误,请稍后重试");
        }
    }

    private void onAreaSaveError(Throwable throwable) throws Throwable {
        dismissLoading();
        showBottomToast("网络错误,请稍后重试");
    }

    /**
     * Span that colours its text and removes the default underline. A null listener turns clicks
     * into no-ops.
     */
    public class ColorClickableSpan extends ClickableSpan {

        public int color;
        public View.OnClickListener clickListener;

        public ColorClickableSpan(int color, View.OnClickListener listener) {
            this.color = color;
            this.clickListener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Only the first occurrence of the four-character phrase becomes clickable. For example, in
     * "请联系在线客服" the phrase starts at 3, so the span covers 3 to 7. LinkMovementMethod is needed
     * for the span to receive clicks. If the phrase is absent, the text is left as it was.
     */
    public final void linkCustomerService(TextView view) {
        String text = view.getText().toString();

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());

        int customKeyPos = text.indexOf("在线客服");
        if (customKeyPos != -1) {
            ColorClickableSpan clickableSpan = new ColorClickableSpan(
                    Color.parseColor("#de3221"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPhoneCustomerService(null,
                                    null, "推广中心");
                        }
                    });

            int start, end;
            start = customKeyPos;
            end = start + 4;
            builder.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            view.setText(builder);
        }
    }

    /**
     * A null response leaves the screen as laid out. A null superior hides the whole superior
     * block, and the remarks are handled either way.
     */
    public final void showSuperior(ShareCooperationResponse.ThisData response) {

        if (response != null) {

            ShareCooperationResponse.ThisData.Superior superior = response.superior;
            if (superior != null) {
                superiorLayout.setVisibility(View.VISIBLE);

                ImageLoader.loadCircleImage(this, superior.url, superiorAvatar);

                String name = superior.name;
                if (!BaseActivity.isNull(name)) {
                    superiorNameView.setText(name);
                }


                String area = superior.area;
                if (!BaseActivity.isNull(area)) {
                    superiorAreaView.setText(area);
                }

                // The row is cleared first, so calling this again does not add extra stars. For
                // example, star = 3 adds three 17dp icons with 2dp right padding, and star of 0 or
                // less hides the row.
                int star = superior.star;
                if (star > 0) {
                    starRow.setVisibility(View.VISIBLE);
                    starContainer.removeAllViews();
                    for (int i = 0; i < star; i++) {
                        ImageView starView = new ImageView(this);
                        starView.setImageResource(2131558629);
                        starView.setPadding(0, 0, dip2px(2), 0);
                        starContainer.addView(starView);

                        // The parameters are read after addView, because adding the view gives it
                        // LinearLayout parameters. Before that they could be absent, and the cast
                        // and size change would fail.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                starView.getLayoutParams();
                        params.height = dip2px(17);
                        params.width = dip2px(17);
                        starView.setLayoutParams(params);
                    }
                } else {
                    starRow.setVisibility(View.GONE);
                }
            } else {
                superiorLayout.setVisibility(View.GONE);
            }

            String remarks = response.remarks;
            if (!BaseActivity.isNull(remarks)) {
                remarksView.setText(remarks);
                linkCustomerService(remarksView);
            }
        }
    }
}
