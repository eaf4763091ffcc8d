/*
 * Creates a MyCollectionFragment with no arguments and returns it from createFragment, reading
 * nothing from the Intent.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.MyCollectionFragment;

public class MycollectionActivity extends BaseAppCompatActivity {
    /**
     * Holds the fragment from the latest createFragment call.
     */
    private MyCollectionFragment mMyCollectionFragment;
  @Override
    protected Fragment createFragment() {
      mMyCollectionFragment = new MyCollectionFragment();
      return mMyCollectionFragment;
    }
}
