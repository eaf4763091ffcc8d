/*
 * Splash screen that creates the app's private directory, waits at least SHOW_TIME_MIN
 * milliseconds, and then opens HomeActivity and finishes itself.
 */
package com.melderia.doctorxy.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.activity.HomeActivity;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.config.GlobalConfig;

public class SplashFragment extends BaseFragment {
    private static final int SHOW_TIME_MIN = 1000;//启动画面停留的最短时间
    private long mStartTime;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message only schedules the delayed runnable, so navigation happens one second
            // after initData.
            mHandler.postDelayed(goToMainActivity, SHOW_TIME_MIN);
        }
    };

    Runnable goToMainActivity = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
            // Finishes the splash activity so Back from HomeActivity does not return to it.
            context.finish();
        }
    };

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_splash, null);
    }

    @Override
    public void initData() {
        GlobalConfig.createPrivateDir(context);
        mStartTime = System.currentTimeMillis();
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void initNewView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending message and the delayed runnable so HomeActivity is not opened after
        // the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
