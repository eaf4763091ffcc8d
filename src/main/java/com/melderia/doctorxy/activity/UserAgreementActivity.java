/*
 * Creates and returns a UserAgreementFragment with no arguments, keeping each new instance in
 * mUserAgreementFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.UserAgreementFragment;

public class UserAgreementActivity extends BaseAppCompatActivity {
    private UserAgreementFragment mUserAgreementFragment;
    @Override
    protected Fragment createFragment() {
        mUserAgreementFragment=new UserAgreementFragment();
        return mUserAgreementFragment;
    }
}
