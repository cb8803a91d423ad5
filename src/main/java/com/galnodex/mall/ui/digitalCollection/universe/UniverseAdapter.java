/*
 * Shows each collection row and runs a one-second countdown for rows whose status is "0" and whose
 * countDown is positive. The fragment fills a SparseArray that maps adapter position to
 * milliseconds left, and hands it over through setCountDowns, which starts a chain. On each tick,
 * tickCountDown subtracts 1000 from every entry, posts message 9999 and schedules itself again.
 * The handler turns that message into notifyItemChanged calls with the "timerTask" payload, and
 * onBindViewHolder then rewrites only the countdown text from the map. Full binds in convert read
 * the same map, and pause ends the chain at its next tick.
 */
package com.galnodex.mall.ui.digitalCollection.universe;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.ImageLoader;
import app.util2.Logger;
import app.util2.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.UniverseListResponse;

import java.util.List;

public class UniverseAdapter extends BaseQuickAdapter<UniverseListResponse.ThisData, BaseViewHolder> {
    /**
     * Context for the image loads in convert.
     */
    public BaseConfigActivity activity;
    /**
     * The same instance the fragment owns and refills, so both sides read and write one map; keys
     * are positions in getData() and values are milliseconds. It is null until setCountDowns is
     * called.
     */
    public SparseArray<Long> countDowns = null;
    /**
     * Bound to the main looper, so ticks, map updates and row notifications all run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The running index i matches each row's position. The check reads the item's own
            // countDown, which nothing here decrements, so a row is still notified after its map
            // entry is gone, and the payload bind then finds no key and changes nothing.
            if(msg.what == 9999){
                List<UniverseListResponse.ThisData> list = getData();
                int i = 0;
                for (UniverseListResponse.ThisData node : list) {
                    final String status = node.status;
                    if(!TextUtils.isEmpty(status) && "0".equals(status)){
                        final long countDown = node.countDown;
                        if(countDown > 0){
                            // Passing a payload makes RecyclerView call the three-argument
                            // onBindViewHolder instead of doing a full rebind through convert.
                            notifyItemChanged(i, "timerTask");
                        }
                    }
                    i++;
                }
            }
        }
    };
    /**
     * Set by pause and never cleared here; once it is true, the next tick empties the handler
     * queue and stops rescheduling.
     */
    public boolean paused = false;

    /**
     * The fragment passes null data and supplies rows later through setNewData and addData.
     */
    public UniverseAdapter(BaseConfigActivity activity, @Nullable List<UniverseListResponse.ThisData> data, long serverTime) {
        super(R.layout.me_item_digital_universe, data);
        this.activity = activity;
    }

    /**
     * Runs one second after each scheduleTick, on the main thread, and advances every tracked
     * countdown by one step.
     */
    private void tickCountDown(){
        if(paused){
            handler.removeCallbacksAndMessages(null);
            return;
        }
        if(countDowns != null && countDowns.size() > 0){
            for (int i = 0; i < countDowns.size(); i++) {
                final int position = countDowns.keyAt(i);
                long remaining = countDowns.valueAt(i);
                // An entry above zero loses 1000 ms and one at or below zero is set to 0; for
                // example, 3000 becomes 2000, then 1000, then 0.
                if(remaining > 0){
                    remaining -= 1000;
                }else{
                    remaining = 0;
                }
                countDowns.put(position, remaining);
            }
        }
        // The map is updated before the message goes out, so the binds it triggers read the
        // decremented values.
        handler.sendEmptyMessage(9999);
        // Every tick that is not paused schedules the next one, even when the map is empty, so the
        // chain runs until pause is called.
        scheduleTick();
    }

    /**
     * Only raises the flag; the pending tick, up to a second later, clears the handler and stops
     * the loop.
     */
    public void pause(){
        paused = true;
    }

    @Override
    public void convert(BaseViewHolder helper, UniverseListResponse.ThisData item) {
        String img = item.img;
        ImageView imageView = helper.getView(R.id.me_item_digital_universe_image);
        ImageLoader.loadTransformedImage(activity, img, imageView, 32);
        String name = item.name;
        if(!TextUtils.isEmpty(name)){
            helper.setText(R.id.me_item_digital_universe_collection_name, name);
        }
        String author = item.authorName;
        if(!TextUtils.isEmpty(author)){
            helper.setText(R.id.me_item_digital_universe_author, author);
        }
        int circulation = item.circulation;
        if(circulation > 0){
            helper.setText(R.id.me_item_digital_universe_issuance, circulation + "份");
        }
        String price = item.money;
        if(!TextUtils.isEmpty(price)){
            helper.setText(R.id.me_item_digital_universe_price, "¥" + price);
        }
        String artisanAvatar = item.authorHeadPortrait;
        ImageView artisanAvatarView = helper.getView(R.id.me_item_digital_universe_artisan_avatar);
        ImageLoader.loadCircleImage(activity, artisanAvatar, artisanAvatarView);
        LinearLayout statusLayout = helper.getView(R.id.me_item_digital_universe_status_layout);
        String status = item.status;
        if(!TextUtils.isEmpty(status)){
            statusLayout.setVisibility(View.VISIBLE);
            ImageView icon = helper.getView(R.id.me_item_digital_universe_status_icon);
            TextView statusText = helper.getView(R.id.me_item_digital_universe_status_text);
            TextView countDown = helper.getView(R.id.me_item_digital_universe_count_down);
            String label = item.label;
            // The layout's look, which only the sold-out status changes.
            statusLayout.setBackgroundColor(Color.WHITE);
            // Resetting the icon and text colour on every bind keeps a recycled row that showed
            // status "4" from carrying its badge and grey text into another status.
            icon.setImageDrawable(null);
            statusText.setTextColor(Color.parseColor("#DE3221"));
            switch (status){
                case "0":{
                    if(!TextUtils.isEmpty(label)){
                        statusText.setText(label);
                    }
                    // This shows the decremented map value when one is tracked; for example,
                    // 3725000 ms is shown as 3725 seconds. A missing or finished entry shows the
                    // on-sale text. Later ticks overwrite the text through the payload path.
                    long timeRemaining = item.countDown;
                    if(timeRemaining > 0 && countDowns != null){
                        Long est = countDowns.get(helper.getLayoutPosition());
                        // A tracked value of 1000 or less counts as finished, the same test as est
                        // > 1000 in the payload bind, so both paths switch to the on-sale text at
                        // the same point. With countDowns null, the item's own countDown is shown
                        // unchanged.
                        timeRemaining = (est != null && est > 1000) ? est : 0;
                        if(timeRemaining == 0){
                            statusText.setText("售卖中");
                        }
                    }
                    if(timeRemaining > 0){
                        countDown.setVisibility(View.VISIBLE);
                        countDown.setTag(timeRemaining);
                        countDown.setText(TimeUtils.formatHmsColon(timeRemaining/1000));
                    }else{
                        countDown.setVisibility(View.GONE);
                    }
                }
                break;
                
                case "1":{
                    if(!TextUtils.isEmpty(label)){
                        statusText.setText(label);
                    }else{
                        statusText.setText("售卖中");
                    }
                    countDown.setVisibility(View.GONE);
                    countDown.setText("");
                }
                break;
                
                case "2":{
                    if(!TextUtils.isEmpty(label)){
                        statusText.setText(label);
                    }else{
                        statusText.setText("已结束");
                    }
                    countDown.setVisibility(View.GONE);
                    countDown.setText("");
                }
                break;
                
                // Only this status changes the background, icon and text colour.
                case "4":{
                    statusLayout.setBackgroundResource(R.drawable.me_icon_universe_collection_status_sold_out);
                    icon.setImageResource(R.mipmap.me_icon_universe_collection_shopping_badge);
                    if(!TextUtils.isEmpty(label)){
                        statusText.setText(label);
                    }else{
                        statusText.setText("已售罄");
                    }
                    statusText.setTextColor(Color.parseColor("#999999"));
                    countDown.setVisibility(View.GONE);
                    countDown.setText("");
                }
                break;
            }
        }else{
            statusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any queued tick or message before scheduling a new one, so each page load leaves a
     * single chain rather than several running at once.
     */
    public void setCountDowns(SparseArray<Long> countDowns) {
        this.countDowns = countDowns;
        handler.removeCallbacksAndMessages(null);
        scheduleTick();
    }

    /**
     * The first tick fires one second after scheduling, so a fresh list shows the map values
     * unchanged for that second.
     */
    public final void scheduleTick() {
        handler.postDelayed(this::tickCountDown, 1000);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A payload bind handles only "timerTask": the first such payload updates the row and the
        // loop breaks. A non-empty payload list without it leaves the row untouched, and an empty
        // list falls through to the normal bind and convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                if(!"timerTask".equals(String.valueOf(payload))){
                    continue;
                }
                if(countDowns != null && countDowns.size() > 0){
                    for (int i = 0; i < countDowns.size(); i++) {
                        int key = countDowns.keyAt(i);
                        if(key == position){
                            TextView countDown = holder.getView(R.id.me_item_digital_universe_count_down);
                            long est = countDowns.valueAt(i);
                            // For an entry starting at 3000, the row shows formatHmsColon(3), then
                            // 2 after one tick. After the second tick the value is 1000, which
                            // fails this test, so the row switches to the on-sale text and hides
                            // the countdown.
                            if(est > 1000){
                                String latest = TimeUtils.formatHmsColon(est/1000);
                                countDown.setVisibility(View.VISIBLE);
                                countDown.setText(latest);
                            }else{
                                Logger.info("UniverseAdapter2", "倒计时已结束");
                                TextView statusText = holder.getView(R.id.me_item_digital_universe_status_text);
                                statusText.setText("售卖中");
                                countDown.setVisibility(View.GONE);
                                countDown.setText("");
                                // Once the key is removed, later notifications for this position
                                // find nothing to update.
                                countDowns.remove(key);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Ids are the row index, so an item's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
