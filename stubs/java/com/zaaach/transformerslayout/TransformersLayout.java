// Stand-in for TransformersLayout (com.zaaach.transformerslayout), under the obfuscated names its
// callers use: c(options) and i(data, creator). Shows items in pages of rows x cells that scroll
// sideways, with a scroll indicator under them.
package com.zaaach.transformerslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.transformerslayout.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import config.TransformersConfig;
import holder.HolderCreator;

public class TransformersLayout extends LinearLayout {

    private TransformersConfig config = new TransformersConfig.Builder().build();
    private final RecyclerView pages;
    private final Indicator indicator;
    private final PagerSnapHelper snap = new PagerSnapHelper();

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new Indicator(context);
        addView(indicator, new LayoutParams(0, 0));
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                indicator.invalidate();
            }
        });
    }

    /** Takes the options for the pages and the indicator. */
    public TransformersLayout c(TransformersConfig config) {
        this.config = config;
        LayoutParams params = new LayoutParams(config.indicatorWidth, config.indicatorHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = config.indicatorTopMargin;
        params.bottomMargin = config.indicatorBottomMargin;
        indicator.setLayoutParams(params);
        snap.attachToRecyclerView(config.pagingMode ? pages : null);
        return this;
    }

    /** Shows data, rowCount rows of spanCount cells a page; each cell is creator's layout, filled by its holder. */
    public <T> void i(List<T> data, HolderCreator<T> creator) {
        int perPage = config.rowCount * config.spanCount;
        int pageCount = (data.size() + perPage - 1) / perPage;
        indicator.setVisibility(pageCount > 1 ? VISIBLE : GONE);
        pages.setAdapter(new RecyclerView.Adapter<Page<T>>() {
            @NonNull
            @Override
            public Page<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout page = new LinearLayout(parent.getContext());
                page.setOrientation(VERTICAL);
                page.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                List<Holder<T>> cells = new ArrayList<>();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                for (int r = 0; r < config.rowCount; r++) {
                    LinearLayout row = new LinearLayout(parent.getContext());
                    for (int s = 0; s < config.spanCount; s++) {
                        View cell = inflater.inflate(creator.getLayoutId(), row, false);
                        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                        Holder<T> holder = creator.createHolder(cell);
                        holder.initView(cell);
                        cells.add(holder);
                    }
                    page.addView(row);
                }
                return new Page<>(page, cells);
            }

            @Override
            public void onBindViewHolder(@NonNull Page<T> page, int position) {
                for (int k = 0; k < page.cells.size(); k++) {
                    Holder<T> cell = page.cells.get(k);
                    int index = position * perPage + k;
                    cell.itemView.setVisibility(index < data.size() ? VISIBLE : INVISIBLE);
                    if (index < data.size()) cell.onBind(getContext(), data, data.get(index), index);
                }
            }

            @Override
            public int getItemCount() {
                return pageCount;
            }
        });
    }

    private static final class Page<T> extends RecyclerView.ViewHolder {
        final List<Holder<T>> cells;

        Page(View page, List<Holder<T>> cells) {
            super(page);
            this.cells = cells;
        }
    }

    /** A track with a thumb that stands where the pages are scrolled to. */
    private final class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        Indicator(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int range = pages.computeHorizontalScrollRange();
            int extent = pages.computeHorizontalScrollExtent();
            if (range <= extent) return;
            float width = getWidth();
            float radius = config.indicatorRadius;
            paint.setColor(config.indicatorTrackColor);
            rect.set(0, 0, width, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            float thumb = config.indicatorFixedMode ? config.indicatorThumbWidth : width * extent / range;
            float left = (width - thumb) * pages.computeHorizontalScrollOffset() / (range - extent);
            paint.setColor(config.indicatorThumbColor);
            rect.set(left, 0, left + thumb, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
