/*
 * Builds a UserHomepageFragment and copies the launching Intent's int extra "userid" and string
 * extra "name" into its arguments before createFragment returns it.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.UserHomepageFragment;

public class HeSendActivity extends BaseAppCompatActivity {
    private UserHomepageFragment mUserHomepageFragment;
    @Override
    protected Fragment createFragment() {
        // userid defaults to 0 and name to null when the extras are absent.
        int userid = getIntent().getIntExtra("userid", 0);
        String name = getIntent().getStringExtra("name");
        mUserHomepageFragment = new UserHomepageFragment();
        Bundle bundle=new Bundle();
        bundle.putString("name", name);
        bundle.putInt("userid", userid);
        mUserHomepageFragment.setArguments(bundle);
        return mUserHomepageFragment;
    }
}
