/*
 * Shows one list of flash-sale items, passed in as a JSON string under the "data" argument along
 * with a sale "status". onCreate decodes them with Gson into skuList. onCreateView inflates the
 * layout and builds the RecyclerView, handing the list and status to HomeSecKillActivityAdapter.
 * An item or buy click opens GoodsDetailsActivity for that sale, and the header layout opens
 * LimitDiscountActivity.
 */
package com.galnodex.mall.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.main.home.adpater.HomeSecKillActivityAdapter;
import com.galnodex.mall.ui.other.LimitDiscountActivity;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.DensityUtil;
import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class HomeSecKillActivityFragment extends Fragment {

    public RecyclerView recyclerView;

    /**
     * Stays null when the "data" argument is missing or empty, and the adapter is then built with
     * a null list.
     */
    public List<HomePageResponse.DataBean.SeckillData.SkusDTO> skuList = null;
    public String status = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            String data = arguments.getString("data");
            if (!TextUtils.isEmpty(data)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // SkusDTO objects rather than plain maps.
                skuList = new Gson().fromJson(data, new TypeToken<List<HomePageResponse.DataBean.SeckillData.SkusDTO>>() {
                }.getType());
            }
            // Status is read even when data is empty, so a fragment can carry a status with no
            // items.
            this.status = arguments.getString("status");
        }
        Logger.info("HomeSecKillActivityFragment", "status=" + status);
        Logger.infoLong("HomeSecKillActivityFragment", "skuList=" + JsonUtils.toJson(skuList));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.v_sec_kill_activity_list, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        LinearLayout layout = rootView.findViewById(R.id.layout_limit_discount);
        layout.setOnClickListener(this::onLimitDiscountClick);
        initRecyclerView();

        return rootView;
    }


    private void onLimitDiscountClick(View v) {
        getActivity().startActivity(new Intent(getActivity(), LimitDiscountActivity.class));
    }

    /**
     * Must run after onCreate and after recyclerView has been found, since it reads skuList,
     * status and recyclerView. onCreateView calls it in that order.
     */
    public final void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 8 dp gap is converted to pixels for the current screen before it is given to the
        // decoration.
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dp2px(8, getActivity()), false, true);
        recyclerView.addItemDecoration(decoration);
        HomeSecKillActivityAdapter homeRecommendAdapter = new HomeSecKillActivityAdapter(getActivity(), skuList);
        recyclerView.setAdapter(homeRecommendAdapter);
        // Status is applied only when non-empty; updateStatus also refreshes every row so that the
        // buttons redraw.
        if (!TextUtils.isEmpty(status)) {
            homeRecommendAdapter.updateStatus(status);
        }
        homeRecommendAdapter.setOnItemClickListener((secKillId, goodsId) -> {
            startGoodsDetails(secKillId, goodsId);
        });
    }

    /**
     * Both ids are required. If either is empty, the click is silently ignored. Otherwise the
     * goods id, a sale flag and the sale id are passed as extras to the details screen.
     */
    private void startGoodsDetails(String secKillId, String goodsId) {
        if (TextUtils.isEmpty(secKillId) || TextUtils.isEmpty(goodsId)) {
            return;
        }
        startActivity(new Intent(getActivity(), GoodsDetailsActivity.class)
                .putExtra("key_current_good_id", goodsId)
                .putExtra("key_current_is_sec_kill", true)
                .putExtra("key_current_sec_kill_id", secKillId));
    }
}
