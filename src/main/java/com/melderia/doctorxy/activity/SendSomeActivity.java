/*
 * Creates and returns a SendSomeFragment without arguments, keeping each new instance in
 * mSendFragment before returning it.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.SendSomeFragment;

public class SendSomeActivity extends BaseAppCompatActivity {
    private SendSomeFragment mSendFragment;
    @Override
    protected Fragment createFragment() {
        mSendFragment=new SendSomeFragment();
        return mSendFragment;
    }
}
