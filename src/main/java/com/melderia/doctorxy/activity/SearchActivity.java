package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.SearchFragment;

public class SearchActivity extends BaseAppCompatActivity {
    private SearchFragment mSearchFragment;
    @Override
    protected Fragment createFragment() {
        int type=getIntent().getIntExtra("type",0);
        // The "knowledge" extra is passed on under its own key; missing ints become 0
        // and a missing title is null.
        int knowledge=getIntent().getIntExtra("knowledge",0);
        String title=getIntent().getStringExtra("title");
        mSearchFragment=new SearchFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("knowledge",knowledge);
        bundle.putString("title",title);
        mSearchFragment.setArguments(bundle);
        return mSearchFragment;
    }
}
