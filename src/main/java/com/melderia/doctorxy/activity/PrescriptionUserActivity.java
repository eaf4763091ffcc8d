/*
 * Creates a PrescriptionUserFragment with no arguments and returns it from createFragment, reading
 * nothing from the Intent.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.PrescriptionUserFragment;

public class PrescriptionUserActivity extends BaseAppCompatActivity {

   /**
    * Holds the fragment from the latest createFragment call.
    */
   private PrescriptionUserFragment mPrescriptionUserFragment;
    @Override
    protected Fragment createFragment() {
        mPrescriptionUserFragment = new PrescriptionUserFragment();
        return mPrescriptionUserFragment;
    }
}
