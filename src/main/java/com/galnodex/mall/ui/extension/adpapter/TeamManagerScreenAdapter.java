/*
 * Shows a single-choice list of filter tags. selectedPos holds the chosen row, and -1 means none.
 * convert paints the chosen row red and every other row in the normal style, and records each
 * row's position in its TextView tag. A tap reads that tag back into setSelectedPos, which redraws
 * the whole list so the previous choice loses its highlight.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.model.TeamManagerScrrenModel;

import app.util2.Logger;

import java.util.List;

public class TeamManagerScreenAdapter extends BaseQuickAdapter<TeamManagerScrrenModel,BaseViewHolder> {

    /**
     * The constructor replaces the -1 default with initPos and logs it. Passing -1 starts with
     * nothing selected.
     */
    public int selectedPos = -1;

    public TeamManagerScreenAdapter(Context context, @Nullable List<TeamManagerScrrenModel> data, int initPos) {
        super(R.layout.tm_screen_item, data);
        selectedPos = initPos;
        Logger.info("TeamManagerScreenAdapter", "initPos->>" + selectedPos);
    }

    @Override
    public void convert(BaseViewHolder holder, TeamManagerScrrenModel item) {

        TextView tv = holder.getView(R.id.tv);
        int adapterPosition = holder.getLayoutPosition();
        // When selectedPos is -1, every row gets the normal style. With selectedPos 2, row 2 is
        // red-stroked and rows 0, 1 and 3 stay grey-bordered.
        if(selectedPos!=-1){
            if(adapterPosition == selectedPos){
                tv.setTextColor(Color.parseColor("#DE3221"));
                tv.setBackgroundResource(R.drawable.shape_theme_red_stork_corner);
            }else{
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setBackgroundResource(R.drawable.shape_screen_item_normal);
            }
        }else{
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.drawable.shape_screen_item_normal);
        }

        tv.setText(item.content);
        // The tag holds the position at bind time, and onTagClick casts it back to an int.
        tv.setTag(adapterPosition);
        tv.setOnClickListener(v-> {
            onTagClick(v);
        });

    }

    private void onTagClick(View v) {
        TextView textView =(TextView) v;
        int pos = (int) textView.getTag();
        setSelectedPos(pos);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Both this method and setSelectedPos call notifyDataSetChanged so every row rebinds with the
     * new colours. Changing selectedPos directly would not redraw anything.
     */
    public void clearSelection(){
        selectedPos = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }
}
