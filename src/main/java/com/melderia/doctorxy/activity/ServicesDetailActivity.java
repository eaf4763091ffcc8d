/*
 * Builds a ServicesDetailFragment whose arguments carry the service id and name taken from the
 * launching intent, and returns it.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ServicesDetailFragment;

public class ServicesDetailActivity extends BaseAppCompatActivity {
    private ServicesDetailFragment mServicesDetailFragment;
    @Override
    protected Fragment createFragment() {
        // The extra "id" is renamed to "servicesid" and defaults to 0 when absent, while "name"
        // keeps its key and is null if the intent lacks it.
        int servicesid=getIntent().getIntExtra("id",0);
        String name=getIntent().getStringExtra("name");
        mServicesDetailFragment=new ServicesDetailFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("servicesid",servicesid);
        bundle.putString("name",name);
        mServicesDetailFragment.setArguments(bundle);
        return mServicesDetailFragment;
    }
}
