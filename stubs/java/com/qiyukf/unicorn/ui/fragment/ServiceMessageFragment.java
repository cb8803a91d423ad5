// Stand-in for NetEase Qiyu's chat page (com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment):
// with no chat server here it shows what the chat is about and that no agent is reachable.
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.ConsultSource;

public class ServiceMessageFragment extends Fragment {

    public static ServiceMessageFragment newInstance(String title, ConsultSource source) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConsultSource source = (ConsultSource) requireArguments().getSerializable("source");
        StringBuilder text = new StringBuilder(requireArguments().getString("title", ""));
        if (source != null && !TextUtils.isEmpty(source.custom)) text.append('\n').append(source.custom);
        if (source != null && source.productDetail != null) {
            text.append('\n').append(source.productDetail.title).append('\n').append(source.productDetail.desc);
        }
        text.append('\n').append("客服暂不可用");
        TextView view = new TextView(inflater.getContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }
}
