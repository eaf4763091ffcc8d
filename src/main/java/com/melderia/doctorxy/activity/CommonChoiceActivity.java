/*
 * Passes the launching Intent's int extra "code" on to a new CommonChoiceFragment as its "code"
 * argument and returns that fragment from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.CommonChoiceFragment;

public class CommonChoiceActivity extends BaseAppCompatActivity {

    private CommonChoiceFragment mCommonChoiceFragment;
    private int code;

    @Override
    protected Fragment createFragment() {
        // getIntExtra falls back to 0, so a launch without "code" still builds the fragment, with
        // code 0.
        code = getIntent().getIntExtra("code", 0);
        mCommonChoiceFragment = new CommonChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        mCommonChoiceFragment.setArguments(bundle);
        return mCommonChoiceFragment;
    }
}
