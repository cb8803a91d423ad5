// Stand-in for the winton bottom NavigationView (com.winton.bottomnavigationview), under the
// obfuscated names its callers use: b_2 is a tab (icon, selected icon, title), b_2.a_2 its builder,
// c_2 the tab listener; c() lays the tabs out, d(i) selects tab i.
package com.winton.bottomnavigationview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#EF2F16");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private List<b_2> items = new ArrayList<>();
    private c_2 listener;
    private int selected = -1;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<b_2> items) {
        this.items = items;
    }

    public void setOnTabSelectedListener(c_2 listener) {
        this.listener = listener;
    }

    /** Lays out one tab per item, icon over title, and shows the first one selected; a tap selects a tab. */
    public void c() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).title);
            title.setTextSize(11);
            tab.addView(title);
            int index = i;
            tab.setOnClickListener(v -> d(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selected = -1;
        if (!items.isEmpty()) show(0);
    }

    /** Selects tab index; the listener hears a(index) for it and b(old) for the tab it replaces. */
    public void d(int index) {
        if (index == selected) return;
        int old = selected;
        show(index);
        if (listener != null) {
            if (old >= 0) listener.b(old, items.get(old));
            listener.a(index, items.get(index));
        }
    }

    private void show(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            b_2 item = items.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == index ? item.selectedIcon : item.icon);
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /** A tab. */
    public static class b_2 {
        final int icon;
        final int selectedIcon;
        String title;

        b_2(int icon, int selectedIcon) {
            this.icon = icon;
            this.selectedIcon = selectedIcon;
        }

        /** Builds a tab from its icon and selected icon; b(title) sets its title, a() gives the tab. */
        public static class a_2 {
            private final b_2 item;

            public a_2(int icon, int selectedIcon) {
                item = new b_2(icon, selectedIcon);
            }

            public a_2 b(String title) {
                item.title = title;
                return this;
            }

            public b_2 a() {
                return item;
            }
        }
    }

    /** Hears tab changes: a() for the tab selected, b() for the tab left. */
    public interface c_2 {
        void a(int index, b_2 item);

        void b(int index, b_2 item);
    }
}
