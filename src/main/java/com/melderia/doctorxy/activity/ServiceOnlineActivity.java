/*
 * Forwards the intent's service id to a new ServicesOnlineFragment as its only argument and
 * returns that fragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ServicesOnlineFragment;

public class ServiceOnlineActivity extends BaseAppCompatActivity {
    private ServicesOnlineFragment mServicesOnlineFragment;
    @Override
    protected Fragment createFragment() {
        // The id is read from the key "id" but stored as "servicesid", so the fragment must read
        // it under the new key; a missing extra becomes 0.
        int servicesid=getIntent().getIntExtra("id",0);
        mServicesOnlineFragment=new ServicesOnlineFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("servicesid",servicesid);
        mServicesOnlineFragment.setArguments(bundle);
        return mServicesOnlineFragment;
    }
}
