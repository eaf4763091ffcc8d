/*
 * Fills adapter_common_item rows with a knowledge item's cover, title, speaker with hospital, and
 * play count with date; a tap opens the course detail.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Knowledge;

import java.util.List;

public class KnowledgeListViewAdapter extends RowAdapter<Knowledge> {
    public KnowledgeListViewAdapter(Context context, List<Knowledge> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, Knowledge item) {
        Glide.with(context).load(item.getCover()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getTitle());
        text(row, R.id.tv_content, item.getSpeaker() + "  " + item.getHospital());
        // For 120 plays this reads "播放 120", three spaces, then the date.
        text(row, R.id.tv_date, "播放 " + item.getPlay() + "   " + item.getDate());
        // Type 3 makes CommonDetailActivity request KNOWLEDGE_DETAIL for this id and show
        // CourseInfoFragment.
        openDetail(row, item.getKnowledgeid(), 3);
    }
}
