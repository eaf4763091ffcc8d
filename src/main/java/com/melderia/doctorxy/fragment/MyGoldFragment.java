/*
 * Shows the gold order list through the RefreshListFragment hooks, with a header above the list
 * holding the balance passed in the "gold" argument.
 */
package com.melderia.doctorxy.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.RowAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.bean.Gold;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的金币：余额（参数 gold）+ 金币订单（GOLD_LIST）
 */
public class MyGoldFragment extends RefreshListFragment<Gold> {
    @Override
    protected String title() {
        return "我的金币";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.GOLD_LIST;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<Gold>>() {}.getType();
    }

    @Override
    protected BaseAdapter adapter() {
        // The balance comes from the int argument "gold"; Bundle.getInt gives 0 if it is absent.
        TextView tvGold = new TextView(context);
        tvGold.setPadding(30, 30, 30, 30);
        tvGold.setText("金币余额：" + getArguments().getInt("gold"));
        // Added as a non-selectable header, so tapping the balance does nothing in the list.
        listView.addHeaderView(tvGold, null, false);
        return new RowAdapter<Gold>(context, list, R.layout.adapter_common_item) {
            @Override
            protected void bind(View row, Gold item) {
                // Gold rows have no image, so the layout's image view is hidden.
                row.findViewById(R.id.iv_img).setVisibility(View.GONE);
                text(row, R.id.tv_title, item.getDescr() + "  ¥" + item.getPrice());
                text(row, R.id.tv_content, "订单号：" + item.getOrders());
                text(row, R.id.tv_date, item.getDate());
            }
        };
    }
}
