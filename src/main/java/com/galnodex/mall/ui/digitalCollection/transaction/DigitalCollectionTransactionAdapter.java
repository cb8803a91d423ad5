/*
 * Lists transaction orders and runs a one-second countdown for rows with status "10", which also
 * show a pay button that reports the order id to payClickListener. startTimers stores a map from
 * adapter position to deadline plus a fixed reference time. Each tick then subtracts one second
 * from every deadline instead of reading the clock again. After each tick the handler marks every
 * status "10" row with a positive timeStamp as changed with the "timerTask" payload, so
 * onBindViewHolder redraws only the timer text. When a row's time runs out it leaves the map and
 * timerFinishListener is called; stopTimers ends the loop at its next tick.
 */
package com.galnodex.mall.ui.digitalCollection.transaction;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.ImageLoader;
import app.util.OrderTexts;
import app.util2.Logger;
import app.util2.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.DigitalCollectionOrderListResponse;

import java.util.List;

/**
 * 数藏交易中心订单列表Adapter
 */
public class DigitalCollectionTransactionAdapter extends BaseQuickAdapter<DigitalCollectionOrderListResponse.ThisData.OrderInfo, BaseViewHolder> {
    /**
     * Deadlines in milliseconds keyed by adapter position. Null until startTimers stores the very
     * object the caller passed in.
     */
    public SparseArray<Long> countdowns = null;
    /**
     * Fixed reference time for every countdown: remaining time is deadline minus this value. Zero
     * or less is replaced by the clock on first use.
     */
    public long currentTime;
    public BaseConfigActivity activity;

    public DigitalCollectionTransactionAdapter(BaseConfigActivity activity, @Nullable List<DigitalCollectionOrderListResponse.ThisData.OrderInfo> data) {
        super(R.layout.item_digital_collection_transaction, data);
        this.activity = activity;
    }


    public interface OnPayClickListener {
        void onPayClick(String orderId);
    }

    public OnPayClickListener payClickListener;

    public void setOnPayClickedListener(OnPayClickListener listener) {
        payClickListener = listener;
    }

    /**
     * The order id comes from the tag set in convert; nothing is reported when it is empty or no
     * listener is set.
     */
    private void onPayClick(View view) {
        String data = (String) (((TextView) view).getTag());
        if (!TextUtils.isEmpty(data) && payClickListener != null) {
            payClickListener.onPayClick(data);
        }
    }

    public OnTimerFinishListener timerFinishListener;

    public interface OnTimerFinishListener {
        void onTimerFinish();
    }

    public void setOnTimerFinishListener(OnTimerFinishListener listener) {
        timerFinishListener = listener;
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 8888 is the what value sent by onTimerTick.
            switch (msg.what) {
                case 8888:
                    List<DigitalCollectionOrderListResponse.ThisData.OrderInfo> list = getData();
                    int pos = 0;
                    for (DigitalCollectionOrderListResponse.ThisData.OrderInfo item : list) {
                        String status = item.status;
                        // The index in getData() is used as the position passed to
                        // notifyItemChanged. Rows whose deadline was already removed still get the
                        // payload, and onBindViewHolder then finds no key and leaves them alone.
                        if (!TextUtils.isEmpty(status) && "10".equals(status) && item.timeStamp > 0) {
                            notifyItemChanged(pos, "timerTask");
                        }
                        pos++;
                    }
                    break;
            }
        }
    };

    private void onTimerTick() {
        // stopped is only ever set to true in this class, so once stopTimers runs, the next tick
        // clears all pending callbacks and messages and the loop ends.
        if (stopped) {
            handler.removeCallbacksAndMessages(null);
        } else {
            if (countdowns != null) {
                if (countdowns.size() > 0) {
                    for (int i = 0; i < countdowns.size(); i++) {
                        int pos = countdowns.keyAt(i);
                        long timeStamp = countdowns.valueAt(i);
                        // Moving each deadline one second closer to the fixed currentTime shortens
                        // the remaining time by one second. With currentTime 1,000,000 and a
                        // deadline of 1,090,000 the row shows 90 s, and after one tick 89 s.
                        // Values at or below zero become 0.
                        timeStamp = timeStamp > 0 ? (timeStamp - 1 * 1000) : 0;
                        countdowns.put(pos, timeStamp);
                    }
                }
            }
            // Both the redraw message and the next tick, posted one second later by scheduleTick,
            // run on the main looper's handler.
            handler.sendEmptyMessage(8888);
            scheduleTick();
        }
    }

    public void stopTimers() {
        stopped = true;
    }

    @Override
    public void convert(BaseViewHolder helper, DigitalCollectionOrderListResponse.ThisData.OrderInfo item) {
        ImageView imageView = helper.getView(R.id.item_digital_collection_transaction_order_img);
        ImageLoader.loadRoundedImage(activity, item.img, imageView, 4);

        String name = item.name;
        if (!TextUtils.isEmpty(name))
            helper.setText(R.id.item_digital_collection_transaction_order_name, name);

        String status = item.status;
        TextView statusView = helper.getView(R.id.item_digital_collection_transaction_order_status);
        statusView.setText(OrderTexts.getOrderStatus(status));

        TextView priceView = helper.getView(R.id.item_digital_collection_transaction_order_set);
        String seriesName = item.series;
        if (!TextUtils.isEmpty(seriesName))
            priceView.setText(seriesName);

        priceView = helper.getView(R.id.item_digital_collection_transaction_order_price);
        String money = item.money;
        if (!TextUtils.isEmpty(money))
            priceView.setText("¥" + money);

        TextView countDownTimerView = helper.getView(R.id.item_digital_collection_transaction_order_timer);
        TextView payView = helper.getView(R.id.item_digital_collection_transaction_waiting_pay);

        // Only status "10" rows show the pay button and timer. A full bind reads countdowns once
        // timers have started, else item.timeStamp.
        if (!TextUtils.isEmpty(status) && status.equals("10")) {
            long timestamp = item.timeStamp;
            if (countdowns != null) {
                // Missing keys read as 0L, so a row with no stored deadline, or whose deadline was
                // removed, shows no timer.
                timestamp = countdowns.get(helper.getLayoutPosition(), 0L);
            }
            long remain = 0;
            // If startTimers has not provided a reference time, the clock fills it once and the
            // value is kept for later rows.
            if (currentTime <= 0) {
                currentTime = System.currentTimeMillis();
            }
            if (currentTime < timestamp) {
                remain = timestamp - currentTime;
            }
            if (remain > 0) {
                // remain is truncated to whole seconds before TimeUtils.formatMinSec formats it.
                String timerDisplay = TimeUtils.formatMinSec(remain / 1000);
                countDownTimerView.setVisibility(View.VISIBLE);
                countDownTimerView.setText(timerDisplay);
            } else {
                countDownTimerView.setVisibility(View.GONE);
            }
            payView.setVisibility(View.VISIBLE);
            // The tag carries the order id that onPayClick reads back.
            payView.setTag(item.id);
            payView.setOnClickListener(this::onPayClick);
        } else {
            countDownTimerView.setVisibility(View.GONE);
            payView.setVisibility(View.GONE);
        }
    }

    public boolean stopped = false;

    public void startTimers(SparseArray<Long> countdowns, long currentTime) {
        this.countdowns = countdowns;
        this.currentTime = currentTime;
        // Clearing pending callbacks first keeps a second call from running two tick chains at
        // once; stopped is not reset here.
        handler.removeCallbacksAndMessages(null);
        scheduleTick();
    }

    public final void scheduleTick() {
        handler.postDelayed(this::onTimerTick, 1000);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads this is a normal full bind through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        for (Object payload : payloads) {
            String payloadStr = String.valueOf(payload);
            // Only the timer view of the row whose key equals this position is updated; the row's
            // other views keep their bound content.
            if (payloadStr.equals("timerTask")) {
                if (countdowns != null) {
                    if (countdowns.size() > 0) {
                        for (int i = 0; i < countdowns.size(); i++) {
                            int pos = countdowns.keyAt(i);
                            if (pos == position) {
                                TextView view = holder.getView(R.id.item_digital_collection_transaction_order_timer);

                                long timeStamp = countdowns.valueAt(i);
                                long remain = 0;
                                if (currentTime <= 0) {
                                    currentTime = System.currentTimeMillis();
                                }
                                if (currentTime < timeStamp) {
                                    remain = timeStamp - currentTime;
                                }
                                if (remain > 0) {
                                    String timerDisplay = TimeUtils.formatMinSec(remain / 1000);
                                    view.setVisibility(View.VISIBLE);
                                    view.setText(timerDisplay);
                                } else {
                                    // When time is up, the row's key leaves countdowns so later
                                    // ticks skip it, and then the finish listener is called.
                                    Logger.info(BaseQuickAdapter.TAG, "倒计时已结束");
                                    view.setText("");
                                    view.setVisibility(View.GONE);
                                    countdowns.remove(pos);
                                    if (timerFinishListener != null) {
                                        timerFinishListener.onTimerFinish();
                                    }
                                }
                            }
                        }
                    }
                }
                // Stops after the first "timerTask" payload, since one pass already updated this
                // row.
                break;
            }
        }
    }
}
