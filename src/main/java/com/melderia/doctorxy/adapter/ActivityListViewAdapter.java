/*
 * Fills adapter_common_item rows with an activity's top image, title and date, and makes each row
 * open its detail page.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.ActivityModule;

import java.util.List;

public class ActivityListViewAdapter extends RowAdapter<ActivityModule> {
    public ActivityListViewAdapter(Context context, List<ActivityModule> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, ActivityModule item) {
        Glide.with(context).load(item.getTopimage()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getTitle());
        text(row, R.id.tv_date, item.getDate());
        // Type 4 makes CommonDetailActivity show a web page built from ACTIVITY_DETAIL2 and this
        // activity id.
        openDetail(row, item.getActivityid(), 4);
    }
}
