/*
 * Fills adapter_common_item rows with a hot item's image, title, content and date; no click action
 * is attached.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Hot;

import java.util.List;

public class HotListViewAdapter extends RowAdapter<Hot> {
    public HotListViewAdapter(Context context, List<Hot> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, Hot item) {
        Glide.with(context).load(item.getImage()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getTitle());
        text(row, R.id.tv_content, item.getContent());
        text(row, R.id.tv_date, item.getDate());
    }
}
