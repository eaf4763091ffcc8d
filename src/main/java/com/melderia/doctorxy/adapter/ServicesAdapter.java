/*
 * Fills adapter_common_item rows with a service's image, title and content, and opens
 * ServicesDetailActivity on tap.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.ServicesDetailActivity;
import com.melderia.doctorxy.bean.Services;

import java.util.List;

public class ServicesAdapter extends RowAdapter<Services> {
    public ServicesAdapter(Context context, List<Services> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, final Services item) {
        Glide.with(context).load(item.getImage()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getTitle());
        text(row, R.id.tv_content, item.getContent());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // servicesid is sent as "id" and the title as "name". The listener is reset on
                // each bind, so a recycled row opens the service it shows.
                Intent intent = new Intent(context, ServicesDetailActivity.class);
                intent.putExtra("id", item.getServicesid());
                intent.putExtra("name", item.getTitle());
                context.startActivity(intent);
            }
        });
    }
}
