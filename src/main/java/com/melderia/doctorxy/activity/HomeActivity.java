/*
 * Hosts a HomeFragment and turns the back key into a two-press exit. The first press shows a toast
 * and records the time. A second press within two seconds finishes the activity and ends the
 * process.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.HomeFragment;

public class HomeActivity extends BaseAppCompatActivity {
	private HomeFragment mHomeFragment;

	@Override
	protected Fragment createFragment() {
		mHomeFragment = new HomeFragment();
		return mHomeFragment;
	}

	/**
	 * 如果按下返回键，完全退出应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here instead of in super.onKeyDown, so the default back behaviour there
		// is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the toast.
     */
    private long mExitTime = 0;
	public void exit() {
        // Example: presses at t and t+1500 ms exit. Presses at t and t+2500 ms show the toast
        // twice, and the second press resets the timer.
        if((System.currentTimeMillis() - mExitTime) > 2000){//如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();//更新mExitTime
        } else {
            finish();
            // finish alone only closes this activity; System.exit(0) then terminates the whole
            // process.
            System.exit(0);//否则退出程序
        }
	}


	@Override
	public void onResume() {
		super.onResume();

	}
}
