/*
 * Creates a FragmentPatient with no arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.FragmentPatient;

public class PatientActivity extends BaseAppCompatActivity {

    /**
     * Reference to the last fragment created.
     */
    private FragmentPatient mFragmentPatient;
    @Override
    protected Fragment createFragment() {
        mFragmentPatient = new FragmentPatient();

        return mFragmentPatient;
    }
}
