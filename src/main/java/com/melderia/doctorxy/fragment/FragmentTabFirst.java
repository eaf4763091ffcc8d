/*
 * Shows a title bar with a search entry and a ViewPager of two child pages, linked to a TabLayout.
 * initView reads an optional "code" argument as the starting page, finds the pager and tabs, then
 * builds the title and the pager. After that, count follows the selected page. lazyLoad does
 * nothing here.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.SearchActivity;
import com.melderia.doctorxy.adapter.ViewpagerFragmentAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;

import java.util.ArrayList;

public class FragmentTabFirst extends BaseLazyFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Filled by initViewPager in the same order as its titles array, which the adapter pairs by
     * index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private int count = 0;
    private View mTitleView;
    private TextView mTvTitle;

    private LinearLayout mLLSearch;

    private void initTitleView() {
        mTitleView = view.findViewById(R.id.view_title);
        mTvTitle = mTitleView.findViewById(R.id.text_title);
        mLLSearch = view.findViewById(R.id.ll_search);

        mTvTitle.setText("科普");
        mLLSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen from the title bar.
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
    }

    /**
     * Builds two pages, knowledge at index 0 and live at index 1, with titles in matching order.
     */
    public void initViewPager() {
        String[] titles = {context.getString(R.string.knowledge), "直播大讲堂"};

        FragmentTabFirstKnowledge fragmentHome = new FragmentTabFirstKnowledge();
        FragmentTabLive mFragmentLive = new FragmentTabLive();


        mFragments.add(fragmentHome);
        mFragments.add(mFragmentLive);


        mViewPager.setAdapter(new ViewpagerFragmentAdapter(
                getChildFragmentManager(), mFragments, titles));
        // Keeps both pages alive offscreen instead of recreating them when the user swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after the TabLayout is linked, so the tab for the starting index is selected too.
        mViewPager.setCurrentItem(count);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Records the selected page index.
                count = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    public View rootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_first, null);
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when "code" is absent, so the first page opens by default.
            count = bundle.getInt("code");
        }

        // The pager and tabs must be found before initViewPager uses them.
        mViewPager = view.findViewById(R.id.viewpager_login);
        mTabLayout = view.findViewById(R.id.tabLayout);
        initTitleView();
//        初始化值
        initViewPager();
    }

    @Override
    protected void lazyLoad() {

    }
}
