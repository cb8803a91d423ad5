/*
 * Shows an order search screen: a text field whose keyboard search action hides the keyboard, and
 * a result list behind a status view. A back icon closes the screen. initViews pushes the content
 * below the status bar by adding a top margin equal to its height.
 */
package com.galnodex.mall.ui.order;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.app.base.utils.ScreenUtils;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.view.HttpStatusView;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_order_search)
public class SearchOrderActivity extends BaseConfigActivity {

    @BindView(R.id.searchInput)
    public EditText     searchInput;
    @BindView(2131231891)
    public HttpStatusView statusView;
    @BindView(R.id.resultList)
    public RecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    public LinearLayout contentLayout;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // The result list starts hidden behind the empty state.
        statusView.showEmpty(recyclerView);
    }

    @Override
    public void initViews() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        Log.e("SearchOrderActivity", "initViews: "+statusBarHeight );
        // The cast requires the content layout's parent to be a LinearLayout, because layout
        // params take the parent's type.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        contentLayout.setLayoutParams(lp);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setEvents() {
        searchInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> onSearchAction(v, actionId, event));
    }

    /**
     * Returning true for the search action marks it handled, so the editor skips its default
     * handling; any other action returns false and falls through.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideIME(searchInput);
            searchInput.getText().toString().trim();
            return true;
        }
        return false;
    }

    /**
     * Bound to the back icon through the OnClicks annotation; any other view id does nothing here.
     */
    @OnClicks(R.id.icon_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                   finish();
                break;
        }
    }
}
