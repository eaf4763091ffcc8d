package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.CommonDetailActivity;
import com.melderia.doctorxy.bean.Knowledge;

import java.util.List;

public class KnowledgeListViewAdapter extends RowAdapter<Knowledge> {
    public KnowledgeListViewAdapter(Context context, List<Knowledge> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, final Knowledge item) {
        Glide.with(context).load(item.getCover()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getTitle());
        text(row, R.id.tv_content, item.getSpeaker() + "  " + item.getHospital());
        text(row, R.id.tv_date, "播放 " + item.getPlay() + "   " + item.getDate());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommonDetailActivity.class);
                intent.putExtra("id", item.getKnowledgeid());
                intent.putExtra("type", 3);
                context.startActivity(intent);
            }
        });
    }
}
