/*
 * Fills adapter_common_item rows with a hospital's image, name and address; it sets no date text
 * and no click action.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Hospital;

import java.util.List;

public class HosptalListAdapter extends RowAdapter<Hospital> {
    public HosptalListAdapter(Context context, List<Hospital> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, Hospital item) {
        Glide.with(context).load(item.getImage()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getName());
        text(row, R.id.tv_content, item.getAddress());
    }
}
