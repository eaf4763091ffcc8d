/*
 * Creates a PrescriptionHistoryFragment with no arguments and returns it from createFragment,
 * reading nothing from the Intent.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.PrescriptionHistoryFragment;

public class PrescriptionHistoryActivity extends BaseAppCompatActivity {

   /**
    * Holds the fragment from the latest createFragment call.
    */
   private PrescriptionHistoryFragment mPrescriptionHistoryFragment;
    @Override
    protected Fragment createFragment() {
        mPrescriptionHistoryFragment = new PrescriptionHistoryFragment();
        return mPrescriptionHistoryFragment;
    }
}
