/*
 * Creates and returns a FragmentTabFirstSome with no arguments, keeping each new instance in
 * mFragmentTabFirstSome.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.FragmentTabFirstSome;

public class SomeActivity extends BaseAppCompatActivity {
    private FragmentTabFirstSome mFragmentTabFirstSome;
    @Override
    protected Fragment createFragment() {
        mFragmentTabFirstSome=new FragmentTabFirstSome();
        return mFragmentTabFirstSome;
    }
}
