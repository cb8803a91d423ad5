/*
 * Hosts a pager holding a single collection list, for index 1. The pager is built on the first
 * show and never rebuilt afterwards, because isLoaded is set once it exists.
 */
package com.galnodex.mall.ui.digitalCollection.collection;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.ui.digitalCollection.DigitalCollectionMainActivity;
import com.galnodex.mall.ui.order.adapter.ViewPager2Adapter;

import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.fragment_collection)
public class CollectionFragment extends BaseFragment<DigitalCollectionMainActivity> {
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager;
    /**
     * Guards initTabAndPager so later onShow calls do not add a second adapter.
     */
    public boolean isLoaded = false;

    @Override
    public void onShow(boolean isFirst) {
        super.onShow(isFirst);
        Logger.info("CollectionFragment", "onShow()");
        if (!isLoaded) {
            initTabAndPager();
        }
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void setEvents() {

    }

    /**
     * The child receives index 1, which CollectionChildFragment turns into type "1". Its fragment
     * manager is this fragment's child manager, so the page belongs to this fragment.
     */
    public final void initTabAndPager() {
        List<Fragment> fragment = new ArrayList<>();

        Fragment collectionFragment = new CollectionChildFragment();
        Bundle args = new Bundle();
        args.putInt("index", 1);
        collectionFragment.setArguments(args);
        fragment.add(collectionFragment);

        ViewPager2Adapter adapter = new ViewPager2Adapter(getChildFragmentManager(), getLifecycle(), fragment);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // The value 2 is passed to the host activity's setViewPagerTouchSlop.
        me.setViewPagerTouchSlop(viewPager, 2);
        isLoaded = true;
    }
}
