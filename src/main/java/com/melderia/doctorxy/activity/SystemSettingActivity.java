/*
 * Creates and returns a SystemSettingFragment with no arguments, keeping each new instance in
 * mSystemSettingFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.SystemSettingFragment;

public class SystemSettingActivity extends BaseAppCompatActivity {
    private SystemSettingFragment mSystemSettingFragment;
    @Override
    protected Fragment createFragment() {
        mSystemSettingFragment=new SystemSettingFragment();
        return mSystemSettingFragment;
    }
}
