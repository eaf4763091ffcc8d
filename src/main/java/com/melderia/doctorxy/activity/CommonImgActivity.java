/*
 * Builds a CommonImgFragment whose "type" argument is copied from the launching Intent's int extra
 * of the same name, and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.CommonImgFragment;

public class CommonImgActivity extends BaseAppCompatActivity {

    private CommonImgFragment mCommonImgFragment;

    @Override
    protected Fragment createFragment() {
        // Defaults to 0 when the extra is absent.
        int type = getIntent().getIntExtra("type", 0);
        mCommonImgFragment = new CommonImgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        mCommonImgFragment.setArguments(bundle);
        return mCommonImgFragment;
    }
}
