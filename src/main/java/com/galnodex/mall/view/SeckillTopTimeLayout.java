/*
 * Builds a row of tabs that share the row's width, one per seckill session, each showing the
 * session type name, a status line and an underline. setData rebuilds all tabs and tags each with
 * its list index. A tap reports that index through OnTabClickListener but does not move the
 * highlight; only selectTab does that. initColor chooses between two styles. With 0, the built-in
 * red and grey colours mark selected and unselected tabs. With any other value, all tab text and
 * underlines use that one colour, and selection only toggles underline visibility. Because of
 * this, setInitColor must come before setData to affect the tabs it builds.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.HomePageResponse;

import app.util2.TimeUtils;

import java.util.List;

public class SeckillTopTimeLayout extends LinearLayout {

    /**
     * selectedColor paints both lines of the selected tab in the default style; normalColor and
     * unselectedColor paint the date and status lines of the other tabs.
     */
    public int selectedColor=Color.parseColor("#EF2F16");
    public int normalColor=Color.parseColor("#333333");
    public int unselectedColor=Color.parseColor("#999999");
    public OnTabClickListener tabClickListener;

    public int initColor = 0;
    public LayoutInflater inflater = null;

    public SeckillTopTimeLayout(Context context) {
        super(context);
        init(context);
    }

    public SeckillTopTimeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each tab's tag is the Integer index set in setData, so the unboxing cast holds for tabs
     * built there.
     */
    private void onItemClick(View v) {
        int position = (int) v.getTag();
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
    }

    /**
     * Walks every child, so each child must have been inflated from the tab layout. In the default
     * style, a position outside 0..childCount-1 leaves no tab selected.
     */
    public void selectTab(int position) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);
            TextView tvDate = itemView.findViewById(R.id.tv_seckill_top_time_date);
            TextView tvTime = itemView.findViewById(R.id.tv_seckill_top_time_time);
            View line = itemView.findViewById(R.id.view_seckill_top_time_line);

            // The default style recolours the text and the underline together. In the custom style
            // the text already has its colour, so only the underline moves.
            if (initColor == 0) {
                if (i == position) {
                    tvDate.setTextColor(selectedColor);
                    tvTime.setTextColor(selectedColor);
                    line.setVisibility(View.VISIBLE);
                } else {
                    tvDate.setTextColor(normalColor);
                    tvTime.setTextColor(unselectedColor);
                    line.setVisibility(View.GONE);
                }
            } else {
                if (i == position) {
                    line.setVisibility(View.VISIBLE);
                } else line.setVisibility(View.GONE);
            }
        }
    }

    public void setData(List<HomePageResponse.DataBean.SeckillData> timeList) {
        removeAllViews();

        // A null or empty list hides the whole row. A later non-empty call makes it
        // visible again.
        if (timeList != null && timeList.size() > 0) {
            setVisibility(View.VISIBLE);
            int index = 0;
            for (HomePageResponse.DataBean.SeckillData bean : timeList) {
                // Inflated without a parent, so the item has no layout params until addView gives
                // it LinearLayout defaults.
                View itemView = inflater.inflate(R.layout.layout_item_seckill_top_time, null);

                itemView.setTag(index);

                TextView tvDate = itemView.findViewById(R.id.tv_seckill_top_time_date);
                TextView tvTime = itemView.findViewById(R.id.tv_seckill_top_time_time);
                View line = itemView.findViewById(R.id.view_seckill_top_time_line);

                // In the default style only the first tab is styled as selected here. The others
                // keep the colours and underline visibility from their layout until selectTab
                // runs.
                if (initColor == 0) {
                    if (index == 0) {
                        tvDate.setTextColor(selectedColor);
                        tvTime.setTextColor(selectedColor);
                        line.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvDate.setTextColor(initColor);
                    tvTime.setTextColor(initColor);
                    line.setBackgroundColor(initColor);
                }

                String seckillTypeName = bean.getSeckillTypeName();
                if (!TextUtils.isEmpty(seckillTypeName)) {
                    tvDate.setText(seckillTypeName);
                }
                String status = bean.getStatus();
                // Status "0" shows an upcoming label, "1" in progress and "2" ended; any other
                // value leaves the status line as inflated.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("0")) {
                        tvTime.setText("即将开始");

                        String startTime = bean.getStartTime();
                        if (!TextUtils.isEmpty(startTime)) {
                            // Keeps the part before the first space, so startTime must contain a
                            // space, as in a "yyyy-MM-dd HH:mm:ss" form. Without one, indexOf
                            // returns -1 and substring throws.
                            String substring = startTime.substring(0, startTime.indexOf(" "));
                            long time = TimeUtils.parseDateToMillis(substring);
                            long todayMillis = TimeUtils.getTodayMillis();
                            if (time > 0 && todayMillis > 0) {
                                // Integer division turns both values into whole days since the
                                // epoch, so daysAhead counts UTC day boundaries. For example, a
                                // start 172,800,000 ms past today's value gives 2. Zero or less
                                // keeps the upcoming label.
                                long startDay = time / 1000 / 60 / 60 / 24;
                                long today = todayMillis / 1000 / 60 / 60 / 24;
                                long daysAhead = startDay - today;
                                if (daysAhead == 1) {
                                    tvTime.setText("明日预告");
                                } else if (daysAhead > 1) {
                                    // Takes the text between the first "-" and the first space,
                                    // which is "MM-dd" in the format above. It then swaps the "-"
                                    // for 月 and appends 日 to give a month-day label.
                                    String monthDay = startTime.substring(startTime.indexOf("-") + 1, startTime.indexOf(" "));
                                    String dateText = monthDay + "日";
                                    tvTime.setText(dateText.replace("-","月"));
                                }
                            }
                        }

                    } else if (status.equals("1")) {
                        tvTime.setText("抢购中");
                    } else if (status.equals("2")) {
                        tvTime.setText("已结束");
                    }
                }

                // The lambda passes the tapped view, whose tag carries this tab's index.
                itemView.setOnClickListener(v -> onItemClick(v));
                addView(itemView);
                // Set after addView, because only then does the item have LinearLayout params.
                // Weight 1 on every tab shares the row's spare width equally among them.
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                layoutParam.weight = 1;
                itemView.setLayoutParams(layoutParam);

                index++;
            }
        } else setVisibility(View.GONE);

    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Takes effect on the next setData and selectTab calls; tabs already built keep their colours.
     */
    public void setInitColor(int initColor) {
        this.initColor = initColor;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
