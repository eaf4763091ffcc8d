/*
 * Builds a new ReservationFragment for this activity. It copies the launching intent's user, type,
 * task id, entrance and price extras into the fragment's arguments under the same keys, then
 * returns the fragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.bean.UserInfo;
import com.melderia.doctorxy.fragment.ReservationFragment;

public class ReservationActivity extends BaseAppCompatActivity {
    private ReservationFragment mReservationFragment;
    @Override
    protected Fragment createFragment() {
        UserInfo userinfo=(UserInfo)getIntent().getSerializableExtra("user");
        // A missing type or taskid defaults to 1, while a missing entrance or price defaults to 0.
        // A missing user extra becomes null and is passed on unchanged.
        int type=getIntent().getIntExtra("type",1);
        int taskid=getIntent().getIntExtra("taskid",1);
        int entrance=getIntent().getIntExtra("entrance",0);
        int price=getIntent().getIntExtra("price",0);
        mReservationFragment=new ReservationFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putSerializable("user",userinfo);
        bundle.putInt("taskid",taskid);
        bundle.putInt("entrance",entrance);
        bundle.putInt("price",price);
        mReservationFragment.setArguments(bundle);
        return mReservationFragment;
    }
}
