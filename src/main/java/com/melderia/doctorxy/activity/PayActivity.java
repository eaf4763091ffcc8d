/*
 * Relays the launching Intent's int extras "price" and "type" and its string extra "orders" into a
 * new PayFragment's arguments, then returns the fragment from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.PayFragment;

public class PayActivity extends BaseAppCompatActivity {
    private PayFragment mPayFragment;
    @Override
    protected Fragment createFragment() {
        // Missing ints default to 0, and a missing orders string defaults to null.
        int price = getIntent().getIntExtra("price", 0);
        int type = getIntent().getIntExtra("type", 0);
        String orders = getIntent().getStringExtra("orders");
        mPayFragment = new PayFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("price", price);
        bundle.putInt("type", type);
        bundle.putString("orders",orders);

        mPayFragment.setArguments(bundle);

        return mPayFragment;
    }
}
