/*
 * Creates and returns a ServiceSettingFragment with no arguments, keeping each new instance in
 * mServiceSettingFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ServiceSettingFragment;

public class ServiceSettingActivity extends BaseAppCompatActivity {
    private ServiceSettingFragment mServiceSettingFragment;
    @Override
    protected Fragment createFragment() {
        mServiceSettingFragment=new ServiceSettingFragment();
        return mServiceSettingFragment;
    }
}
