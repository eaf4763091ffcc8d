/*
 * Returns a new HelpFragments instance, without arguments, from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.HelpFragments;

public class HelpActivity extends BaseAppCompatActivity {
    /**
     * Keeps the fragment most recently created.
     */
    private  HelpFragments mHelpFragment;
    @Override
    protected Fragment createFragment() {
        mHelpFragment = new HelpFragments();
        return mHelpFragment;
    }
}
