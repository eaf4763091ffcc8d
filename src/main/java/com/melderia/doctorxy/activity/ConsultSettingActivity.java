/*
 * Reads the int extras "type" and "status" from the launching Intent and hands both to a new
 * ConsultSettingFragment through its arguments, returning it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ConsultSettingFragment;

public class ConsultSettingActivity extends BaseAppCompatActivity {
    private ConsultSettingFragment mConsultSettingFragment;
    private int type;
    private int status;

    @Override
    protected Fragment createFragment() {
        type = getIntent().getIntExtra("type", 0);
        // Unlike type, which defaults to 0, status falls back to 1 when the caller omits it.
        status = getIntent().getIntExtra("status", 1);
        mConsultSettingFragment = new ConsultSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("status", status);
        mConsultSettingFragment.setArguments(bundle);
        return mConsultSettingFragment;
    }
}
