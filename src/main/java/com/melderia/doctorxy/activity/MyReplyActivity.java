/*
 * Creates a MyReplyFragment with no arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.MyReplyFragment;

public class MyReplyActivity extends BaseAppCompatActivity {
    /**
     * Reference to the last fragment created.
     */
    private MyReplyFragment mMyReplyFragment;
    @Override
    protected Fragment createFragment() {
        mMyReplyFragment = new MyReplyFragment();
        return mMyReplyFragment;
    }
}
