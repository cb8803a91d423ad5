/*
 * Shows one of two password panels from a single layout, chosen by the key_type_password launch
 * extra. initDatas makes the choice: the exact value "set_password" shows the set panel with its
 * title, and any other value shows the change panel. Each mode method sets both panels and the
 * title itself, so the result does not depend on the layout's starting visibility.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.view.CustomTitle;

/**
 * 设置/修改密码界面
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.act_password)
public class PassWordActivity extends BaseConfigActivity {
    @BindView(R.id.title)
    public CustomTitle title;
    @BindView(R.id.pass_word_set_panel)
    public LinearLayout setPasswordPanel;
    @BindView(R.id.pass_word_change_panel)
    public LinearLayout changePasswordPanel;

    @Override
    public void initDatas(JumpParameter intentValue) {
        // The mode is read from the extra supplied by whichever screen launched this one, and it
        // is compared for exact equality with "set_password".
        String type = intentValue.getString("key_type_password");

        if(type.equals("set_password")){
            showSetPasswordMode();
        }else{
            showChangePasswordMode();
        }
    }

    @Override
    public void initViews() {
        // The title bar and its layout use the same light grey so that they read as one surface
        // with the page.
        title.setTitleBarHeight(getStatusBarHeight(), Color.parseColor("#FAFAFA"));
        title.setTitleLayoutBg(Color.parseColor("#FAFAFA"));
        title.setBackClickListener(true, null);
        title.setTitleBackImg(R.drawable.back);
    }

    @OnClicks({R.id.set_button, R.id.change_button})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.set_button:
                break;
            case R.id.change_button:
                break;
        }
    }

    @Override
    public void setEvents() {

    }

    /**
     * The title text and the VISIBLE/GONE pair are set together, so exactly one panel is on screen
     * after this call, whatever was visible before.
     */
    public final void showSetPasswordMode(){
        title.setTitleText("设置密码");
        changePasswordPanel.setVisibility(View.GONE);
        setPasswordPanel.setVisibility(View.VISIBLE);
    }

    /**
     * This mirrors showSetPasswordMode with the panels swapped, so calling either method last
     * decides the mode.
     */
    public final void showChangePasswordMode(){
        title.setTitleText("修改密码");
        changePasswordPanel.setVisibility(View.VISIBLE);
        setPasswordPanel.setVisibility(View.GONE);
    }
}
