/*
 * Copies the string extra "url" and the int extra "servicesid" from the launching Intent into a
 * new PreviewFragment's arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.PreviewFragment;

/**
 * 预览
 */
public class PreviewActivity extends BaseAppCompatActivity {

    private PreviewFragment mPreviewFragment;

    @Override
    protected Fragment createFragment() {
        String url = getIntent().getStringExtra("url");
        // servicesid defaults to 0 and url to null when absent.
        int servicesid = getIntent().getIntExtra("servicesid", 0);
        mPreviewFragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("servicesid", servicesid);
        bundle.putString("url", url);
        mPreviewFragment.setArguments(bundle);
        return mPreviewFragment;
    }
}
