/*
 * Creates a RecordFragment with no arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.RecordFragment;

public class RecordActivity extends BaseAppCompatActivity {
    /**
     * Reference to the last fragment created.
     */
    private RecordFragment mRecordFragment;
    @Override
    protected Fragment createFragment() {
        mRecordFragment = new RecordFragment();
        return mRecordFragment;
    }

}
