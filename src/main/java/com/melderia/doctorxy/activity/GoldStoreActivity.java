/*
 * Creates a GoldStoreFragment with no arguments in createFragment.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.GoldStoreFragment;

public class GoldStoreActivity extends BaseAppCompatActivity {


    /**
     * Reference to the fragment from the most recent createFragment call.
     */
    private GoldStoreFragment mGoldStoreFragment;

    @Override
    protected Fragment createFragment() {
        mGoldStoreFragment = new GoldStoreFragment();
        return mGoldStoreFragment;
    }
}
