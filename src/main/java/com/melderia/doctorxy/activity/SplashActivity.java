/*
 * Shows a SplashFragment. Each time the activity resumes while SharedPreferencesData reports a
 * login, it registers the stored user with RegisterUtil.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.fragment.SplashFragment;
import com.melderia.doctorxy.util.SharedPreferencesData;
import com.melderia.doctorxy.util.chat.RegisterUtil;

public class SplashActivity extends BaseAppCompatActivity {
    private SplashFragment mSplashFragment;
    @Override
    protected Fragment createFragment() {
        mSplashFragment=new SplashFragment();
        return mSplashFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SharedPreferencesData.isLogin(this)) {
            // The same "yzx_hx_"-prefixed user id is passed as both arguments. The call assumes
            // MyApplication.getUserInfo() is not null whenever isLogin returns true.
            RegisterUtil.register(this, "yzx_hx_"+ MyApplication.getUserInfo().getUserid(), "yzx_hx_"+MyApplication.getUserInfo().getUserid());
        }
    }
}
