/*
 * Shows the new-password entry screen: a white title bar, a password field whose tip text is
 * cleared when the field is emptied, and a checkbox that switches the field between masked and
 * plain display.
 */
package com.galnodex.mall.ui.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.view.CustomTitle;

@Layout(2131427431)
@DarkStatusBarTheme(true)
public class SetNewPasswordActivity extends BaseConfigActivity {

    @BindView(2131233416)
    public CustomTitle titleBar;
    @BindView(2131233414)
    public EditText passwordInput;
    @BindView(2131233415)
    public TextView passwordTip;
    @BindView(2131233412)
    public CheckBox showPasswordCheck;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        super.initDatas(jumpParameter);
        jumpParameter.getString("tel");
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("设置新密码");
        titleBar.setBackClickListener(true, null);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty field clears the tip; any other content leaves the current tip
                // text in place.
                String password = s.toString();
                if (isNull(password)) {
                    passwordTip.setText("");
                }
            }
        });

        // Each change of the check swaps the field's transformation method, which alters only how
        // the text is displayed and leaves the typed text unchanged.
        showPasswordCheck.setOnCheckedChangeListener(this::togglePasswordVisibility);
    }

    /**
     * When checked, HideReturnsTransformationMethod shows the characters as typed; when unchecked,
     * PasswordTransformationMethod masks each character.
     */
    private void togglePasswordVisibility(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


}
