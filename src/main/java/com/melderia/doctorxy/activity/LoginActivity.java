/*
 * Returns a new LoginFragment from createFragment without passing any arguments or reading the
 * Intent.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.LoginFragment;

public class LoginActivity extends BaseAppCompatActivity {

    /**
     * The most recently created fragment.
     */
    private LoginFragment mLoginFragment;
    @Override
    protected Fragment createFragment() {

        mLoginFragment = new LoginFragment();
        return mLoginFragment;
    }
}
