/*
 * Returns a new MyCollectionDoctorFragment from createFragment with no arguments, reading nothing
 * from the Intent.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.MyCollectionDoctorFragment;

/**
 *我的收藏医生版
 */
public class MycollectionDoctorActivity extends BaseAppCompatActivity {
    /**
     * Holds the MyCollectionDoctorFragment from the latest createFragment call.
     */
    private MyCollectionDoctorFragment mMyCollectionFragment;
  @Override
    protected Fragment createFragment() {
      mMyCollectionFragment = new MyCollectionDoctorFragment();
      return mMyCollectionFragment;
    }
}
