/*
 * Lists prescription records for the signed-in user, whose id is sent as puserid. All rows come
 * back in one unpaged request through RefreshListFragment, and each row shows a photo, a name, the
 * content and the date.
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
import com.melderia.doctorxy.base.MyApplication;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 处方记录（PRESCRIPTIONLIST）：开给哪位患者、内容、时间
 */
public class PrescriptionHistoryFragment extends RefreshListFragment<PrescriptionHistoryFragment.Prescription> {
    /**
     * Gson fills this class from the response data. The fields start as empty strings, so a key
     * missing from the JSON leaves its field as "" rather than null.
     */
    static class Prescription {
        String name = "";
        String photo = "";
        String content = "";
        String date = "";
    }

    @Override
    protected String title() {
        return "处方记录";
    }

    @Override
    protected String url() {
        return DoctorChatApi.API + DoctorChatApi.PRESCRIPTIONLIST;
    }

    @Override
    protected Type type() {
        return new TypeToken<List<Prescription>>() {}.getType();
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Replaces the parent's default userid parameter with puserid. No paging parameters are
        // added because pageSize stays 0.
        params.put("puserid", "" + MyApplication.getUserInfo().getUserid());
    }

    @Override
    protected BaseAdapter adapter() {
        return new RowAdapter<Prescription>(context, list, R.layout.adapter_person_item) {
            @Override
            protected void bind(View row, Prescription item) {
                // The placeholder drawable shows while the photo loads.
                Glide.with(context).load(item.photo).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.img_photo));
                text(row, R.id.tv_name, item.name);
                text(row, R.id.tv_content, item.content);
                text(row, R.id.tv_date, item.date);
            }
        };
    }
}
