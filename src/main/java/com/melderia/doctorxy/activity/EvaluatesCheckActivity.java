/*
 * Supplies a fresh EvaluatesCheckFragment from createFragment with no arguments and keeps no
 * reference to it.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.EvaluatesCheckFragment;

public class EvaluatesCheckActivity extends BaseAppCompatActivity {

    @Override
    protected Fragment createFragment() {
        return new EvaluatesCheckFragment();
    }
}
