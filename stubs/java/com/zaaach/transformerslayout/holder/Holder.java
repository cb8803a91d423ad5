// Stand-in for TransformersLayout's cell holder (com.zaaach.transformerslayout.holder.Holder): finds
// a cell's views once, then fills them for each item shown in the cell.
package com.zaaach.transformerslayout.holder;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class Holder<T> {

    public final View itemView;

    public Holder(View itemView) {
        // Unlike the library's Holder, this constructor never calls initView.
        this.itemView = itemView;
    }

    public abstract void initView(View itemView);

    public abstract void onBind(Context context, List<T> data, T item, int position);
}
