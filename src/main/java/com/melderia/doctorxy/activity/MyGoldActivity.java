/*
 * Copies the int extra "gold" from the launching Intent into a new MyGoldFragment's arguments and
 * returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.MyGoldFragment;

public class MyGoldActivity extends BaseAppCompatActivity {
    private MyGoldFragment mMyGoldFragment;
    @Override
    protected Fragment createFragment() {
        // Defaults to 0 when the extra is missing.
        int gold = getIntent().getIntExtra("gold", 0);
        mMyGoldFragment = new MyGoldFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("gold", gold);
        mMyGoldFragment.setArguments(bundle);
        return mMyGoldFragment;
    }
}
