/*
 * Forwards the string extra "link" from the launching Intent into a new LiveActivityFragment's
 * arguments and returns that fragment from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.LiveActivityFragment;

public class LiveActivity extends BaseAppCompatActivity {

    private LiveActivityFragment mLiveActivityFragment;

    @Override
    protected Fragment createFragment() {
        // Null when the caller sets no link; it is then stored as null under the same key.
        String link = getIntent().getStringExtra("link");
        mLiveActivityFragment = new LiveActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        mLiveActivityFragment.setArguments(bundle);
        return mLiveActivityFragment;
    }
}
