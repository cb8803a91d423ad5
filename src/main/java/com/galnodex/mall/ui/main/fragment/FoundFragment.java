/*
 * Empty fragment tied to the fragment_found layout and hosted by MainActivity; it sets up no
 * views, data or events.
 */
package com.galnodex.mall.ui.main.fragment;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.ui.main.MainActivity;

@Layout(R.layout.fragment_found)
public class FoundFragment extends BaseFragment<MainActivity> {

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setEvents() {

    }

}
