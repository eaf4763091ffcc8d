/*
 * Builds a UserHomeWebFragment whose arguments hold the user id and name from the launching
 * intent, and returns it.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.UserHomeWebFragment;

public class UserHomepageActivity extends BaseAppCompatActivity {
    private UserHomeWebFragment mUserHomeWebFragment;
    @Override
    protected Fragment createFragment() {
        // The user id defaults to 0 when missing. The "name" extra keeps its key and may be null.
        int userid=getIntent().getIntExtra("userid",0);
        String username=getIntent().getStringExtra("name");
        mUserHomeWebFragment=new UserHomeWebFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("userid",userid);
        bundle.putString("name",username);
        mUserHomeWebFragment.setArguments(bundle);
        return mUserHomeWebFragment;
    }
}
