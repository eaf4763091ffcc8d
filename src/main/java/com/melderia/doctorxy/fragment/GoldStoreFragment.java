/*
 * Gold coin store list built on RefreshListFragment: it supplies the title, the GOLDLIST address,
 * the Gson type for a list of GoldItem and no extra parameters, and adapter() both installs the
 * row click handler and returns the row binder.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.GoldDetailActivity;
import com.melderia.doctorxy.adapter.RowAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 金币商城（GOLDLIST），点一项打开 GoldDetailActivity
 */
public class GoldStoreFragment extends RefreshListFragment<GoldStoreFragment.GoldItem> {
    // GOLDLIST 的一项（bean.Gold 是金币订单）
    static class GoldItem {
        /**
         * GoldItem has no getters, so the click handler and bind read these fields directly.
         */
        int goldid;
        String name = "";
        int price;
        int goldsize;
        String image = "";
    }

    @Override
    protected String title() {
        return "金币商城";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.GOLDLIST;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<GoldItem>>() {}.getType();
    }

    @Override
    protected void putParams(Map<String, String> params) {
    }

    @Override
    protected BaseAdapter adapter() {
        // The click looks up list.get(position), the same list handed to the RowAdapter below, so
        // the tapped row and the opened item match.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                GoldItem item = list.get(position);
                Intent intent = new Intent(context, GoldDetailActivity.class);
                // The detail screen receives id, price, size and name as separate extras rather
                // than the whole item.
                intent.putExtra("gold_id", item.goldid);
                intent.putExtra("price", item.price);
                intent.putExtra("goldsize", item.goldsize);
                intent.putExtra("name", item.name);
                startActivity(intent);
            }
        });
        return new RowAdapter<GoldItem>(context, list, R.layout.adapter_common_item) {
            @Override
            protected void bind(View row, GoldItem item) {
                Glide.with(context).load(item.image).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
                text(row, R.id.tv_title, item.name);
                text(row, R.id.tv_content, item.goldsize + " 金币");
                // Shows the price with a yuan sign, so price 30 becomes ¥30, just as goldsize 500
                // becomes "500 金币".
                text(row, R.id.tv_date, "¥" + item.price);
            }
        };
    }
}
