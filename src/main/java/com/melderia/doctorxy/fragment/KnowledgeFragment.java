/*
 * Learning screen with a search field and three pages (cases, activities, knowledge) in a
 * ViewPager linked to a TabLayout. initNewView finds the views. initData then builds the pages and
 * adapter, so it relies on mViewPager and mTabLayout already being set. The search field acts only
 * as a button that opens the search activity.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.KnowledgeSearchActivity;
import com.melderia.doctorxy.adapter.ViewpagerFragmentAdapter;
import com.melderia.doctorxy.base.BaseFragment;

import java.util.ArrayList;

/**
 * 学习：搜索栏，病例、活动、知识三个列表
 */
public class KnowledgeFragment extends BaseFragment {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_knowledge, container, false);
    }

    @Override
    public void initNewView() {
        initTitle("学习");
        mViewPager = view.findViewById(R.id.viewpager_knowledge);
        mTabLayout = view.findViewById(R.id.tabLayout);
        EditText search = view.findViewById(R.id.view_search).findViewById(R.id.edit_search);
        // Not focusable, so a tap does not raise the keyboard and instead goes to onClick.
        search.setFocusable(false);
        search.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String[] titles = {"病例", "活动", context.getString(R.string.knowledge)};
        mFragments.add(new FragmentTabFirstCases());
        mFragments.add(new FragmentTabFirstActivity());
        mFragments.add(new FragmentTabFirstKnowledge());
        mViewPager.setAdapter(new ViewpagerFragmentAdapter(
                getActivity().getSupportFragmentManager(), mFragments, titles));
        // Keeps all three pages in memory.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Tab labels come from the titles passed to the adapter, in page order.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        // The search field is the only view wired to this listener, so any click opens the search
        // screen.
        startActivity(new Intent(context, KnowledgeSearchActivity.class));
    }
}
