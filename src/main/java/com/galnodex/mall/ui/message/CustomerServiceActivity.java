package com.galnodex.mall.ui.message;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.util.SpHelper;

import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.view.CustomTitle;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class CustomerServiceActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_loading_layout);

        CustomTitle titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("示例客服");
        titleBar.setBackClickListener(false, this::onBackClicked);

        MyApp.customerServiceNotifyEnabled = false;

        loadCustomerService();
    }

    private void onBackClicked(View v) {
        finish();
    }

    public void loadCustomerService() {
        SpHelper.getInstance(this).setUnreadCustomMsgCount(0);
        ConsultSource source = (ConsultSource) getIntent().getExtras().get("consultSource");
        if (source != null) {
            ServiceMessageFragment fragment = Unicorn.newServiceFragment("示例客服", source, null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.msg_view, fragment);
            try {
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MyApp.customerServiceNotifyEnabled = true;
    }
}
