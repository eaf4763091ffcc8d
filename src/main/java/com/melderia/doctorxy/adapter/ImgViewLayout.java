/*
 * Row adapters create one of these per bind and call initData straight away. It holds only the
 * container, so all per-row state lives in the child views it adds.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.PhotoDetailViewpagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a row's view_img container (a horizontal LinearLayout) with up to 3 thumbnails; a tap
 * opens the images from that one. The container is GONE when there are no images.
 */
public class ImgViewLayout {
    private LinearLayout container;

    public ImgViewLayout(View container) {
        // The view passed in must be a LinearLayout, or this cast throws ClassCastException.
        this.container = (LinearLayout) container;
    }

    public void initData(final Context context, final List<String> images, int position) {
        // Rows are recycled, so old thumbnails must be removed first, or each bind would add more.
        container.removeAllViews();
        if (images == null || images.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // 80 dp in pixels; at density 2.0 each thumbnail is 160 by 160 px.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        // Stops at three. With five images only indices 0 to 2 get views, yet a tap still passes
        // all five.
        for (int i = 0; i < images.size() && i < 3; i++) {
            // Final copy of i for the listener; tapping the second thumbnail sends num 1.
            final int num = i;
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels and are not scaled by density.
            lp.setMargins(0, 5, 10, 5);
            container.addView(iv, lp);
            Glide.with(context).load(images.get(i)).placeholder(R.drawable.photo_defaul).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoDetailViewpagerActivity.class);
                    intent.putStringArrayListExtra("list", new ArrayList<>(images));
                    intent.putExtra("num", num);
                    // NEW_TASK lets startActivity succeed when the given context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }
}
