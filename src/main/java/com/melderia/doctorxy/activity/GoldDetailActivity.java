/*
 * Relays four launch extras into a new GoldDetailFragment's argument Bundle under the same keys:
 * the ints "gold_id", "price" and "goldsize", and the string "name". It then returns that fragment
 * from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.GoldDetailFragment;

public class GoldDetailActivity extends BaseAppCompatActivity {

    private GoldDetailFragment mGoldDetailFragment;

    @Override
    protected Fragment createFragment() {
        // Each int extra falls back to 0 when missing, and name falls back to null.
        int gold_id = getIntent().getIntExtra("gold_id", 0);
        int price = getIntent().getIntExtra("price", 0);
        int goldsize = getIntent().getIntExtra("goldsize", 0);
        String name = getIntent().getStringExtra("name");
        mGoldDetailFragment = new GoldDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("gold_id", gold_id);
        bundle.putInt("goldsize", goldsize);
        bundle.putInt("price", price);
        mGoldDetailFragment.setArguments(bundle);
        return mGoldDetailFragment;
    }
}
