/*
 * Hosts an AboutFragment by creating it, with no arguments, in the createFragment override of
 * BaseAppCompatActivity.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.AboutFragment;

public class AboutActivity extends BaseAppCompatActivity {
    /**
     * Holds the fragment built by the most recent createFragment call.
     */
    private AboutFragment mAboutFragment;

    @Override
    protected Fragment createFragment() {
        mAboutFragment = new AboutFragment();
        return mAboutFragment;
    }
}
