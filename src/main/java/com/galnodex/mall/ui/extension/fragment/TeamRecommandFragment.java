/*
 * Shows one tab's team list inside the pager built by RecommandFragment, without fetching anything
 * itself. Its type comes from the "type" argument. It listens on EventBus from onCreate to
 * onDestroy and renders only events whose currentType equals that type and that arrive while it is
 * resumed: code 200 renders the teams, and codes 500 and 0 show the empty state.
 */
package com.galnodex.mall.ui.extension.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.event.EventTeamRecommandData;
import com.galnodex.mall.http.response.TeamManagerResponse;
import com.galnodex.mall.ui.extension.adpapter.TeamManagerRecommandAdapter;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamRecommandFragment extends Fragment {

    public BaseConfigActivity activity;

    public RecyclerView recyclerView;

    public HttpStatusView statusView;

    /**
     * True only between onResume and onPause; events that arrive while it is false are ignored,
     * not kept for later.
     */
    public boolean visible = false;

    public int index;
    /**
     * Matched against EventTeamRecommandData.currentType, so it must equal one of the type strings
     * RecommandFragment posts.
     */
    public String type;

    public TeamManagerRecommandAdapter adapter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
            type = bundle.getString("type");

            Logger.info("ShareRecommandFragment", "当前是：" + index + " type->>>" + type);
        }
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity must be a BaseConfigActivity or this cast throws.
        activity = ((BaseConfigActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_team_recommend, container, false);
        recyclerView = view.findViewById(R.id.fragment_team_recommend_recycler);

        statusView = view.findViewById(R.id.fragment_team_recommend_status);
        statusView.setRootBg(Color.parseColor("#f2f2f2"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        Logger.info("ShareRecommandFragment", "当前是否初始化" + index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamRecommandDataRefreshEvent(EventTeamRecommandData data) {
        if (data == null) return;
        // data.currentType is dereferenced here, so a posted event must carry a non-null type.
        if (data.currentType.equals(type)) {
            //来自当前分类的更新
            if (visible) {
                Logger.info("ShareRecommandFragment", "当前团队数据刷新->>" + JsonUtils.toJson(data));
                //可见
                switch (data.dataCode) {
                    case 200:
                        renderTeams(data.data);
                        break;
                    case 500:
                    case 0:
                        statusView.showEmpty(recyclerView);
                        break;
                }
            }
        }
    }

    /**
     * Works like RecommandFragment.showTeamList but uses a mode 2 main adapter and switches the
     * status view back to the list whenever either list has items, so a page that showed the empty
     * state earlier recovers when new data arrives.
     */
    public final void renderTeams(TeamManagerResponse.ThisData data) {
        List<TeamManagerResponse.ThisData.TeamInfo> teamList = data.teamList;
        List<TeamManagerResponse.ThisData.TeamInfo> teamList_2 = data.invalidList;
        if ((teamList != null && teamList.size() > 0) || (teamList_2 != null && teamList_2.size() > 0)) {
            if (adapter == null) {
                // Set up only on the first non-empty render; the decoration count check also keeps
                // spacing from being added twice.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                //添加边距
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10, activity), false, true));
                }

                adapter = new TeamManagerRecommandAdapter(activity, null, 2);
                recyclerView.setAdapter(adapter);
            }
            if (teamList != null && teamList.size() > 0) {
                statusView.switchTo(recyclerView);
                adapter.setNewData(teamList);
            }

            if (teamList_2 != null && teamList_2.size() > 0) {
                statusView.switchTo(recyclerView);
                View searchTipViewFooter = LayoutInflater.from(activity).inflate(R.layout.layout_recycle_search_tip, null);
                RecyclerView recyclerView_2 = (searchTipViewFooter.findViewById(R.id.layout_recycle_search_tip_recycler));

                recyclerView_2.setLayoutManager(new LinearLayoutManager(activity));
                //添加边距
                if (recyclerView_2.getItemDecorationCount() == 0) {
                    recyclerView_2.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10, activity), false, false));
                }

                TeamManagerRecommandAdapter adapter_2 = new TeamManagerRecommandAdapter(activity, teamList_2, 3);
                recyclerView_2.setAdapter(adapter_2);

                adapter.setFooterView(searchTipViewFooter);
            }

        } else {
            statusView.showEmpty(recyclerView);
        }
    }
}
