/*
 * Copies the launching intent's type, id and name extras into an ExpertsListFragment's arguments
 * and hosts that fragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.ExpertsListFragment;

public class ExpertsListActivity extends BaseAppCompatActivity {
    @Override
    protected Fragment createFragment() {
        // type 1 hot, 2 latest, 3 category (id, name).
        ExpertsListFragment fragment = new ExpertsListFragment();
        Bundle bundle = new Bundle();
        // Type defaults to 1 and id to 0 when absent; name stays null if the caller sent none.
        bundle.putInt("type", getIntent().getIntExtra("type", 1));
        bundle.putInt("id", getIntent().getIntExtra("id", 0));
        bundle.putString("name", getIntent().getStringExtra("name"));
        fragment.setArguments(bundle);
        return fragment;
    }
}
