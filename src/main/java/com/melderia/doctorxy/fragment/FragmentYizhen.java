/*
 * Shows three tabs of HelpFragment pages in a ViewPager joined to a TabLayout, reusing the
 * consultation tab's layout. Each page gets type 2 and a status of 0, 1 or 2. The title text and
 * the back button depend on a type argument read in initView. The pages are created only in
 * lazyLoad, and notifyData forwards to whichever pages exist.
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
import com.melderia.doctorxy.activity.RecordActivity;
import com.melderia.doctorxy.adapter.ViewpagerFragmentAdapter;
import com.melderia.doctorxy.base.BaseLazyFragment;

import java.util.ArrayList;

public class FragmentYizhen extends BaseLazyFragment implements View.OnClickListener{
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private TextView mTvRecord;
    /**
     * Read from the arguments and used only to choose the title and the back button's visibility.
     * It is separate from the type 2 passed to the pages.
     */
    private int type;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private HelpFragment helpFragment, helpFragment2, helpFragment3;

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
                "待处理","待执行","已完成"
        };
        helpFragment = new HelpFragment();
        helpFragment2 = new HelpFragment();
        helpFragment3 = new HelpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("status", 0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        bundle2.putInt("status", 1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        bundle3.putInt("status", 2);
        helpFragment.setArguments(bundle);
        helpFragment2.setArguments(bundle2);
        helpFragment3.setArguments(bundle3);
        mFragments.add(helpFragment);
        mFragments.add(helpFragment2);
        mFragments.add(helpFragment3);
        // The pages are registered with the activity's fragment manager, not with this fragment's
        // child manager.
        mViewPager.setAdapter(new ViewpagerFragmentAdapter(getActivity().getSupportFragmentManager(), mFragments, titles));
        // With a limit of 3 for 3 pages, no page is destroyed while switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);

        mHasLoadedOnce = true;
    }


    private void initTitleView() {
        mTvTitle = view.findViewById(R.id.text_title);
        mViewPager = view.findViewById(R.id.viewpager_zixun);
        mTabLayout = view.findViewById(R.id.tabLayout);
        mTvRecord = view.findViewById(R.id.tv_record);
        mTvRecord.setOnClickListener(this);
        mTvRecord.setVisibility(View.GONE);
        mLlBack = view.findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        Bundle bundle = getArguments();
        if(bundle != null){
            type = bundle.getInt("type");
        }
        // With no arguments or a type of 0, the first title is used and the back area is left as
        // the layout sets it. Any other value shows the second title and makes the back area
        // visible.
        if (type == 0){
            mTvTitle.setText("问诊");
        }else {
            mTvTitle.setText("免费义诊");
            mLlBack.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        // Back finishes the host activity. The record case is wired up, but its view is hidden.
        switch (v.getId()){
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.tv_record:
                Intent intent = new Intent(context, RecordActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    public void notifyData(){
        // Each page is null until lazyLoad runs, so earlier calls are ignored.
        if(helpFragment != null)
            helpFragment.notifyData();
        if(helpFragment2 != null)
            helpFragment2.notifyData();
        if(helpFragment3 != null)
            helpFragment3.notifyData();
    }
}
