/*
 * Lists province and city entries by full name in a RecyclerView and reports a tap on a row's
 * container to one optional listener. Rows come from the constructor's list or from replaceData.
 * Each bind reads the entry at its position, sets the text and attaches a handler that passes the
 * entry through dispatchItemClick.
 */
package com.galnodex.mall.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ProvinceAndCityResponse;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

    /**
     * Held by reference from the constructor, so the caller's list backs the rows until
     * replaceData swaps in a copy. It may be null, which getItemCount reports as zero rows.
     */
    public List<ProvinceAndCityResponse.Data> dataList;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public LinearLayout container;


        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(2131232083);
            container = itemView.findViewById(R.id.container);
        }

    }

    public AddressListAdapter(Context context,List<ProvinceAndCityResponse.Data> data ){
        dataList = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressViewHolder holder, int position) {
        final ProvinceAndCityResponse.Data data = dataList.get(position);
        String name = data.getFullName();
        holder.textView.setText(name);
        // The lambda captures the entry bound now, and each rebind of a recycled holder replaces
        // it, so a tap reports the row's current entry.
        holder.container.setOnClickListener(v -> dispatchItemClick(data,v));
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.address_list_item,parent,false);
        return new AddressViewHolder(view);
    }

    /**
     * Copies the argument into a new ArrayList, so later changes to the argument don't reach the
     * rows. The argument must not be null, since addAll reads it. Every row is then redrawn.
     */
    public void replaceData(List<ProvinceAndCityResponse.Data> dataList) {
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList != null?dataList.size():0;
    }

    private void dispatchItemClick(ProvinceAndCityResponse.Data model,View view){

        // With no listener set the tap is dropped, and the view argument is not used.
        if (itemClickListener != null){
            itemClickListener.onItemClick(model);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProvinceAndCityResponse.Data model);
    }
}
