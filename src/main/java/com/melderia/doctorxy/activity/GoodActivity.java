/*
 * Passes the string extras "name" and "content" from the launching Intent to a new
 * GoodChoiceFragment through its arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.GoodChoiceFragment;

public class GoodActivity extends BaseAppCompatActivity {
    private GoodChoiceFragment mCommonEditFragment;
    private String name,content;

    @Override
    protected Fragment createFragment() {
         // Kept in fields as well as in the Bundle; either value is null if the Intent lacks it.
         name = getIntent().getStringExtra("name");
         content = getIntent().getStringExtra("content");
        mCommonEditFragment = new GoodChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("content", content);
        mCommonEditFragment.setArguments(bundle);
        return mCommonEditFragment;
    }
}
