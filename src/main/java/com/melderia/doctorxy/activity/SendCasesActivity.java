/*
 * Creates and returns a SendCasesFragment with no arguments, storing each new instance in
 * mSendCasesFragment before handing it back.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.SendCasesFragment;

public class SendCasesActivity extends BaseAppCompatActivity {
    private SendCasesFragment mSendCasesFragment;
    @Override
    protected Fragment createFragment() {
        mSendCasesFragment=new SendCasesFragment();
        return mSendCasesFragment;
    }
}
