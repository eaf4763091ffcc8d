/*
 * Creates a NewsFragment with no arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.NewsFragment;

public class NewsActivity extends BaseAppCompatActivity{
    /**
     * Reference to the last fragment created.
     */
    private NewsFragment mNewsFragment;


    @Override
    protected Fragment createFragment() {
        mNewsFragment = new NewsFragment();
        return mNewsFragment;
    }
}
