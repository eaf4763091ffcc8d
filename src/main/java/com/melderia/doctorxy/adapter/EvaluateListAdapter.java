/*
 * Fills adapter_person_item rows with a patient evaluation's photo, name, score, text and date; no
 * click listener is set here.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Evaluate;

import java.util.List;

public class EvaluateListAdapter extends RowAdapter<Evaluate> {
    public EvaluateListAdapter(Context context, List<Evaluate> list) {
        super(context, list, R.layout.adapter_person_item);
    }

    @Override
    protected void bind(View row, Evaluate item) {
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.img_photo));
        text(row, R.id.tv_name, item.getName());
        // star is a float, so a score of 4 shows as "评分：4.0" and 4.5 as "评分：4.5".
        text(row, R.id.tv_sub, "评分：" + item.getStar());
        text(row, R.id.tv_content, item.getContent());
        text(row, R.id.tv_date, item.getDate());
    }
}
