/*
 * Full-screen image browser. A ViewPager creates one ImageView per URL from the list argument,
 * loads each image with Glide and opens at the index given by num. The title text view serves as a
 * position counter, updated on every page change and once at start.
 */
package com.melderia.doctorxy.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;

import java.util.ArrayList;

/**
 * 大图浏览：参数 list（图片地址）、num（从第几张开始），标题显示“n/总数”
 */
public class PhotoDetailViewpagerFragment extends BaseFragment {
    private ArrayList<String> mList;
    private TextView mTvNum;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_photodetail, container, false);
    }

    @Override
    public void initNewView() {
        // The text view returned by initTitle is kept so it can show the counter instead of a
        // fixed title.
        mTvNum = initTitle("");
    }

    @Override
    public void initData() {
        mList = getArguments().getStringArrayList("list");
        int num = getArguments().getInt("num");
        ViewPager viewPager = view.findViewById(R.id.viewpager_photo);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                Glide.with(context).load(mList.get(position)).into(imageView);
                // The view has to be added to the container here. destroyItem removes it again
                // when the page leaves the pager's kept range.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        viewPager.setCurrentItem(num);
        // Called directly because setCurrentItem fires onPageSelected only when the page actually
        // changes, so with num 0 the counter would otherwise stay blank. Example: num 2 with five
        // images shows 3/5.
        showNum(num);
    }

    private void showNum(int position) {
        mTvNum.setText((position + 1) + "/" + mList.size());
    }

    @Override
    public void onClick(View v) {
    }
}
