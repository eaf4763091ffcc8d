/*
 * Fills adapter_common_item rows with a live item's image, using its content as the title. A tap
 * opens LiveActivity with the item's link if the user is logged in, or LoginActivity if not.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.LiveActivity;
import com.melderia.doctorxy.activity.LoginActivity;
import com.melderia.doctorxy.bean.Live;
import com.melderia.doctorxy.util.SharedPreferencesData;

import java.util.List;

public class LiveListAdapter extends RowAdapter<Live> {
    public LiveListAdapter(Context context, List<Live> list) {
        super(context, list, R.layout.adapter_common_item);
    }

    @Override
    protected void bind(View row, final Live item) {
        Glide.with(context).load(item.getImg()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.iv_img));
        text(row, R.id.tv_title, item.getContent());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not at bind time, so logging in while the list is
                // shown works on the next tap without a rebind.
                if (SharedPreferencesData.isLogin(context)) {
                    Intent intent = new Intent(context, LiveActivity.class);
                    intent.putExtra("link", item.getLink());
                    context.startActivity(intent);
                } else {
                    // Only the login screen opens; the live link is not passed along.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }
}
