/*
 * Creates and returns a VerifyPhoneFragment with no arguments, storing each new instance in
 * mVerifyPhoneFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.VerifyPhoneFragment;

public class VerifyPhoneActivity extends BaseAppCompatActivity {
    private VerifyPhoneFragment mVerifyPhoneFragment;
    @Override
    protected Fragment createFragment() {
        mVerifyPhoneFragment=new VerifyPhoneFragment();
        return mVerifyPhoneFragment;
    }
}
