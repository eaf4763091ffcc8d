/*
 * Fills adapter_person_item rows for experts and opens the expert's homepage on tap. Each row
 * shows the photo and name, the appellationid value with the hospital, the specialty and the
 * score.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.UserHomepageActivity;
import com.melderia.doctorxy.bean.Experts;

import java.util.List;

public class ExpertsListAdapter extends RowAdapter<Experts> {
    public ExpertsListAdapter(Context context, List<Experts> list) {
        super(context, list, R.layout.adapter_person_item);
    }

    @Override
    protected void bind(View row, final Experts item) {
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.img_photo));
        text(row, R.id.tv_name, item.getName());
        // appellationid is printed as stored and joined to the hospital by two spaces.
        text(row, R.id.tv_sub, item.getAppellationid() + "  " + item.getHospital());
        text(row, R.id.tv_content, "擅长：" + item.getSpecialty());
        text(row, R.id.tv_date, "评分：" + item.getStar());
        // Set on every bind, so a recycled row opens the expert it currently shows. item is final
        // so the listener can capture it.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomepageActivity.class);
                intent.putExtra("userid", item.getUserid());
                intent.putExtra("name", item.getName());
                context.startActivity(intent);
            }
        });
    }
}
