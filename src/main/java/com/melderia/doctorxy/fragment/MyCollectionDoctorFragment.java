/*
 * Lists the doctors the user has collected, using the RefreshListFragment hooks. Each row shows a
 * photo, name, title and hospital, specialty, and three consultation prices.
 */
package com.melderia.doctorxy.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.adapter.RowAdapter;
import com.melderia.doctorxy.api.DoctorChatApi;
import com.melderia.doctorxy.bean.CollectionExperts;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 收藏的医生（COLLECTIONDOCTOR）
 */
public class MyCollectionDoctorFragment extends RefreshListFragment<CollectionExperts> {
    @Override
    protected String title() {
        return "收藏的医生";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.COLLECTIONDOCTOR;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<CollectionExperts>>() {}.getType();
    }

    @Override
    protected BaseAdapter adapter() {
        return new RowAdapter<CollectionExperts>(context, list, R.layout.adapter_person_item) {
            @Override
            protected void bind(View row, CollectionExperts item) {
                // The placeholder drawable shows until the photo loads.
                Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.img_photo));
                text(row, R.id.tv_name, item.getName());
                // Title and hospital are joined with two spaces.
                text(row, R.id.tv_sub, item.getAppellationid() + "  " + item.getHospital());
                text(row, R.id.tv_content, "擅长：" + item.getSpecialty());
                // For example, prices 10, 20 and 30 give "图文 ¥10  电话 ¥20  视频 ¥30".
                text(row, R.id.tv_date, "图文 ¥" + item.getImgtextprice() + "  电话 ¥" + item.getPhoneprice() + "  视频 ¥" + item.getVideoprice());
            }
        };
    }
}
