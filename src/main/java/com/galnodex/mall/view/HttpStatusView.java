/*
 * Swaps a content view with a full-area status panel (empty, no address, no order, load failed,
 * nothing found) that shows an icon, a message, an optional sub-message, a bottom button and a
 * network-error row. The panel inflates its layout into itself once at construction and keeps
 * references to the child views. Each show method hides the caller's content view, makes the panel
 * visible and rewrites those children; switchTo reverses that. The show methods only overwrite
 * some children, so whatever an earlier call set on the rest, such as the button text or
 * visibility, carries over to the next state.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnodex.mall.R;

import app.util2.ClipboardUtil;
import app.util2.NetworkUtils;

public class HttpStatusView extends RelativeLayout {

    /**
     * Kept for inflation and for the click handler on the network row.
     */
    public Context context;

    public RelativeLayout rootLayout;
    public ImageView icon;
    public TextView messageText;
    public TextView subMessageText;
    public TextView bottomBtn;
    public LinearLayout networkLayout;

    public HttpStatusView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public HttpStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }


    /**
     * Hands the screen back to the content view: shows the given view if it is not null and
     * currently GONE, and hides this panel. A content view that is INVISIBLE stays INVISIBLE.
     */
    public void switchTo(View view) {
        if (view != null && view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        if (this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
        }
    }
    /**
     * Must run before any show method, since those write through the child references found here;
     * both constructors call it. The network row's visibility is decided once here from the
     * network type and is not rechecked afterwards.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_http_status, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        icon = (ImageView) findViewById(R.id.icon);
        messageText = (TextView) findViewById(R.id.message);
        subMessageText = (TextView) findViewById(R.id.sub_message);
        bottomBtn = (TextView) findViewById(R.id.bottom);
        networkLayout=findViewById(R.id.rl_network_error);

        String NET_TYPE = NetworkUtils.getNetworkType(context);
        // Only the "UNKNOWN" network type shows the row; any other value hides it.
        if(NET_TYPE.equals("UNKNOWN")){
            networkLayout.setVisibility(VISIBLE);
        }else{
            networkLayout.setVisibility(GONE);
        }

        networkLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.getInstance(context).onNetworkErrorClick();
            }
        });
    }

    /**
     * Empty-data state. Unlike the other show methods, it leaves the network row as it was, and it
     * hides both the sub-message and the button.
     */
    public void showEmpty(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }

        icon.setImageResource(R.mipmap.img_none_13);
        messageText.setText("暂无数据");
        subMessageText.setVisibility(GONE);
        bottomBtn.setVisibility(View.GONE);   }

    /**
     * No-address state; hides the network row, the sub-message and the button.
     */
    public void showNoAddress(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
        networkLayout.setVisibility(GONE);

        icon.setImageResource(R.mipmap.img_none_11);
        messageText.setText("暂无地址");
        subMessageText.setVisibility(GONE);
        bottomBtn.setVisibility(GONE);
    }

    /**
     * No-order state. It sets the button text to a "go place an order" label but does not change
     * the button's visibility, so the button keeps whatever an earlier call left.
     */
    public void showNoOrder(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }

        networkLayout.setVisibility(GONE);

        icon.setImageResource(R.mipmap.img_none_14);
        messageText.setText("您还没有相关订单~");
        subMessageText.setVisibility(GONE);
        bottomBtn.setText("去下单");
    }

    /**
     * Load-failed state with a reload button that is made visible; wire its action with
     * setOnReloadListener.
     */
    public void showLoadFailed(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }

        // The sub-message and network row are left as earlier calls set them.
        icon.setImageResource(R.mipmap.img_none_16);
        messageText.setText("糟糕！ 加载失败了(ಥ﹏ಥ)");
        bottomBtn.setText("重新加载");
        bottomBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing-found state. Like showNoOrder, it sets the reload label without touching the
     * visibility of the button or the sub-message.
     */
    public void showNoTreasure(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }

        networkLayout.setVisibility(GONE);

        icon.setImageResource(R.mipmap.img_find);
        messageText.setText("糟糕！ 没有找到相关宝贝(ಥ﹏ಥ) ");
        bottomBtn.setText("重新加载");
    }


    /**
     * Alias for showLoadFailed.
     */
    public void showError(View view) {
        showLoadFailed(view);
    }

    public void setBottomBtn(String ssss) {
        bottomBtn.setText(ssss);
    }

    /**
     * The listener goes on the bottom button, so it fires for whatever label the current state
     * shows, not only reload.
     */
    public void setOnReloadListener(OnClickListener listener) {
        bottomBtn.setOnClickListener(listener);
    }

    public void setRootBg(int color) {
        rootLayout.setBackgroundColor(color);
    }

}
