/*
 * Copies the string extra "type" from the launching Intent into a new ForgetPasswordFragment's
 * arguments and returns that fragment from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ForgetPasswordFragment;

public class ForgetPasswordActivity extends BaseAppCompatActivity {

    private ForgetPasswordFragment mForgetPasswordFragment;

    @Override
    protected Fragment createFragment() {
        // Read as a String, not an int; if absent it is null and is passed on as null.
        String type = getIntent().getStringExtra("type");
        mForgetPasswordFragment = new ForgetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        mForgetPasswordFragment.setArguments(bundle);
        return mForgetPasswordFragment;
    }
}
