/*
 * Presents a full-screen PopupWindow that lists logistics companies, and broadcasts the tapped
 * company as an EventSelectLogisticsCompany on the default EventBus. The constructor builds the
 * window and inflates its content once, and show re-displays it over the parent's window. A mask
 * touch, the close icon and the window's own dismissal all lead to dismiss. The caller learns of
 * the close through OnWindowDismissListener, and of the selection only through the event bus,
 * because the row tap handler only posts the event.
 */
package com.galnodex.mall.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.event.EventSelectLogisticsCompany;
import com.galnodex.mall.http.response.LogisticsCompanyResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SelectLogisticsCompanyPop {
    public Context context;
    public LayoutInflater inflater;
    public PopupWindow popupWindow;
    public List<LogisticsCompanyResponse.ThisData> companies;

    public OnWindowDismissListener windowDismissListener;

    public SelectLogisticsCompanyPop(Context context, List<LogisticsCompanyResponse.ThisData> companies) {
        this.context = context;
        this.companies = companies;
        this.inflater = LayoutInflater.from(context);
        initPopup();
    }

    public final void initPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Pop_PromptShare_AnimationPreview);
        // Outside touches are enabled so that taps beyond the window can close it, which then runs
        // onPopupDismissed.
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        Drawable dw = context.getResources().getDrawable(R.color.color_ccc);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(this::onPopupDismissed);
        initContentView();
    }

    /**
     * Runs however the window closes, so windowDismissListener fires for mask touches, the close
     * icon and outside touches alike.
     */
    private void onPopupDismissed() {
        dismiss();
        if (windowDismissListener != null) {
            windowDismissListener.onDismiss();
        }
    }

    public final void initContentView() {
        View contentView = inflater.inflate(R.layout.promp_select_logistics_company, null);
        popupWindow.setContentView(contentView);
        contentView.findViewById(R.id.v_mask_left).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on the first touch event received, without waiting for a full tap.
                // Returning false leaves the event unconsumed.
                dismiss();
                return false;
            }
        });
        contentView.findViewById(R.id.ivCoServiceExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        SelectLogisticsCompanyAdapter adapter = new SelectLogisticsCompanyAdapter(companies);
        recyclerView.setAdapter(adapter);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public void show(View parent) {
        if (popupWindow != null) {
            // Dismissing first makes a repeated call re-show the window, because showAtLocation
            // does nothing while the window is already showing.
            popupWindow.dismiss();
            // NO_GRAVITY with offsets 0,0 places the match-parent window at the top-left of the
            // parent's window, so it covers the whole window.
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void setOnWindowDismissListener(OnWindowDismissListener windowDismissListener) {
        this.windowDismissListener = windowDismissListener;
    }

    public interface OnWindowDismissListener {
        void onDismiss();
    }

    public class SelectLogisticsCompanyAdapter extends BaseQuickAdapter<LogisticsCompanyResponse.ThisData, BaseViewHolder> {

        public SelectLogisticsCompanyAdapter(@Nullable List<LogisticsCompanyResponse.ThisData> data) {
            super(R.layout.item_select_logistics_company, data);

        }

        @Override
        public void convert(BaseViewHolder helper, LogisticsCompanyResponse.ThisData item) {
            // company is the display name shown for each row.
            helper.setText(R.id.tvCompany, item.company);
            // The listener is reset on every bind, so a recycled row posts the item it currently
            // shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventSelectLogisticsCompany(item));
                }
            });
        }
    }
}
