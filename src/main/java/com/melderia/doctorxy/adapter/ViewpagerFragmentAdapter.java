/*
 * Supplies a ViewPager with a fixed set of fragments and their tab titles, pairing each fragment
 * with the title at the same index.
 */
package com.melderia.doctorxy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewpagerFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] titles;

    public ViewpagerFragmentAdapter(FragmentManager fm,
                                    ArrayList<Fragment> fragments,String[] titles) {
        super(fm);
        mFragments = fragments;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, not from the fragment list, so both must be the same
        // length; a longer titles array makes getItem fail with an index out of range.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
