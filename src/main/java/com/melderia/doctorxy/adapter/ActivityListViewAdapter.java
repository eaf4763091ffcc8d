package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.CommonDetailActivity;
import com.melderia.doctorxy.bean.ActivityModule;

import java.util.List;

public class ActivityListViewAdapter extends RowAdapter<ActivityModule> {
    public ActivityListViewAdapter(Context context, List<ActivityModule> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, final ActivityModule item) {
        Glide.with(context).load(item.getTopimage()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getTitle());
        text(row, R.id.tv_date, item.getDate());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetailActivity.class);
                intent.putExtra("id", item.getActivityid());
                intent.putExtra("type", 4);
                context.startActivity(intent);
            }
        });
    }
}
