/*
 * Copies the int extra "code" from the launching Intent into the arguments of a new
 * ChoiceAreaFragment, which createFragment then returns.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ChoiceAreaFragment;

public class ChoiceAreaActivity extends BaseAppCompatActivity {

    private ChoiceAreaFragment mChoiceAreaFragment;
    /**
     * The last code read in createFragment; 0 when the Intent lacks the extra.
     */
    private int code;

    @Override
    protected Fragment createFragment() {
        code = getIntent().getIntExtra("code", 0);
        mChoiceAreaFragment = new ChoiceAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        mChoiceAreaFragment.setArguments(bundle);
        return mChoiceAreaFragment;
    }
}
