/*
 * Shows a full-screen, cancelable viewer that pages through a list of images, one ImageFragment
 * per image, with a counter label. The constructor stores its arguments before initPager runs,
 * because initPager reads them at once. initPager inflates the layout, hands it to initWindow,
 * builds the fragments and attaches them to a ViewPager2 backed by the activity's fragment manager
 * and lifecycle. position is 1-based: it is shown as it is and reduced by one to pick the starting
 * page.
 */
package app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.model.ImageModel;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;
import com.galnodex.mall.ui.other.fragment.ImageFragment;

import app.util2.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewDialog extends BaseDialog2 {
    public BaseActivity activity;
    public LayoutInflater inflater;
    public int position;
    public List<ImageModel> images;
    public boolean needShowThumb;

    public PhotoViewDialog(BaseActivity activity, List<ImageModel> images, int position,boolean needShowThumb) {
        super(activity);
        this.activity = activity;
        this.images = images;
        this.position = position;
        this.needShowThumb=needShowThumb;
        Logger.error("PhotoViewDialog","position->"+position);

        inflater = LayoutInflater.from(activity);
        initPager();
    }

    public final void initPager() {
        View view = inflater.inflate(R.layout.dialog_photo_view, null);
        initWindow(view);
        TextView tvIndia=view.findViewById(R.id.tv_india);
        // Example: position 3 with 5 images shows "3/5" here, and setCurrentItem opens page index
        // 2, which the page callback would also render as "3/5".
        tvIndia.setText(position+"/"+images.size());
        ViewPager2 viewPager2 = view.findViewById(R.id.viewPager_2);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageFragment imageFragment = new ImageFragment();
            imageFragment.setDialog(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("module", images.get(i));
            // Every fragment receives the whole list as well as its own image; the cast requires
            // images to be a Serializable list, such as ArrayList, or it throws
            // ClassCastException.
            bundle.putSerializable("imgList", (Serializable) images);
            bundle.putBoolean("isNeedShowThumb",needShowThumb);
            imageFragment.setArguments(bundle);
            fragments.add(imageFragment);
        }

        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Lifecycle lifecycle = activity.getLifecycle();
        ViewPager2Adapter adapter = new ViewPager2Adapter(supportFragmentManager, lifecycle
                , fragments);
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(adapter);
        viewPager2.setCurrentItem(this.position -1,false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The callback's position is the 0-based page index and shadows the field, hence
                // the +1.
                tvIndia.setText((position+1)+"/"+getImages().size());
            }
        });
    }

    public final void initWindow(View v) {
        setDialogView(v);
        setDialogGravity(Gravity.CENTER);
        setDialogLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private List getImages() {
        return images;
    }
}
