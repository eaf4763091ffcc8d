/*
 * Creates a FragmentTabFirst and passes it the intent's "code" extra as its only argument, then
 * returns it.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.FragmentTabFirst;

public class StudyActivity extends BaseAppCompatActivity {
    private FragmentTabFirst mFragmentTabFirst;
    @Override
    protected Fragment createFragment() {
        mFragmentTabFirst=new FragmentTabFirst();
        // A missing "code" extra becomes 0, and the value keeps the same key in the bundle.
        int code= getIntent().getIntExtra("code", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("code",code);
        mFragmentTabFirst.setArguments(bundle);
        return mFragmentTabFirst;
    }
}
