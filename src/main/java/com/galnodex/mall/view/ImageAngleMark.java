/*
 * Compound view that inflates a corner-mark layout into itself and exposes its image, badge
 * container and two texts through public fields and setters. Both constructors run initView, so
 * the fields are bound before any setter is called.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnodex.mall.R;

public class ImageAngleMark extends LinearLayout {
    public ImageView angleImageView;

    public LinearLayout angleLayout;

    public TextView angleNumText;

    public TextView angleContentText;

    public ImageAngleMark(Context context) {
        super(context);
        initView(context);
    }

    public ImageAngleMark(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Final, so subclasses cannot override it while the constructors call it. The inflate attaches
     * the layout to this view, so the lookups below find its children.
     */
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_image_angle_mark,this,true);
        angleImageView = findViewById(R.id.image_angle_mark_image);
        angleLayout = findViewById(R.id.image_angle_mark_angle_layout);
        angleNumText = findViewById(R.id.image_angle_mark_angle_num);
        angleContentText = findViewById(R.id.image_angle_mark_angle_content);
    }

    public void setAngleImageView(int resId){
        angleImageView.setImageResource(resId);
    }

    public void setAngleLayoutVisible(boolean isVisible){
        if(isVisible){
            angleLayout.setVisibility(VISIBLE);
        }else{
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            angleLayout.setVisibility(INVISIBLE);
        }
    }

    public void setAngleNum(String angleNum){
        // Setting a number reveals the badge even if it was hidden before.
        if(angleLayout.getVisibility() != VISIBLE){
            angleLayout.setVisibility(VISIBLE);
        }
        angleNumText.setText(angleNum);
    }

    public void setAngleContent(String content){
        angleContentText.setText(content);
    }
}
