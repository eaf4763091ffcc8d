/*
 * Creates a ServicesFragment without arguments, stores it in mServicesFragment and returns it.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ServicesFragment;

public class ServicesActivity extends BaseAppCompatActivity {
    private ServicesFragment mServicesFragment;
    @Override
    protected Fragment createFragment() {
        mServicesFragment=new ServicesFragment();
        return mServicesFragment;
    }
}
