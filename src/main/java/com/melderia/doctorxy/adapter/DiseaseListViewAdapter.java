/*
 * Fills adapter_person_item rows for case entries with photo, name, hospital, title, up to three
 * thumbnails and a stats line; a tap opens the case detail.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Disease;

import java.util.List;

public class DiseaseListViewAdapter extends RowAdapter<Disease> {
    public DiseaseListViewAdapter(Context context, List<Disease> list) {
        super(context, list, R.layout.adapter_person_item);
    }

    @Override
    protected void bind(View row, Disease item) {
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.img_photo));
        text(row, R.id.tv_name, item.getName());
        text(row, R.id.tv_sub, item.getHospital());
        text(row, R.id.tv_content, item.getTitle());
        // A fresh ImgViewLayout clears the strip first, so a recycled row keeps no earlier
        // thumbnails. The strip is hidden when smallimage is null or empty.
        new ImgViewLayout(row.findViewById(R.id.view_img)).initData(context, item.getSmallimage(), 0);
        // With 12 reads and 3 comments this shows the date, then "   阅读 12   评论 3".
        text(row, R.id.tv_date, item.getDate() + "   阅读 " + item.getReadingnumber() + "   评论 " + item.getCommentnumber());
        // Type 1 selects the DISSEASE_DETAIL2 page in CommonDetailActivity.
        openDetail(row, item.getDiseaseid(), 1);
    }
}
