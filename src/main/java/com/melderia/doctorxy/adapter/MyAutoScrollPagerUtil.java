/*
 * Builds a home banner from a list of Banner items. setData makes one ImageView page and one
 * indicator dot per item, sets a PagerAdapter over the pages, keeps the lit dot matched to the
 * selected page and starts auto scrolling. Pages and dots are created in the same order, so page i
 * always matches dot i in group. The list is the one given at construction.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Banner;
import com.melderia.doctorxy.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: one ImageView page and one indicator dot per banner, then auto scroll.
 */
public class MyAutoScrollPagerUtil {
    private Context context;
    private List<Banner> list;
    private AutoScrollViewPager pager;
    /**
     * Holds the indicator dots; setData clears and refills it.
     */
    private ViewGroup group;

    public MyAutoScrollPagerUtil(Context context, List<Banner> list, AutoScrollViewPager pager, ViewGroup group) {
        this.context = context;
        this.list = list;
        this.pager = pager;
        this.group = group;
    }

    public void setData() {
        // Final so the anonymous PagerAdapter can read it; these are the only page views.
        final List<ImageView> views = new ArrayList<>();
        // Dots from an earlier call are removed first so the count matches the list.
        group.removeAllViews();
        // 8 dp in pixels; at density 3.0 each dot is 24 px with 12 px on each side.
        int dot = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(list.get(i).getImage()).placeholder(R.drawable.photo_defaul).into(iv);
            views.add(iv);
            ImageView point = new ImageView(context);
            // Dot 0 starts lit because the pager opens on page 0.
            point.setImageResource(i == 0 ? R.drawable.dot_on : R.drawable.dot_off);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            lp.setMargins(dot / 2, 0, dot / 2, 0);
            group.addView(point, lp);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, so a key matches only that view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each banner has exactly one ImageView, which is attached here on demand and
                // detached again in destroyItem.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    ((ImageView) group.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_on : R.drawable.dot_off);
                }
            }
        });
        // Started after the adapter is set. With an empty list there are zero pages and no dots.
        pager.startAutoScroll();
    }
}
