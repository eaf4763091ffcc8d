/*
 * Forwards the string extra "phone" from the launching Intent into a new BindPhoneFragment's
 * argument Bundle and returns that fragment from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.BindPhoneFragment;

public class BindPhoneActivity extends BaseAppCompatActivity {

    private BindPhoneFragment mBindPhoneFragment;

    @Override
    protected Fragment createFragment() {
        // A missing extra yields null, which is stored under the same key unchanged.
        String type = getIntent().getStringExtra("phone");
        mBindPhoneFragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", type);
        mBindPhoneFragment.setArguments(bundle);
        return mBindPhoneFragment;
    }
}
