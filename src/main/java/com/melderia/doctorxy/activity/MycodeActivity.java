/*
 * Creates a MycodeFragment with no arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.MycodeFragment;

public class MycodeActivity extends BaseAppCompatActivity {

    /**
     * Reference to the last fragment created.
     */
    private MycodeFragment mMycodeFragment;
    @Override
    protected Fragment createFragment() {
        mMycodeFragment = new MycodeFragment();
        return mMycodeFragment;
    }
}
