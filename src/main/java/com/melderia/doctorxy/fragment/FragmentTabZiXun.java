/*
 * Shows four tabs of HelpFragment pages inside a ViewPager joined to a TabLayout. Every page gets
 * type 1 and a status that depends on its tab. initView only finds the views, and the pages are
 * built in lazyLoad. notifyData forwards to each page once it exists.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.RecordActivity;
import com.melderia.doctorxy.adapter.ViewpagerFragmentAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;

import java.util.ArrayList;

/**
 * 问诊记录
 */
public class FragmentTabZiXun extends BaseLazyFragment implements View.OnClickListener{
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView mTvRecord;
    /**
     * Filled in lazyLoad in the same order as the titles array, so tab index i shows titles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private HelpFragment helpFragment, helpFragment2, helpFragment3, helpFragment4;

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_zixun, null);
    }

    @Override
    public void initView() {
        initTitleView();
    }

    @Override
    protected void lazyLoad() {
        String[] titles = new String[]{
                "待处理","待执行","已完成","全部问诊"
        };
        helpFragment = new HelpFragment();
        helpFragment2 = new HelpFragment();
        helpFragment3 = new HelpFragment();
        helpFragment4 = new HelpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("status", 0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        bundle2.putInt("status", 1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 1);
        bundle3.putInt("status", 2);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", 1);
        // Status -1 goes to the last tab, while the first three tabs use 0, 1 and 2.
        bundle4.putInt("status", -1);
        helpFragment.setArguments(bundle);
        helpFragment2.setArguments(bundle2);
        helpFragment3.setArguments(bundle3);
        helpFragment4.setArguments(bundle4);
        mFragments.add(helpFragment);
        mFragments.add(helpFragment2);
        mFragments.add(helpFragment3);
        mFragments.add(helpFragment4);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new ViewpagerFragmentAdapter(getChildFragmentManager(), mFragments, titles));
        // A limit equal to the page count (4) means no page is destroyed and rebuilt while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);

        mHasLoadedOnce = true;
    }
    private void initTitleView() {
        mViewPager = view.findViewById(R.id.viewpager_zixun);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mTvRecord = view.findViewById(R.id.tv_record);
        mTvRecord.setOnClickListener(this);
        // The record link is hidden, but its click listener stays set.
        mTvRecord.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_record:
                Intent intent = new Intent(context, RecordActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    public void notifyData(){
        // Each page is null until lazyLoad has run, so calls made earlier do nothing.
        if(helpFragment != null)
            helpFragment.notifyData();
        if(helpFragment2 != null)
            helpFragment2.notifyData();
        if(helpFragment3 != null)
            helpFragment3.notifyData();
        if(helpFragment4 != null)
            helpFragment4.notifyData();
    }
}
