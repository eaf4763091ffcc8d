/*
 * Hosts a FragmentTabStore and calls its showTitleBack method every time the activity resumes.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.FragmentTabStore;

public class StoreActivity extends BaseAppCompatActivity {
    private FragmentTabStore mFragmentTabStore;
    @Override
    protected Fragment createFragment() {
        mFragmentTabStore=new FragmentTabStore();
        return mFragmentTabStore;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This uses the field assigned in createFragment, so that method must already have run
        // before the first resume.
        mFragmentTabStore.showTitleBack();
    }

}
