/*
 * Returns a new PasswordLoginFragment from createFragment without reading the Intent or setting
 * arguments.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.PasswordLoginFragment;

public class PasswordLoginActivity extends BaseAppCompatActivity {

    /**
     * The most recently created fragment.
     */
    private PasswordLoginFragment mPasswordLoginFragment;
    @Override
    protected Fragment createFragment() {
        mPasswordLoginFragment = new PasswordLoginFragment();
        return mPasswordLoginFragment;
    }
}
