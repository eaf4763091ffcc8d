/*
 * Creates a MyJiaHaoFragment with no arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.MyJiaHaoFragment;

public class MyJiaHaoActivity extends BaseAppCompatActivity {
    /**
     * Reference to the last fragment created.
     */
    private MyJiaHaoFragment mMyJiaHaoFragment;
    @Override
    protected Fragment createFragment() {
        mMyJiaHaoFragment = new MyJiaHaoFragment();
        return  mMyJiaHaoFragment;
    }
}
