/*
 * Fills adapter_person_item rows for post entries with photo, name, date as the subtitle, text, up
 * to three thumbnails and a likes-and-comments line; a tap opens the post detail.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Some;

import java.util.List;

public class SomeListViewAdapter extends RowAdapter<Some> {
    public SomeListViewAdapter(Context context, List<Some> list) {
        super(context, list, R.layout.adapter_person_item);
    }

    @Override
    protected void bind(View row, Some item) {
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.img_photo));
        text(row, R.id.tv_name, item.getName());
        text(row, R.id.tv_sub, item.getDate());
        text(row, R.id.tv_content, item.getContent());
        new ImgViewLayout(row.findViewById(R.id.view_img)).initData(context, item.getSmallimage(), 0);
        // With 5 likes and 2 comments this reads "赞 5   评论 2".
        text(row, R.id.tv_date, "赞 " + item.getPraisenumber() + "   评论 " + item.getCommentnumber());
        // Type 2 takes the SAID_DETAIL2 branch of CommonDetailActivity.
        openDetail(row, item.getSaidid(), 2);
    }
}
