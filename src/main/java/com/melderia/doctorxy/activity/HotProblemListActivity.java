/*
 * Creates and returns a HotProblemListFragment from createFragment, passing it no arguments.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.HotProblemListFragment;

public class HotProblemListActivity extends BaseAppCompatActivity {
    /**
     * Holds the fragment from the latest createFragment call.
     */
    private HotProblemListFragment mHotProblemListFragment;

    @Override
    protected Fragment createFragment() {
        mHotProblemListFragment = new HotProblemListFragment();
        return mHotProblemListFragment;
    }
}
